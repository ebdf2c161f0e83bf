/*
 * Provides the Hong Kong stock order page as a RelativeLayout, in buy or sell mode, and the mode
 * is fixed when the view is inflated from a boolean styled attribute. onFinishInflate wires the
 * views once. After that, onForeground and onBackground bind and release the input helpers and
 * list adapters, and onRemove releases everything. Picking a stock by typed code, list tap,
 * quote-panel pick or runtime parameter asks the five-level quote view for data and sends a
 * Message to HKTransactionHandler. The static accessors let that handler and the other helper
 * classes reach the page's fields and private steps such as onStockChanged and updateStockInfo.
 * Replies from receive are forwarded as Message codes, and replies from receiveData are stored and
 * posted as tasks. Submitting checks code, price and quantity, then sends a newline-separated
 * key=value request built from the inputs and the selected order type.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.SimpleTableAdapter;
import com.evtanix.optimize.SimpleTableRow;
import com.evtanix.optimize.SearchLogListAdapter;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.InputFocusListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.ViewStateListener;
import com.evtanix.optimize.HKStockCodeWatcher;
import com.evtanix.optimize.MessageOkListener;
import com.evtanix.optimize.MessageDismissListener;
import com.evtanix.optimize.DangerOkListener;
import com.evtanix.optimize.DangerCancelListener;
import com.evtanix.optimize.HKSpinnerDismissListener;
import com.evtanix.optimize.BusListenerImpl;
import com.evtanix.optimize.ReceiveDataTask;
import com.evtanix.optimize.PriceLimitTask;
import com.evtanix.optimize.VolumeWatcher;
import com.evtanix.optimize.PriceWatcher;
import com.evtanix.optimize.SearchAnimationListener;
import com.evtanix.optimize.HKConfirmOkListener;
import com.evtanix.optimize.HKConfirmCancelListener;
import com.evtanix.optimize.HKConfirmDismissListener;
import com.evtanix.optimize.HKInfoOkListener;
import com.evtanix.optimize.InfoDismissListener;
import com.evtanix.optimize.StockInfoRequester;
import com.evtanix.optimize.InputBinding;
import com.evtanix.optimize.ValueChangeListener;
import com.evtanix.optimize.HKTransactionHandler;
import com.evtanix.optimize.DataSubscriber;
import com.evtanix.optimize.FundRequester;
import com.evtanix.optimize.MessageInfo;
import com.evtanix.optimize.PriceTable;
import com.evtanix.optimize.StockSelectListener;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.DataReceiver2;
import com.evtanix.optimize.BaseRequest;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.StockListAdapter;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.SoftKeyboardHideable;
import com.evtanix.optimize.PriceSelectListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * 港股交易界面（买入或卖出）.
 */
