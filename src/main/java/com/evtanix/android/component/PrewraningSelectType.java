/*
 * Panel for choosing SMS alerts, push alerts or both for the stock that
 * StockTemplateParser.getCurrentStock() returns. onFinishInflate fills in the SMS tip and
 * pre-checks the switches from the stock's stored warning type. A save click does one of four
 * things: it stops early when nothing changed, sends a mobile-binding request, starts an
 * order-detail request, or sends a setalarmtype request through requestToServerSetalarm. The reply
 * arrives in receive, which posts toasts and, on success, uses scheduleTimeout to run a refresh
 * task after a delay. scheduledTask is the only shared state: each new schedule cancels the
 * previous task, and onRemove cancels the last one.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.StockTemplateParser;
import com.evtanix.optimize.ParseResult;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.UserSwitchRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MarketIdHelper;
import com.evtanix.optimize.StockData;
import com.evtanix.optimize.NoticeSevenToast;
import com.evtanix.optimize.BuyDialogClickListener;
import com.evtanix.optimize.DismissDialogClickListener4;
import com.evtanix.optimize.EmptyDismissListener2;
import com.evtanix.optimize.DelayedNoticeSevenToast;
import com.evtanix.optimize.NoticeNineToast;
import com.evtanix.optimize.PostRefreshTask;
import com.evtanix.optimize.OrderDetailNetwork;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PrewraningSelectType extends RelativeLayout implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {
	/**
	 * Delay, in timeUnit units, before the refresh task started by scheduleTimeout runs.
	 */
	private long timeoutMillis = 1600;
	private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
	/**
	 * Pending refresh task; null until scheduleTimeout first runs.
	 */
	private ScheduledFuture scheduledTask = null;
	private Button saveButton;
	private HXSwitchButton smsSwitch;
	private HXSwitchButton pushSwitch;

	public PrewraningSelectType(Context context) {
		super(context);
	}

	public PrewraningSelectType(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrewraningSelectType(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		saveButton = (Button) findViewById(R.id.save_button);
		smsSwitch = (HXSwitchButton) findViewById(R.id.sms_switch);
		pushSwitch = (HXSwitchButton) findViewById(R.id.push_switch);
		// The tip is replaced only when the logged-in user has a non-empty mobile number, which is
		// passed with the tip string to StringUtils.fillPlaceholder; otherwise the layout's own
		// sms_tip text stays.
		String tips = getResources().getString(R.string.price_buy_sms_tip);
		UserInfo2 userInfo = AppContext.getLoginInfo();
		String mobilePhone;
		if (userInfo != null) {
			mobilePhone = userInfo.getMobile();
			if (mobilePhone != null && !"".equals(mobilePhone)) {
				tips = StringUtils.fillPlaceholder(tips, mobilePhone);
				TextView smsTipText = (TextView) findViewById(R.id.sms_tip);
				smsTipText.setText(tips);
			}
		}
		StockData stockData = StockTemplateParser.getInstance().getCurrentStock();
		if (stockData != null) {
			// Stored type 0 or 1 checks SMS, 2 checks push, 3 checks both, and any other value
			// leaves both switches unchecked.
			switch (stockData.getWarningType()) {
			case 1:
			case 0:
				smsSwitch.setChecked(true);
				break;
			case 2:
				pushSwitch.setChecked(true);
				break;
			case 3:
				smsSwitch.setChecked(true);
				pushSwitch.setChecked(true);
				break;
			default:
				break;
			}
		} else {
			// With no current stock, SMS is the preselected choice.
			smsSwitch.setChecked(true);
		}
		saveButton.setOnClickListener(this);
	}

	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	public void onBackground() {
	}

	public void onForeground() {
	}

	@Override
	public void onRemove() {
		// Cancels the pending refresh so it cannot run after the panel is removed.
		TaskExecutor.cancel(scheduledTask, true);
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

	public void parseRuntimeParam(RuntimeParam param) {
	}

	// Accessors used by the listener classes.
	public static HXSwitchButton getPushSwitch(PrewraningSelectType prewraningSelectType) {
		return prewraningSelectType.pushSwitch;
	}

	public static void sendAlarmRequest(PrewraningSelectType prewraningSelectType, String content) {
		prewraningSelectType.sendRequest(content);
	}

	public static void showDialogFor(PrewraningSelectType prewraningSelectType, String title, String content, int warningType) {
		prewraningSelectType.showWarningDialog(title, content, warningType);
	}

	public void onClick(View v) {
		if (saveButton == v) {
			boolean smsEnabled = smsSwitch.isChecked();
			boolean pushEnabled = pushSwitch.isChecked();
			// At least one switch must be on; otherwise only a toast is shown and nothing is sent.
			if (!smsEnabled && !pushEnabled) {
				CustomToast.makeText(getContext(), "请设置预警方式", 4000, 0).show();
			} else {
				StockData stockData = StockTemplateParser.getInstance().getCurrentStock();
				if (stockData != null) {
					// 1 = SMS, 2 = push, 3 = both
					int selectedTypes = (smsEnabled ? 1 : 0) + (pushEnabled ? 2 : 0);
					// Example: SMS on and push off gives 1, so if the stock already stores 1 no
					// request is sent, and only the refresh is scheduled and the notice toast
					// posted. A stored 0 never matches, because at least one switch is on here.
					if (selectedTypes == stockData.getWarningType()) {
						scheduleTimeout();
						post(new NoticeSevenToast(this));
						return;
					}
				}
				UserInfo2 userInfo = AppContext.getLoginInfo();
				if (smsEnabled) {
					// With no user or no account, nothing is sent in the SMS case.
					if (userInfo != null && userInfo.getAccount() != null) {
						String mobilePhone = userInfo.getMobile();
						// No bound mobile number, so the bind-mobile URL is sent instead of the
						// alarm setting.
						if (mobilePhone == null || mobilePhone.equals("")) {
							String url = MarketIdHelper.formatMarketId(
									getResources().getString(R.string.zone_url_bindMobile), "");
							sendRequest(url);
						} else if (stockData != null) {
							// Stock type 0 or charge mode "month" goes through OrderDetailNetwork
							// instead of setting the alarm directly.
							if (stockData.getWarningType() == 0 || "month".equals(stockData.getChargeMode())) {
								OrderDetailNetwork orderDetailNetwork = new OrderDetailNetwork(this, null);
								orderDetailNetwork.sendOrderDetailRequest(stockData.getChargeMode());
								return;
							}
							try {
								// The request text is a host line and a url line separated by
								// CRLF; the account is trimmed and URL-encoded as UTF-8, while the
								// user id is only trimmed.
								String onLoadUrl = "host=alarm\r\nurl=index.php?reqtype=setalarmtype&platform=gphone&appver=G037.08.11.1.32&account="
										+ URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8");
								onLoadUrl = onLoadUrl + "&userid=" + userInfo.getUserId().trim();
								onLoadUrl = onLoadUrl + "&smswarning=1";
								if (pushEnabled) {
									onLoadUrl = onLoadUrl + "&pushwarning=1";
								} else {
									onLoadUrl = onLoadUrl + "&pushwarning=0";
								}
								requestToServerSetalarm(onLoadUrl);
								return;
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								return;
							}
						}
					}
				} else if (pushEnabled) {
					// Push only: the query carries smswarning=0 and pushwarning=1.
					if (userInfo != null && userInfo.getAccount() != null) {
						try {
							String onLoadUrl = "host=alarm\r\nurl=index.php?reqtype=setalarmtype&platform=gphone&appver=G037.08.11.1.32&account="
									+ URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8");
							onLoadUrl = onLoadUrl + "&userid=" + userInfo.getUserId().trim();
							onLoadUrl = onLoadUrl + "&smswarning=0";
							onLoadUrl = onLoadUrl + "&pushwarning=1";
							requestToServerSetalarm(onLoadUrl);
						} catch (UnsupportedEncodingException e2) {
							e2.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the alert dialog: the title is wrapped in an h5 heading before the content and
	 * rendered with Html.fromHtml. The positive button goes to DismissDialogClickListener4; the
	 * negative button is labelled with R.string.button_chongzhi when warningType is 0, otherwise
	 * R.string.button_dinggou, and passes warningType to BuyDialogClickListener.
	 */
	private void showWarningDialog(String type, String content, int warningType) {
		String cancel = getResources().getString(R.string.button_cancel);
		String buy = getResources().getString(R.string.button_dinggou);
		String chongzhi = getResources().getString(R.string.button_chongzhi);
		String negative = warningType == 0 ? chongzhi : buy;
		Spanned message = Html.fromHtml("<h5>" + type + "</h5>" + content);
		Dialog negativeDialog = new AlertDialog.Builder(getContext())
		.setMessage(message).setPositiveButton(cancel, new DismissDialogClickListener4(this))
		.setNegativeButton(negative, new BuyDialogClickListener(this, warningType))
		.create();
		negativeDialog.setOnDismissListener(new EmptyDismissListener2(this));
		negativeDialog.show();
	}

	/**
	 * Runs the URL through MarketIdHelper.formatMarketId with an empty id and dispatches it as a
	 * UserSwitchRequest; on the bind-mobile path in onClick the URL has already been formatted
	 * once before arriving here.
	 */
	private void sendRequest(String url) {
		String onLoadUrl = MarketIdHelper.formatMarketId(url, "");
		AppContext.dispatchEvent(new UserSwitchRequest(1, 1, false, onLoadUrl));
	}

	/**
	 * Only BinaryMessage packets of kind 4 are parsed; every binary packet is also logged as a
	 * string in the platform default charset. A success value of 1 schedules the refresh and posts
	 * DelayedNoticeSevenToast, 0 posts NoticeNineToast, and a null result or any other value is
	 * ignored. View.post queues each toast runnable onto the UI thread.
	 */
	public void receive(ResponseBase packet) {
		if (packet instanceof BinaryMessage) {
			BinaryMessage rawPacket = (BinaryMessage) packet;
			byte[] byteData = rawPacket.getData();
			String string = new String(byteData);
			Logger.debug("KOP", "tableList:" + string);
			if (rawPacket.getKind() == 4) {
				// A separate stream over getData() is handed to the parser, which reads from an
				// InputStream.
				ByteArrayInputStream tableListInputStream = new ByteArrayInputStream(rawPacket.getData());
				ParseResult parseResult = StockTemplateParser.getInstance().parseTradeResponse(tableListInputStream);
				if (parseResult != null) {
					if (parseResult.getSuccess() == 1) {
						scheduleTimeout();
						post(new DelayedNoticeSevenToast(this));
					} else if (parseResult.getSuccess() == 0) {
						post(new NoticeNineToast(this));
					}
				}
			}
		}

	}

	public void request() {
	}

	/**
	 * Cancelling before scheduling keeps at most one refresh pending, so repeated saves or replies
	 * restart the 1600 ms delay instead of stacking tasks.
	 */
	private void scheduleTimeout() {
		PostRefreshTask refreshTask = new PostRefreshTask(this);
		TaskExecutor.cancel(scheduledTask, true);
		scheduledTask = TaskExecutor.getInstance().schedule(refreshTask, timeoutMillis, timeUnit);
	}

	/**
	 * Sends the alarm text with the fixed codes 2104 and 1313 and the value returned by
	 * RequestRegistry.register(this); a RequestException is printed and otherwise dropped.
	 */
	public void requestToServerSetalarm(String onloadUrl) {
		try {
			AppContext.sendRequest(2104, 1313, RequestRegistry.register(this), onloadUrl);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}
}
