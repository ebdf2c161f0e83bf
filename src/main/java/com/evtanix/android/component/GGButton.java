/*
 * Shows a bar of actions for one stock. parseRuntimeParam stores that stock in stockInfo, and
 * onClick then sends each tapped entry to a request dispatched through AppContext, a favorites add
 * or remove, a popup, or a launch or download of another app. onFinishInflate wires the children
 * through initViews and hides some entries depending on the config store. onForeground then syncs
 * add/sub visibility with the favorites state and reapplies theme colors, and selfStockChange
 * posts later changes. The popup and dialog listener classes get this instance and reach its
 * private state and sendTrade through the static accessors. Toasts travel as messages to a
 * ToastHandler2.
 */
package com.evtanix.android.component;

import com.evtanix.optimize.ActionRequestPacket;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.NetworkChecker;
import com.evtanix.optimize.DownloadRequest;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ModeItem;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.SelfStockListener;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.GGButtonDismissListener;
import com.evtanix.optimize.GGButtonTouchListener;
import com.evtanix.optimize.GGButtonBuyClickListener;
import com.evtanix.optimize.GGButtonSaleClickListener;
import com.evtanix.optimize.GGButtonCancelOrderClickListener;
import com.evtanix.optimize.GGButtonVisibilityToggle;
import com.evtanix.optimize.GGButtonDialogClickListener;
import com.evtanix.optimize.GGButtonConfirmClickListener;
import com.evtanix.optimize.ToastHandler2;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Arrays;
import java.util.List;

public class GGButton extends LinearLayout implements OnClickListener, PageLifecycleListener, DataReceiver, SelfStockListener {

	/**
	 * codeList wraps these values and is matched against stockInfo.name, not the code, to decide
	 * whether the ssjp entry is shown and acts.
	 */
	private String[] codes = new String[] { "1A0001", "399001", "399006" };
	/**
	 * 触发事件股票代码
	 */
	private ClickHandler stockInfo;
	
	private Button addButton, subButton;

	private LinearLayout xiadanLayout;

	private RelativeLayout ssjpLayout;

	private LinearLayout yujingLayout;

	private LinearLayout zhenguLayout;

	private List codeList = Arrays.asList(codes);

	private String packageName = "", classNameTo = "", mainClassName = "", appName = "";

	private int index;
	/**
	 * 下单弹窗（买入、卖出、撤单）
	 */
	private PopupWindow popupWindow;

	private int[] textIds = new int[] { R.id.zhengu_text, R.id.yujing_text, R.id.xiadan_text };

	/**
	 * Static accessors for the listener classes built in createPopupView and elsewhere, which hold
	 * this instance but cannot see its private members.
	 */
	public static PopupWindow getPopupWindow(GGButton that) {
		return that.popupWindow;
	}

	public static void sendTradeFor(GGButton that, String price, String zhangdiefu, int action) {
		that.sendTrade(price, zhangdiefu, action);
	}

	public static ClickHandler getStockInfo(GGButton that) {
		return that.stockInfo;
	}

	public static Button getAddButton(GGButton that) {
		return that.addButton;
	}

	public static Button getSubButton(GGButton that) {
		return that.subButton;
	}

	public static RelativeLayout getSsjpLayout(GGButton that) {
		return that.ssjpLayout;
	}

	public GGButton(Context context) {
		super(context);
	}

