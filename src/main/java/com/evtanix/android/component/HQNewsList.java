/*
 * Shows up to maxItemCount news headlines for one stock as a vertical list under a titled bar, and
 * can open a price dialog for that stock. parseRuntimeParam stores the ClickHandler and records
 * its name in pendingUrl. If the page is in lifecycle state 3, it calls requestNewsList, which
 * fills that name into requestUrl and sends it through NewsRequestClient behind a loading dialog.
 * Parsed results come back through handleStruct and are posted to HQNewsListHandler as a Message.
 * The static dismissDialog and applyNewsStruct give outside helpers access to the private
 * cancelDialog and showNewsStruct. requestedUrl and pendingUrl are shared between the lifecycle
 * callbacks and the request path to avoid duplicate requests.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.IntHolder;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.LoadingDialog;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.StockRecord;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.NewsStreamProcessor;
import com.evtanix.optimize.NewsItemXmlProcessor;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.StuffTable;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.MarketIdHelper;
import com.evtanix.optimize.NewsRequestClient;
import com.evtanix.optimize.StructListener;
import com.evtanix.optimize.DetailRecord;
import com.evtanix.optimize.HQNewsListDialogClickListener;
import com.evtanix.optimize.DialogDismissOnClickListener;
import com.evtanix.optimize.PriceTableDismissListener;
import com.evtanix.optimize.HQNewsListHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HQNewsList extends LinearLayout implements View.OnClickListener, PageLifecycleListener, StructListener {

	/**
	 * Read from attribute 0 of ResourceIds.NewsGroup only when an AttributeSet is given. It is -1
	 * if that attribute is missing, and keeps the int default 0 when the view is built from code.
	 */
	protected int newsGroup;// 显示的股票新闻，大盘新闻，行业新闻
	protected NewsStreamProcessor requestCallback;
	private NewsRequestClient requestManager;
	private LoadingDialog progressDialog;
	private IntHolder lifecycleState;
	private ClickHandler stockInfo;
	private String requestUrl; // 获取数据的url
	/**
	 * Holds the stock name, not a URL, of the last request sent. requestNewsList compares against
	 * it to skip repeats, and onActivity clears it.
	 */
	private String requestedUrl = ""; // 已经发出过请求的个股名称
	/**
	 * Latest stock name received, stored even while in the background, so onForeground can request
	 * it when it differs from requestedUrl.
	 */
	private String pendingUrl = "";
	private final String titleKey = "title";
	private final String sourceKey = "source";
	private final String linkKey = "link";
	private StuffTable newsStruct;
	private HQNewsListHandler messageHandler;
	/**
	 * Zero-length array used only as the monitor for newsStructChanged.
	 */
	public final byte[] updateKey = new byte[0];
	public static final int HANDLER_UPDATE = 1;
	/**
	 * Chooses between the gegu and hy URL templates. init reads it only once.
	 */
	private boolean hqType = true; // 控件类型：差别在于使用的url不同
	private float lineHeight = 45.0F; // 单条hq Item 行高
	private float itemTitleSize = 16.0F; // 单条item的：左侧标题size
	private float itemSourceSize = 14.0F; // 单条item的：右侧来源size
	/**
	 * Caps the rows shown; with 25 rows in the table only the first 10 become items.
	 */
	private int maxItemCount = 10; // 最大显示条数

	public static void dismissDialog(HQNewsList bm) {
		bm.cancelDialog();
	}

	public static void applyNewsStruct(HQNewsList bm, ParseResult2 newsItemResultStruct) {
		bm.showNewsStruct(newsItemResultStruct);
	}

	public HQNewsList(Context context) {
		super(context);
		init(context, null);

	}

	public HQNewsList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**************************************** 初始化 **************************************/
	public void init(Context context, AttributeSet set) {
		// Indexes 0 to 3 of this styleable map to line height, title size, source size and hqType.
		// Each getter falls back to the field's current value, so the defaults above apply when an
		// attribute is absent.
		TypedArray ta = context.obtainStyledAttributes(set, ResourceIds.HQNewsList);
		setHqType(ta.getBoolean(3, hqType));
		setLineHeight(ta.getDimension(0, lineHeight));
		setItemTitleSize(ta.getDimension(1, itemTitleSize));
		setItemSourceSize(ta.getDimension(2, itemSourceSize));
		ta.recycle();

		if (context != null && set != null) {
			TypedArray ta2 = context.obtainStyledAttributes(set, ResourceIds.NewsGroup);
			newsGroup = ta2.getInt(0, -1);
			ta2.recycle();
		}

		// Runs after setHqType above, so the XML value decides the template. Calling setHqType
		// later does not change requestUrl.
		if (getHqType()) {
			requestUrl = getResources().getString(R.string.news_gegu_request_url);
		} else {
			requestUrl = getResources().getString(R.string.news_hy_request_url);
		}
		requestManager = new NewsRequestClient(context, "HQNewsList");
		messageHandler = new HQNewsListHandler(this);

		// parseRuntimeParam only requests immediately once this holds 3, which onForeground sets.
		lifecycleState = new IntHolder();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces an exact height and ignores the parent's spec. Each item is paired with a 1px
		// divider, and the bar with its divider, hence the halving. Example: lineHeight 45 and 22
		// children give (46*22)/2+20 = 526; with no children the height is 20.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec((((int) lineHeight + 1) * getChildCount()) / 2 + 20,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void showNewsStruct(ParseResult2 newsStruct) {
		// A null argument (as sent by onActivity), any non-StuffTable result, or no current stock
		// clears every child.
		if (newsStruct instanceof StuffTable && stockInfo != null) {
			StuffTable table = (StuffTable) newsStruct;
			int rowCount = table.getRowCount();
			int colCount = table.getColumnCount();
			String[] titles = null;
			String[] sources = null;
			String[] links = null;
			DetailRecord model;
			// An empty table leaves the previous rows and the previous newsStruct in place.
			if (rowCount > 0 && colCount > 0) {
				// Kept so onClick can look up the link and title by the clicked item's id.
				this.newsStruct = table;
				titles = this.newsStruct.getColumn(titleKey);
				sources = this.newsStruct.getColumn(sourceKey);
				links = this.newsStruct.getColumn(linkKey);
				int count = rowCount > maxItemCount ? maxItemCount : rowCount;
				// The list is rebuilt from scratch: bar at index 0, divider at 1, then items at
				// 2i+2.
				removeAllViews();
				setNewsBar();
				for (int i = 0; i < count; i++) {
					model = new DetailRecord();
					model.setDetail(sources[i]);
					model.setLabel(titles[i]);
					model.setExtra(links[i]);
					addNewsItem(model, i);
				}
			}
		} else {
			removeAllViews();
		}

	}
	
	/**
	 * 以新闻为主题的新闻操作条
	 */
	public void setNewsBar(){
		// The session value stored under the stock's name is parsed as a market code. If it is
		// missing the code is 0, which falls to the default case and hides the bar.
		String dm = AppContext.getSessionValue(stockInfo.name);
		short dmz= 0;
		if (dm != null) {
			dmz = Short.valueOf(dm);
		}
		
		TextView titlebar = new TextView(getContext());
		switch(dmz){
		case 16:
		case 32:
			titlebar.setText(getContext().getResources().getString(R.string.dapanzixun) );
			break;
		case 65:
			titlebar.setText(getContext().getResources().getString(R.string.qihuozixun));
			break;
		case 88:
			// Market code 88 picks between two titles by comparing the stock code with the
			// hengshengzhishu string.
			if(stockInfo.code.equals(getContext().getResources().getString(R.string.hengshengzhishu))){
				titlebar.setText(getContext().getResources().getString(R.string.gangguyaowen));
			}else{
				titlebar.setText(getContext().getResources().getString(R.string.guojiyaowen));
			}
			break;
		case 97:
			titlebar.setText(getContext().getResources().getString(R.string.waihuizixun));
			break;
		case 177:
		case 178:
			titlebar.setText(getContext().getResources().getString(R.string.gangguyaowen));
			break;
		default:
			// The hidden bar is still added below, so the divider stays at index 1 and the item
			// positions stay fixed.
			titlebar.setVisibility(View.GONE);
			break;
		}
		
		titlebar.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		titlebar.setPadding(2, 3, 0, 3);
		titlebar.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
		titlebar.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		addView(titlebar, 0);
		
		View divider = new View(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.wd_divider));
		addView(divider, 1);
	}

	/**
	 * 添加一条新闻及其下方的分隔线，位置跟在操作条之后
	 */
	private void addNewsItem(DetailRecord model, int id) {
		HQNewsItem item = new HQNewsItem(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, (int)getLineHeight());
		item.setLayoutParams(lp);
		// The row index doubles as the view id; onClick uses it to index the title and link
		// columns.
		item.setId(id);
		item.setTitleTextSize(getItemTitleSize());
		item.setSourceTextSize(getItemSourceSize());
		item.setOnClickListener(this);
		item.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_backgroud));
		item.setData(model);
		// Item i goes to 2i+2 and its divider to 2i+3. For example, i=3 lands at 8 and 9. This
		// works only because the bar and divider already occupy 0 and 1 and items are added in
		// ascending order.
		addView(item,id*2+2);
		View divider = new View(getContext());
		lp = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.wd_divider));
		addView(divider,id*2+3);
	}

	@Override
	public void onClick(View v) {
		// Packs the clicked row into a StockRecord: level is the row index, phone the link, name
		// the stock code, nick the title. It is dispatched as RequestMessage(1, 2209) with a
		// RuntimeParam of type 24.
		StockRecord model = new StockRecord();
		model.setLevel(v.getId());
		model.setPhone(newsStruct.getColumn(linkKey)[v.getId()]);
		model.setName(stockInfo.code);
		model.setNick(newsStruct.getColumn(titleKey)[v.getId()]);
		model.setSelected(true);
		model.setCount(1);
		Request request = new RequestMessage(1, 2209);
		RuntimeParam rp = new RuntimeParam(24, null);
		rp.setValue(model);
		request.setParam(rp);
		AppContext.dispatchEvent(request);
	}

	public boolean getHqType() {
		return hqType;
	}

	public void setHqType(boolean hqType) {
		this.hqType = hqType;
	}

	public float getLineHeight() {
		return lineHeight;
	}

	public void setLineHeight(float lineHeight) {
		this.lineHeight = lineHeight;
	}

	public float getItemTitleSize() {
		return itemTitleSize;
	}

	public void setItemTitleSize(float itemTitleSize) {
		this.itemTitleSize = itemTitleSize;
	}

	public float getItemSourceSize() {
		return itemSourceSize;
	}

	public void setItemSourceSize(float itemSourceSize) {
		this.itemSourceSize = itemSourceSize;
	}

	/**************************************** 生命周期 **************************************/

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public void onBackground() {
		// States used here: 2 background, 3 foreground, 4 removed.
		lifecycleState.value = 2;
	}

	@Override
	public void onForeground() {
		lifecycleState.value = 3;
		// Re-registers with the client and requests only when a name arrived that differs from the
		// last one sent.
		if (pendingUrl != null && requestedUrl != null && !pendingUrl.equals(requestedUrl)) {
			requestManager.register(this);
			this.requestNewsList(pendingUrl);
		}
	}

	@Override
	public void onRemove() {
		lifecycleState.value = 4;
		// Unregistering stops callbacks from arriving after removal.
		requestManager.unregister(this);
	}

	@Override
	public void onActivity() {
		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		if (getParent() != null && getParent() instanceof View) {
			((View) (getParent())).setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		}
		// Resets all per-stock state. Because requestedUrl is cleared, the next name is requested
		// even if it matches the previous stock.
		stockInfo = null;
		pendingUrl = "";
		requestedUrl = "";
		newsStruct = null;
		showNewsStruct(null);
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		int type = param.getType();
		// Types 1 and 21 carry a ClickHandler. Views are cleared only when the stock changed, so
		// the same stock keeps its list while requestNewsList skips the repeat.
		if (type == 1 || type == 21) {
			stockInfo = (ClickHandler) param.getValue();
			pendingUrl = stockInfo.name;
			if (lifecycleState.value == 3) {
				if (!requestedUrl.equals(stockInfo.name)) {
					removeAllViews();
				}
				requestNewsList(stockInfo.name);

			}
		} else if (type == 30) {
			MenuData menu = (MenuData) param.getValue();
			int nRequestId = menu.getId();
			// Only menu ids 6016 and 6075 open the price dialog; other type-30 menus are ignored.
			if (nRequestId == 6016 || nRequestId == 6075) {
				showPriceDialog();
			}
		}
	}

	/**
	 * 请求新闻数据
	 * 
	 * @param name
	 *            要请求新闻的个股
	 */
	public void requestNewsList(String name) {
		// requestedUrl is updated before any response arrives. A request for a name that fails is
		// therefore not resent for the same name until onActivity clears it.
		if (name != null && !"".equals(name) && !requestedUrl.equals(name)) {
			requestedUrl = name;
			String url = MarketIdHelper.replacePlaceholder(requestUrl, requestedUrl);
			// Created lazily and reused. Because the field is protected, a subclass can assign its
			// own processor before the first request.
			if (requestCallback == null) {
				requestCallback = new NewsItemXmlProcessor();
			}
			requestByPolicy(url, requestCallback, R.string.waiting_dialog_notice);
		}
	}

	/**
	 * 请求数据
	 * 
	 * @param url
	 * @param callback
	 * @param noticeId
	 */
	public void requestByPolicy(String url, NewsStreamProcessor callback, int noticeId) {
		String notice = getContext().getResources().getString(noticeId);
		// Any earlier dialog is cancelled before the single reused LoadingDialog is shown.
		// BadTokenException is caught so a gone activity window does not stop the request, which
		// is sent whether or not a dialog appears.
		if (notice != null && !StringUtils.isDialogBlocked()) {
			cancelDialog();
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(AppContext.getActivityHolder().getActivity());
			}
			progressDialog.setMessage(notice);
			try {
				progressDialog.show();
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
		requestManager.request(url, callback);
	}

	/**
	 * Errors from cancel are swallowed, so this can be called in any state, including before any
	 * dialog exists.
	 */
	private void cancelDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void newsStructChanged(ParseResult2 newsStruct) {
		synchronized (updateKey) {
			// Wraps the result in a HANDLER_UPDATE message for messageHandler rather than touching
			// views here.
			Message msg = new Message();
			msg.what = HANDLER_UPDATE;
			msg.obj = newsStruct;
			messageHandler.sendMessage(msg);
		}
	}

	@Override
	public void changeInfoStatus(int newState) {
		// States 4, 7, 5 and 6 each close the dialog and show a toast: request failed, data error,
		// timeout, and network may be abnormal. Any other state is ignored.
		if (newState == 4) {
			cancelDialog();
			CustomToast.makeText(getContext(), "请求失败！", 2000, 3).show();
		} else if (newState == 7) {
			cancelDialog();
			CustomToast.makeText(getContext(), "数据异常！", 2000, 3).show();
		} else if (newState == 5) {
			cancelDialog();
			CustomToast.makeText(getContext(), "请求超时！", 2000, 3).show();
		} else if (newState == 6) {
			cancelDialog();
			CustomToast.makeText(getContext(), "网络可能异常，请检查您的网络情况！", 2000, 3).show();
		}
	}

	@Override
	public void handleStruct(ParseResult2 parseResult) {
		this.newsStructChanged(parseResult);
	}

	/**
	 * 弹出个股行情价格对话框
	 */
	private void showPriceDialog() {
		// Without an activity holder or activity the method returns silently.
		AbstractUIManager uimanager = AppContext.getActivityHolder();
		if (uimanager != null) {
			Activity activity = uimanager.getActivity();
			if (activity != null) {
				LinearLayout v = (LinearLayout) LayoutInflater.from(getContext()).inflate(
						R.layout.page_gg_hangqing_price, null);
				Dialog dialog;
				// API 14 and above uses an AlertDialog with a negative button. Older versions
				// build a Dialog with the PriceDialog style, put the inflated view into its
				// content layout and wire the cancel button.
				if (Build.VERSION.SDK_INT >= 14) {
					dialog = new AlertDialog.Builder(activity)
							.setView(v)
							.setTitle(R.string.price_dialog_title)
							.setIcon(null)
							.setCancelable(true)
							.setNegativeButton(R.string.price_dialog_cancel, new HQNewsListDialogClickListener(this))
							.create();
					dialog.show();
				} else {
					dialog = new Dialog(activity, R.style.PriceDialog);
					dialog.setContentView(R.layout.component_price_detail_dialog);
					((RelativeLayout) dialog.findViewById(R.id.content)).addView(v);
					((Button) dialog.findViewById(R.id.dialog_button_cancle))
							.setOnClickListener(new DialogDismissOnClickListener(this, dialog));
					dialog.show();
				}
				RelativeLayout component = (RelativeLayout) v.findViewById(R.id.gg_hangqing_price);
				// The price table receives the current stock as a type-1 param and is asked to
				// request. If the view is not a GGDetailPriceTable, nothing is requested.
				if (component instanceof GGDetailPriceTable) {
					GGDetailPriceTable table = (GGDetailPriceTable) component;
					table.parseRuntimeParam(new RuntimeParam(1, stockInfo));
					table.request();
				}
				dialog.setOnDismissListener(new PriceTableDismissListener(this, component));
			}
		}

	}
}
