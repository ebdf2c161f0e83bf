/*
 * Top bar of the first tab page, holding the username button, a VIP entry and a search view.
 * onFinishInflate finds the views, themes them and registers the bar as a listener on the login
 * info. Login callbacks post a message to a NaviBarHandler2, so the name display is updated on
 * that handler's thread. Clicks send either a user-switch request or a plain request event,
 * depending on login and VIP state.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.EqListener;
import com.evtanix.optimize.UserSwitchRequest;
import com.evtanix.optimize.NaviBarHandler2;
import com.evtanix.optimize.NaviBarKeyListener2;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ThemeChangeListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 第一个tab页面的顶栏
 */
public class FirstPageNaviBar extends RelativeLayout implements
		View.OnClickListener, ThemeChangeListener,
		EqListener {
	// 名称改变消息
	public static final int WHAT_NAME_CHANGE = 0;

	/**
	 * This default is replaced in onFinishInflate by the zone_url_index string resource.
	 */
	public String URL = "http://i.zone.example/mobile/index.php?platform=gphone";

	private ViewSearch searchView;// 搜索按钮

	private TextView usernameText;

	private ImageView letterIcon;

	private RelativeLayout usernameBar;

	private ImageView vipLogo;

	private View vipBackground;

	public static void refreshUsername(FirstPageNaviBar bar) {
		bar.refreshUsernameText();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            :Context
	 */
	public FirstPageNaviBar(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            :Context
	 * @param attributeSet
	 *            :AttributeSet
	 */
	public FirstPageNaviBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            :Context
	 * @param attributeSet
	 *            :AttributeSet
	 * @param i
	 */
	public FirstPageNaviBar(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
	}

	public void doLetterSpark() {
		if (letterIcon != null) {
			letterIcon.setImageResource(R.drawable.innerletter_newcome);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (letterIcon != null)
			letterIcon.setOnClickListener(this);
		// The fields are assigned only here, so changeBackgrund and refreshUsernameText need
		// inflation to have finished first.
		usernameText = (TextView) findViewById(R.id.navi_title_username);
		usernameText.setTextColor(ThemeManager.getColorValue(getContext(),
				R.color.username));
		usernameBar = (RelativeLayout) findViewById(R.id.navi_title_username_bar);
		usernameBar.setBackgroundResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.title_bar_search));
		usernameBar.setOnClickListener(this);
		vipLogo = (ImageView) findViewById(R.id.vip_logo);
		vipBackground = findViewById(R.id.vip_bg);
		vipBackground.setBackgroundResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.title_bar_search));
		vipBackground.setOnClickListener(this);

		searchView = (ViewSearch) findViewById(R.id.viewsearch_layout);

		URL = getContext().getResources().getString(R.string.zone_url_index);

		// 设置KeyListener
		setOnKeyListener(new NaviBarKeyListener2(this));

		// 注册登录账号监听
		UserInfo2 config = AppContext.getLoginInfo();
		// The bar registers for name updates only if login info exists at inflate time; without
		// it, the name is never filled in.
		if (config != null) {
			config.addEqListener((EqListener) this);
			// Init name
			refreshUsernameText();
		}
	}

	/**
	 * Reapplies the themed backgrounds and text colour after a theme change, and asks the search
	 * view to do the same.
	 */
	public void changeBackgrund() {
		usernameBar.setBackgroundResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.title_bar_search));
		vipBackground.setBackgroundResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.title_bar_search));
		usernameText.setTextColor(ThemeManager.getColorValue(getContext(),
				R.color.username));
		searchView.changeBackground();
	}

	/**
	 * Marks the user session as navi-bar-clicked before a login or VIP request is sent.
	 */
	private void setSearchActive() {
		TradeConfig dataManager = AppContext.getUserSession();
		if (dataManager != null) {
			dataManager.setNaviBarClicked(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity; clicks on any other view are ignored.
		if (v == usernameBar) {// 登陆按钮逻辑
			setSearchActive();
			gotoZone();

		} else if (v == vipBackground) {// VIP入口
			openOrderPage();
		}
	}

	private void openOrderPage() {
		Request request = null;
		// Three cases: if login is required, it sends UserSwitchRequest(1, 0, false). If the user
		// is VIP, it sends UserSwitchRequest(1, 2, false). Otherwise it sends RequestMessage(0,
		// 2800) without marking the session.
		if (AppContext.isLoginRequired()) {
			setSearchActive();
			request = new UserSwitchRequest(1, 0, false);
		} else if (StringUtils.isVipUser()) {
			setSearchActive();
			request = new UserSwitchRequest(1, 2, false);
		} else {
			request = new RequestMessage(0, 2800);
		}
		if (request != null)
			AppContext.dispatchEvent(request);
	}

	public void showLogoVip() {
		if (vipLogo != null)
			vipLogo.setImageResource(R.drawable.vip_order);
	}

	public void showLogoNotVip() {
		if (vipLogo != null)
			vipLogo.setImageResource(R.drawable.vip_no_order);
	}

	/**
	 * 进入通行证
	 */
	public void gotoZone() {
		// not login
		if (AppContext.isLoginRequired() || AppContext.getLoginInfo().isAnonymous()) {
			// Sends the login switch only when login is required or the user is anonymous. A
			// signed-in user's tap does nothing beyond setSearchActive.
			AppContext.dispatchEvent(new UserSwitchRequest(1, 0, false));
		}
	}

	// NaviBarHandler
	private Handler nameHandler = new NaviBarHandler2(this);

	/**
	 * 名称改变
	 */
	@Override
	public void onNameChanged(String oldName, String newName) {
		// The message carries the new name and is queued to nameHandler, so the text change runs
		// on that handler's thread rather than the caller's.
		Message msgBind = new Message();
		msgBind.what = WHAT_NAME_CHANGE;
		msgBind.obj = newName;
		msgBind.setTarget(nameHandler);
		msgBind.sendToTarget();
	}// end onNameChanged

	private void refreshUsernameText() {
		UserInfo2 config = AppContext.getLoginInfo();
		if (config != null) {

			// An empty account, or one starting "mt_", shows "登录". For "mx_" accounts it shows the
			// nickname if present. Otherwise it shows the valid phone, without any '@' part and
			// shortened, or the signed-in string. Any other account is shown shortened.
			String account = config.getAccount();
			if (!account.equals("")) {
				if (account.startsWith("mt_")) {
					usernameText.setText("登录");
				} else if (account.startsWith("mx_")) {
					String nikename = config.getUserName();
					if (nikename != null && nikename.length() > 0) {
						usernameText.setText(nikename);
					} else {
						// get phone
						final String phone = config.getMobile();
						if (phone != null && phone.length() > 0
								&& StringUtils.isValidUserName(phone)) {
							usernameText.setText(shortenName(stripDomain(phone)));
						} else {
							usernameText.setText(getResources().getString(
									R.string.btn_signin_logined));
						}
					}
				} else {
					usernameText.setText(shortenName(account));
				}
			} else {
				usernameText.setText("登录");
			}
		}
	}

	/**
	 * CJK ideographs from U+4E00 to U+9FA5 count 2 and other characters count 1. When the total
	 * passes 8, the text is cut before that character and "..." is added. For example,
	 * "abcdefghij" becomes "abcdefgh..." and five CJK characters keep four. A name that never
	 * passes 8 is returned unchanged.
	 */
	private String shortenName(String name) {
		if (name != null) {
			char[] n = name.toCharArray();
			String ret = null;
			int length = 0;
			boolean isDotted = false;
			for (int i = 0; i < n.length; i++) {
				char c = n[i];
				if (c >= 0x4E00 && c <= 0x9FA5) {
					length += 2;
				} else {
					length += 1;
				}
				if (length > 8 && i < n.length) {
					isDotted = true;
					ret = name.substring(0, i) + "...";
					break;// over max
				}
			}
			return isDotted ? ret : name;
		} else {
			return null;
		}
	}

	/**
	 * Keeps the text before the first '@', so "user@host" gives "user". Text without '@' is
	 * returned as is.
	 */
	private String stripDomain(String username) {
		int k = username.indexOf("@");
		if (k != -1) {
			username = username.substring(0, k);
		}
		return username;
	}

	// EqListener
	/**
	 * 登录SID改变的回调函数
	 */
	@Override
	public void onSidChanged(String oldSid, String newSid) {
	}

	@Override
	public String getUserLicense() {
		return "FirstPageNaviBar";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	@Override
	public void notifyThemeChanged() {
	}

	// EqListener
	@Override
	public void onLoadUserInfoFinish() {
		// Unlike onNameChanged, this sends WHAT_NAME_CHANGE with no name attached.
		nameHandler.sendEmptyMessage(WHAT_NAME_CHANGE);
	}	
}