	public GGButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor creates handler. With the other two, showToast drops every message
		// at its null check.
		handler = new ToastHandler2();
	}

	public GGButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// stockInfo must already be set by parseRuntimeParam, since its fields are read before any
		// id is checked.
		String name = stockInfo.name;
		String code = stockInfo.code;
		switch (id) {
		// 下单
		case R.id.xiadan: {
			showPopup();
			break;
		}
		case R.id.zhengu: {// 正股
			if (name != null && name.length() > 0) {
				if (NetworkChecker.isNetworkAvailable()) {
					// The cache entry keyed by stock name is read as a String array with price at
					// index 0 and change at index 1. A missing entry counts as unsupported.
					String[] codeInfo = (String[]) AppContext.getUserSession().getCache().get(name);
					if (codeInfo == null) {
						showToast(getContext().getResources().getString(R.string.zhengu_notsupport),
								false, false);
						return;
					}
					String currPrice = codeInfo[0];
					String zhangdiefudu = codeInfo[1];

					if (isValidQuote(currPrice, zhangdiefudu)) {
						String zhengu_url = getContext().getString(R.string.zhengu_url);
						if (zhengu_url != null) {
							// Every "%s" in the template becomes the name, then "&price&change" is
							// appended. For example, template "q=%s", name "A", price "10.5" and
							// change "1.2" give "q=A&10.5&1.2".
							String replaceAll = zhengu_url.replaceAll("%s", name);
							StringBuffer sb = new StringBuffer(replaceAll);
							sb.append("&").append(currPrice).append("&").append(zhangdiefudu);
							RuntimeParam requestParam = new RuntimeParam(39, sb.toString());
							RequestMessage requestMessage = new RequestMessage(1, 2799);
							requestMessage.setParam(requestParam);
							AppContext.dispatchEvent(requestMessage);
						}
					} else {
						showToast(getContext().getResources().getString(R.string.zhengu_notsupport), false,
								false);
					}
				} else {
					showToast(getContext().getResources().getString(R.string.network_not_avaliable), false,
							false);
				}
			}
			break;
		}
		case R.id.yu_jing: {// 预警
			// The code check below repeats this test, so past this point only currentPrice decides
			// the branch.
			if (name == null || "".equals(name) || code == null || "".equals(code)) {
				break;
			}
			String currentPrice = AppContext.getSessionValue(name);
			// A non-empty session value for the name stops here with a notice, and the request
			// below goes out only when that value is empty.
			if (code != null && name != null && !StringUtils.isEmptyValue(currentPrice)) {
				showToast(getContext().getResources().getString(R.string.price_warning_notice13), false, false);
				break;
			} else {
				ActionRequestPacket request = new ActionRequestPacket(1, 2104, (byte) 1, 0);
				ModeItem mItem = new ModeItem(code, name);
				request.setParam(new RuntimeParam(21, mItem));
				AppContext.dispatchEvent(request);
			}
			break;
		}
		case R.id.add: {
			if (name == null || "".equals(name)) {
				break;
			}
			// getIndex registers this instance with RequestRegistry on every call. A false result
			// shows the "repeat" tip instead.
			boolean isOk = AppContext.requestStockAlias(2205, getIndex(), name, code);
			if (isOk == false) {
				CustomToast.makeText(getContext(), getContext().getResources().getString(R.string.tip_add_selfstock_repeat),
						2000, 0).show();
			}
			break;
		}
		case R.id.sub: {
			if (name == null || "".equals(name)) {
				break;
			}
			boolean delSelfStock = AppContext.requestStockDetail(2205, getIndex(), name);
			if (delSelfStock == false) {
				CustomToast.makeText(getContext(), getContext().getResources().getString(R.string.tip_del_selfstock_repeat),
						2000, 0).show();
			}
			break;
		}
		case R.id.ssjp: {
			// These four strings are reloaded on every tap because isAppInstalled, launchApp and
			// startDownloadApk read them from the fields.
			packageName = getResources().getString(R.string.mpackagename);
			mainClassName = getResources().getString(R.string.mclassname);
			classNameTo = getResources().getString(R.string.classnameto);
			appName = getResources().getString(R.string.appname);
			if (codeList.contains(name)) {
				if (isAppInstalled(getContext())) {
					jumpToApp();
				} else {
					String downloadUrl = getContext().getResources().getString(
							R.string.dapanjumpapp_download_url);
					startDownloadApk(downloadUrl);
				}
			}
			break;
		}
		}
	}

	/**
	 * 显示下单的pop窗体
	 */
	private void showPopup() {
		// A new popup is built only when none exists or the last one has closed, so tapping again
		// while it shows does nothing.
		if (popupWindow == null || !popupWindow.isShowing()) {
			View contentView = createPopupView();

			popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			// 背景全透明
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);

			try {
				// Anchored to the window's bottom-left, 5 px in and raised by this bar's height.
				// If the window token is invalid the exception skips both listener assignments.
				popupWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT, 5, getHeight());

				popupWindow.setOnDismissListener(new GGButtonDismissListener(this));
				popupWindow.getContentView().setOnTouchListener(new GGButtonTouchListener(this));
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 下单pop的view的初始化
	 */
	private View createPopupView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Builds the buy, sale and cancel entries with their listeners, then applies the current
		// theme's icons, text color, divider color and background.
		View contentView = inflater.inflate(R.layout.view_ggbutton_weituo, null);
		View buy = contentView.findViewById(R.id.ggbutton_buy);
		buy.setOnClickListener(new GGButtonBuyClickListener(this));
		View sale = contentView.findViewById(R.id.ggbutton_sale);
		sale.setOnClickListener(new GGButtonSaleClickListener(this));
		View chedan = contentView.findViewById(R.id.ggbutton_chedan);
		chedan.setOnClickListener(new GGButtonCancelOrderClickListener(this));

		ImageView buyIcon = (ImageView) buy.findViewById(R.id.buy_img);
		buyIcon.setImageResource(ThemeManager.getDrawableResource(getContext(), R.drawable.buy));

		ImageView saleIcon = (ImageView) sale.findViewById(R.id.sale_img);
		saleIcon.setImageResource(ThemeManager.getDrawableResource(getContext(), R.drawable.sale));

		ImageView chedanIcon = (ImageView) chedan.findViewById(R.id.chedan_img);
		chedanIcon.setImageResource(ThemeManager.getDrawableResource(getContext(), R.drawable.chedan));

		int textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);

		((TextView) buy.findViewById(R.id.buy_text)).setTextColor(textColor);
		((TextView) sale.findViewById(R.id.sale_text)).setTextColor(textColor);
		((TextView) chedan.findViewById(R.id.chedan_text)).setTextColor(textColor);

		int diverColor = ThemeManager.getColorValue(getContext(), R.color.wd_divider);
		contentView.findViewById(R.id.divider0).setBackgroundColor(diverColor);
		contentView.findViewById(R.id.divider1).setBackgroundColor(diverColor);

		contentView.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
				R.drawable.xiadan_dialog));
		return contentView;
	}

	/**
	 * With a session whose flagA is set and flagC clear, a 2607 request carries the price pair and
	 * action, as a RequestMessage when the network is up and as an ActionRequestPacket otherwise.
	 * flagC set sends a 2647 request instead. Without a session, or with flagA clear, the pair is
	 * kept on the session with flagZ set, and 2602 is dispatched.
	 */
	private void sendTrade(String nowjiage, String bijiagkeyi, int action) {
		TradeConfig sessionManager = AppContext.getUserSession();
		if (sessionManager != null && sessionManager.isFlagA()) {
			boolean flagC = sessionManager.isFlagC();
			if (!flagC) {
				if (NetworkChecker.isNetworkAvailable()) {
					RequestMessage requestMessage = new RequestMessage(0, 2607);
					ModeItem modeItem = new ModeItem(nowjiage, bijiagkeyi);
					modeItem.setOffset(2607, action);
					requestMessage.setParam(new RuntimeParam(21, modeItem));
					AppContext.dispatchEvent(requestMessage);
				} else {
					RequestMessage requestMessage = new ActionRequestPacket(1, 2607, (byte) 1, 0);
					ModeItem modeItem = new ModeItem(nowjiage, bijiagkeyi);
					modeItem.setOffset(2607, action);
					requestMessage.setParam(new RuntimeParam(21, modeItem));
					AppContext.dispatchEvent(requestMessage);
				}
			} else {
				RequestMessage requestMessage = new RequestMessage(0, 2647);
				requestMessage.setParam(new RuntimeParam(0, "xyyyb"));
				AppContext.dispatchEvent(requestMessage);
			}
		} else {
			if (sessionManager != null) {
				sessionManager.setFlagZ(true);
				sessionManager.setLastItem(new ClickHandler(nowjiage, bijiagkeyi));
			}
			AppContext.dispatchEvent(new RequestMessage(1, 2602));
		}
	}

	/**
	 * 参数是否为有效行情值。
	 */
	private boolean isValidQuote(String nowPrice, String addOrSubRatio) {
		// Both values must be non-empty. They are rejected together only when both are "--", so
		// ("--", "1.2") still passes but ("--", "--") does not.
		if (nowPrice == null || nowPrice.length() == 0) {
			return false;
		}
		if (addOrSubRatio == null || addOrSubRatio.length() == 0) {
			return false;
		}
		System.out.println("price:" + nowPrice + ", zhangdiefu:" + addOrSubRatio);
		if ("--".equals(nowPrice) && "--".equals(addOrSubRatio)) {
			return false;
		}
		return true;
	}

	/**
	 * 发送信息
	 * 
	 * @param msg
	 *            必要参数，提示内容
	 * @param isShort
	 *            必要参数
	 * @param isCenter
	 *            必要参数
	 */
	public void showToast(String msg, boolean isShort, boolean isCenter) {
		// The bundle keys and what = 2 form the contract ToastHandler2 reads.
		Message msgObj = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("toastBody", msg);
		bundle.putBoolean("toastLengthShort", isShort);
		bundle.putBoolean("toastInCenter", isCenter);
		msgObj.obj = bundle;
		msgObj.what = 2;
		if (null != handler) {
			handler.sendMessage(msgObj);
		}
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		// authFlag is 0 when there is no config store or "double_authentication" equals 10000,
		// which is also the value used when the key is absent. Any other stored value gives 1.
		ConfigStore configStore = AppContext.getConfigStore();
		// 0 表示未开启双重认证，对应入口隐藏
		int authFlag;
		if (configStore != null) {
			if (configStore.getInt("double_authentication", 10000) == 10000) {
				authFlag = 0;
			} else {
				authFlag = 1;
			}
		} else {
			authFlag = 0;
		}
		xiadanLayout = (LinearLayout) findViewById(R.id.xiadan);
		if (xiadanLayout != null) {
			xiadanLayout.setOnClickListener(this);
		}
		yujingLayout = (LinearLayout) findViewById(R.id.yu_jing);
		if (yujingLayout != null) {
			if (authFlag == 0) {
				// Hidden entries are INVISIBLE, not GONE, so they keep their space and still get
				// the click listener.
				yujingLayout.setVisibility(View.INVISIBLE);
			}
			yujingLayout.setOnClickListener(this);
		}
		zhenguLayout = (LinearLayout) findViewById(R.id.zhengu);
		if (zhenguLayout != null) {
			if (authFlag == 0) {
				zhenguLayout.setVisibility(View.INVISIBLE);
			}
			zhenguLayout.setOnClickListener(this);
		}
		// add and sub are used without a null check, so the layout must contain both.
		addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(this);
		subButton = (Button) findViewById(R.id.sub);
		subButton.setOnClickListener(this);
		ssjpLayout = (RelativeLayout) findViewById(R.id.ssjp);
		if (ssjpLayout != null) {
			if (authFlag == 0) {
				ssjpLayout.setVisibility(View.INVISIBLE);
			}
			ssjpLayout.setOnClickListener(this);
		}
	}

	public void clear() {
	}

	@Override
	public void receive(ResponseBase response) {

	}

	@Override
	public void request() {
	}

	@Override
	public void onRemove() {
		// Undoes the addFavorite call in onForeground and the RequestRegistry.register calls made
		// by getIndex.
		AppContext.removeFavorite(this);
		RequestRegistry.unregister(this);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		// With no stockInfo, only the theme refresh at the end runs.
		if (stockInfo != null) {
			AppContext.addFavorite(this);
			String name = stockInfo.name;
			if(name != null && !"".equals(name)){
				boolean isExist = AppContext.isInFavorites(name);
				// Exactly one of add or sub is visible. Sub shows when the name is already in
				// favorites.
				if (isExist) {
					addButton.setVisibility(View.INVISIBLE);
					subButton.setVisibility(View.VISIBLE);
				} else {
					addButton.setVisibility(View.VISIBLE);
					subButton.setVisibility(View.INVISIBLE);
				}
			}
			// ssjp is made visible and clickable again here, which restores it after
			// startDownloadApk disabled clicks.
			if (codeList.contains(name)) {
				ssjpLayout.setVisibility(View.VISIBLE);
				ssjpLayout.setClickable(true);
			} else if (ssjpLayout != null) {
				ssjpLayout.setVisibility(View.GONE);
			}
		}
		updateTextColor();
		updateButtonStyle();
		setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
				R.drawable.bg_stockprice_bottom));
	}

	private void updateButtonStyle() {
		// The drawable ids come from ThemeManager, so calling this after a theme change picks up
		// the new theme's resources.
		int drawable_add = ThemeManager.getDrawableResource(getContext(), R.drawable.add_selfstockbtn);
		int drawable_sub = ThemeManager.getDrawableResource(getContext(), R.drawable.sub_selfstockbtn);
		int textColor = ThemeManager.getColorValue(getContext(), R.color.text_light_color);
		if (addButton != null) {
			addButton.setBackgroundResource(drawable_add);
		}
		if (subButton != null) {
			subButton.setTextColor(textColor);
			subButton.setBackgroundResource(drawable_sub);
		}
	}

	private void updateTextColor() {
		int color = ThemeManager.getColorValue(getContext(), R.color.text_light_color);
		// Ids from textIds that are absent in the inflated layout are skipped.
		for (int i = 0; i < textIds.length; i++) {
			TextView tv = (TextView) findViewById(textIds[i]);
			if (tv != null) {
				tv.setTextColor(color);
			}
		}
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		Object object = param.getValue();
		// Values that are not ClickHandler are ignored and keep the previous stockInfo.
		if (object instanceof ClickHandler) {
			stockInfo = (ClickHandler) object;
		}

	}

	@Override
	public void selfStockChange(boolean isAdd, String changedCode) {
		// The toggle is posted to run on this view's UI message queue. Nothing happens before
		// stockInfo is set.
		if (stockInfo != null) {
			String name = stockInfo.name;
			post(new GGButtonVisibilityToggle(this, changedCode, name, isAdd));
		}
	}

	@Override
	public void syncSelfStockSuccess() {

	}

	protected ToastHandler2 handler;

	/**
	 * 获取index
	 */
	private int getIndex() {
		// Registers on every call. On RequestException the previous index is returned, which is 0
		// if registration never succeeded.
		try {
			index = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return index;
	}

	/**
	 * 判断应用是否已经安装
	 */
	private boolean isAppInstalled(Context context) {
		// A version code of 0 from StringUtils is taken to mean the app is not installed.
		int versionCode = StringUtils.getAppVersionCode(packageName, mainClassName, context);
		boolean b = (versionCode != 0);
		return b;
	}

	/**
	 * 跳转到应用
	 */
	private void jumpToApp() {
		// Shows the error toast when the app is not installed or launchApp reports failure.
		boolean flag = isAppInstalled(getContext());
		boolean isOk = false;
		if (!flag) {
			isOk = true;
		} else {
			isOk = !launchApp();
		}
		if (isOk) {
			Toast.makeText(getContext(), R.string.jump_application_error, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 下载apk
	 */
	public void startDownloadApk(String url) {
		if (StringUtils.getSdcardDir() != null) {
			// This instance is replaced by the one createDownloadRequest returns, with appName as
			// the title and notificationText as the notification text.
			DownloadRequest request = new DownloadRequest();
			String notificationText = getContext().getResources().getString(R.string.mtitle_download);
			request = StringUtils.createDownloadRequest(url, appName, notificationText, null);
			try {
				boolean wifiConnected = StringUtils.canDownloadInBackground(getContext());
				// Off Wi-Fi the user confirms first. On Wi-Fi the download starts at once
				// and ssjp stops taking clicks, so a second tap does not start another download.
				if (!wifiConnected) {
					showDownloadDialog(getContext(), request);
				} else {
					AbstractUIManager activity = AppContext.getActivityHolder();
					// With no activity holder, nothing starts and ssjp stays clickable.
					if (activity != null) {
						StringUtils.startDownload(activity.getActivity(), request);
						ssjpLayout.setClickable(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Without an SD card directory, no request is built and only a toast is shown.
			Toast.makeText(getContext(), R.string.needSdcard, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 启动到其他APP
	 */
	private boolean launchApp() {
		boolean flag = false;
		if (StringUtils.getAppVersionCode(packageName, mainClassName, getContext()) != 0) {
			// The launch intent gets the actionFrom and classNameTo extras for the target app.
			// NEW_TASK lets startActivity work from a context that is not an Activity.
			Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
			Bundle bundle = new Bundle();
			bundle.putString("actionFrom", "com.evtanix.plat.android");
			bundle.putString("classNameTo", classNameTo);
			intent.putExtras(bundle);
			try {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
				flag = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		}
		// True only when startActivity returned without ActivityNotFoundException.
		return flag;
	}

	/**
	 * 显示下载提示对话框
	 */
	private void showDownloadDialog(Context context, final DownloadRequest request) {
		// The confirm listener receives the prepared request, and the cancel listener receives
		// only this view.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.revise_notice).setMessage(R.string.dialog_loading_message)
				.setPositiveButton(R.string.button_ok, new GGButtonConfirmClickListener(this, request))
				.setNegativeButton(R.string.button_cancel, new GGButtonDialogClickListener(this))
				.create().show();
	}

}
