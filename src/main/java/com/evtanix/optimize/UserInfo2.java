/*
 * Holds the logged-in user's fields and the listeners that watch them. setUserName and setSid
 * compare the old and new values with null-aware equality and call the matching EqListener method
 * only when the value really changes. reconnect goes through setSid, so clearing the sid notifies
 * too. Listeners are added and removed under the list's lock, and each notification iterates a
 * copy taken under that lock.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户(由 AppContext.getLoginInfo 取得)。未登录时为匿名用户，userId 为空。
 * 用户名或 sid 变化时通知登记的 EqListener。
 */
public class UserInfo2 {

	/** sid 串中用户 sid 的键 */
	private static final String SID_KEY = "sid=";

	private String userId;

	private String userName;

	private String password;

	private String sid;

	private String mobile;

	private String signValid;

	/** 手机号所属运营商及地区(短信支付按它取配置)；没有时由调用方用本机 SIM 的 */
	private String carrier;

	private String carrierArea;

	/** 登录账号；匿名(未登录)用户为空串 */
	private String account = "";

	private String onlineTime;

	private int type;

	private String userLevel;

	private String permissionFlags;

	private String desKey;

	/** 功能权限位，见 ColorUtils.isFlagSet */
	private int flags;

	private boolean needsRelogin;

	/**
	 * Guarded by its own monitor and never iterated directly while notifying.
	 */
	private final List<EqListener> listeners = new ArrayList<EqListener>();

	/**
	 * 取出登录返回串中的 sid: "...sid=xxx\n..." 取 xxx；串中没有 "sid=" 时整个串就是 sid，
	 * 空串返回 null。
	 */
	public static String parseSid(String text) {
		if (text == null) {
			return null;
		}
		String sid = text;
		// For "uid=7\nsid=abc\r\n" the key is found, the scan stops at '\r', and "abc" is
		// returned. For "  abc  " there is no key, so the whole text is trimmed to "abc".
		int start = text.indexOf(SID_KEY);
		if (start >= 0) {
			start += SID_KEY.length();
			int end = start;
			// The value ends at a line break or '&', or at the end of the text.
			while (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != '\r'
					&& text.charAt(end) != '&') {
				end++;
			}
			sid = text.substring(start, end);
		}
		// Trimming happens before the empty check, so a value of only spaces also gives null.
		sid = sid.trim();
		return sid.length() == 0 ? null : sid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		String old = this.userName;
		this.userName = userName;
		// Null-aware comparison: going from null to "a" notifies with old null, while "a" to "a"
		// sends nothing.
		if (old == null ? userName != null : !old.equals(userName)) {
			// Iterating a snapshot lets a listener unregister inside onNameChanged without a
			// ConcurrentModificationException.
			for (EqListener listener : copyListeners()) {
				listener.onNameChanged(old, userName);
			}
		}
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		String old = this.sid;
		this.sid = sid;
		// Same rule as setUserName: setting null when the sid is already null sends nothing.
		if (old == null ? sid != null : !old.equals(sid)) {
			for (EqListener listener : copyListeners()) {
				listener.onSidChanged(old, sid);
			}
		}
	}

	/** 通行证签名有效期串(生成登录 cookie 用)；没有时为 null */
	public String getSignValid() {
		return signValid;
	}

	public void setSignValid(String signValid) {
		this.signValid = signValid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCarrierArea() {
		return carrierArea;
	}

	public void setCarrierArea(String carrierArea) {
		this.carrierArea = carrierArea;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 用户等级(数字串)，登录返回时设置；未登录为 null */
	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	/** 功能权限串：第 n 位为 '1' 表示有第 n 项权限；未登录为 null(无任何权限) */
	public String getPermissionFlags() {
		return permissionFlags;
	}

	public void setPermissionFlags(String permissionFlags) {
		this.permissionFlags = permissionFlags;
	}

	/** 登录返回的 8 位 DES 密钥，用于解密云端曲线数据；未登录为 null */
	public String getDesKey() {
		return desKey;
	}

	public void setDesKey(String desKey) {
		this.desKey = desKey;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * 没有用户id即为匿名(未登录)用户
	 */
	public boolean isAnonymous() {
		return userId == null || userId.length() == 0;
	}

	public boolean needsRelogin() {
		// Returns true for an anonymous user even after the flag is cleared.
		return needsRelogin || isAnonymous();
	}

	public void setNeedsRelogin(boolean needsRelogin) {
		this.needsRelogin = needsRelogin;
	}

	/**
	 * 模式变化后需要重新登录：标记需要重登，并通知监听者 sid 已失效
	 */
	public void reconnect() {
		// The flag is set first, so a listener reacting to onSidChanged already sees needsRelogin
		// as true.
		this.needsRelogin = true;
		setSid(null);
	}

	public void addEqListener(EqListener listener) {
		synchronized (listeners) {
			// A duplicate is refused unless the listener reports isMultiable. In that case it is
			// added again and called once per entry.
			if (listener != null && (listener.isMultiable() || !listeners.contains(listener))) {
				listeners.add(listener);
			}
		}
	}

	public void removeEqListener(EqListener listener) {
		synchronized (listeners) {
			// Removes one entry only: a multiable listener added twice stays registered once.
			listeners.remove(listener);
		}
	}

	/**
	 * 通知监听者用户信息已加载完
	 */
	public void notifyLoadFinish() {
		// There is no change check here; every registered listener is called on each call.
		for (EqListener listener : copyListeners()) {
			listener.onLoadUserInfoFinish();
		}
	}

	/** 指标权限(MACD/KDJ/WR/RSI)，由 ProductAuthRequest 按服务器的功能列表设置 */
	public boolean hasMacdAuth() {
		// The four index flags stay false until their setters run.
		return macdAuth;
	}

	public void setMacdEnabled(boolean enabled) {
		macdAuth = enabled;
	}

	public boolean hasKdjAuth() {
		return kdjAuth;
	}

	public void setKdjEnabled(boolean enabled) {
		kdjAuth = enabled;
	}

	public boolean hasWrAuth() {
		return wrAuth;
	}

	public void setWrEnabled(boolean enabled) {
		wrAuth = enabled;
	}

	public boolean hasRsiAuth() {
		return rsiAuth;
	}

	public void setRsiEnabled(boolean enabled) {
		rsiAuth = enabled;
	}

	private boolean macdAuth;
	private boolean kdjAuth;
	private boolean wrAuth;
	private boolean rsiAuth;

	private List<EqListener> copyListeners() {
		synchronized (listeners) {
			// The copy is taken under the lock; callers then notify outside it.
			return new ArrayList<EqListener>(listeners);
		}
	}
}