public class TransactionHKStock extends RelativeLayout implements View.OnClickListener,
        View.OnFocusChangeListener,
		View.OnKeyListener,
		View.OnTouchListener,
		AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener,
		PageLifecycleListener,
		DataReceiver,
		InputFocusListener,
		ViewStateListener,
		StockSelectListener,
		DataReceiver2,
		SoftKeyboardHideable,
		PriceSelectListener {

    /**
     * Static, so it is shared by every instance. It starts at the sell frame id, showMessageDialog
     * switches it to 2682 whenever a sell page shows a message, and helpers read it through
     * getReturnFrameId.
     */
    private static int returnFrameId = 2604;
	/**
	 * Step applied by the price minus and plus buttons and checked by isPriceStepInvalid on focus
	 * loss. It is set from outside through setPriceStep, while stepPrice below is the value
	 * computed from the quote table.
	 */
	private double priceStep = 0;// 修改价格的步长
	/**
	 * Stays 0 until updateStockInfo parses a lot size. While it is 0, every buy quantity is
	 * rejected, and the volume plus and minus buttons add or subtract nothing.
	 */
	private int lotSize = 0;// 最小交易单位
	/**
	 * 股票价格格式化对象
	 */
	private final static DecimalFormat priceFormat = new DecimalFormat("#0.00");
	/**
	 * 正则匹配表达式
	 */
	private final static Pattern digitsPattern = Pattern.compile("[1-9]\\d*");
	/**
	 * Stock last handed in by a runtime parameter or a holdings pick. request() re-sends the quote
	 * request for it, and clear paths reset it to null.
	 */
	private ClickHandler stockInfo = null;

	/**
	 * Chooses the history list or the holdings list, the order type array, the frame ids, the
	 * request control ids and the themed backgrounds.
	 */
	private boolean buy;// 买入:true / 卖出:false
	private String stockCode = null;// 当前股票代码
	private String stockName;// 股票名称
	private StockListAdapter searchAdapter;// 通过股票代码或名称输入信息获取的股票列表
	private SearchLogListAdapter searchLogAdapter;// 搜索股票代码匹配的历史数据
	private SimpleTableAdapter holdingAdapter;// 持仓股票数据
	private StockWDMMView fiveBuySaleView;// 五档买卖
	private HKTransactionHandler messageHandler;
	private int volumeCount;// 当前交易数量

	/**
	 * Set in onBackground and cleared in onForeground. While it is set, receive drops
	 * AppointDataResult replies instead of forwarding them.
	 */
	private boolean inBackground = false;// 在后台
	private boolean pendingRequest = false;// 标识请求还没结束

	private ListView searchListView;// 搜索股票代码匹配列表信息或者持仓股票信息
	private TextView stockNameView;// 当前搜索股票名称
	private EditText stockCodeInput;// 当前搜索股票代码
	private EditText priceInput;
	private EditText volumeInput;
	private Button transactionButton;
	private Animation slideOutAnimation;// 离开动画
	private WeiTuoChicangStockListHK chicangStockList;// 持仓股票代码列表控件
	private TextView priceSubView;
	private TextView priceAddView;
	private TextView volumeSubView;
	private TextView volumeAddView;
	private TextView couldBuyView;
	private TextView parityView;

	private View inputContainer = null;// 键盘框
	private int inputMarginRight;
	private int inputMarginLeft;
	/**
	 * Raw list of InputBinding entries whose positions 0, 1 and 2 match the code, price and volume
	 * inputs. It is null whenever the page is in the background.
	 */
	private ArrayList inputBindings;

	private DataSubscriber dataSubscriber;
	private boolean viewsInitialized = false;

	/**
	 * Step found in priceTable for the current price input by updateQuoteData. It is read by
	 * helpers through getStepPrice and is kept apart from priceStep.
	 */
	private double stepPrice;
    /**
     * Row-major copy of the step table: rows are quote rows and columns follow columnIndexes.
     */
    private String[][] priceData;
    private int[] columnIndexes;
    /**
     * Last QueryResponse given to updateQuoteData; its column ids and row count build priceTable.
     */
    private QueryResponse quoteData;
    private PriceTable priceTable;
    /**
     * Second line of field 34818 from the last AppointDataResult in receiveData, or null when that
     * field has no second line.
     */
    private String auxInfo;
    /**
     * Sellable amount as text, set through setCouldSellAmount. Sell validation and
     * updatePriceLimit use it only when it is neither null nor empty.
     */
    private String couldSellAmount;

	/**
	 * Listener handed to popup-mode input helpers when showInput opens them.
	 */
	private ValueChangeListener busListener = new BusListenerImpl(this);
	/** 港股通委托类型下拉列表 */
	private RelativeLayout weituoTypeLayout;
	/** 港股通委托类型 */
    private RelativeLayout typeLayout;
	private TextView typeView;
	private ImageView arrowImage;
	private HexinSpinnerExpandView spinnerView;
	private PopupWindow spinnerPopup;
	/**
	 * Order type names loaded in initViews from the buy or sell array and shown in the type
	 * spinner.
	 */
	private String[] weituoTypes = null;
	/**
	 * Index sent as ctrlvalue_7 of every order. It changes when a spinner row is tapped, and
	 * updatePriceLimit forces it to 0 or 2 in sell mode.
	 */
	private int selectedTypeIndex = 0;
	/** 委托类型和可用资金之间的底部描述 */
	private View descriptionView;
	/** 获取股票信息Request */
	private StockInfoRequester stockInfoRequester;
	/** 获取资金信息Request */
	private FundRequester fundRequester;

	/* Accessors for the page's helpers in com.evtanix.optimize (HKTransactionHandler, listeners, watchers, requesters). */
	public static EditText getStockCodeInput(TransactionHKStock p) { return p.stockCodeInput; }
	public static EditText getPriceInput(TransactionHKStock p) { return p.priceInput; }
	public static EditText getVolumeInput(TransactionHKStock p) { return p.volumeInput; }
	public static Button getSubmitButton(TransactionHKStock p) { return p.transactionButton; }
	public static android.os.Handler getHandler(TransactionHKStock p) { return p.messageHandler; }
	public static boolean isBuyMode(TransactionHKStock p) { return p.buy; }
	/**
	 * Each call registers the page with RequestRegistry through resolveFrameId, and returns -1 if
	 * registration throws.
	 */
	public static int getFrameIdOf(TransactionHKStock p) { return p.resolveFrameId(); }
	/**
	 * Reads the static field, so the value reflects the last showMessageDialog call made by any
	 * instance.
	 */
	public static int getReturnFrameId() { return returnFrameId; }
	public static String getStockCode(TransactionHKStock p) { return p.stockCode; }
	public static void setStockCode(TransactionHKStock p, String code) { p.stockCode = code; }
	/**
	 * Unlike setStockCode, it also runs onStockChanged, which sends the stock, fund and buy or
	 * sell info requests.
	 */
	public static void applyStockCode(TransactionHKStock p, String code) { p.stockCode = code; p.onStockChanged(code); }
	public static void loadStockOf(TransactionHKStock p, String code, int msg) { p.loadStock(code, msg); }
	public static boolean closeSearchPanelOf(TransactionHKStock p, boolean atOnce) { return p.closeSearchPanel(atOnce); }
	/**
	 * Clears the quote view's data and also forgets stockInfo, so a later request() sends nothing
	 * until a new stock is picked.
	 */
	public static void clearStockDataOf(TransactionHKStock p) { p.clearStockData(); p.stockInfo = null; }
	public static void refreshChicangListOf(TransactionHKStock p) { p.refreshChicangList(); }
	public static void updateStockInfoOf(TransactionHKStock p, AppointDataResult r) { p.updateStockInfo(r); }
	public static void fillHoldingListOf(TransactionHKStock p, QueryResponse r) { p.fillHoldingList(r); }
	public static SimpleTableAdapter getHoldingAdapter(TransactionHKStock p) { return p.holdingAdapter; }
	public static void showConfirmDialogOf(TransactionHKStock p, DataRecord r) { p.showConfirmDialog(r); }
	public static void showMessageDialogOf(TransactionHKStock p, MessageInfo m) { p.showMessageDialog(m); }
	public static void showDangerDialogOf(TransactionHKStock p, DataRecord r) { p.showDangerDialog(r); }
	public static View getInputContainer(TransactionHKStock p) { return p.inputContainer; }
	/**
	 * Returns calcBottomSpace, which is positive when four key heights reach past the space below
	 * the holdings list.
	 */
	public static int getPanelOffset(TransactionHKStock p) { return p.calcBottomSpace(); }
	public static TextView getCouldBuyView(TransactionHKStock p) { return p.couldBuyView; }
	public static String getAuxInfo(TransactionHKStock p) { return p.auxInfo; }
	public static void setCouldSellAmount(TransactionHKStock p, String amount) { p.couldSellAmount = amount; }
	public static void updatePriceLimitOf(TransactionHKStock p) { p.updatePriceLimit(); }
	public static double getStepPrice(TransactionHKStock p) { return p.stepPrice; }
	public static void setPriceStep(TransactionHKStock p, double step) { p.priceStep = step; }
	public static double calcStepPriceOf(TransactionHKStock p, double price) { return p.calcStepPrice(price); }
	public static void dispatchInputFocusOf(TransactionHKStock p, View v) { p.dispatchInputFocus(v); }

	/**
	 * TransactionHKStock 构造函数
	 * 
	 * @param context
	 */
	public TransactionHKStock(Context context) {
		// No attributes are read here, so init is not run and buy keeps its default of false,
		// which is sell mode.
		super(context);
	}

	public TransactionHKStock(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Mode must be known before onFinishInflate, because initViews picks the adapters and type
		// arrays from buy.
		init(context, attrs);
	}

	public TransactionHKStock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Reads one boolean from the Transaction styleable and recycles the TypedArray right away, as
	 * styled attributes require.
	 */
	public void init(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				ResourceIds.Transaction);
		// Index 0 of the styleable is the buy flag; it is true when the attribute is absent.
		buy = array.getBoolean(0, true);// 买入或卖出
		array.recycle();
	}

	/**
	 * 该方法将在所有子 View 添加完后被系统调用。
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every findViewById in initViews needs the children, which only exist once inflation has
		// finished.
		initViews();
	}

	/**
	 * 初始化买入Component页面元素等
	 */
	private void initViews() {
		// The flag makes wiring happen only once, even if onFinishInflate runs again, so listeners
		// are not added twice.
		if (!viewsInitialized) {
			viewsInitialized = true;
			Resources resource = getContext().getResources();
			inputMarginLeft = (int) resource
					.getDimension(
							R.dimen.weituo_transaction_input_margin_left);
			inputMarginRight = (int) resource
					.getDimension(
							R.dimen.weituo_transaction_input_margin_right);

			// Each Message sent by this class goes to this handler, so it must exist before any
			// reply or click can arrive.
			messageHandler = new HKTransactionHandler(this);
			fiveBuySaleView = (StockWDMMView) findViewById(R.id.five_buy_sale);
			fiveBuySaleView.addStockWDMMSelectChangeListner(this);
			// 输入股票代码
			stockCodeInput = (EditText) findViewById(R.id.auto_stockcode);
			stockCodeInput.setOnKeyListener(this);
			stockCodeInput.setOnFocusChangeListener(this);
			// The watcher gets the page itself and can reach the code field and loadStock through
			// the static accessors.
			stockCodeInput.addTextChangedListener(new HKStockCodeWatcher(this));
			// Adapter for code or name search results; toasts stay off and the page is told to it
			// as the keyboard host.
			searchAdapter = new StockListAdapter(getContext(), null, true);
			searchAdapter.setToastEnabled(false);
			searchAdapter.setKeyboardHost(this);

			stockNameView = (TextView) findViewById(R.id.stockname);
			searchListView = (ListView) findViewById(R.id.listView);
			searchListView.setOnItemClickListener(this);
			searchListView.setOnTouchListener(this);

			// Search history comes from the first page of AppContext's cursor and feeds
			// searchLogAdapter in both modes.
			Cursor searchLogCursor = getSearchLogCursor();
			searchLogAdapter = new SearchLogListAdapter(getContext(),
					searchLogCursor);

			// 买入界面
			if (buy) {
				// Buy mode lists search history, and hides the whole search block when that
				// history has no rows.
				searchListView.setAdapter(searchLogAdapter);
				if (searchLogAdapter.getCount() <= 0) {
					LinearLayout stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
					stockSearchLayout.setVisibility(View.GONE);
				}
			} else {
				// 卖出界面
				holdingAdapter = new SimpleTableAdapter(getContext());
				// Sell mode lists holdings, filled later by fillHoldingList with name and code
				// columns.
				searchListView.setAdapter(holdingAdapter);
			}

			// 配置切出动画
			slideOutAnimation = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_left_out);

			// 买入价格减
			priceSubView = (TextView) findViewById(R.id.content_price_sub);
			// 买入价格加
			priceAddView = (TextView) findViewById(R.id.content_price_add);
			// 购买数量减
			volumeSubView = (TextView) findViewById(R.id.content_volume_sub);
			// 购买数量加
			volumeAddView = (TextView) findViewById(R.id.content_volume_add);

			// 设置监听
			priceSubView.setOnClickListener(this);
			priceAddView.setOnClickListener(this);
			volumeSubView.setOnClickListener(this);
			volumeAddView.setOnClickListener(this);

			// 可买数量
			couldBuyView = (TextView) findViewById(R.id.couldbuy_content_tv);
			// 基准汇率
			parityView = (TextView) findViewById(R.id.parities_content_tv);

			// 输入数量
			volumeInput = (EditText) findViewById(R.id.stockvolume);
			volumeInput.setOnKeyListener(this);
			volumeInput.setOnFocusChangeListener(this);
			volumeInput.setOnClickListener(this);
			volumeInput.addTextChangedListener(new VolumeWatcher(this));

			// 提交交易按钮
			transactionButton = (Button) findViewById(R.id.btn_transaction);
			transactionButton.setOnClickListener(this);

			chicangStockList = (WeiTuoChicangStockListHK) findViewById(R.id.chicang_stock_list);
			// The holdings list is told it sits inside a trade page, and its item taps come back
			// through notifySelectStock.
			chicangStockList.setInTransaction(true);

			chicangStockList.addItemClickStockSelectListner(this);

			priceInput = (EditText) findViewById(R.id.stockprice);
			priceInput.setOnKeyListener(this);
			priceInput.setOnFocusChangeListener(this);
			priceInput.setOnClickListener(this);
			priceInput.addTextChangedListener(new PriceWatcher(this));
			inputContainer = findViewById(R.id.inputcontainer);

			// 港股通委托类型控件
			weituoTypeLayout = (RelativeLayout) findViewById(R.id.weituo_type_layout);
			 /*
			  * 选择委托方式
			  */
			typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
			typeLayout.setOnClickListener(this);
			typeLayout.setOnTouchListener(this);
			typeView = (TextView) findViewById(R.id.type_view);
			arrowImage = (ImageView) findViewById(R.id.arrow_image);

			if (buy) {
				// Buy and sell use different order type arrays; the chosen index, not the text, is
				// what goes into the order.
				weituoTypes = getResources().getStringArray(R.array.ggt_weituo_type_buy);
			} else {
				weituoTypes = getResources().getStringArray(R.array.ggt_weituo_type_sell);
			}

			//----------以下是港股通特殊处理-----------------------------------
			String sysqsid = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager()
					.getActivity()).getConfigValue("qsid");
			// The order type row stays in its inflated visibility unless the configured qsid is
			// exactly "166".
			if ("166".equals(sysqsid)) {
				weituoTypeLayout.setVisibility(View.VISIBLE);
			}

			// 注册
			stockInfoRequester = new StockInfoRequester(this);
			// Both requesters report to this page's receiveData; onStockChanged triggers them and
			// onRemove releases them.
			stockInfoRequester.setReceiver(this);
			fundRequester = new FundRequester(this);
			fundRequester.setReceiver(this);
			descriptionView = findViewById(R.id.description_view);
			// Tapping the description area dispatches RequestMessage(0, 3319) from onClick.
			descriptionView.setOnClickListener(this);
		}
	}

	/**
	 * Runs on every onForeground, so a theme change is picked up whenever the page returns.
	 */
	private void applyTheme() {
		// 设置背景色
		setBackgroundColor(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));

		int text_light = ThemeManager.getColorValue(getContext(),
				R.color.text_light_color);
		int text_dark = ThemeManager.getColorValue(getContext(),
				R.color.text_dark_color);

		chicangStockList.initTheme();

		// 输入股票代码
		int left = stockCodeInput.getPaddingLeft();
		stockCodeInput.setHintTextColor(text_light);
		stockCodeInput.setTextColor(text_dark);
		if (buy) {
			stockCodeInput.setBackgroundResource(ThemeManager
					.getDrawableResource(
							getContext(), R.drawable.jiaoyi_input_buy_bg));
		} else {
			stockCodeInput.setBackgroundResource(ThemeManager
					.getDrawableResource(
							getContext(), R.drawable.jiaoyi_input_sale_bg));
		}
		// setBackgroundResource can replace the padding with the drawable's own, so the left
		// padding read before is put back and top, right and bottom are set to 0.
		stockCodeInput.setPadding(left, 0, 0, 0);
		stockNameView.setTextColor(text_dark);
		left = stockCodeInput.getPaddingLeft();
		volumeInput.setHintTextColor(text_light);
		volumeInput.setTextColor(text_dark);
		if (buy) {
			volumeInput.setBackgroundResource(ThemeManager
					.getDrawableResource(
							getContext(), R.drawable.jiaoyi_input_buy_bg));
		} else {
			volumeInput.setBackgroundResource(ThemeManager
					.getDrawableResource(
							getContext(), R.drawable.jiaoyi_input_sale_bg));
		}

		volumeInput.setPadding(left, 0, 0, 0);

		if (buy) {
			transactionButton
					.setBackgroundResource(ThemeManager
							.getDrawableResource(
									getContext(), R.drawable.jiaoyi_btn_buy_bg));
		} else {
			transactionButton
					.setBackgroundResource(ThemeManager
							.getDrawableResource(
									getContext(),
									R.drawable.jiaoyi_btn_sale_bg));
		}
		priceInput.setHintTextColor(text_light);
		priceInput.setTextColor(text_dark);
		if (buy) {
			priceInput.setBackgroundResource(ThemeManager
					.getDrawableResource(
							getContext(), R.drawable.jiaoyi_input_buy_bg));
		} else {
			priceInput.setBackgroundResource(ThemeManager
					.getDrawableResource(
							getContext(),
									R.drawable.jiaoyi_input_sale_bg));
		}
		LinearLayout stock_search_layout = (LinearLayout) findViewById(R.id.stock_search);
		stock_search_layout.setBackgroundColor(ThemeManager.getColorValue(
				getContext(), R.color.global_bg));
		TextView listTip = (TextView) findViewById(R.id.tip);
		listTip.setTextColor(text_dark);
		listTip.setBackgroundResource(ThemeManager
				.getDrawableResource(getContext(),
						R.drawable.jiaoyi_fenlei_title_bar_bg));
		// The divider is rebuilt as a 1 px ColorDrawable in the theme's divider color, and the
		// pressed selector is themed too.
		searchListView.setDivider(new ColorDrawable(ThemeManager
				.getColorValue(getContext(), R.color.list_divide_color)));
		searchListView.setDividerHeight(1);
		searchListView.setSelector(ThemeManager
				.getDrawableResource(getContext(),
						R.drawable.list_item_pressed_bg));
	}


	/**
	 * 获取搜索列表内容
	 * 
	 * @return
	 */
	public Cursor getSearchLogCursor() {
		// Always asks for page 1; the returned cursor may hold no rows, which initViews uses to
		// hide the search block.
		Cursor cursor = AppContext
				.queryCursorByPage(1);
		return cursor;
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * Does no work and always reports 0.
	 */
	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Setting the flag first makes receive drop AppointDataResult replies that arrive while
		// the rest is torn down.
		inBackground = true;
		closeSearchPanel(false);
		releaseInputHelpers();
		// Passing false releases only the history adapter; the search adapter stays so the search
		// watcher can keep using it.
		releaseAdapters(false);
		// Real-time quote updates stop while the page is hidden and start again when a new quote
		// request is made.
		fiveBuySaleView.requestStopRealTimeData();
	}


	@Override
	public void onForeground() {
		// Order matters here: the adapters are rebuilt and registered before inBackground is
		// cleared and the lists refresh.
		applyTheme();
		// onBackground sets searchLogAdapter to null, so it is rebuilt from a fresh cursor, and it
		// is attached to the list only in buy mode, where history is shown.
		if (searchLogAdapter == null) {
			searchLogAdapter = new SearchLogListAdapter(getContext(),
					getSearchLogCursor());
			if (buy) {
				searchListView.setAdapter(searchLogAdapter);
			}
		}
		// Both adapters are handed to AppContext.addFavorite on each return, and onRemove hands
		// them to removeFavorite.
		AppContext.addFavorite(searchLogAdapter);
		AppContext.addFavorite(searchAdapter);
		inBackground = false;
		refreshChicangList();

		if (searchAdapter != null) {
			searchAdapter.setToastEnabled(false);
		}

		// Passing false runs the slide-out animation, so the order area shows again if the page
		// was left in search mode.
		animateSearchOut(false);
		clearFocus();
		// Helpers are rebuilt on every return because onBackground released them and set the list
		// to null.
		bindInputHelpers();
	}

	@Override
	public void onRemove() {
		// Teardown order: adapters are unregistered, helpers and adapters released, the quote view
		// and the holdings list detached, then the request registration and the subscription are
		// cancelled.
		AppContext.removeFavorite(searchLogAdapter);
		AppContext.removeFavorite(searchAdapter);

		if (searchAdapter != null) {
			searchAdapter.setKeyboardHost((SoftKeyboardHideable) null);
		}
		releaseInputHelpers();
		// 释放适配器资源
		releaseAdapters(true);
		if (fiveBuySaleView != null) {
			fiveBuySaleView.onRemove();
			fiveBuySaleView.removeStockWDMMSelectChangeListner(this);
			fiveBuySaleView = null;
		}
		// Drops the frame id registered by resolveFrameId, so replies for this page no longer find
		// it.
		RequestRegistry.unregister(this);
		if (dataSubscriber != null) {
			dataSubscriber.cancel();
			dataSubscriber = null;
		}

		// Both requesters were created in initViews and are released without a null check, so
		// onRemove expects initViews to have run.
		stockInfoRequester.release();
		fundRequester.release();

		if (chicangStockList != null) {
			chicangStockList.onRemove();
			chicangStockList.removeItemClickStockSelectListner(this);
			chicangStockList = null;
		} 
		// Setting messageHandler to null makes receive's null checks skip later replies.
		holdingAdapter = null;
		stockInfo = null;
		slideOutAnimation = null;
		messageHandler = null;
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
		// A null parameter does nothing; otherwise menu ids of type 30 are handled first, and the
		// value is then also checked for a ClickHandler.
		if (param == null) {
			return;
		}
		// For type 30 the value is cast to MenuData, and only ids 6812 and 6813 do anything.
		if (param.getType() == 30) {
			MenuData data = (MenuData) param.getValue();
			switch (data.getId()) {
			// Id 6812 dispatches RequestMessage(1, 1722) through AppContext.
			case 6812:
				// 发出请求
				RequestMessage packet = new RequestMessage(1, 1722);
				AppContext.dispatchEvent(packet);
				break;

			// Id 6813 hides every input helper and reloads the holdings list.
			case 6813:
				dispatchInputFocus((View) null);
				chicangStockList.requestByRefresh();
				break;
			}
		}
		Object value = param.getValue();
		// A ClickHandler value becomes the current stock: the quote view is pointed at it and
		// queried, and its name goes to the handler as what=3.
		if (value instanceof ClickHandler) {
			stockInfo = (ClickHandler) value;
			fiveBuySaleView.setStockInfo(stockInfo);
			fiveBuySaleView.request();
			Message msg = new Message();
			msg.what = 3;
			msg.obj = stockInfo.name;
			messageHandler.sendMessage(msg);
		}
	}

	@Override
	public void receive(ResponseBase packet) {
        // Routes each reply type to a handler Message code: AppointDataResult to 1, DataRecord
        // with code 3047 to 9, other DataRecords to 2, and QueryResponse to 7.
        int code;
        if (packet instanceof AppointDataResult) {
			// Only stock info replies are dropped in the background; records and query responses
			// are still forwarded.
			if (!inBackground) {
                AppointDataResult data = (AppointDataResult) packet;
                Message msg = new Message();
				msg.what = 1;
				msg.obj = data;
				if (messageHandler != null) {
					messageHandler.sendMessage(msg);
				}
			}
        } else if (packet instanceof DataRecord) {
            DataRecord dataRecord = (DataRecord) packet;
            code = dataRecord.getCode();
            Message msg = new Message();
            switch (code) {
				// A record with code 3047 goes to its own message code 9; every other record code
				// goes to what=2.
				case 3047:
					msg.what = 9;
					msg.obj = dataRecord;
					if (messageHandler != null) {
						messageHandler.sendMessage(msg);
					}
					break;
				default:
					msg.what = 2;
					msg.obj = dataRecord;
					if (messageHandler != null) {
						messageHandler.sendMessage(msg);
					}
					break;

            }
        } else if (packet instanceof QueryResponse) {
            // Query responses go to the handler as what=7, which has the fillHoldingList accessor
            // available for holdings rows.
            QueryResponse data = (QueryResponse) packet;
            Message msg = new Message();
			msg.what = 7;
			msg.obj = data;

			if (messageHandler != null) {
				messageHandler.sendMessage(msg);
			}
        }
    }

	@Override
	public void request() {
		// A session whose isFlagA is false triggers a relogin; a null session does not block the
		// request.
		TradeConfig config = AppContext.getUserSession();
		if (config != null && !config.isFlagA()) {
			requestRelogin();
			return;
		}
		// With no stock chosen yet there is nothing to request.
		if (stockInfo == null) {
			return;
		}

		fiveBuySaleView.setStockInfo(stockInfo);
		fiveBuySaleView.request();
		Message msg = new Message();
		msg.what = 3;
		msg.obj = stockInfo.name;
		messageHandler.sendMessage(msg);
	}

	/**
	 * 提交买入
	 */
	private void requestBuyOrder() {
		// Returns null when validation fails, and buildOrderRequest has then already sent the
		// error as what=4, so nothing is sent here.
		String request = this.buildOrderRequest(
				"36615",
				"4507", true);
		if (request != null) {
			// Buy orders go out on frame 2682 with request type 1804; sell orders use 2604 and
			// 1805, the same pairs the info requests use.
			AppContext.sendRequest(2682,
					1804, resolveFrameId(), request);
		}
	}

	/**
	 * 提交卖出
	 */
	private void requestSaleOrder() {
		String request = this.buildOrderRequest(
				"36621",
				"4530", false);
		if (request != null) {
			AppContext.sendRequest(2604,
					1805, resolveFrameId(), request);
		}
	}

	/**
	 * Takes the three inputs as text, checks the code and the price, and returns the request text
	 * or null. On failure it sends a MessageInfo to the handler as what=4.
	 */
	private String buildOrderRequest(String ctrlId, String ReqCtrl, boolean isBuy) {
		String stockCode = stockCodeInput.getText().toString();// 买入或卖出股票代码
		String stockPrice = priceInput.getText().toString();// 交易价格
		String stockCount = volumeInput.getText().toString();// 交易量
		// Drops any fraction from the quantity, for example "300.0" becomes "300". A leading dot
		// is kept, because indexOf then returns 0 and the test needs a value above 0.
		if (stockCount.indexOf(".") > 0) {
			stockCount = stockCount.substring(0, stockCount.indexOf("."));
		}
		MessageInfo info = new MessageInfo(this);
		Message msg = new Message();
		msg.what = 4;// 提交交易消息
		// Codes that are not 5 or 6 characters long fail with MessageInfo code 0 and the
		// stock-not-exist text.
		if (!isValidStockCode(stockCode)) {
			MessageInfo.setCode(info,
					0);
			MessageInfo.setMessage(
					info,
					getResources().getString(
							R.string.stock_not_exist));
			msg.obj = info;
			messageHandler.sendMessage(msg);
			return null;
		}
		int checkPriceResult = checkPrice(stockPrice);
		// checkPrice returns only 3 or 0, so reaching this branch always means an empty price,
		// which gets code 1 and the buy or sell price notice.
		if (checkPriceResult != 3) {
			MessageInfo.setCode(info,
					1);
			if (checkPriceResult == 0) {
				if (isBuy) {
					MessageInfo.setMessage(info,
							getResources().getString(
									R.string.buy_price_notice));
				} else {
					MessageInfo.setMessage(info,
							getResources().getString(
									R.string.sale_price_notice));
				}
			}
			msg.obj = info;
			messageHandler.sendMessage(msg);
			return null;
		}
		// The format is key=value lines with ctrlcount matching the 8 ctrlid and ctrlvalue pairs.
		// The last pair has no trailing newline, and ctrlId carries the quantity control that
		// differs between buy and sell.
		StringBuilder builder = new StringBuilder();
		builder.append("reqctrl=").append(ReqCtrl).append("\n");					//请求
		builder.append("ctrlcount=").append("8").append("\n");					//个数
		builder.append("ctrlid_0=").append("2102").append("\n").append("ctrlvalue_0=").append(stockCode).append("\n");
		builder.append("ctrlid_1=").append("2127").append("\n").append("ctrlvalue_1=").append(stockPrice).append("\n");
		builder.append("ctrlid_2=").append(ctrlId).append("\n").append("ctrlvalue_2=").append(stockCount).append("\n");
		builder.append("ctrlid_3=").append("36622").append("\n").append("ctrlvalue_3=").append("2").append("\n");
		builder.append("ctrlid_4=").append("5").append("\n").append("ctrlvalue_4=").append("2").append("\n");
		builder.append("ctrlid_5=").append("6").append("\n").append("ctrlvalue_5=").append("0").append("\n");
		builder.append("ctrlid_6=").append("2213").append("\n").append("ctrlvalue_6=").append("ggt").append("\n");
		// The selected order type index is sent as a number, for example 2 after updatePriceLimit
		// locks a small sell.
		builder.append("ctrlid_7=").append("2214").append("\n").append("ctrlvalue_7=").append(selectedTypeIndex);
		String request = builder.toString();
		// The button is made unclickable once the text is built; this class does not make it
		// clickable again itself and exposes it through getSubmitButton.
		transactionButton.setClickable(false);
		return request;
	}


	private boolean isValidStockCode(String code) {
		// Only the length is checked, not the characters, so any 5 or 6 character text passes.
		return code != null && (code.length() == 5 || code.length() == 6);
	}

	private int checkPrice(String priceValue) {
		// Returns 3 for any non-empty text and 0 for null or empty; the text is not parsed as a
		// number here.
		if (priceValue != null && priceValue.length() > 0) {
			return 3;
		} else {
			return 0;
		}
	}

	public boolean isDigital(String value) {
		// Matches whole positive integers with no leading zero, so "500" passes, while "0",
		// "0500", "" and "5.0" fail.
		return digitsPattern.matcher(value).matches();
	}

	/**
	 * 重登录请求
	 */
	private void requestRelogin() {
		// what=5 goes to the handler first, then RequestMessage(0, 2602) is dispatched with its
		// flag set to false.
		Message message = new Message();
		message.what = 5;
		messageHandler.sendMessage(message);
		RequestMessage packet = new RequestMessage(
				0,
				2602);
		packet.setFlag(false);
		AppContext.dispatchEvent(packet);
	}

	/**
	 * 释放输入
	 */
	private void releaseInputHelpers() {
		// Hides and releases each helper, then drops the list, so bindInputHelpers must run before
		// the helpers work again.
		if (inputBindings != null) {
			if (inputBindings.size() > 0) {
				for (int i = 0; i < inputBindings.size(); i++) {
					InputBinding binding = (InputBinding) inputBindings.get(i);
					if (binding != null) {
						CellItem item = binding.item;
						if (item != null) {
							item.hide();
							item.release();
						}
					}
				}
				// The list is set to null only when it had entries; an empty list is left in
				// place.
				inputBindings = null;
			}
		}
	}

	/**
	 * 释放适配器资源
	 */
	private void releaseAdapters(boolean includeAll) {
		// The search adapter is closed only on full removal, while the history adapter is cleared
		// on every call, and both are set to null afterwards.
		if (includeAll && searchAdapter != null) {
			searchAdapter.closeCursor();
			searchAdapter.notifyDataSetChanged();
			searchAdapter = null;
		}
		if (searchLogAdapter != null) {
			searchLogAdapter.clear();
			searchLogAdapter.notifyDataSetChanged();
			searchLogAdapter = null;
		}
	}

	/**
	 * 提交交易：买入和卖出
	 */
	@Override
	public void onClick(View v) {
		// Handles the submit button, focus on the inputs, price and volume stepping, the order
		// type row and the description area.
		MessageInfo info = new MessageInfo(this);
		Message msg = new Message();
		// 提交交易按钮
		if (v == transactionButton) {
			// All helpers are hidden before validation, so any error toast is not covered by the
			// keypad.
			dispatchInputFocus((View) null);
			String stockCode = stockCodeInput.getText().toString();
			// An empty code is caught here with a toast, before buildOrderRequest would check it
			// again by length.
			if (stockCode != null && !"".equals(stockCode)) {
				String stockPrice = priceInput.getText().toString();
				// 价格验证
				int priceCheckResult = checkPrice(stockPrice);
				if (priceCheckResult != 3) {
					MessageInfo.setCode(info,
							1);
					if (priceCheckResult == 0) {
						if (buy) {
							MessageInfo.setMessage(info,
									getResources().getString(
											R.string.buy_price_notice));
						} else {
							MessageInfo.setMessage(info,
									getResources().getString(
											R.string.sale_price_notice));

						}
					}
					Toast.makeText(getContext(),
							MessageInfo.getMessage(info),
							2000).show();
					return;
				}
				// Both modes first require isDigital, so an empty, zero, signed, decimal or
				// leading-zero quantity shows the enter-quantity toast.
				String stockCount = volumeInput.getText().toString();
				// 数量验证
				if (buy) {
					// 数量不能为空
					if (stockCount == null || "".equals(stockCount)
							|| !isDigital(stockCount)) {
						Toast.makeText(getContext(), "请输入交易数量",
								2000).show();
						return;
					}
					// The pattern allows digits without limit, so input too long for an int is
					// rejected as an invalid quantity.
					int count;
					// The pattern has no length limit, so "99999999999" passes isDigital and is
					// caught here as an invalid quantity.
					try {
						count = Integer.parseInt(stockCount);
					} catch (NumberFormatException e) {
						volumeInput.setText("");
						Toast.makeText(getContext(),
								"交易数量不合法", 2000).show();
						return;
					}
					// 最小交易单位无效时提示 "交易数量不合法" 并清空
					if (lotSize <= 0) {
						// With no lot size known, no buy quantity can pass; the field is cleared
						// and the invalid-quantity toast is shown.
						volumeInput.setText("");
						Toast.makeText(getContext(),
								"交易数量不合法", 2000).show();
						return;
						// 交易数量不为 交易股票的最小交易单位 的整数倍
					} else if (count % lotSize != 0) {
						// Buy quantities must be whole lots: with lotSize 500, "1000" passes while
						// "1200" leaves 200 and is cleared.
						volumeInput.setText("");
						Toast.makeText(getContext(),
								"交易数量不合法", 2000).show();
						return;
					}
				} else {
					// 数量为空时提示 “请输入交易数量”
					if (stockCount == null || "".equals(stockCount)
							|| !isDigital(stockCount)) {
						Toast.makeText(getContext(), "请输入交易数量",
								2000).show();
						return;
					}
					// Sell mode needs a known sellable amount; without one the quantity is called
					// invalid.
					if (couldSellAmount == null || "".equals(couldSellAmount)) {
						Toast.makeText(getContext(),
								"交易数量不合法", 2000).show();
						return;
					}
					// -1 marks a value that did not parse, and the over-amount check below is then
					// skipped.
					double counts = -1;
					double currentCounts = -1;
					try {
						counts = Double.parseDouble(couldSellAmount);
						currentCounts = Double.parseDouble(stockCount);
					} catch (NumberFormatException e) {
					}
					// Example: sellable "800" and quantity "1000" gives 800 < 1000, so the
					// over-amount toast is shown and nothing is sent.
					if (counts != -1 && currentCounts != -1 && counts < currentCounts) {
						Toast.makeText(getContext(), "交易数量大于最大可卖量",
								2000).show();
						return;
					}

					if (counts < lotSize) {
						// An odd-lot remainder is sent as the whole sellable amount: with 300
						// sellable and lotSize 500 the field becomes "300.0", and
						// buildOrderRequest trims it to "300".
						volumeInput.setText("" + counts);
					}
				}
				if (buy) {
					// 买入时记录交易代码
					TradeConfig config = AppContext.getUserSession();
					// The code is stored in the session before sending, through setSuffix for buy
					// and setPrefix for sell.
					if (config != null) {
						config.setSuffix(stockCode);
					}
					requestBuyOrder();
				} else {
					TradeConfig config = AppContext.getUserSession();
					if (config != null) {
						config.setPrefix(stockCode);
					}
					requestSaleOrder();
				}
				// The quantity field is emptied right after the request is handed off, whether or
				// not validation inside buildOrderRequest passed.
				volumeInput.setText(null);
			} else {
				MessageInfo.setCode(info,
						0);
				MessageInfo.setMessage(
						info,
						getResources().getString(
								R.string.stock_input_first));
				Toast.makeText(getContext(), MessageInfo.getMessage(info),
						2000).show();
				return;
			}
		} else if (v == stockCodeInput) {
			// 买入时输入代码
			dispatchInputFocus(v);
		} else if (v == priceInput || v == volumeInput) {
			// Taps on fields that already have focus still reach here, so the matching helper
			// opens again.
			dispatchInputFocus(v);
		} else if (v == priceSubView) {
			// 价格减一个步长
			String realPriceString = priceInput.getText().toString();
			// An empty price is left alone, since there is nothing to step from.
			if (realPriceString == null || "".equals(realPriceString)) {
				return;
			}
			// Focus moves to the price field so the stepped value shows in the field being edited.
			priceInput.requestFocus();
			double priceValue;
			try {
				priceValue = Double.parseDouble(realPriceString);
			} catch (NumberFormatException e) {
				return;
			}
			priceValue -= priceStep;
			// A step that would reach zero or below keeps the old price: 0.01 minus 0.01 gives 0,
			// so 0.01 is written back.
			if (priceValue <= 0) {
				priceValue = Double.parseDouble(realPriceString);
			}
			// The number of decimals follows priceStep: a step of 0.001 formats 1.2 as "1.200",
			// and a step of 0.01 gives "1.20".
			priceInput.setText(getPriceFormat(priceStep + "").format(priceValue));
			// 光标移动至输入框末尾
			Editable textEndable = priceInput.getText();
			// Moving the cursor to the end lets further typing append to the stepped value.
			if (textEndable != null) {
				String valueinfo = textEndable.toString();
				if (valueinfo != null) {
					Selection.setSelection(textEndable, valueinfo.length());
				}
			}
		} else if (v == priceAddView) {
			// 价格加一个步长
			String realPriceString = priceInput.getText().toString();
			if (realPriceString == null || "".equals(realPriceString)) {
				return;
			}
			priceInput.requestFocus();
			double priceValue;
			try {
				priceValue = Double.parseDouble(realPriceString);
			} catch (NumberFormatException e) {
				return;
			}
			priceValue += priceStep;
			priceInput.setText(getPriceFormat(priceStep + "").format(priceValue));
			// 光标移动至输入框末尾
			Editable textEndable = priceInput.getText();
			if (textEndable != null) {
				String valueinfo = textEndable.toString();
				if (valueinfo != null) {
					Selection.setSelection(textEndable, valueinfo.length());
				}
			}
		} else if (v == volumeSubView) {
			// An empty field counts as 0, and the new value is written back as a plain integer.
			volumeInput.requestFocus();
			// 减少一个交易单位的数量
			String realVolumeString = volumeInput.getText().toString();
			if (realVolumeString == null || "".equals(realVolumeString)) {
				realVolumeString = "0";
			}
			int volume = Integer.parseInt(realVolumeString);
			// Subtracts one lot but never goes below 0: with lot 500, "1200" becomes 700 and "300"
			// becomes 0.
			if (volume >= lotSize) {
				volume -= lotSize;
			} else {
				volume = 0;
			}
			volumeInput.setText(String.valueOf(volume));

			// 光标移动至输入框末尾
			Editable textEndable = volumeInput.getText();
			if (textEndable != null) {
				String valueinfo = textEndable.toString();
				if (valueinfo != null) {
					Selection.setSelection(textEndable, valueinfo.length());
				}
			}
		} else if (v == volumeAddView) {
			volumeInput.requestFocus();
			// 增加一个交易单位的数量
			String realVolumeString = volumeInput.getText().toString();

			if (realVolumeString == null || "".equals(realVolumeString)) {
				realVolumeString = "0";
			}
			int volume = Integer.parseInt(realVolumeString);
			// Adds one lot with no upper bound: with lot 500, "" becomes 500; with lot 0 the value
			// does not change.
			volume += lotSize;
			volumeInput.setText(String.valueOf(volume));

			// 光标移动至输入框末尾
			Editable textEndable = volumeInput.getText();
			if (textEndable != null) {
				String valueinfo = textEndable.toString();
				if (valueinfo != null) {
					Selection.setSelection(textEndable, valueinfo.length());
				}
			}
		} else if (v == typeLayout) {
			// The spinner opens only when order type names were loaded.
			if (weituoTypes != null && weituoTypes.length > 0) {
				showWeituoTypeSpinner();
			}
		} else if (v == descriptionView) {
			// The description area dispatches a page event instead of changing anything on this
			// page.
			AppContext.dispatchEvent(new RequestMessage(
                    0,
                    3319));
		}
	}

	/**
	 * 获取价格格式化对象.
	 * 
	 * @param value
	 *            原始价格字符串
	 * @return <BR/>
	 *         返回： 股票价格格式化对象
	 */
	private DecimalFormat getPriceFormat(String value) {
		// 获取小数点位数
		int dotNum = value.substring(value.indexOf(".") + 1).length();
		// 根据小数点位数的不同，获取不同的格式化对象
		if (dotNum < 3) {
			// dotNum counts the characters after the first dot, so "0.01" gives 2 and uses the
			// shared two-decimal format, while "0.001" gives 3 and builds "#0.000".
			return priceFormat;
		} else {
			// Builds "#0." followed by one zero for each counted decimal, so a longer step always
			// shows as many digits as the step has.
			StringBuffer buffer = new StringBuffer("#0.");
			for (int i = 0; i < dotNum; i++) {
				buffer.append("0");
			}
			return new DecimalFormat(buffer.toString());
		}
	}

	@Override
	public void onFocusChange(android.view.View v, boolean hasFocus) {

		// Gaining focus opens that field's helper and closes the others; losing focus runs checks
		// on the price and volume fields.
		if (hasFocus) {
			// 获取焦点
			dispatchInputFocus(v);
			if (v == stockCodeInput) {
				// For the code field the cursor goes to the end, so typing continues the code
				// already shown.
				Editable textEndable = stockCodeInput.getText();
				if (textEndable != null) {
					String valueinfo = textEndable.toString();
					if (valueinfo != null) {
						Selection.setSelection(textEndable, valueinfo.length());
					}
				}
			}
		} else {
			// 失去焦点
			if(v == priceInput) {
				// The price step check only warns and leaves the price in place; with priceStep
				// still 0 any non-empty price triggers the warning.
				String pricestring =priceInput.getText().toString();
				if (pricestring!=null&&!"".equals(pricestring)) {
					//步长若不符合规定，则提示
					if(isPriceStepInvalid(pricestring)){
						Toast.makeText(getContext(), "交易价格步长不合法",
								2000).show();
					}
				}
			} else if(v == volumeInput) {
				// The volume checks match the buy checks on submit, except isDigital, and here
				// they run in both modes; a failing value is cleared.
				String stockCount =volumeInput.getText().toString();
				if(stockCount!=null&&!"".equals(stockCount)){
					// Non-empty text that is not an int is treated as an invalid quantity.
					int count;
					// Text too long for an int is cleared at once and the method returns before
					// the lot checks.
					try {
						count = Integer.parseInt(stockCount);
					} catch (NumberFormatException e) {
						volumeInput.setText("");
						Toast.makeText(getContext(),"交易数量不合法", 2000).show();
						return;
					}
					// With no lot size any quantity is cleared; otherwise only whole multiples of
					// lotSize are kept.
					if (lotSize <= 0) {
						volumeInput.setText("");
						Toast.makeText(getContext(),"交易数量不合法", 2000).show();
					} else if (count%lotSize!=0 ) {
						volumeInput.setText("");
						Toast.makeText(getContext(),"交易数量不合法", 2000).show();
					}
				}

			}
		}
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Taps on searchListView take the code from history in buy mode and from holdings in sell
		// mode; taps from any other list read the search results. All of them end in loadStock
		// with message code 6.
		String stockcode = "";
		// 买入 卖出 列表点击
		if (parent == searchListView) {
			if (buy) {
				if (searchLogAdapter == null) {
					return;
				}
				stockcode = searchLogAdapter.getCode(position);
			} else {
				if (holdingAdapter == null) {
					return;
				}
				stockcode = holdingAdapter.getCode(position);
			}
		} else {// 搜索点击
			if (searchLogAdapter == null) {
				return;
			}
			stockcode = searchAdapter.getCode(position);
		}
		// 加载股票
		loadStock(stockcode, 6);
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id, int state) {
		// The popup is dismissed first, then the tapped row becomes the order type sent with the
		// next order.
		spinnerPopup.dismiss();
		selectedTypeIndex = position;
		// The label changes only if the index lies inside the loaded type names.
		if (typeView != null && weituoTypes.length > selectedTypeIndex) {
			typeView.setText(weituoTypes[selectedTypeIndex]);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = event.getAction();

		// Dragging the history or holdings list hides every helper so the list has room to scroll.
		if (v == searchListView) {
			if (MotionEvent.ACTION_MOVE == id) {
				dispatchInputFocus((View) null);
			}
		}

        // Returning false leaves the touch to the view's normal handling, so lists still scroll
        // and the type row still gets its click.
        return false;
	}

	// PopupWindow消失时，清理并释放下拉列表视图
	@Override
	public void onDismiss() {
		// Clears the spinner rows and drops the inflated view, so showWeituoTypeSpinner inflates a
		// new one each time.
		if (spinnerView != null) {
			spinnerView.clearData();
			spinnerView = null;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events are handled; the default key handling of the layout supplies the
		// result for other keys.
		boolean result = false;

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			result = super.onKeyDown(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back first closes helpers, and the return value is the index of the last helper
				// that was open, or -1.
				int dispatchresult = dispatchInputFocus((View) null);
				// If nothing was open, or the code helper at index 0 was, back also tries to leave
				// search mode; closing the price or volume helper uses up the key press.
				if (dispatchresult == -1 || dispatchresult == 0) {
					result = closeSearchPanel(false);
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	private boolean closeSearchPanel(boolean atOnce) {
		boolean result = false;

		// The quote view is GONE only while search mode hides it, so the result is true only when
		// there was a search panel to close.
		if (fiveBuySaleView.getVisibility() == View.GONE) {
			showStockPanel();
			animateSearchOut(atOnce);
			result = true;
		}

		return result;
	}

	private int dispatchInputFocus(View dispatch) {
		// Starts at -1 and is overwritten by each binding whose helper was open and is now hidden,
		// so the last such binding wins.
		int index = -1;
		if (inputBindings != null && inputBindings.size() > 0) {
			for (int i = 0; i < inputBindings.size(); i++) {
				InputBinding binding = (InputBinding) inputBindings.get(i);
				if (binding != null) {
					CellItem item = binding.item;
					if (item != null) {
						// The binding for the given view is shown and the others are hidden;
						// passing null matches no binding and hides them all.
						if (binding.view == dispatch) {
							showInput(item, dispatch);
						} else if (hideInput(item, dispatch)) {
							index = binding.index;
						}
					}
				}
			}
		}
		// Callers compare the result with -1 and 0: -1 means nothing closed and 0 means the code
		// helper closed.
		return index;
	}

	/**
	 * 禁止editText调用系统软键盘
	 * 
	 * @param view
	 */
	private void disableSoftInput(View view) {
		// Stops the system keyboard from opening on focus, so the page's own helpers are used
		// instead; views that are not EditText are left alone.
		boolean isEditText = view instanceof EditText;
		try  
        {  
            if (isEditText){
	            // API 15 uses setSoftInputShownOnFocus and later levels use
	            // setShowSoftInputOnFocus, both found by reflection on the view's class.
	            if (Build.VERSION.SDK_INT == 15) {   
	            	Method method = view.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
	            	method.setAccessible(true);
	            	method.invoke(view, false);
	            } else if (Build.VERSION.SDK_INT > 15) {  
	            	Method method = view.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
	            	method.setAccessible(true);
	            	method.invoke(view, false);
	            } 
	            // Below API 14 neither method is called, and setting the raw input type to 0 is
	            // used instead.
	            if (Build.VERSION.SDK_INT < 14) {  
	            	((EditText)view).setRawInputType(0);
	            }
            }
        }catch (Exception e)
        {  
        	// Any reflection failure is only logged, and the field then keeps its default keyboard
        	// behaviour.
        	Logger.error("AM_LOG","" + e.getMessage());
        }
	}
	
	private void showInput(CellItem item, View focus) {
		// Nothing happens if the helper is already showing, so repeated focus events do not reopen
		// it.
		if (!item.isShowing()) {
            // Popup-mode helpers open with busListener; other helpers force the system keyboard
            // onto the focused view, which needs a non-null view.
            if (item.isPopupMode()) {
				item.show(true, getContext(), busListener);
            } else if (focus != null) {
                // A forced show keeps the keyboard up until it is hidden on purpose.
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
            }
        }
	}

	private boolean hideInput(CellItem item, View focus) {
		boolean result = false;
		// Reports true only when the helper was actually showing, and dispatchInputFocus records
		// the index from that result.
		if (item.isShowing()) {
			item.hide();
			result = true;
		}
		// For helpers that are not popups the system keyboard is also hidden, but only when a view
		// with a window token is given; the null passed by most callers skips this.
		if (!item.isPopupMode() && focus != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromInputMethod(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return result;
	}

	private void showStockPanel() {
		// Leaves search mode: the quote view and the name come back and the input row gets its
		// right margin again.
		searchAdapter.setToastEnabled(false);
		fiveBuySaleView.setVisibility(View.VISIBLE);
		stockNameView.setVisibility(View.VISIBLE);

		RelativeLayout inputLayout = (RelativeLayout) findViewById(R.id.content_stock);
		LayoutParams lp = (LayoutParams) inputLayout.getLayoutParams();
		// inputMarginRight was read from resources in initViews, so the row returns to its normal
		// width.
		lp.rightMargin = inputMarginRight;
		inputLayout.setLayoutParams(lp);
	}

	/**
	 * 显示交易区域，并以动画隐藏搜索列表
	 * 
	 * @param atOnce
	 * */
	private void animateSearchOut(boolean atOnce) {
		// The order area and holdings list are made visible again only if they were INVISIBLE,
		// which leaves other states alone.
		RelativeLayout buyStockLayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
		// Checking for INVISIBLE means a GONE layout stays hidden.
		if (buyStockLayout.getVisibility() == View.INVISIBLE) {
			buyStockLayout.setVisibility(View.VISIBLE);
			LinearLayout chicangListLayout = (LinearLayout) findViewById(R.id.stock_list);
			chicangListLayout.setVisibility(View.VISIBLE);
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.stock_search);
		if (layout.getVisibility() == View.VISIBLE) {
			// The search block slides out only if it is visible; SearchAnimationListener gets the
			// layout and atOnce to finish the hide.
			slideOutAnimation.setAnimationListener(new SearchAnimationListener(
					this, layout, atOnce));

			layout.startAnimation(slideOutAnimation);
		}
	}

	private void bindInputHelpers() {
		// Bindings are rebuilt from scratch each time; the list is created if needed and then
		// emptied.
		if (inputBindings == null) {
			inputBindings = new ArrayList();
		}
		// Clearing first makes sure repeated calls keep exactly three bindings with indexes 0, 1
		// and 2.
		inputBindings.clear();

		// 股票代码输入框
		CellItem item = new CellItem(getContext(), 0);
		item.attachEditText(stockCodeInput);
		// Only the code helper reports editor actions, which arrive in onImeAction.
		item.setImeActionListener(this);

		InputBinding binding = new InputBinding(this, null);
		// Each field's system keyboard is turned off as its helper is bound, so only the helper
		// appears on focus.
		disableSoftInput(stockCodeInput);
		binding.view = stockCodeInput;
		binding.item = item;
		binding.index = 0;
		inputBindings.add(binding);

		// 交易价格输入框
		item = new CellItem(getContext(), 1);
		item.attachEditText(priceInput);

		binding = new InputBinding(this, null);
		disableSoftInput(priceInput);
		binding.view = priceInput;
		binding.index = 1;
		binding.item = item;
		inputBindings.add(binding);

		// 交易数量输入框
		item = new CellItem(getContext(), 2);
		item.attachEditText(volumeInput);

		binding = new InputBinding(this, null);
		disableSoftInput(volumeInput);
		binding.view = volumeInput;
		binding.index = 2;
		binding.item = item;
		inputBindings.add(binding);
	}

	@Override
	public void onImeAction(int imeAction) {
		// Acts only when the code field's IME action id is 7; the imeAction argument itself is not
		// read.
		if (stockCodeInput != null
				&& stockCodeInput.getImeActionId() == 7) {
			// With search results present the first result is loaded with code 6, and any
			// exception from it is ignored.
			if (searchAdapter.getCount() > 0) {
				try {
					// 加载股票信息
					loadStock(searchAdapter.getCode(0),
							6);
				} catch (Exception whatever) {
					// nop
				}
			} else {
				String code = stockCodeInput.getText().toString();
				// Without results, a typed code of 5 or 6 characters is loaded directly with
				// message code 8.
				if (isValidStockCode(code)) {
					loadStock(code, 8);
				}
			}
		}
	}

	/**
	 * 清除交易输入数据
	 * 
	 */
	public void clear(boolean clear) {
		// Resets the name label and the inputs; the code is cleared only when the argument is
		// true, so the same code can stay for a new lookup.
		stockNameView.setText("股票名称");
		if (clear) {
			stockCodeInput.setText(null);
		}
		priceInput.setText(null);
		volumeInput.setText(null);
		couldBuyView.setText("");
		parityView.setText("");
		volumeSubView.setText("");
		volumeAddView.setText("");
		// Zeroing priceStep and lotSize makes the next buy submit fail until new stock info sets
		// them again.
		priceStep = 0;
		lotSize = 0;
		priceTable = null;
		// 港股通委托类型
		typeLayout.setClickable(true);
		// Sell mode also forgets the sellable amount, so the sell checks and updatePriceLimit wait
		// for a new value.
		if (!buy) {
			couldSellAmount = "";
		}

		clearFocus();
		TradeConfig config = AppContext.getUserSession();
		if (config != null) {
			// The session's last item is reset to null along with the page fields.
			config.setLastItem((ClickHandler) null);
		}
	}

	/**
	 * 清除五档数据
	 * 
	 */
	private void clearStockData() {
		// Only the quote view's data is cleared; the inputs keep their values.
		fiveBuySaleView.clearData();
	}

	/**
	 * 加载相应的股票
	 * 
	 * @param code
	 *            股票代码或名称
	 * @param msg
	 *            消息类型
	 */
	private void loadStock(String code, int msg) {
		// Helpers close first, then a ClickHandler built from just the code points the quote view
		// at the stock.
		dispatchInputFocus((View) null);
		// The name is null here; the real name arrives later through updateStockInfo.
		ClickHandler info = new ClickHandler(null, code);
		fiveBuySaleView.setStockInfo(info);
		fiveBuySaleView.request();
		// The quote request is made even for a null code, but the handler message is sent only
		// when the code is present.
		if (code != null) {
			Message mssage = new Message();
			mssage.what = msg;
			mssage.obj = code;
			messageHandler.sendMessage(mssage);
		}
	}

	/**
	 * 请求股票信息
	 * 
	 * @param code
	 */
	private void onStockChanged(String code) {
		// Does nothing before the views exist or for a null code; the code argument itself is not
		// sent, since buildInfoRequest reads the input field.
		if (stockCodeInput == null) {
			return;
		}
        if (code == null) {
			return;
		}

		// 获取股票信息
		stockInfoRequester.request();

		// 获取资金信息
		fundRequester.request();

		// After the stock and fund requests, the buy or sell info request is sent, matching the
		// page mode.
		if (buy) {
			requestBuyInfo();
		} else {
			requestSaleInfo();
		}
	}

	private void requestBuyInfo() {
		// Buy info uses control 4491 on frame 2682, and sell info uses 4514 on frame 2604, through
		// the same sendRequest call shape as orders.
		String request = buildInfoRequest("4491");
		if (request != null) {
			AppContext.sendRequest(2682,
					1804, resolveFrameId(), request);
		}
	}

	private void requestSaleInfo() {
		String request = buildInfoRequest("4514");
		if (request != null) {
			AppContext.sendRequest(2604,
					1805, resolveFrameId(), request);
		}
	}

	private String buildInfoRequest(String ReqCtrl) {
		// Reads the code from the field, so the field must already hold the new code when
		// onStockChanged runs.
		String stockCode = stockCodeInput.getText().toString();// 当前股票代码
		StringBuilder builder = new StringBuilder();
		// Two control pairs: the stock code under 2102 and "ggt" under 2213, followed by reqctrl
		// with no trailing newline.
		builder.append("reqtype=").append(262144).append("\n");
		builder.append("ctrlcount=").append("2").append("\n");							//个数
		builder.append("ctrlid_0=").append("2102").append("\n").append("ctrlvalue_0=").append(stockCode).append("\n");
		builder.append("ctrlid_1=").append("2213").append("\n").append("ctrlvalue_1=").append("ggt").append("\n");
		builder.append("reqctrl=").append(ReqCtrl);

		String request = builder.toString();
		return request;
	}

	/**
	 * 获取当前页面的frameId
	 * 
     * @return
     */
	private int resolveFrameId() {
		// Registers the page each time a frame id is needed and falls back to -1 if
		// RequestRegistry throws.
		int frameId = -1;
        try {
        	frameId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return frameId;
    }

	/**
	 * 设置股票名称、交易价格和最小交易单位等数值
	 * 
	 * @param packet
	 */
	private void updateStockInfo(AppointDataResult packet) {
		// Reads three fields and uses the second line of each when there is one; a null packet
		// changes nothing.
		if (packet == null) {
			return;
		}

		// 股票名称
		stockName = packet.getValue(2103);
		// A single-line name is shown as it is; a multi-line name shows only its second line.
		String stockNameString;
		// 获取股票名称
        if (stockName != null) {
			stockNameString = stockName;
            String[] codeNames = stockNameString.split("\n");
            if (codeNames.length > 1) {
				stockName = codeNames[1];
			}
            if (stockNameView != null) {
				stockNameView.setText(stockName);
			}
		}

		String priceString = packet.getValue(2127);// 交易价格
        if (priceString != null) {
            // The price is written only when the value has a second line; a single-line value
            // leaves the price field as it was.
            String[] strings = priceString.split("\n");
            if (strings.length > 1) {
				String priceValue = strings[1];// 交易价格字符串

				// 设置交易价格
                if (priceInput != null) {
					priceInput.setText(priceValue);
				}
			}
		}
		// 最小交易单位
		String stockLotCount = packet.getValue(36648);
		// Example: a value whose second line is "500" sets lotSize to 500 and labels both volume
		// step buttons "500".
		if (stockLotCount != null) {
			String[] values = stockLotCount.split("\n");
			if (values != null && values.length > 1) {
				try {
					// An unparsable lot sets lotSize to 0, which later blocks buy submits and
					// labels nothing.
					lotSize = Integer.parseInt(values[1]);
				} catch (NumberFormatException e1) {
					lotSize = 0;
				}
				// Only a positive lot updates the labels and runs updatePriceLimit, which needs
				// the lot to compare against.
				if (lotSize > 0) {
					volumeSubView.setText(String.valueOf(lotSize));
					volumeAddView.setText(String.valueOf(lotSize));
					// 港股 限制情况
					updatePriceLimit();
				}
			}
		}
	}


	/**
	 * 价格步长的计算
	 * 
	 * @param :
	 *            股票单价
	 * @return :此股票单价对应的步长
	 */
	private double calcStepPrice(double curPrice) {
		// Returns 0 until updateQuoteData has built a table.
		if (priceTable == null) {
			return 0;
		}
		double stepPrice = 0;
        double lowerPrice = 0;
        double upperPrice = 0;
		// Each row is read as lower bound, upper bound and step from the first three column ids; a
		// row that fails to parse counts as step 0 with bounds 0 to 0.
		for (int i = 0; i < priceTable.rowCount; i++) {
			try {
				lowerPrice = 0;
				upperPrice = 0;
				lowerPrice = Double.parseDouble(priceTable.getValue(i,
						columnIndexes[0]));
				upperPrice = Double.parseDouble(priceTable.getValue(i,
						columnIndexes[1]));
				stepPrice = Double.parseDouble(priceTable.getValue(i,
						columnIndexes[2]));
			} catch (NumberFormatException e) {
				stepPrice = 0;
			}
			// Example: a row 0.25, 0.5, 0.005 with price 0.3 returns 0.005, because the lower
			// bound is inclusive and the upper bound is exclusive.
			if (lowerPrice <= curPrice && curPrice < upperPrice) {
				return stepPrice;
			} else if (curPrice >= 9995) {
				return 5;
			} else if (0.01 > curPrice) {
				return 0.001;
			}
		}
		return 0;
	}


	/**
	 * 卖出股票时根据可卖数量设置委托类型
	 */
	private void updatePriceLimit(){
		// Only sell mode adjusts the order type, and only once both the sellable amount and a
		// positive lot are known.
		if (!buy) {// 卖
			if (couldSellAmount != null&& !"".equals(couldSellAmount) && lotSize > 0) {
				double amounts = -1;

				try {
					amounts = Double.parseDouble(couldSellAmount);
				} catch (NumberFormatException e) {
				}
				// Example: 300 sellable with lot 500 gives 300 < 500, so index 2 is chosen and
				// locked; 1000 sellable chooses index 0 and unlocks the row. An unparsed amount
				// stays -1 and also picks index 2.
				if (amounts<lotSize) {
					selectedTypeIndex = 2; //限价盘
					typeView.setText("限价盘");
					typeLayout.setClickable(false);
				} else {
					selectedTypeIndex = 0; //增强限价盘
					typeView.setText("增强限价盘");
					typeLayout.setClickable(true);
				}
			}
		}
	}

	/**
	 * 设置持仓列表信息.
	 * 
	 * @param packet <BR/>
	 *            列表类型数据
	 */
	private void fillHoldingList(QueryResponse packet) {
		// Only sell mode has a holdings adapter; buy mode or a null packet returns at once.
		if (holdingAdapter == null || packet == null) {
			return;
		}
		// These are the same ids this class uses for the stock name and the stock code in its
		// requests and replies.
		int[] cols = new int[] { 2103, 2102 };
		ArrayList datas = holdingAdapter.getItems();

		if (datas == null) {
			return;
		}
		int count = packet.getRowCount();
		// Rows are replaced only when the reply has rows; an empty reply leaves the previous
		// holdings shown.
		if (count > 0) {
			datas.clear();
		}
		for (int index = 0; index < count; index++) {
			SimpleTableRow row = new SimpleTableRow(
					Objects.requireNonNull(holdingAdapter));
			for (int i = 0; i < cols.length; i++) {
				// Each row takes the value at the same row index from each column; a missing
				// column stores null and a null cell stores "".
				String[] column = packet.getColumnData(cols[i]);
				String data = null;
				if (column != null && column.length > 0) {
					data = column[index];
					if (data == null) {
						data = "";
					}
				}
				row.setField(cols[i], data);
			}
			datas.add(row);
		}
		holdingAdapter.notifyDataSetChanged();

	}

	/**
	 * 显示委托确认对话框（带确认和取消按钮）或信息对话框
	 */
	private void showConfirmDialog(DataRecord packet) {
		// Needs a title and a message; if either is missing no dialog is shown.
		if (packet == null) {
			return;
		}
		int code = packet.getCode();
		String title = packet.getTitle();
		String message = packet.getContent();
		if (title == null || message == null) {

			return;
		}

		// Codes 3016 and 3020 open a confirm dialog whose OK button text and title follow the page
		// mode.
		if (code == 3016
				|| code == 3020) {
			String buttonTitle = "";
			if (buy) {
				buttonTitle = "确认买入";
			} else {
				buttonTitle = "确认卖出";
			}
			String cancle = getResources().getString(
					R.string.button_cancel);
			String titleString = getResources().getString(
					R.string.wt_buy_title);
			if (buy) {
				titleString = getResources().getString(
						R.string.wt_buy_title);
			} else {
				titleString = getResources().getString(
						R.string.wt_sale_title);
			}
            Dialog dialog = DialogFactory
				.createConfirmDialog(getContext(), titleString, message, cancle,
						buttonTitle);
			Button ok = (Button) dialog.findViewById(R.id.ok_btn);
			ok.setOnClickListener(new HKConfirmOkListener(this, dialog));

			Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
			cancel.setOnClickListener(new HKConfirmCancelListener(this, dialog));
			dialog.setOnDismissListener(new HKConfirmDismissListener(this));
			dialog.show();
		} else {
			// 显示信息对话框
			// 停止5档行情请求
			fiveBuySaleView.requestStopRealTimeData();
			String ok = getResources().getString(R.string.button_ok);

            Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, message,
					ok);
			Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
			okBtn.setOnClickListener(new HKInfoOkListener(this, dialog));

			dialog.setOnDismissListener(new InfoDismissListener(this));
			dialog.show();
		}
	}

	/**
	 * 信息对话框，需要询问用户确认按钮
	 */
	private void showMessageDialog(MessageInfo packet) {
		// Wraps the MessageInfo text in a system info prompt; the code goes to MessageOkListener.
		if (packet == null) {
			return;
		}
		int code = MessageInfo.getCode(packet);
		String message = MessageInfo.getMessage(packet);
		String title = getResources().getString(
				R.string.system_info);
		String ok = getResources().getString(R.string.button_ok);
        Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, message, ok);
		Button btn = (Button) dialog.findViewById(R.id.ok_btn);
		btn.setOnClickListener(new MessageOkListener(this, code, dialog));
		// Sell pages set the shared static returnFrameId to 2682 each time they show a message.
		if (!buy) {
			returnFrameId = 2682;
		}
		dialog.setOnDismissListener(new MessageDismissListener(this));
		dialog.show();
	}

	/**
	 * 信息对话框，用于弹出风险警告信息
	 */
	private void showDangerDialog(DataRecord packet) {
		// Needs message content; a record with no content shows nothing.
		if (packet == null) {
			return;
		}
		String message = packet.getContent();
		if (message == null) {
			return;
		}
		String title = getResources().getString(
				R.string.danger_prompt);
		String continueBuy = getResources().getString(
				R.string.continue_buy);
		String cancel = getResources().getString(R.string.button_cancel);
        Dialog dialog = DialogFactory.createConfirmDialog(getContext(), 
		                  title, 
		                  message, 
		                  cancel,
		                  continueBuy);
		// OK continues through DangerOkListener and cancel goes through DangerCancelListener, each
		// given the dialog so it can be closed.
		Button ok = (Button) dialog.findViewById(R.id.ok_btn);
		ok.setOnClickListener(new DangerOkListener(this, dialog));

		Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new DangerCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * 显示港股通委托类型下拉列表
	 * 
	 */
	private void showWeituoTypeSpinner() {
		// An empty type list leaves the arrow and popup untouched.
		if (weituoTypes == null || weituoTypes.length <= 0) {
			return;
		}

		arrowImage.setImageResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.jiaoyi_login_arrow_up));

		// A new spinner view is inflated for each opening because onDismiss set the old one to
		// null.
		spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(
				getContext()).inflate(
				R.layout.component_weituo_login_yyb_list,
				null);

		// The list starts on row 0 and reports taps to the five-argument onItemClick.
		spinnerView.setAdapter(getContext(), weituoTypes, 0, this);

		spinnerPopup = new PopupWindow(weituoTypeLayout);

		float margin_left = getResources().getDimension(
				R.dimen.weituo_login_popwindow_margin_left);
		float margin_top = getResources().getDimension(
				R.dimen.weituo_login_popwindow_margin_top);
		int width = weituoTypeLayout.getWidth();
		// The popup is wider than the type row by one margin on each side and shifted left by one
		// margin: a 600 px row with a 10 px margin gives 620 px, starting 10 px further left.
		width = width + (int) (2 * margin_left);

		spinnerPopup.setWidth(width);

		// 定义PopupWindow的高度
		spinnerPopup.setHeight(LayoutParams.WRAP_CONTENT);
		// 定义PopupWindow的背景
		spinnerPopup.setBackgroundDrawable(new BitmapDrawable());

		// 点击其他地方可以退出弹出窗口
		spinnerPopup.setOutsideTouchable(true);

		// 设定PopupWindow能获取Focus，如果有文本输入，必须设定为true才接受键盘事件
		spinnerPopup.setFocusable(true);
		// 制定PopupWindow的内容View为spinnerview
		spinnerPopup.setContentView(spinnerView);

		// 弹出PopupWindow
		spinnerPopup
				.showAsDropDown(weituoTypeLayout,
						-(int) margin_left, -(int) margin_top);
		// The dismiss listener is set after showAsDropDown and is given this page.
		spinnerPopup.setOnDismissListener(new HKSpinnerDismissListener(this));
	}

	@Override
	public void notifySelectPrice(String price) {
		// Empty prices and the "--" placeholder from the quote view are ignored.
		if (price == null || "".equals(price) || "--".equals(price)) {
			return;
		}
		priceInput.setText(price);
		priceInput.requestFocus();
		Editable textEndable = priceInput.getText();
		if (textEndable != null) {
			String valueinfo = textEndable.toString();
			if (valueinfo != null) {
				Selection.setSelection(textEndable,valueinfo.length());
			}
		}
	}

	@Override
	public void notifySelectStock(ClickHandler click) {
		// Same steps as a ClickHandler runtime parameter, plus clearFocus so no input keeps focus
		// after the pick.
		stockInfo = click;
		fiveBuySaleView.setStockInfo(stockInfo);
		fiveBuySaleView.request();
		clearFocus();
		Message msg = new Message();
		msg.what = 3;
		msg.obj = click.name;
		messageHandler.sendMessage(msg);
	}

	@Override
	public boolean hideSoftKeyboard() {
		// Hides every helper but returns false to the caller.
		dispatchInputFocus((View) null);
		return false;
	}

   /**
     * 计算底部空间的高度
     */
	private int calcBottomSpace() {
		// Measures from the top of the holdings list to the bottom of the screen.
		LinearLayout mClicentList = (LinearLayout) findViewById(R.id.stock_list);
		Rect location = new Rect();
		mClicentList.getGlobalVisibleRect(location);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int distanceScreenBottom = displayMetrics.heightPixels - location.top;
		int alphaKeyHeight = getResources().getDimensionPixelSize(
				R.dimen.key_height);
		// Example: screen 1920 px, list top 1500 px, key height 120 px gives 4 × 120 − 420 = 60 px
		// of overlap.
		return 4 * alphaKeyHeight - distanceScreenBottom;
	}

	@Override
	public void receiveData(ResponseBase packet, BaseRequest request) {
		// A null packet is ignored; a stock info reply updates auxInfo, and a table reply becomes
		// the step table.
		if (packet == null) {
			return;
		}
		AppointDataResult data;
		String info;
		if (packet instanceof AppointDataResult) {
			data = (AppointDataResult) packet;
			// auxInfo is reset before each reply, so a reply without a second line in field 34818
			// leaves it null.
			auxInfo = null;
			info = data.getValue(34818);
			if (info != null) {
				String[] lines = info.split("\n");
				if (lines.length > 1) {
					auxInfo = lines[1];
				}
			}
			// The follow-up work is posted to the view's message queue instead of running inside
			// this callback.
			post(new ReceiveDataTask(this));
		} else if (packet instanceof QueryResponse) {
			QueryResponse trueData = (QueryResponse) packet;
			// Table replies go straight to updateQuoteData, which may post PriceLimitTask when it
			// finds a step.
			updateQuoteData(trueData);
		}
	}
	

	/**
	 * 保存价格步长表，并按当前价格计算步长
	 * 
	 * @param packet
	 */
	private void updateQuoteData(QueryResponse packet) {
		// Stores the reply and copies it column by column into a rows × columns string table.
		quoteData = packet;
        String[] prices;
        String price;
		int rowCount = 0;
		rowCount = quoteData.getRowCount();
		columnIndexes = quoteData.getColumnIds();
		if (columnIndexes != null) {
			// The array is sized before the row count is checked, so rowCount must not be negative
			// when the array is created.
			priceData = new String[rowCount][columnIndexes.length];
			if (rowCount < 0) {
				return;
			}
			int len = columnIndexes.length;
			int len2 = columnIndexes.length;
			// Columns whose data is null keep null cells, and calcStepPrice then treats those rows
			// as parse failures.
			for (int i = 0; i < len && i < len2; i++) {
				int key = columnIndexes[i];
				prices = quoteData.getColumnData(key);
				if (prices != null) {
					for (int j = 0; j < rowCount; j++) {
						priceData[j][i] = prices[j];
					}
				}
			}
			// The new table replaces the old one, so later calcStepPrice calls use this reply's
			// rows.
			priceTable = new PriceTable(TransactionHKStock.this);
			priceTable.columns = columnIndexes;
			priceTable.rowCount = rowCount;
			priceTable.table = priceData;
			// With no price typed yet, the table is kept but no step is computed.
			price = priceInput.getText().toString();
			if (price == null || "".equals(price)) {
				return;
			}
			stepPrice = 0;
			// The current price input picks the table row, for example 0.3 falls in the 0.25 to
			// 0.5 row.
			stepPrice = calcStepPrice(Double.parseDouble(price));
			// PriceLimitTask is posted only when a positive step was found.
			if (stepPrice > 0) {
		        post(new PriceLimitTask(TransactionHKStock.this));
		    }
		}
	}

	private void refreshChicangList() {
		// Buy pages refresh holdings on frame 2682 and sell pages on frame 2604.
		if (buy) {
			chicangStockList
					.requestByRefreshByFrameid(2682);
		} else {
			chicangStockList
					.requestByRefreshByFrameid(2604);
		}
	}
	
	/***
	 * 判断价格是否不符合价格步长
	 * @param price
	 * @return
	 */
	private boolean isPriceStepInvalid(String price) {
		// A step that is zero or negative marks any price as invalid, so every non-empty price
		// warns until priceStep is set.
		if (priceStep <= 0) {
			return true;
		}
		// An empty price is not flagged.
		if (price == null || "".equals(price)) {
			return false;
		}
		// Both values are compared as strings: String.valueOf of a double such as 1.0 gives "1.0",
		// so whole-number steps still go through the decimal branch.
		String subValue = String.valueOf(priceStep);
		int strPrice = price.length();
		int SubValueLength = subValue.length();
		// dot1 and dot2 are each the index after the dot, or 0 when there is no dot.
		int dot1 = price.indexOf('.') + 1;
		int dot2 = subValue.indexOf('.') + 1;
		Logger.debug("TransactionHKStock", "dot1: " + dot1 + "    dot2: " + dot2);
		// Both whole: the price is divided by the step and any remainder flags it, for example 7
		// with step 2 leaves 1.
		if (dot1 == 0 && dot2 == 0) { // 都是整数
			try {
				return ((Integer.parseInt(price) % Integer.parseInt(subValue)) > 0);
			} catch (NumberFormatException e) {
				return true;
			}
		} else { // 有小数
            int maxDotLength;
			// A value without a dot is treated as having zero decimals by putting its dot index at
			// its length.
			if (dot1 == 0 || dot2 == 0) {
				if (dot1 == 0) {
					dot1 = strPrice;
				} else if (dot2 == 0) {
					dot2 = SubValueLength;
				}
			}

			// maxDotLength is the larger decimal count, and the shorter value is padded with zeros
			// up to it below.
			if ((strPrice - dot1) >= (SubValueLength - dot2))
				maxDotLength = strPrice - dot1;
			else
				maxDotLength = SubValueLength - dot2;
			Logger.debug("TransactionHKStock",
					"maxDotLength: " + maxDotLength);
			// Example: price "1.2" and step "0.05" give 1 and 2 decimals, so the price becomes
			// "1.20".
			if (maxDotLength > (strPrice - dot1)) {
				for (int i = 0; i < maxDotLength - (strPrice - dot1); i++) {
					price = price + "0";
				}
			} else if (maxDotLength > (SubValueLength - dot2)) {
				for (int i = 0; i < maxDotLength - (SubValueLength - dot2); i++) {
					subValue = subValue + "0";
				}
			}

			// Removing the dot turns both values into integers with the same scale: "1.20" becomes
			// 120 and "0.05" becomes 5.
			String strPrice1 = price.replaceFirst("\\.", "");
			String SubValueLength1 = subValue.replaceFirst("\\.", "");
			Logger.debug("TransactionHKStock", "strPrice: " + strPrice1
					+ "     SubValueStr: " + SubValueLength1);

			try {
				int strPriceInt = Integer.parseInt(strPrice1);
				int SubValueInt = Integer.parseInt(SubValueLength1);
				Logger.debug("TransactionHKStock", "priceInt: " + strPriceInt
						+ "     SubValueInt: " + SubValueInt);

				// 120 % 5 is 0, so the price is on step; "1.23" with step "0.05" gives 123 % 5 = 3
				// and is flagged.
				return ((strPriceInt % SubValueInt) > 0);
			} catch (NumberFormatException e) {
				return true;
			}
		}
	}
}
