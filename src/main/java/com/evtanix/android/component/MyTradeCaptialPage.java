/*
 * Hosts the capital page: after inflation it builds the capital summary, position distribution,
 * today's profit and stock list panels, places them in their containers, and stores each one in a
 * field of the shared TradeCapitalManager. Its two bottom buttons branch on whether the stored
 * capital account is "-1". The sync button dispatches request 2253, or asks the manager for
 * holdings when a logged-in session's label matches the stored account. The PK button dispatches
 * the profit rate text. The title bar gets two image buttons handled by
 * TradeCapitalPageTitleClickListener, and the container and receiver callbacks are empty.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.view.HXCapitalScrollView;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.TradeCapitalManager;
import com.evtanix.optimize.TradeCapitalPageTouchListener;
import com.evtanix.optimize.TradeCapitalPageConfirmListener;
import com.evtanix.optimize.TradeCapitalPageDismissListener;
import com.evtanix.optimize.TradeCapitalPageCancelListener;
import com.evtanix.optimize.TradeCapitalPageCloseListener;
import com.evtanix.optimize.TradeCapitalPageTitleClickListener;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Description: 资金Page页面
 * 
 */
public class MyTradeCaptialPage extends RelativeLayout implements
		android.view.View.OnClickListener, ComponentContainer,DataReceiver {

	/**
	 * The page keeps direct references to each child panel it inflates and passes them to
	 * TradeCapitalManager in bindViews.
	 */
	private HXCapitalScrollView mainScroller;// 主滑动

	private CapitalStockListTable stockListView;// 股票列表

	private MyTradeCaptialZijinFenBu zijinFenBuView;// 资金仓位控件

	private MyTradeCapitalYK ykView;// 今日收益控件

	private MyTradeCaptial capitalView;

	private LinearLayout capitalContainer;

	private ViewScroller queueScroller;

	/**
	 * 同步持仓按钮
	 */
	private Button syncButton;

	/**
	 * 组合PK按钮
	 */
	private Button pkButton;

	/**
	 * Passed to queueScroller.initWorkspace once both swipe panels have been added.
	 */
	private int workspaceIndex = 1;

	private LinearLayout bottomLayout;// td按钮父容器

	private Context appContext;

	public MyTradeCaptialPage(Context context) {

		super(context);
		this.appContext = context;

	}

	public MyTradeCaptialPage(Context context, AttributeSet atts) {

		super(context, atts);
		this.appContext = context;

	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		// Views are bound before the theme is applied because applyTheme uses bottomLayout.
		bindViews();
		applyTheme();
	}

	private void applyTheme() {

		final int backgroudColor = ThemeManager.getColorValue(appContext,
				R.color.global_bg);
		setBackgroundColor(backgroudColor);

		bottomLayout
				.setBackgroundResource(ThemeManager
						.getDrawableResource(
								appContext,
								R.drawable.mytrade_capital_bottom_menu_bg));
	}

	/**
	 * 获取 findViewById
	 */
	private void bindViews() {

		mainScroller = (HXCapitalScrollView) findViewById(R.id.main_scroller);
		mainScroller
				.setOnTouchListener(new TradeCapitalPageTouchListener(this));

		queueScroller = (ViewScroller) findViewById(R.id.queue_scroller);

		capitalContainer = (LinearLayout) findViewById(R.id.capital_container);

		// Inflating with a null parent means the root layout attributes of each layout file are
		// not turned into layout params.
		LayoutInflater inflater = LayoutInflater.from(getContext());

		// 仓位控件
		zijinFenBuView = (MyTradeCaptialZijinFenBu) inflater.inflate(
				R.layout.component_my_trade_zijinfenbu, null);
		zijinFenBuView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 资金控件
		capitalView = (MyTradeCaptial) inflater.inflate(
				R.layout.component_my_trade_captial, null);
		capitalView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		capitalContainer.addView(capitalView);// 添加到主view中

		// 今日收益控件
		ykView = (MyTradeCapitalYK) inflater.inflate(
				R.layout.component_my_trade_captial_yk, null);
		ykView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 股票列表
		stockListView = (CapitalStockListTable) inflater.inflate(
				R.layout.component_mytrade_stock_list, null);
		ykView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 添加到最后的父布局中
		LinearLayout stockListContainer = (LinearLayout) findViewById(R.id.stocklist_layout);
		stockListContainer.addView(stockListView);

		// Storing the panels in the singleton gives TradeCapitalManager references to them; the
		// references are replaced each time a page is inflated.
		TradeCapitalManager TCM = TradeCapitalManager.getInstance();
		TCM.capitalYkView = ykView;
		TCM.capitalView = capitalView;
		TCM.zijinFenBuView = zijinFenBuView;
		TCM.stockListTable = stockListView;

		// The distribution and today's profit panels are added only when the layout has a queue
		// scroller; otherwise they are inflated and registered but not attached.
		if (queueScroller != null) {
			zijinFenBuView.setClickable(true);
			ykView.setClickable(true);

			queueScroller.addView(zijinFenBuView, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			queueScroller.addView(ykView, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			queueScroller.initWorkspace(workspaceIndex);

		}

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		syncButton = (Button) findViewById(R.id.syn_btn);// 同步持仓
		// The label is chosen once at inflation from the stored account and is not updated here if
		// that account changes later.
		if (isVirtualAccount()) {// 虚拟帐号
			syncButton.setText("手工记");
		} else {// 真实帐号
			syncButton.setText("马上同步");
		}
		pkButton = (Button) findViewById(R.id.pk_btn);

		syncButton.setOnClickListener(this);
		pkButton.setOnClickListener(this);

	}

	/**
	 * 显示一个确定对话框
	 * 
	 * @param title
	 * @param message
	 */
	private void showAlertDialog(String title, String message) {

		String okLabel = getResources().getString(R.string.label_ok_key);
		final Dialog dialog = DialogFactory.createPromptDialog(
				appContext,  title, message,
				okLabel);
		// Both dialogs come from createPromptDialog and look up the button with id ok_btn; they
		// differ only in the click and dismiss listeners attached.
		final Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new TradeCapitalPageConfirmListener(this,dialog));
		dialog.setOnDismissListener(new TradeCapitalPageDismissListener(this));
		dialog.show();
	}

	/**
	 * 资金界面的 显示关闭持仓对话框
	 * 
	 * @param title
	 * @param message
	 */
	private void showConfirmDialog(String title, String message) {

		String okLabel = getResources().getString(R.string.label_ok_key);

		final Dialog dialog = DialogFactory.createPromptDialog(
				appContext, title, message, okLabel);
		final Button cancelButton = (Button) dialog
				.findViewById(R.id.ok_btn);

		cancelButton.setOnClickListener(new TradeCapitalPageCancelListener(this,dialog));
		dialog.setOnDismissListener(new TradeCapitalPageCloseListener(this));

		dialog.show();
	}

	/** 滚动时隐藏、停下时显示的底部按钮栏 */
	public static View getHintView(MyTradeCaptialPage page) {
		return page.bottomLayout;
	}

	/**
	 * Lets code outside the class reach the capital summary panel built in bindViews.
	 */
	public static MyTradeCaptial getAccountView(MyTradeCaptialPage page) {
		return page.capitalView;
	}

	/**
	 * A stored capital account of "-1" is the virtual case; it is read from TradeCapitalManager on
	 * every call.
	 */
	private boolean isVirtualAccount() {
		return "-1".equals(TradeCapitalManager.getInstance()
				.loadCapitalAccount());
	}

	@Override
	public void onClick(View v) {

		if (v == syncButton) {// 同步最新的持仓数据
			if (isVirtualAccount()) { // 手工记

				// Virtual accounts dispatch request 2253 instead of syncing.
				AppContext.dispatchEvent(new RequestMessage(
						1, 2253));

			} else { // 马上同步

				// Without a user session nothing happens; without flag A the login_weituo notice
				// is shown; holdings are requested only when the session label equals the stored
				// account. Example: label "123" with stored "123" calls requestHoldings, while
				// stored "" or "456" shows the account-error dialog.
				TradeConfig userConfig = AppContext.getUserSession();
				if (userConfig != null) {
					if (!userConfig.isFlagA()) {// 没有登录A通道
						String loginfirst = getResources().getString(
								R.string.login_weituo);
						String title = getResources().getString(
								R.string.notice);
						showAlertDialog(title, loginfirst);

					} else {// 已经登录了A通道
						String accountLabel = userConfig.getLabel();
						String loadCapitalAccount = TradeCapitalManager
								.getInstance().loadCapitalAccount();
						if (accountLabel == null
								|| loadCapitalAccount == null
								|| "".equals(accountLabel)
								|| "".equals(loadCapitalAccount)
								|| !accountLabel.equals(loadCapitalAccount)) {// 帐号比较
							String logina = getResources().getString(
									R.string.login_weituo_account_error);
							String title = getResources().getString(
									R.string.notice);
							showConfirmDialog(title, logina);
						} else {// 帐号比较成功
							TradeCapitalManager
									.getInstance()
									.requestHoldings();
						}

					}
				}
			}

		} else if (v == pkButton) { // PK 按钮

			// A virtual account only gets a toast; a real one dispatches request 2261 carrying the
			// manager's profitRateText as a runtime param of type 0.
			if (isVirtualAccount()) {
				// 虚拟帐号
				CustomToast.makeText(
						appContext, "只有真实账户才能进行PK", 2000, 1).show();
			} else {
				TradeCapitalManager TCM = TradeCapitalManager.getInstance();
				if (TCM == null) {
					return;
				}
				RequestMessage requestPacket = new RequestMessage(
						1, 2261);
				requestPacket.setParam(new RuntimeParam(0, TCM.profitRateText));
				AppContext.dispatchEvent(requestPacket);
			}
		}
	}

	/**
	 * This page sends no request and ignores responses, and the lifecycle callbacks below are
	 * empty too.
	 */
	@Override
	public void request() {

	}

	@Override
	public void receive(ResponseBase dataPacket) {

	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerRemove() {

	}

	@Override
	public PageLayoutConfig getTitleStruct() {

		// The bottom view of the title structure is a pair of image buttons, delete and setting,
		// sharing one click listener that receives this page.
		PageLayoutConfig layoutConfig = new PageLayoutConfig();
		layoutConfig.setBottomView(ViewFactory
				.createDoubleImageButtons(
						getContext(),
						R.drawable.mytrade_capital_icon_delete,
						R.drawable.mytrade_capital_icon_setting,
						new TradeCapitalPageTitleClickListener(this)));
		return layoutConfig;
	}

	@Override
	public boolean getBottomVisiable() {

		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {

		// Menu items are not handled here; false is returned for every item.
		return false;
	}
}
