/*
 * Keeps a trading session alive and handles the server's reply to a reconnect request, through one
 * shared instance. sendReloginRequest builds a CRLF-separated text request. The reply arrives in
 * receive, which marks the session, refreshes the current page and may log the user in again, or
 * on failure decides whether a full relogin is needed. keepAlive resends login credentials as a
 * tagged binary buffer from buildRequestBuffer, but only within ten minutes of the last recorded
 * keep-alive time. setConfig and setLastKeepAliveTime must be called first, or keepAlive sends
 * nothing and isKeepAliveExpired reports true.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TransAutoReloginManager implements DataReceiver {
	
	private static String qsid;
	private long lastKeepAliveTime;
	private static TransAutoReloginManager instance;
	private TransAutoReloginConfig config;
	
	private TransAutoReloginManager() {
	}
	
	/**
	 * qsid is read only when the instance is created; after clearInstance, the next call creates a
	 * new instance and reads it again.
	 */
	public synchronized static TransAutoReloginManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new TransAutoReloginManager();
			DeviceInfoBuilder db = new DeviceInfoBuilder(AppContext.getActivityHolder().getActivity());
			qsid = db.getConfigValue("qsid");
		}
		return instance;
	}

	@Override
	public void request() {
		
	}
	
	/**
	 * Returns the value from registering the shared instance, or -1 if registration throws.
	 */
	private int getSessionStatus() {
		int status = -1;
		try {
			status = RequestRegistry.register(instance);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	public void sendReloginRequest() {
		sendRequest(2616, 1803, 1803, AppContext.getHdInfo());
	}
	
	private void sendRequest(int heandId1, int frameId, int reqCtrl, String yyblist) {
		UserInfo2 usrinfo = AppContext.getLoginInfo();
		StringBuilder content = new StringBuilder();
		// For example, reqCtrl 1803 and mobile 138 give "reqctrl=1803\r\nmobile=138"; a yyblist
		// line is added only when it is non-empty.
		content.append("reqctrl=").append(reqCtrl).append("\r\n")
		.append("mobile=").append(usrinfo.getMobile());
		if (yyblist != null && yyblist.length() > 0)
			content.append("\r\n").append("yyblist=").append(yyblist);
		int sessionStatus = getSessionStatus();
		AppContext.sendRequest(heandId1, frameId, sessionStatus, content.toString());
	}
	
	@Override
	public void receive(ResponseBase response) {
		// Of the non-binary replies, only AppointDataResult has an effect: it triggers a
		// keep-alive send.
		if (!(response instanceof BinaryMessage)) {
			if (response instanceof AppointDataResult) {
				keepAlive();
			}
			return;
		}
		BinaryMessage bmsg = (BinaryMessage)response;
		if (1 != bmsg.getKind())
			return;
		
		// A binary reply of kind 1 that carries data counts as a successful reconnect; one without
		// data is handled as a failure.
		if (bmsg != null && bmsg.getData() != null) {
			AppContext.sendTradeAction(6, -1);
			TradeConfig data = AppContext.getUserSession();
			if (data != null) {
				data.setFlagA(true);
			}
			refreshLoginState();
			if("320".equals(qsid)) {
				UserInfoManager userInfoManager = UserInfoManager.getInstance();
				// This second login runs only for the "320" qsid and user-type accounts, and it
				// uses the saved account, so config must be set.
				if (userInfoManager != null && AccountType.USER.equals(userInfoManager.getLoginType())) {
					userInfoManager.logout();
					userInfoManager.login(getKeepAliveCode(), null);
				}
			}
		} else {
			// 重连失败
			AppContext.sendTradeAction(5, -1);
			resumeAfterLogin();
		}
	}
	
	private void refreshLoginState() {
		AbstractUIManager acm = AppContext.getActivityHolder();
		AppKernel dm = AppContext.getDataManager();
		if (acm == null || dm == null) {
			return;
		}
		BasePage currentPage = acm.getCurrentMenuPage();
		// Only pages whose id the data manager reports as an encrypt frame are moved to state 6.
		if (currentPage == null || !dm.isEncryptFrame(currentPage.getPageId()))
			return;
		currentPage.setState(6);
		AppContext.setServiceFlag(true);
	}
	
	/**
	 * Ten minutes in milliseconds.
	 */
	private static final int KEEP_ALIVE_INTERVAL = 600000;
	public void keepAlive() {
		if (config == null) {
			return;
		}
		Context ctx = HexinApplication.getInstance();
		// A missing preference counts as enabled, because the default passed is true.
		boolean isKeepAlive = SharedPreferencesHelper.getBoolean(ctx, 
				"_sp_config_transaction", 
				"is_trans_auto_keep_alive", true);
		if (!isKeepAlive) return;
		// Sends only when a time has been recorded and less than 600000 ms have passed; e.g.
		// 300000 ms after the last keep-alive it sends, at 600000 ms it does nothing.
		if (System.currentTimeMillis() - lastKeepAliveTime < KEEP_ALIVE_INTERVAL && lastKeepAliveTime > 0) {
			TradeConfig mgr = AppContext.getUserSession();
			if (mgr != null && mgr.isPasswordCheckRequired()) {
				// Config values fill buildRequestBuffer's parameters by position, so account goes
				// into userID and tradePassword into name; the password-check branch passes "" as
				// flag and uses message 70034.
				byte[] buf = buildRequestBuffer(config.account, config.tradePassword, config.comPassword, 
						config.yybIndex, config.accountTypeIndex, config.dynamicPassword, config.loginInfo,
						""+getSessionStatus(), "", null, config.phone, config.authenticode);
				AppContext.sendBytes(2602, 1803, 70034, buf, 0, buf.length, true, false, true);
			} else {
				// Without a password check the flag is "0" and the message id is 70024.
				byte[] buf = buildRequestBuffer(config.account, config.tradePassword, config.comPassword, 
						config.yybIndex, config.accountTypeIndex, config.dynamicPassword, config.loginInfo,
						getSessionStatus()+"", "0", null, config.phone, config.authenticode);
				AppContext.sendBytes(2602, 1803, 70024, buf, 0, buf.length, true, false, true);
			}
		}
	}
	
	/**
	 * Expired when there is no config or no recorded time; otherwise when at least 600000 ms have
	 * passed since lastKeepAliveTime.
	 */
	public boolean isKeepAliveExpired() {
		if (config == null || lastKeepAliveTime <= 0) {
			return true;
		}
		return (System.currentTimeMillis() - lastKeepAliveTime >= KEEP_ALIVE_INTERVAL);
	}
	
	public void setConfig(TransAutoReloginConfig config) {
		this.config = config;
	}

	/** 最近一次登录的账号信息，未登录时为 null */
	public TransAutoReloginConfig getConfig() {
		return config;
	}
	public void setLastKeepAliveTime(long lastKeepAliveTime) {
		this.lastKeepAliveTime = lastKeepAliveTime;
	}
	
	private void resumeAfterLogin() {
		TradeConfig data = AppContext.getUserSession();
		if (data != null) {
			Activity ctx = AppContext.getActivityHolder().getActivity();
			// Forces a relogin only when flag A, set by an earlier successful reconnect, is still
			// on and the keep-alive window has lapsed.
			if (data.isFlagA() && getInstance(ctx).isKeepAliveExpired()) {
				data.setFlagA(false);
				data.setNeedRelogin(true);
				AppContext.sendTradeAction(1, -1);
			}
		}
	}
	
	/**
	 * After this, keepAlive sends nothing and isKeepAliveExpired returns true until setConfig and
	 * setLastKeepAliveTime are called again.
	 */
	public void reset() {
		this.config = null;
		this.lastKeepAliveTime = 0L;
	}
	
	private static final byte ASHARE_LOGINTYPE = 0x10;
	private static final byte PARAM_TYPE_PASSWORD = 0x02;
	private static final byte PARAM_TYPE_TOKEN = 0x01;
	private static final byte PARAM_TYPE_CLTICKET = 0x00;
	
	/**
	 * The buffer is a login type byte and a parameter type byte, then fields 0 to 15 in order,
	 * each written as a tag, a short taken from the string's length, and the string's bytes; a
	 * null value writes length 0 and no bytes.
	 */
	public byte[] buildRequestBuffer(String userID, String name, String account,
			String password, String sessionId, String deviceId, String channel,
			String flag, String deviceType, String hdInfo, String version,
			String ip) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		CountingDataOutput dos = new CountingDataOutput(bos);
		// Field 9 always takes AppContext.getHdInfo(), not the hdInfo parameter, which goes into
		// field 14.
		String pwd = AppContext.getHdInfo();
		boolean hasHdInfo = pwd != null && pwd.length() != 0 ? true : false;
		try {
			dos.writeByte(ASHARE_LOGINTYPE);
			dos.writeByte(PARAM_TYPE_PASSWORD);
			int offset = 0;
			dos.writeByte(offset);
			if (password != null) {
				dos.writeShort(password.length());
				dos.write(password.getBytes());
			} else {
				dos.writeShort(0);
			}
			dos.writeByte(PARAM_TYPE_TOKEN);
			if (sessionId != null) {
				dos.writeShort(sessionId.length());
				dos.write(sessionId.getBytes());
			} else {
				dos.writeShort(0);
			}
			dos.writeByte(PARAM_TYPE_CLTICKET + 2);
			if (userID != null) {
				dos.writeShort(userID.length());
				dos.write(userID.getBytes());
			} else {
				dos.writeShort(0);
			}
			dos.writeByte(PARAM_TYPE_CLTICKET + 3);
			if (name != null) {
				dos.writeShort(name.length());
				dos.write(name.getBytes());
			} else {
				dos.writeShort(0);
			}
			dos.writeByte(PARAM_TYPE_CLTICKET + 4);
			if (account != null) {
				dos.writeShort(account.length());
				dos.write(account.getBytes());
			} else {
				dos.writeShort(0);
			}
			// 之后的字段编号从5开始依次递增
			offset = 5;
			// Tag 5 holds deviceId; the loops and increments then give tags 6 and 7 empty, 8 "1"
			// when deviceId is set, 9 hardware info, 10 version, 11 to 13 empty, 14 hdInfo and 15
			// ip.
			dos.write(offset);
			if (deviceId != null) {
				dos.writeShort(deviceId.length());
				dos.write(deviceId.getBytes());
			} else {
				dos.writeShort(0);
			}
			for (int i = 0; i < 2; i++) { // 空字段
				dos.write(++offset);
				dos.writeShort(0);
			}
			dos.write(++offset);
			if (deviceId != null) {
				dos.writeShort("1".length());
				dos.write("1".getBytes());
			} else {
				dos.writeShort(0);
			}
			dos.write(++offset);// 硬件信息
			if (hasHdInfo) {
				dos.writeShort(pwd.length());
				dos.write(pwd.getBytes());
			} else {
				dos.writeShort(0);
			}
			dos.write(++offset);// 版本
			if (version != null) {
				dos.writeShort(version.length());
				dos.write(version.getBytes());
			} else {
				dos.writeShort(0);
			}
			for (int i = 0; i < 3; i++) { // 空字段
				dos.write(++offset);
				dos.writeShort(0);
			}
			dos.write(++offset);
			if (hdInfo != null) {
				dos.writeShort(hdInfo.length());
				dos.write(hdInfo.getBytes());
			} else {
				dos.writeShort(0);
			}
			dos.write(++offset);// 互连网IP地址
			if (ip != null) {
				dos.writeShort(ip.length());
				dos.write(ip.getBytes());
			} else {
				dos.writeShort(0);
			}
			offset++;

			byte buf[] = bos.toByteArray();
			return buf;
		} catch (Exception e) {
			// On a write error the failure is logged and the method returns null, so callers that
			// read buf.length need a successful build.
			ErrorLog.log("TransAutoReloginManager buildRequestBuffer 1 " + userID);
			Log.e("sendlog","TransAutoReloginManager buildRequestBuffer 1 " + userID);
		} finally {
			try {
				dos.close();
			} catch (IOException e) {
				// 关闭失败时忽略
			}
		}
		return null;
	}
	
	/**
	 * config must be set, because this reads config.account directly.
	 */
	public String getKeepAliveCode() {
		return config.account;
	}

	public synchronized static void clearInstance() {
		if (instance != null) {
			instance = null;
		}
	}
}
