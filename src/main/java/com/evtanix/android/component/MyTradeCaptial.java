/*
 * Shows the account capital summary (total assets, usable funds, market value, total profit and
 * profit ratio) and decides which network request keeps it current. request() runs decision(),
 * which checks TradeCapitalManager flags, cached data, the stored user id and account, and the
 * last fetch time in shared preferences. It then sends nothing, a query-and-clean pair, a
 * page-time request or a sync-and-refresh pair. Replies reach receive() and are forwarded to the
 * manager or posted as a TradeCapitalUpdateTask; manager results come back through the notify
 * methods, which post UI tasks. onForeground schedules a refresh, and onBackground and onRemove
 * cancel it.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TradeCapitalManager;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.QuoteRefreshTask;
import com.evtanix.optimize.QuoteFieldUpdateTask;
import com.evtanix.optimize.SetSecondaryTextTask;
import com.evtanix.optimize.SetPrimaryTextTask;
import com.evtanix.optimize.SetTitleTextTask;
import com.evtanix.optimize.SetValueTextTask;
import com.evtanix.optimize.TradeCapitalUpdateTask;
import com.evtanix.optimize.DismissDialogListener11;
import com.evtanix.optimize.ClearSiteDialogListener;
import com.evtanix.optimize.TradeDismissListener;
import com.evtanix.optimize.TradeCapitalQueryTask;
import com.evtanix.optimize.TradeCapitalDialogClickListener;
import com.evtanix.optimize.TradeCapitalDismissListener;
import com.evtanix.optimize.TradeCapitalAccountRequest;
import com.evtanix.optimize.TradeCapitalCleanRequest;
import com.evtanix.optimize.TradeCapitalDataRequest;
import com.evtanix.optimize.TradeCapitalSyncRequest;
import com.evtanix.optimize.TradeCapitalRefreshRequest;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Description: 资金
 * 
 */
public class MyTradeCaptial extends RelativeLayout implements PageLifecycleListener,DataReceiver {

	// 数据显示
	/**
	 * 总资产
	 */
	private TextView totalAssetView;

	/**
	 * 可使用
	 */
	private TextView canUseView;

	/**
	 * 总市值
	 */
	private TextView totalWorthView;

	/**
	 * 总盈亏
	 */
	private TextView totalLoseWinView;

	/**
	 * 总盈亏率
	 */
	private TextView totalLoseWinBiView;

	/**
	 * 请求资金信息对象
	 */
	private TradeCapitalAccountRequest hangqingRequest;

	// 控件
	/**
	 * context 对象
	 */
	private Context appContext;

	/**
	 * Delay before refreshTask runs; onForeground schedules it once with refreshUnit, giving 15
	 * seconds.
	 */
	private long refreshInterval = 15;// 界面刷新时间间隔

	private TimeUnit refreshUnit = TimeUnit.SECONDS;

	/**
	 * One day in milliseconds, 86,400,000, the staleness limit decision() applies to the last
	 * fetch time.
	 */
	private static long dayMillis = 24 * 60 * 60 * 1000;

	Runnable refreshTask = new QuoteRefreshTask(this);

	/**
	 * Handle of the pending refresh; onBackground and onRemove cancel it and reset it to null.
	 */
	public ScheduledFuture refreshFuture = null;

	/**
	 * getFunctionIds returns this same array instance rather than a copy.
	 */
	private static final int[] functionIds = new int[] { 36628, 36625,
			36626, 36629 };

	public MyTradeCaptial(Context context) {

		super(context);
		this.appContext = context;
	}

	public MyTradeCaptial(Context context, AttributeSet asattr) {

		super(context, asattr);
		this.appContext = context;
	}

	public MyTradeCaptial(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.appContext = context;
	}

	@Override
	protected void onFinishInflate() {
		// onFinishInflate runs after all children are inflated, so the lookups succeed even before
		// the superclass call.
		bindViews();
		super.onFinishInflate();
	}

	private void bindViews() {

		totalAssetView = (TextView) findViewById(R.id.totalasset_value);// 总资产
		canUseView = (TextView) findViewById(R.id.canuse_value);// 可使用
		totalWorthView = (TextView) findViewById(R.id.totalworth_value);// 总市值
		totalLoseWinView = (TextView) findViewById(R.id.totallosewin_value);// 总盈亏
		totalLoseWinBiView = (TextView) findViewById(R.id.totallosewinbi_value);// 总盈亏率
	}

	private void applyColors() {

		// Value texts share one color, title labels another, and the three divider lines a third,
		// all resolved through ThemeManager for the current theme.
		final int valueColor = ThemeManager.getColorValue(appContext,
				R.color.text_dark_color);
		final int titleColor = ThemeManager.getColorValue(appContext,
				R.color.text_light_color);
		final int lineColor = ThemeManager.getColorValue(appContext,
				R.color.list_divide_color);

		setBackgroundColor(ThemeManager.getColorValue(appContext,
				R.color.mytrade_capital_bg));

		// 数据项颜色
		totalAssetView.setTextColor(valueColor);
		canUseView.setTextColor(valueColor);
		totalWorthView.setTextColor(valueColor);
		totalLoseWinView.setTextColor(valueColor);
		totalLoseWinBiView.setTextColor(valueColor);

		// 标题项颜色
		((TextView) findViewById(R.id.totalasset)).setTextColor(titleColor);
		((TextView) findViewById(R.id.totallosewin)).setTextColor(titleColor);
		((TextView) findViewById(R.id.canuse)).setTextColor(titleColor);
		((TextView) findViewById(R.id.totalworth)).setTextColor(titleColor);

		// 分割线
		findViewById(R.id.line1).setBackgroundColor(lineColor);
		findViewById(R.id.line2).setBackgroundColor(lineColor);
		findViewById(R.id.line3).setBackgroundColor(lineColor);

	}

	@Override
	public void receive(ResponseBase dataPacket) {

		// Quote responses go to the shared TradeCapitalManager; data records become a title and
		// message posted to the UI thread; any other response type is ignored.
		if (dataPacket instanceof QueryResponse) {

			/* 获取股票行情信息 */
			TradeCapitalManager.getInstance().onEvent(dataPacket);
		} else if (dataPacket instanceof DataRecord) {

			DataRecord data = (DataRecord) dataPacket;
			String title = data.getTitle();
			String msg = data.getContent();
			// For code 3000, the server's title and content are replaced by the system_info and
			// mytrade_login_error string resources.
			if (data.getCode() == 3000) {
				title = getResources().getString(R.string.system_info);
				msg = getResources()
						.getString(R.string.mytrade_login_error);
			}

			post(new TradeCapitalUpdateTask(this,title,msg));

		}

	}

	public void notifySetData(Hashtable<Integer, String> data) {

		// Each notify method hands its data to a task through View.post, which runs it on the UI
		// thread, so these methods may be called from a non-UI thread.
		post(new QuoteFieldUpdateTask(this,data));
	}

	public void notifySetZongyingkuiData(String data) {

		// 设置总盈亏信息
		post(new SetSecondaryTextTask(this,data));
	}

	public void notifySetZJYEData(String data) {

		// 设置资金余额
		post(new SetPrimaryTextTask(this,data));
	}

	public void notifySetZongzicanData(String data) {

		// 设置总资产
		post(new SetTitleTextTask(this,data));
	}

	public void notifySetZongshizhiData(String data) {

		post(new SetValueTextTask(this,data));
	}

	public void notifyGotoChicangShouye() {

		post(new TradeCapitalQueryTask(this));
	}

	/**
	 * 显示提示对话框
	 */
	private void showConfirmDialog(String title, String message) {

		String okLabel = getResources().getString(R.string.label_ok_key);
		// The title gets a trailing colon, so "Notice" shows as "Notice:"; click and dismiss are
		// handled by listeners that receive this panel.
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(
				title + ":").setMessage(message).setPositiveButton(okLabel,
				new TradeCapitalDialogClickListener(this)).create();
		dialog.setOnDismissListener(new TradeCapitalDismissListener(this));
		dialog.show();
	}

	/**
	 * 请求服务器清理之前的持仓 数据
	 * 
	 */
	public void requestWeituoChicang() {

		// 去查询委托持仓 获取数据 请求服务器清理
		requestWeituoCaptial();
		// decision() calls this after a relogin, once the account, user id, request time and used
		// flag have been saved.
		new TradeCapitalCleanRequest(this).request();
	}

	public void postJRYKBToServer() {

		// url 保存 每日收益比 数据
		new TradeCapitalDataRequest(this, 4).request();
	}

	/**
	 * 请求服务器返回更新的页面时间 url 更新页面时间 数据
	 * 
	 */
	public void requestWebSite() {

		// url 更新页面时间
		new TradeCapitalDataRequest(this, 1).request();

	}

	public void postWebSite() {

		// url 保存 截取持仓数据信息
		new TradeCapitalDataRequest(this, 0).request();

	}

	public void postWebSiteZJZH() {

		// url 保存 资金帐号
		new TradeCapitalDataRequest(this, 3).request();

	}

	public void deleteWebSite() {

		// url 清理 持仓数据信息
		new TradeCapitalDataRequest(this, 2).request();

	}

	/**
	 * 请求小财神
	 */
	public void requestXiaoCaiSheng() {

		// 去查询委托持仓 获取数据 调用小财神
		new TradeCapitalSyncRequest(this).request();

		// Sends the sync request and then the refresh request; decision() uses this pair when the
		// last fetch is more than a day old or came before today's close.
		new TradeCapitalRefreshRequest(this).request();

	}

	/**
	 * 请求行情
	 */
	public void requesthangqing(String stockCode) {

		// One request object is created lazily and reused, so each call overwrites queryParam with
		// the new stock code before sending.
		if (hangqingRequest == null) {
			hangqingRequest = new TradeCapitalAccountRequest(this);
		}

		hangqingRequest.queryParam = stockCode;

		hangqingRequest.request();
	}

	/**
	 * Decision
	 */
	public void decision() {
		// The labeled block acts as an early exit: each break tag ends the decision after the
		// first request chosen, so at most one path sends anything.
		tag: {

			TradeCapitalManager TCM = TradeCapitalManager.getInstance();

			// A pending relogin saves the session's account label, the trimmed user id, the
			// current time and the used flag, then resyncs; without a session nothing is sent, but
			// the decision still stops here.
			if (TCM.needRelogin) {
				TradeConfig tb = AppContext.getUserSession();
				if (tb != null) {

					String uid = AppContext.getLoginInfo().getUserId();
					TradeCapitalManager.getInstance().saveCapitalAccount(tb.getLabel());
					TradeCapitalManager.getInstance().saveUserId(appContext, uid.trim());
					TradeCapitalManager.getInstance().saveRequestTime(appContext, new Date().getTime() + "");
					TCM.saveHaveUsed(appContext, true);

					// 去同步持仓数据
					requestWeituoChicang();
				}
				break tag;
			}

			// A first-time user goes to the position home through TradeCapitalQueryTask; otherwise
			// valid cached data ends the decision without any request.
			if (!TCM.isHaveUsed(appContext)) {
				notifyGotoChicangShouye();
			} else {
				boolean capitalData = TCM.loadCapitalData();// 读取缓存

				if (capitalData) {
					break tag;
				}

				TCM.loadCapitalInfo();
				// A login id that, once trimmed, differs from the stored user id triggers a
				// page-time request instead of using the stored account.
				String userId = AppContext.getLoginInfo().getUserId();
				String spUserId = TCM.getUserId(appContext);
				if ((spUserId != null
						|| !"".equals(spUserId))
						&& TCM.isHaveUsed(appContext)
						&& userId != null
						&& !userId
								.trim()
								.equals(spUserId)) {
					requestWebSite();
					break tag;
				}

				String loadCapitalAccount = TradeCapitalManager.getInstance()
						.loadCapitalAccount();
				// A missing, empty or "-1" stored account also falls back to the page-time
				// request.
				if (loadCapitalAccount == null
						|| "".equals(loadCapitalAccount) // 读取我的持仓帐号
						|| "-1".equals(loadCapitalAccount)) {
					requestWebSite();
					break tag;
				}

				// 小财神上次请求时间
				long time = 0;
				// The last fetch time is stored as text in epoch milliseconds; if it is absent or
				// not a number, time stays 0, so the one-day check passes and the sync-and-refresh
				// pair is sent.
				String sptime = SharedPreferencesHelper.getString(appContext, "_sp_trade_capital",
						"mycapital_updatetime");
				if (sptime != null && !"".equals(sptime)) {
					try {
						time = Long.parseLong(sptime);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// 当前时间
				long crruentTime = new Date().getTime();

				// 交易日时间 休市时间
				if ((crruentTime - time) > dayMillis) {
					requestXiaoCaiSheng();
				} else {
					// Within a day, the market close time decides: before the close the page-time
					// request is used; after the close, a fetch made after the close also uses it,
					// while one made before the close triggers the sync-and-refresh pair. Example:
					// close at 15:00, last fetch at 14:00 and now 16:00 gives requestXiaoCaiSheng.
					long tradingTime = TradeCapitalManager.getInstance()
							.getCloseTimeMillis(); // 交易日休市时间
					// 去网络起请求抓去 time
					if (crruentTime < tradingTime) { // 当前日期在交易日之前
						requestWebSite();
					} else if (time > tradingTime) {
						requestWebSite();
					} else {
						requestXiaoCaiSheng();
					}
				}
			}
		}
	}

	/**
	 * 请求委托持仓数据
	 */
	public void requestWeituoCaptial() {

		try {
			// The third argument is the id RequestRegistry.register returns for this panel; a
			// RequestException is only logged and nothing is retried.
			AppContext.sendRequest(2605,
					1807, RequestRegistry.register(this), "");
		} catch (RequestException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void request() {

		// 获取委托持仓帐号
		decision();
	}

	@Override
	public void unlock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String id) {
		return 0;
	}

	@Override
	public void onBackground() {

		// Leaving the foreground stops the pending refresh and clears the handle, so the next
		// onForeground schedules a new one.
		TaskExecutor.cancel(refreshFuture, true);
		refreshFuture = null;
	}

	@Override
	public void onForeground() {

		try {
			// The task is scheduled once, after refreshInterval; a scheduling failure is swallowed
			// and leaves refreshFuture unchanged.
			refreshFuture = TaskExecutor.getInstance().schedule(refreshTask,
					refreshInterval, refreshUnit);
		} catch (Exception e) {

		}

		applyColors();

	}

	@Override
	public void onRemove() {

		// Removal undoes both registrations this panel can hold: the RequestRegistry entry made by
		// requestWeituoCaptial and the scheduled refresh.
		RequestRegistry.unregister(this);
		TaskExecutor.cancel(refreshFuture, true);
		refreshFuture = null;
	}

	@Override
	public void lock() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {

		// 删除帐号
		if (param.getType() == 30) {
			// Only a runtime param of type 30 whose value is a MenuData with id 6093 opens the
			// delete-account dialog; any other param is ignored.
			MenuData menuItem = (MenuData) param.getValue();

			if (menuItem.getId() == 6093) {
				deleteAccount();
			}
		}
	}

	public void deleteAccount() {

		String okLabel = getResources().getString(R.string.label_ok_key);
		String cancelLabel = getResources().getString(R.string.button_cancel);
		String title = getResources().getString(
				R.string.chicang_delete_account_title);
		String content = getResources().getString(
				R.string.chicang_delete_account_content);
		final Dialog dialog = DialogFactory.createConfirmDialog(appContext, title,
				content, okLabel, cancelLabel);

		// The OK button is wired to DismissDialogListener11 and the cancel button to
		// ClearSiteDialogListener, each given the dialog, while TradeDismissListener runs on any
		// dismissal.
		final Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new DismissDialogListener11(this,dialog));

		final Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new ClearSiteDialogListener(this,dialog));
		dialog.setOnDismissListener(new TradeDismissListener(this));
		dialog.show();

	}

	/**
	 * Static accessors take the panel as an argument and expose its private fields and
	 * showConfirmDialog to code outside the class.
	 */
	public static long getRefreshInterval(MyTradeCaptial panel) {
		return panel.refreshInterval;
	}

	public static TimeUnit getRefreshUnit(MyTradeCaptial panel) {
		return panel.refreshUnit;
	}

	public static TextView getTotalAssetView(MyTradeCaptial panel) {
		return panel.totalAssetView;
	}

	public static TextView getCanUseView(MyTradeCaptial panel) {
		return panel.canUseView;
	}

	public static TextView getTotalWorthView(MyTradeCaptial panel) {
		return panel.totalWorthView;
	}

	public static TextView getTotalLoseWinView(MyTradeCaptial panel) {
		return panel.totalLoseWinView;
	}

	public static TextView getTotalLoseWinBiView(MyTradeCaptial panel) {
		return panel.totalLoseWinBiView;
	}

	public static int[] getFunctionIds() {
		return functionIds;
	}

	public static Context getAppContext(MyTradeCaptial panel) {
		return panel.appContext;
	}

	public static void showConfirmDialog(MyTradeCaptial panel, String title, String message) {
		panel.showConfirmDialog(title, message);
	}
}
