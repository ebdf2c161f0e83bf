/*
 * Drives a buy-or-sell order entry screen. It collects a stock code, price and volume, checks them
 * locally, and builds newline-separated key=value request strings that go out through
 * AppContext.sendRequest. Responses arriving through receive() are wrapped in Messages with a
 * numeric what code and posted to TransactionHandler; the static accessors near the top let that
 * handler and the other helper classes reach private fields and methods. Construction with
 * attributes reads buyMode, onFinishInflate wires the views once, onForeground rebuilds themes and
 * input helpers, onBackground releases them, and onRemove tears everything down. Order-type groups
 * are parsed from a shared map into parallel code and name vectors.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.SimpleTableAdapter;
import com.evtanix.optimize.SimpleTableRow;
import com.evtanix.optimize.SearchLogListAdapter;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.InputFocusListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.TransactionPriceWatcher;
import com.evtanix.optimize.TransactionFocusClickListener;
import com.evtanix.optimize.TransactionDismissListener;
import com.evtanix.optimize.TransactionSubmitClickListener;
import com.evtanix.optimize.TransactionDialogDismissClickListener;
import com.evtanix.optimize.TransactionScrollController;
import com.evtanix.optimize.TransactionPriceModeDialogRunnable;
import com.evtanix.optimize.TransactionAmountWatcher;
import com.evtanix.optimize.TransactionPriceInputWatcher;
import com.evtanix.optimize.SearchPanelAnimationListener;
import com.evtanix.optimize.TransactionConfirmClickListener;
import com.evtanix.optimize.TransactionStockCodeClickListener;
import com.evtanix.optimize.TransactionDismissRefresher;
import com.evtanix.optimize.DialogDismissClickListener5;
import com.evtanix.optimize.TransactionDismissListener2;
import com.evtanix.optimize.TransactionOptionClickListener;
import com.evtanix.optimize.TransactionItemHolder;
import com.evtanix.optimize.ValueChangeListener;
import com.evtanix.optimize.TransactionHandler;
import com.evtanix.optimize.PriceChangeRequestClient;
import com.evtanix.optimize.TransactionItem;
import com.evtanix.optimize.TransactionStatusRequest;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One object acts as listener for clicks, focus, keys, touches, list taps, checkbox changes, page
 * lifecycle, network data and selections from the quote and chicang views, so every callback
 * shares the fields below.
 */
public class Transaction extends WeiTuoActionbarFrame implements
        View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        PageLifecycleListener,
        DataReceiver, InputFocusListener, StockSelectListener, DataReceiver2, SoftKeyboardHideable,
        PriceSelectListener {

    /**
     * 处于焦点的view，分别对应输入框
     */
    private static final int FOCUS_STATE_STOCKCODE = 0;
    /**
     * These values are both the CellItem ids and the holder positions set in setupFocusHelpers, so
     * findFocusedHelperIndex returns 0, 1 or 2 using this same numbering.
     */
    private static final int FOCUS_STATE_PRICE = 1;
    private static final int FOCUS_STATE_VOLUME = 2;

    /**
     * Passed as the first argument of sendRequest for buy and sale submissions, and copied into
     * curFrameid on foreground; FRAMEID_SALE + 1 is the frame used when requesting the chicang
     * list for the search view.
     */
    private final static int FRAMEID_BUY = 2682;
    private final static int FRAMEID_SALE = 2604;

    /**
     * Static, so it is shared by every instance; it starts as FRAMEID_SALE and showMessageDialog
     * in sell mode overwrites it with FRAMEID_BUY, and nothing in this class sets it back.
     */
    private static int saleFrameId = FRAMEID_SALE;

    /**
     * Shared two-decimal format that getPriceFormat returns for any step with fewer than three
     * fraction digits; for example 9.5 formats as "9.50".
     */
    private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#0.00");
    /**
     * Matches only positive integers without a leading zero, so "100" passes while "0", "007" and
     * "" fail; isDigital uses it for every volume check.
     */
    private final static Pattern POSITIVE_INT_PATTERN = Pattern
            .compile("[1-9]\\d*");
    /**
     * Also matches the empty string, but checkPrice only consults it for non-empty prices.
     */
    private final static Pattern NON_NEGATIVE_INT_PATTERN = Pattern
            .compile("[0-9]*");
    /**
     * Not final: checkPrice replaces it on every call with a pattern accepting any number of
     * fraction digits, so after the first call the one-to-three digit form here no longer governs
     * any match.
     */
    private static Pattern PRICE_PATTERN = Pattern
            .compile("[0-9]\\d*\\.\\d{1,3}");

    /**
     * Returned by getBuyFrameId rather than FRAMEID_BUY.
     */
    private static int altFrameId = 20501;


    /**
     * Panel with the order-type spinner; it is shown while the shijia checkbox is checked and
     * priceContent is hidden, and the two are always toggled as a pair.
     */
    private RelativeLayout shijiaContent;

    /**
     * Receives every Message this view posts; onRemove sets it to null, which is why receive()
     * checks it before sending.
     */
    private TransactionHandler handler;

    /**
     * Quote panel; this view registers itself as its select listener in initViews and unregisters
     * in onRemove, after which the field is null.
     */
    private StockWDMMView stockWdmmView;

    /**
     * Its item clicks come back through notifySelectStock; it is told it lives inside this screen
     * via setInTransaction(true).
     */
    private WeiTuoChicangStockList chicangStockList;

    /**
     * Auto-complete input backed by stockSearchAdapter; the typed text is what buildOrderRequest
     * and buildAuxRequest send as ctrlvalue_0.
     */
    private AutoCompleteTextView stockCodeInput;
    private EditText priceInput, volumeInput;
    private TextView dietingPriceText, zhangtingPriceText, dietingTitle,
            zhangtingTitle;
    private Button submitButton;
    private StockListAdapter stockSearchAdapter;
    /**
     * Set from outside through setSearchKey and recorded together with the chosen code in
     * applyStockCode.
     */
    private String searchKey;
    private TextView stockNameText;
    /**
     * Shared list that shows the search log in buy mode and the chicang table in sell mode;
     * onItemClick tells the two cases apart by buyMode.
     */
    private ListView resultListView;
    private SimpleTableAdapter chicangAdapter;
    private SearchLogListAdapter searchLogAdapter;
    /**
     * Single animation instance reused each time hideSearchList slides the stock_search panel out;
     * a fresh listener is attached per run.
     */
    private Animation pushLeftOutAnim;

    /**
     * 输入框+-价格
     **/
    private TextView priceSubButton;
    /**
     * Both buttons step the price by priceStep; in adapter style their text is set to the step
     * value itself.
     */
    private TextView priceAddButton;


    /**
     * 委托样式
     **/
    private Button orderTypeSpinner;
    /**
     * Visible only when config ptwt_shijia is 0; its checked state is saved as pendingSave on
     * background and restored on foreground.
     */
    private CheckBox shijiaCheckBox;

    /**
     * 可操作数量
     **/
    private TextView couldBuyText, couldBuyVolumeText;

    /**
     * Raw list of TransactionItemHolder, one per input, rebuilt in setupFocusHelpers and set to
     * null in removeFocusHelpers; every method that walks it checks for null first.
     */
    private ArrayList focusHelpers;
    /**
     * 买入卖出标识
     */
    private boolean buyMode;

    /**
     * Stock currently shown in the quote panel; set from a runtime parameter, notifySelectStock or
     * setStockInfoField, and reused by request() to reload the quote.
     */
    private ClickHandler stockInfo;
    private String stockName;
    /**
     * Raw values taken from the quote response in handleQuote; dietingPrice and zhangtingPrice are
     * formatted to the code's decimals, the other two are kept as received.
     */
    private String dietingPrice, interestPrice, fullPrice;
    private String zhangtingPrice;
    /**
     * Filled in handleQuote from the second line of the volume field; unit holds the third line
     * when present, otherwise a default.
     */
    private String couldVolume;
    private String unit;

    /**
     * Cleared with removeTask in onRemove; assigned only through the static setter.
     */
    private PriceChangeRequestClient dialogHolder;

    /**
     * Right margins applied to the content_stock layout: inputMarginLeft while searching
     * (hideStockPanel) and inputMarginRight while the quote panel is visible (showStockPanel).
     */
    private int inputMarginLeft, inputMarginRight;

    /*是否显示市价委托
     */
    private int shijiaFlag;

    /*文交所配置，0 时按份额显示*/
    private int priceDecimalMode;
    /**
     * 输入框价格+-样式模式，10000 时使用 adapter 样式
     **/
    private int priceAdapterFlag = -1;

    /**
     * Passed to popup CellItems in showInputMethod so keypad actions can move the screen.
     */
    private ValueChangeListener inputActionCallback = new TransactionScrollController(this);
    /**
     * Maps an order-type group key such as "1" to a "code|name|code|name" string; it is the same
     * map object kept by the runtime data manager, so updates in receiveData are shared.
     */
    private HashMap orderTypeMap;
    /**
     * Sends the status query in request(); its replies come back to this view because initViews
     * sets it as receiver.
     */
    private TransactionStatusRequest quoteRequester;
    /**
     * Order-type group key taken from quote field 36646 ("1", "2", "4" or "5"); getOrderTypeKey
     * returns this value.
     */
    private String orderCode;
    /**
     * Display name of the selected order type, shown on orderTypeSpinner.
     */
    private String orderTypeKey;
    private RelativeLayout priceContent;
    /**
     * Created with this view and the value 1; exposed to helpers through getRefreshTimer.
     */
    private TransactionOptionClickListener refreshTimer;
    /**
     * Code of the selected order type; sent as ctrlvalue_3 when the shijia checkbox is checked.
     */
    private String orderTypeText;
    /**
     * Index into the active order-type group; updateOrderTypeSpinner resets it to 0, helpers
     * change it through setSelectedIndex.
     */
    private int selectedIndex = 0;
    /**
     * Code prefixes: a code starting with any of them gets two price decimals, every other code
     * gets three.
     */
    private String[] stockCodeFilters = null;
    //价格浮动 默认0.01
    private double priceStep = 0.01;

    /**
     * When true, checkPrice accepts any integer or decimal without the (0, 1000] range test;
     * handleQuote sets it per field, so the last of fields 36617, 36657, 36616, 36656 present
     * decides its final value.
     */
    private boolean priceRangeMode = false;
    /**
     * While true, receive() drops quote results instead of posting them.
     */
    private boolean inBackground = false;
    /**
     * Guards initViews so listeners and adapters are created only once even if inflation finishes
     * again.
     */
    private boolean initialized = false;

    private View inputContainer = null;

    /**
     * Parallel vectors filled by parseOrderTypes: index i of a codes vector pairs with index i of
     * the names vector of the same group; they are appended to and never cleared in this class.
     */
    private Vector orderCodes1 = new Vector();
    private Vector orderCodes2 = new Vector();
    private Vector orderNames1 = new Vector();
    private Vector orderNames2 = new Vector();

    /**
     * Array copies of the names vectors, built only when a group has at least one name, so they
     * stay null otherwise; updateOrderTypeSpinner checks for null before indexing.
     */
    private String[] orderNameArr1 = null;
    private String[] orderNameArr2 = null;

    private Vector orderCodes4 = new Vector();
    private Vector orderCodes5 = new Vector();
    private Vector orderNames4 = new Vector();
    private Vector orderNames5 = new Vector();

    private String[] orderNameArr4 = null;
    private String[] orderNameArr5 = null;

    /**
     * The static accessors and setters below expose private state to the helper classes in the
     * optimize package; each setter returns the value it stored.
     */
    public static String getUnit(Transaction transaction) {
        return transaction.unit;
    }

    public static View getInputContainer(Transaction transaction) {
        return transaction.inputContainer;
    }

    /**
     * Delegates to computePanelOffset, which needs the layout already measured on screen.
     */
    public static int getPanelOffset(Transaction transaction) {
        return transaction.computePanelOffset();
    }

    public static TransactionOptionClickListener getRefreshTimer(Transaction transaction) {
        return transaction.refreshTimer;
    }

    /**
     * Returns the current shared value, which may have been switched to FRAMEID_BUY by
     * showMessageDialog.
     */
    public static int getSaleFrameId() {
        return saleFrameId;
    }

    public static int setSelectedIndex(Transaction transaction, int index) {
        transaction.selectedIndex = index;
        return index;
    }

    public static EditText getPriceInput(Transaction transaction) {
        return transaction.priceInput;
    }

    public static PriceChangeRequestClient setDialogHolder(Transaction transaction, PriceChangeRequestClient priceChangeRequestClient) {
        transaction.dialogHolder = priceChangeRequestClient;
        return priceChangeRequestClient;
    }

    public static ClickHandler setStockInfoField(Transaction transaction, ClickHandler baseItem) {
        transaction.stockInfo = baseItem;
        return baseItem;
    }

    public static String setSearchKey(Transaction transaction, String searchKey) {
        transaction.searchKey = searchKey;
        return searchKey;
    }

    public static void showMessageFor(Transaction transaction, TransactionItem transactionItem) {
        transaction.showMessageDialog(transactionItem);
    }

    public static void dispatchQuote(Transaction transaction, AppointDataResult appointDataResult) {
        transaction.handleQuote(appointDataResult);
    }

    public static void dispatchStockList(Transaction transaction, QueryResponse queryResponse) {
        transaction.handleStockList(queryResponse);
    }

    public static void dispatchError(Transaction transaction, DataRecord stockDataMessage) {
        transaction.handleError(stockDataMessage);
    }

    public static boolean tryShowSearch(Transaction transaction, boolean fromSearch) {
        return transaction.tryShowStockSearch(fromSearch);
    }

    // ========== Static accessors (for inner/anonymous classes) ==========

    public static int getBuyFrameId() {
        return altFrameId;
    }

    public static TextView getCouldBuyVolumeText(Transaction transaction) {
        return transaction.couldBuyVolumeText;
    }

    public static DecimalFormat getPriceFormatOf(Transaction transaction, String priceStep) {
        return transaction.getPriceFormat(priceStep);
    }

    public static void dispatchDanger(Transaction transaction, DataRecord stockDataMessage) {
        transaction.showDangerDialog(stockDataMessage);
    }

    public static EditText getVolumeInput(Transaction transaction) {
        return transaction.volumeInput;
    }

    public static void applyStockCodeFor(Transaction transaction, String code) {
        transaction.applyStockCodeIfNeeded(code);
    }

    public static TextView getCouldBuyText(Transaction transaction) {
        return transaction.couldBuyText;
    }

    /**
     * Stores the display name in orderTypeKey.
     */
    public static String setOrderType(Transaction transaction, String typeKey) {
        transaction.orderTypeKey = typeKey;
        return typeKey;
    }

    /**
     * Stores the value in orderTypeText, the code sent with ctrlid 36647, not in orderCode.
     */
    public static String setOrderCode(Transaction transaction, String typeText) {
        transaction.orderTypeText = typeText;
        return typeText;
    }

    public static boolean isBuyMode(Transaction transaction) {
        return transaction.buyMode;
    }

    public static PriceChangeRequestClient getDialogHolder(Transaction transaction) {
        return transaction.dialogHolder;
    }

    public static String setCouldVolume(Transaction transaction, String volume) {
        transaction.couldVolume = volume;
        return volume;
    }

    public static AutoCompleteTextView getStockCodeInput(Transaction transaction) {
        return transaction.stockCodeInput;
    }

    public static String setUnit(Transaction transaction, String unit) {
        transaction.unit = unit;
        return unit;
    }

    public static SimpleTableAdapter getChicangAdapter(Transaction transaction) {
        return transaction.chicangAdapter;
    }

    public static Button getSubmitButton(Transaction transaction) {
        return transaction.submitButton;
    }

    public static int queryTradeType(Transaction transaction) {
        return transaction.getTradeType();
    }

    public static void clearStockData(Transaction transaction) {
        transaction.clearStockWdmm();
    }

    public static TransactionHandler getHandler(Transaction transaction) {
        return transaction.handler;
    }

    public static void refreshChicangList(Transaction transaction) {
        transaction.refreshChicang();
    }

    public static String getOrderTypeKey(Transaction transaction) {
        // Returns orderCode, the order-type group key, not orderTypeKey.
        return transaction.orderCode;
    }

    public static String[] getOrderNameArr2(Transaction transaction) {
        return transaction.orderNameArr2;
    }

    public static int getSelectedIndex(Transaction transaction) {
        return transaction.selectedIndex;
    }

    public static Button getOrderTypeSpinner(Transaction transaction) {
        return transaction.orderTypeSpinner;
    }

    public static Vector getOrderCodes2(Transaction transaction) {
        return transaction.orderCodes2;
    }

    public static String[] getOrderNameArr1(Transaction transaction) {
        return transaction.orderNameArr1;
    }

    public static Vector getOrderCodes1(Transaction transaction) {
        return transaction.orderCodes1;
    }

    public static String[] getOrderNameArr5(Transaction transaction) {
        return transaction.orderNameArr5;
    }

    public static Vector getOrderCodes5(Transaction transaction) {
        return transaction.orderCodes5;
    }

    public static String[] getOrderNameArr4(Transaction transaction) {
        return transaction.orderNameArr4;
    }

    public static Vector getOrderCodes4(Transaction transaction) {
        return transaction.orderCodes4;
    }

    public static String getCouldVolume(Transaction transaction) {
        return transaction.couldVolume;
    }

    public static int getPriceDecimalMode(Transaction transaction) {
        return transaction.priceDecimalMode;
    }

    /**
     * Does not call init, so buyMode keeps its default false and the view runs in sell mode.
     */
    public Transaction(Context context) {
        super(context);
    }

    public Transaction(Context context, AttributeSet attrs) {
        // Reads buyMode from the layout attributes before onFinishInflate wires the views.
        super(context, attrs);
        init(context, attrs);
    }

    public Transaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Index 0 of the Transaction styleable is read as a boolean defaulting to true, so a
        // layout without the attribute gives buy mode; the TypedArray must be recycled after
        // reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ResourceIds.Transaction);
        buyMode = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All findViewById lookups in initViews need the inflated children, so wiring waits for
        // this callback.
        initViews();
    }

    private void initViews() {
        if (!initialized) {
            initialized = true;
            Resources resources = getContext().getResources();
            inputMarginLeft = (int) resources
                    .getDimension(R.dimen.weituo_transaction_input_margin_left);
            inputMarginRight = (int) resources
                    .getDimension(R.dimen.weituo_transaction_input_margin_right);

            /**
             * 根据文件是否有股票代码规则 来判断过滤筛选股票代码
             */
            String stockCodeStr = resources.getString(R.string.stock_codes);
            // When the stock_codes string is null, a built-in prefix list is used; otherwise the
            // string is split on ':' so "60:00" gives the prefixes "60" and "00".
            if (stockCodeStr == null) {
                stockCodeFilters = new String[]{"00", "01", "02", "09", "104", "105", "106", "107", "110", "113", "12", "13", "19", "200", "203", "40", "43", "3", "6"};
            } else {
                stockCodeFilters = stockCodeStr.split(":");

            }
            // The handler must exist before any listener or request below can post a Message.
            handler = new TransactionHandler(this);
            stockWdmmView = (StockWDMMView) findViewById(R.id.five_buy_sale);
            stockWdmmView.addStockWDMMSelectChangeListner(this);
            stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
            stockCodeInput.setOnKeyListener(this);
            stockCodeInput.setOnFocusChangeListener(this);
            stockCodeInput.setOnItemClickListener(this);
            stockCodeInput.setOnClickListener(this);
            stockCodeInput.addTextChangedListener(new TransactionPriceWatcher(this));
            // Starts with no cursor; toasts stay off until hideStockPanel enables them for
            // searching.
            stockSearchAdapter = new StockListAdapter(getContext(), null, true);
            stockSearchAdapter.setToastEnabled(false);
            stockSearchAdapter.setKeyboardHost(this);
            stockCodeInput.setAdapter(stockSearchAdapter);
            stockNameText = (TextView) findViewById(R.id.stockname);
            resultListView = (ListView) findViewById(R.id.listView);
            resultListView.setOnItemClickListener(this);
            resultListView.setOnTouchListener(this);
            // In buy mode the list shows the search log, and the search panel is hidden when the
            // log is empty.
            Cursor searchLogCursor = getSearchLogCursor();
            searchLogAdapter = new SearchLogListAdapter(getContext(), searchLogCursor);
            if (buyMode) {
                resultListView.setAdapter(searchLogAdapter);
                if (searchLogAdapter.getCount() <= 0) {
                    ((LinearLayout) findViewById(R.id.stock_search)).setVisibility(GONE);
                }
            } else {
                // In sell mode the same list shows the chicang table instead, and searchLogAdapter
                // is not attached.
                chicangAdapter = new SimpleTableAdapter(getContext());
                resultListView.setAdapter(chicangAdapter);
            }
            shijiaCheckBox = (CheckBox) findViewById(R.id.checkbox_shijia_weituo);
            shijiaCheckBox.setOnCheckedChangeListener(Transaction.this);
            // Config value 0 shows the checkbox; the default 10000 and any other value hide it.
            shijiaFlag = AppContext.getConfigStore().getInt("ptwt_shijia", 10000);

            if (shijiaFlag == 0) {
                shijiaCheckBox.setVisibility(VISIBLE);
            } else {
                shijiaCheckBox.setVisibility(GONE);
            }

            orderTypeSpinner = (Button) findViewById(R.id.spinner_shijia_weituo);
            orderTypeSpinner.setOnClickListener(Transaction.this);

            priceContent = (RelativeLayout) findViewById(R.id.content_price);
            shijiaContent = (RelativeLayout) findViewById(R.id.content_shijia_weituo);


            pushLeftOutAnim = AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_left_out);

            priceSubButton = (TextView) findViewById(R.id.content_price_sub);
            priceAddButton = (TextView) findViewById(R.id.content_price_add);

            priceSubButton.setOnClickListener(this);
            priceAddButton.setOnClickListener(this);

            couldBuyText = (TextView) findViewById(R.id.couldbuy);
            couldBuyVolumeText = (TextView) findViewById(R.id.couldbuy_volumn);

            dietingTitle = (TextView) findViewById(R.id.dieting_title);
            zhangtingTitle = (TextView) findViewById(R.id.zhangting_title);
            dietingPriceText = (TextView) findViewById(R.id.dietingprice);
            zhangtingPriceText = (TextView) findViewById(R.id.zhangtingprice);

            volumeInput = (EditText) findViewById(R.id.stockvolume);
            volumeInput.setOnKeyListener(this);
            volumeInput.setOnFocusChangeListener(this);
            volumeInput.setOnClickListener(this);
            volumeInput.addTextChangedListener(new TransactionAmountWatcher(this));

            submitButton = (Button) findViewById(R.id.btn_transaction);
            submitButton.setOnClickListener(this);

            chicangStockList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
            chicangStockList.setInTransaction(true);
            chicangStockList.addItemClickStockSelectListner(this);

            // A map already held by the runtime data manager is parsed at once; otherwise an empty
            // map waits for receiveData to fill it.
            orderTypeMap = UiDialogManager.getAppFrame().getRuntimeDataManager().getExtraMap();

            if (orderTypeMap != null) {
                parseOrderTypes();
            } else {
                orderTypeMap = new HashMap();
            }
            quoteRequester = new TransactionStatusRequest(this);
            quoteRequester.setReceiver(this);

            // The two-argument constructor form is fixed to the value 1 here.
            refreshTimer = new TransactionOptionClickListener(this, 1);


            priceInput = (EditText) findViewById(R.id.stockprice);
            priceInput.setOnKeyListener(this);
            priceInput.setOnFocusChangeListener(this);
            priceInput.setOnClickListener(this);
            priceInput.addTextChangedListener(new TransactionPriceInputWatcher(this));

            /*文交所配置，0 时按份额显示*/
            priceDecimalMode = AppContext.getConfigStore().getInt("wenjiaosuo", 10000);

            if (priceDecimalMode == 0) {
                stockCodeInput.setHint("份额代码");
                stockNameText.setText("");
            }

            inputContainer = findViewById(R.id.inputcontainer);
        }
    }


    /**
     * Runs on every foreground, so theme changes apply each time the page returns; buyMode chooses
     * between buy and sale drawables for inputs and buttons.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));

        int textLightColor = ThemeManager.getColorValue(getContext(), R.color.text_light_color);
        int textDarkColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);

        int green = ThemeManager.getColorValue(getContext(), R.color.new_green);
        int red = ThemeManager.getColorValue(getContext(), R.color.new_red);
        int yellow = ThemeManager.getColorValue(getContext(), R.color.new_yellow);

        chicangStockList.initTheme();

        // Padding is read before setBackgroundResource because a new background drawable can
        // replace the padding; it is restored right after, with top, right and bottom set to 0.
        int stockCodeLeft = stockCodeInput.getPaddingLeft();
        stockCodeInput.setHintTextColor(textLightColor);
        stockCodeInput.setTextColor(textDarkColor);
        stockCodeInput.setDropDownBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
        if (buyMode) {
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }

        stockCodeInput.setPadding(stockCodeLeft, 0, 0, 0);
        stockNameText.setTextColor(textDarkColor);
        // These backgrounds are set again below by setAdapterBackgrounds or setDefaultBackgrounds,
        // depending on the adapter flag.
        if (buyMode) {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_buy_minus_bg));
        } else {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_sale_minus_bg));
        }
        if (buyMode) {
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_buy_plus_bg));
        } else {
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_sale_plus_bg));
        }

        couldBuyText.setTextColor(yellow);

        dietingTitle.setTextColor(textDarkColor);
        zhangtingTitle.setTextColor(textDarkColor);
        dietingPriceText.setTextColor(green);
        zhangtingPriceText.setTextColor(red);

        // The volume input reuses the code input's left padding so both fields line up.
        int stockVolumeLeft = stockCodeInput.getPaddingLeft();
        volumeInput.setHintTextColor(textLightColor);
        volumeInput.setTextColor(textDarkColor);
        if (buyMode) {
            volumeInput.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            volumeInput.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        volumeInput.setPadding(stockVolumeLeft, 0, 0, 0);

        if (buyMode) {
            submitButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_btn_buy_bg));
        } else {
            submitButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_btn_sale_bg));
        }
        priceInput.setHintTextColor(textLightColor);
        priceInput.setTextColor(textDarkColor);


        if (buyMode) {
            priceInput.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            priceInput.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }


        /**
         * 10000 时使用 adapter 样式的加减按钮
         **/
        priceAdapterFlag = AppContext.getConfigStore().getInt("pt_jiaoyi_price_picture_adapter", 0);

        if (priceAdapterFlag == 10000) {
            setAdapterBackgrounds();
        } else {
            setDefaultBackgrounds();
        }
        LinearLayout stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
        stockSearchLayout.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        TextView tipTextView = (TextView) findViewById(R.id.tip);
        tipTextView.setTextColor(textDarkColor);
        tipTextView.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        // A one-pixel themed divider and pressed selector are set on each foreground because the
        // list may switch adapters between buy and sell layouts.
        resultListView.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
        resultListView.setDividerHeight(1);
        resultListView.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));

    }

    /**
     * Picks the plain plus and minus drawables for the current mode without touching their text.
     */
    private void setDefaultBackgrounds() {
        if (buyMode) {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_buy_minus_bg));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_buy_plus_bg));

        } else {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_sale_minus_bg));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_sale_plus_bg));
        }
    }

    //价格重置为默认价格浮动 0.01
    private void resetPriceStep() {

        if (priceStep != 0.01d) {
            priceStep = 0.01d;
        }
        priceSubButton.setText(String.valueOf(priceStep));
        priceAddButton.setText(String.valueOf(priceStep));

    }

    /**
     * Writes the current step into both labels, so after a quote with price "12.345" they show the
     * step computed from three fraction digits.
     */
    private void setAdapterBackgrounds() {


        if (buyMode) {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_buy_minus_bg_adapter));
            priceSubButton.setText(String.valueOf(priceStep));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_buy_plus_bg_adapter));
            priceAddButton.setText(String.valueOf(priceStep));
        } else {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_sale_minus_bg_adapter));
            priceSubButton.setText(String.valueOf(priceStep));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_sale_plus_bg_adapter));
            priceAddButton.setText(String.valueOf(priceStep));
        }
    }

    /**
     * Always queries page 1 of the stored search log.
     */
    public Cursor getSearchLogCursor() {
        return AppContext.queryCursorByPage(1);
    }

    /**
     * @see PageLifecycleListener
     */
    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Does no work and reports 0 for every notification.
     */
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    /**
     * Restores the quote panel if searching, hides and drops the keypads, and releases the search
     * log adapter while keeping the suggestion adapter, then records the shijia checkbox state as
     * pendingSave so onForeground can restore the same price or order-type panel.
     */
    @Override
    public void onBackground() {
        inBackground = true;
        tryShowStockSearch(false);

        removeFocusHelpers();
        releaseSearchLists(false);

        TradeConfig config = UiDialogManager.getAppFrame().getRuntimeDataManager();
        if (shijiaCheckBox.isChecked()) {
            config.setPendingSave(true);

        } else {
            config.setPendingSave(false);

        }
        // Real-time quotes stop while the page is in the background; they restart when the quote
        // view is requested again.
        stockWdmmView.requestStopRealTimeData();
    }

    /**
     * Reapplies the theme, re-registers adapters, refreshes the chicang list and restores the
     * checkbox from pendingSave; setupFocusHelpers runs last because onBackground set focusHelpers
     * to null and input handling needs it rebuilt.
     */
    @Override
    public void onForeground() {
        applyTheme();
        AppContext.addFavorite(searchLogAdapter);
        AppContext.addFavorite(stockSearchAdapter);
        inBackground = false;
        refreshChicang();
        if (stockSearchAdapter != null) {
            stockSearchAdapter.setToastEnabled(false);
        }
        if (UiDialogManager.getAppFrame().getRuntimeDataManager().isPendingSave()) {
            priceContent.setVisibility(View.INVISIBLE);
            shijiaContent.setVisibility(View.VISIBLE);

            shijiaCheckBox.setChecked(true);
        } else {
            priceContent.setVisibility(View.VISIBLE);
            shijiaContent.setVisibility(View.INVISIBLE);

            shijiaCheckBox.setChecked(false);
        }

        hideSearchList(false);
        clearFocus();
        setupFocusHelpers();

        // curFrameid is inherited; it is set to the constant id for the mode, not to saleFrameId.
        if (buyMode) {
            curFrameid = FRAMEID_BUY;

        } else {
            curFrameid = FRAMEID_SALE;
        }
    }

    @Override
    public void onRemove() {

        AppContext.removeFavorite(searchLogAdapter);
        AppContext.removeFavorite(stockSearchAdapter);
        if (stockSearchAdapter != null) {
            stockSearchAdapter.setKeyboardHost((SoftKeyboardHideable) null);
        }
        removeFocusHelpers();
        releaseSearchLists(true);

        if (stockWdmmView != null) {
            stockWdmmView.onRemove();
            stockWdmmView.removeStockWDMMSelectChangeListner(this);
            stockWdmmView = null;
        }

        // Undoes the registration performed by getTradeType for each send.
        RequestRegistry.unregister(this);

        if (dialogHolder != null) {
            dialogHolder.removeTask();
            dialogHolder = null;
        }

        if (chicangStockList != null) {
            chicangStockList.onRemove();
            chicangStockList.removeItemClickStockSelectListner(this);
            chicangStockList = null;
        }

        chicangAdapter = null;
        stockInfo = null;

        pushLeftOutAnim = null;
        handler = null;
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
        if (param != null) {
            if (param.getType() == 30) {
                MenuData menuData = (MenuData) param.getValue();
                switch (menuData.getId()) {

                    case 6812:
                        AppContext.dispatchEvent(new RequestMessage(1, 1722));
                        break;
                    case 6813:
                        findFocusedHelperIndex(null);
                        chicangStockList.requestByRefresh();
                        break;
                    default:
                        break;
                }
            }
            Object content = param.getValue();
            if (content instanceof ClickHandler) {
                stockInfo = (ClickHandler) content;
                stockWdmmView.setStockInfo(stockInfo);
                stockWdmmView.request();
                Message message = new Message();
                message.what = 3;
                message.obj = stockInfo.name;
                handler.sendMessage(message);
                // On phone layouts lastPosition, an inherited field, becomes 1 in buy mode and 2
                // in sell mode.
                if (StringUtils.isPhoneLayout()) {
                    if (buyMode) {
                        lastPosition = 1;
                    } else {
                        lastPosition = 2;
                    }
                }
            }
        }
    }

    @Override
    public void receive(ResponseBase responseBase) {
        if (responseBase instanceof AppointDataResult) {
            if (!inBackground) {
                AppointDataResult appointDataResult = (AppointDataResult) responseBase;
                Message message = new Message();
                message.what = 1;
                message.obj = appointDataResult;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        } else if (responseBase instanceof DataRecord) {
            DataRecord stockDataMessage = (DataRecord) responseBase;
            int code = stockDataMessage.getCode();
            Message message = new Message();
            switch (code) {
                case 3047:
                    message.what = 9;
                    message.obj = stockDataMessage;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                    break;
                default:
                    message.what = 2;
                    message.obj = stockDataMessage;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                    break;
            }
        } else if (responseBase instanceof QueryResponse) {
            QueryResponse queryResponse = (QueryResponse) responseBase;
            Message message = new Message();
            message.what = 7;
            message.obj = queryResponse;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void request() {

        quoteRequester.request();
        TradeConfig tradeConfig = AppContext.getUserSession();
        if (tradeConfig != null && !tradeConfig.isFlagA()) {
            requestStockRefresh();
        } else if (stockInfo != null) {
            stockWdmmView.setStockInfo(stockInfo);
            stockWdmmView.request();
            Message message = new Message();
            message.what = 3;
            message.obj = stockInfo.name;
            handler.sendMessage(message);
        }
    }

    /**
     * 委托买入
     */
    private void requestBuyQuote() {
        String requestStr = buildOrderRequest("36615", "4507", true);
        if (requestStr != null) {
            AppContext.sendRequest(FRAMEID_BUY, 1804, getTradeType(), requestStr);
        }
    }

    /**
     * 委托卖出
     */
    private void requestSaleQuote() {
        String requestStr = buildOrderRequest("36621", "4530", false);
        if (requestStr != null) {
            AppContext.sendRequest(FRAMEID_SALE, 1805, getTradeType(), requestStr);
        }
    }

    /**
     * 构建请求
     *
     * @param subControlId  买卖的id
     * @param controlId     主控的id
     * @param isRequestNeed 是否为买入
     * @return 请求字符串，校验失败时为 null
     */
    private String buildOrderRequest(String subControlId, String controlId, boolean isRequestNeed) {

        String requestStr = null;
        String code = stockCodeInput.getText().toString();
        String price = priceInput.getText().toString();
        String volume = volumeInput.getText().toString();
        TransactionItem item = new TransactionItem(this);
        Message message = new Message();
        message.what = 4;
        // Only length is checked here, so any six-character text passes outside share mode.
        if (!isValidStockCode(code)) {
            TransactionItem.setIndex(item, 0);
            TransactionItem.setCode(item, getResources().getString(R.string.stock_not_exist));
            message.obj = item;
            handler.sendMessage(message);
        } else {
            /**
             * 根据股票代码前缀确定价格小数位数
             */
            int decimals = getStockPriceDecimals(code);

            /**
             * 检查是否满足输入条件
             */
            int priceStatus = checkPrice(price, decimals);
            // Status 3 means valid; 0 gets the buy or sale price prompt, 1 the range notice, and 2
            // a format notice chosen by whether the code uses three decimals.
            if (priceStatus != 3) {
                TransactionItem.setIndex(item, 1);
                if (priceStatus == 0) {
                    if (isRequestNeed) {
                        TransactionItem.setCode(item, getResources().getString(R.string.buy_price_notice));
                    } else {
                        TransactionItem.setCode(item, getResources().getString(R.string.sale_price_notice));
                    }
                } else if (priceStatus == 1) {
                    //价格不在 (0, 1000] 范围内
                    TransactionItem.setCode(item, getResources().getString(R.string.transaction_price_notice1));

                } else if (priceStatus == 2) {
                    if (decimals == 3) {
                        TransactionItem.setCode(item, getResources().getString(R.string.transaction_price_notice2));

                    } else {
                        TransactionItem.setCode(item, getResources().getString(R.string.transaction_price_notice3));
                    }


                }
                message.obj = item;
                handler.sendMessage(message);

            } else if (!checkVolume(volume)) {
                TransactionItem.setIndex(item, 2);
                // The volume message depends on the check result: 1 means above the volume limit,
                // 0 means not a positive integer.
                if (isRequestNeed) {
                    if (checkBuyVolume(volume) == 1) {
                        TransactionItem.setCode(item, getResources().getString(R.string.transaction_volume_notice));

                    } else if (checkBuyVolume(volume) == 2) {
                        TransactionItem.setCode(item, getResources().getString(R.string.buy_volume_notice1));

                    } else if (checkBuyVolume(volume) == 0) {
                        TransactionItem.setCode(item, getResources().getString(R.string.buy_volume_notice));

                    }
                } else {
                    if (checkSaleVolume(volume) == 1) {
                        TransactionItem.setCode(item, getResources().getString(R.string.transaction_volume_notice));

                    } else if (checkSaleVolume(volume) == 0) {
                        TransactionItem.setCode(item, getResources().getString(R.string.sale_volume_notice));

                    }
                }
                message.obj = item;
                handler.sendMessage(message);

            } else {
                StringBuilder sb = new StringBuilder();
                // When checked, a fourth control 36647 carries orderTypeText; the price field is
                // still validated and sent.
                if (shijiaCheckBox.isChecked()) {


                    sb.append("ctrlcount=").append(4).append("\n").append("ctrlid_0=").append(2102)
                            .append("\n").append("ctrlvalue_0=").append(code).append("\n")
                            .append("ctrlid_1=").append(2127).append("\n")
                            .append("ctrlvalue_1=").append(price).append("\n")
                            .append("ctrlid_2=").append(subControlId).append("\n")
                            .append("ctrlvalue_2=").append(volume).append("\n")
                            .append("reqctrl=").append(controlId).append("\n")
                            .append("ctrlid_3=").append(36647).append("\n")
                            .append("ctrlvalue_3=")
                            .append(orderTypeText);
                } else {
                    // For sell code 600000, price 10.50 and volume 100 this yields the lines
                    // ctrlcount=3, ctrlid_0=2102, ctrlvalue_0=600000, ctrlid_1=2127,
                    // ctrlvalue_1=10.50, ctrlid_2=36621, ctrlvalue_2=100 and reqctrl=4530, joined
                    // by newlines.
                    sb.append("ctrlcount=").append(3).append("\n").append("ctrlid_0=").append(2102)
                            .append("\n").append("ctrlvalue_0=").append(code).append("\n")
                            .append("ctrlid_1=").append(2127).append("\n")
                            .append("ctrlvalue_1=").append(price).append("\n")
                            .append("ctrlid_2=").append(subControlId).append("\n")
                            .append("ctrlvalue_2=").append(volume).append("\n")
                            .append("reqctrl=").append(controlId);
                }
                requestStr = sb.toString();
                // The submit button stays unclickable after a valid build until something calls
                // setClickable again; getSubmitButton exposes it for that.
                submitButton.setClickable(false);
            }
        }

        return requestStr;
    }

    /**
     * 根据文交所配置判断股票代码长度是否合法
     *
     * @param code
     * @return
     */
    private boolean isValidStockCode(String code) {
        // Share mode expects five characters, every other mode six, and null is rejected.
        return (code != null && (priceDecimalMode == 0 ? code.length() == 5 : code.length() == 6));
    }

    /**
     * 检查价格
     * <p/>
     * 正则检验委托价格为非负int或者小数
     *
     * @param price 价格
     * @return 3 合法，0 为空或不匹配，1 超出范围，2 格式错误
     */
    private int checkPrice(String price, int decimals) {
        int flag = 3;

        if (price != null && price.length() > 0) {
            PRICE_PATTERN = Pattern
                    .compile("[0-9]\\d*\\.\\d+");
            Matcher matcherInt = NON_NEGATIVE_INT_PATTERN.matcher(price);
            Matcher matcherDecimal = PRICE_PATTERN.matcher(price);
            if (!priceRangeMode) {
                if (matcherInt.matches() || matcherDecimal.matches()) {
                    try {
                        if (Float.parseFloat(price) > 0
                                && !(Float.parseFloat(price) > 1000.00)) {
                            return flag;
                        } else {
                            flag = 1;

                            return flag;
                        }
                    } catch (Exception e) {
                        return flag;
                    }
                } else {
                    flag = 2;
                    return flag;
                }
            } else {
                if (matcherInt.matches() || matcherDecimal.matches()) {
                    return flag;
                }
            }
        }
        return 0;
    }

    /**
     * 检查委托数量
     *
     * @param volume 数量
     * @return boolean
     */
    private boolean checkVolume(String volume) {
        if (volume != null) {
            if (buyMode) {
                if (checkBuyVolume(volume) != 3) {
                    return false;
                } else {
                    return true;
                }
            } else {
                if (checkSaleVolume(volume) != 3) {
                    return false;
                } else {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * A positive integer up to 1,000,000 gives 3 and a larger one gives 1, so "2000000" gives 1;
     * "0", "abc" and a number beyond int range, whose parse throws, all give 0.
     */
    private int checkSaleVolume(String volum) {

        if (isDigital(volum)) {
            try {
                if (Integer.parseInt(volum) > 1000000) {
                    return 1;

                } else {
                    return 3;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Buy volumes have no upper limit here: any positive integer gives 3.
     */
    private int checkBuyVolume(String volume) {

        if (isDigital(volume)) {
            return 3;
        }
        return 0;
    }


    /**
     * The text must not be null, since the matcher needs a value; checkVolume checks null before
     * calling.
     */
    public boolean isDigital(String text) {
        return POSITIVE_INT_PATTERN.matcher(text).matches();
    }

    /**
     * Posts message 5 and dispatches a non-cacheable RequestMessage(0, 2602) so the reply is
     * fetched again rather than served from cache.
     */
    private void requestStockRefresh() {
        Message message = new Message();
        message.what = 5;
        handler.sendMessage(message);

        RequestMessage packet = new RequestMessage(0, 2602);
        packet.setCacheable(false);
        AppContext.dispatchEvent(packet);
    }

    /**
     * Hides and releases every CellItem before dropping the list; no keypad works again until
     * setupFocusHelpers rebuilds it.
     */
    private void removeFocusHelpers() {
        if (focusHelpers != null && focusHelpers.size() > 0) {
            for (int i = 0; i < focusHelpers.size(); i++) {
                TransactionItemHolder holder = (TransactionItemHolder) focusHelpers.get(i);
                if (holder != null) {
                    CellItem item = holder.item;
                    if (item != null) {
                        item.hide();
                        item.release();
                    }
                }
            }
            focusHelpers = null;
        }
    }

    /**
     * Only a purge, used by onRemove, closes the suggestion cursor and detaches that adapter; the
     * search log adapter is cleared and dropped every time, and refreshSearchLog creates a new one
     * on demand.
     */
    private void releaseSearchLists(boolean purge) {
        if (purge && stockSearchAdapter != null) {
            stockSearchAdapter.closeCursor();
            stockSearchAdapter.notifyDataSetChanged();
            stockSearchAdapter = null;
            stockCodeInput.setAdapter(stockSearchAdapter);
        }
        if (searchLogAdapter != null) {
            searchLogAdapter.clear();
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        TransactionItem item = new TransactionItem(this);
        Message message = new Message();
        if (v == submitButton) {
            findFocusedHelperIndex(null);
            String code = stockCodeInput.getText().toString();
            if (code != null && !"".equals(code)) {
                // Any visibility other than INVISIBLE counts as shown, and the spinner text
                // "不支持市价委托" blocks submission with a prompt.
                if (shijiaContent.getVisibility() != View.INVISIBLE &&

                        orderTypeSpinner.getText().toString().equals("不支持市价委托")) {

                    TransactionItem.setIndex(item, 0);
                    TransactionItem.setCode(item, getResources().getString(R.string.shijia_input_first));
                    message.what = 4;
                    message.obj = item;
                    handler.sendMessage(message);
                } else {

                    // The code is stored in the session before sending, as suffix in buy mode and
                    // prefix in sell mode.
                    if (buyMode) {
                        TradeConfig userSession = AppContext.getUserSession();

                        if (userSession != null) {
                            userSession.setSuffix(code);
                        }

                        requestBuyQuote();
                    } else {

                        TradeConfig userSession = AppContext.getUserSession();
                        if (userSession != null) {
                            userSession.setPrefix(code);
                        }
                        requestSaleQuote();
                    }
                    // Volume is cleared after every submit attempt that reaches this branch,
                    // whether or not validation passed.
                    volumeInput.setText(null);
                }
            } else {
                TransactionItem.setIndex(item, 0);
                TransactionItem.setCode(item, getResources().getString(R.string.stock_input_first));
                message.what = 4;
                message.obj = item;
                handler.sendMessage(message);
            }
        } else if (v == stockCodeInput) {
            // Hides the quote panel first so the search list has room, then opens the code keypad.
            hideStockPanel();
            findFocusedHelperIndex(v);
            showSearchList();
        } else if (v == priceInput || v == volumeInput) {
            findFocusedHelperIndex(v);
        } else if (v == priceSubButton) {

            // With step 0.01, "10.00" becomes "9.99"; for "0.01" the result 0 is not positive, so
            // the value stays 0.01 and is written back formatted.
            String price = priceInput.getText().toString();

            if (price != null && !"".equals(price)) {

                priceInput.requestFocus();

                double value;
                try {
                    value = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    return;
                }

                // If the result would not be positive, keep the current value.
                double valueSub = value - priceStep;
                value = valueSub > 0 ? valueSub : value;

                priceInput.setText(getPriceFormat("" + priceStep).format(value));

                // The caret is moved to the end so further typing appends to the new value.
                Editable etext = priceInput.getText();
                if (etext != null) {
                    String strValue = etext.toString();
                    if (strValue != null) {
                        Selection.setSelection(etext, strValue.length());
                    }
                }

            }
        } else if (v == priceAddButton) {

            // No upper bound applies: "10.005" with step 0.001 becomes 10.006 under the "#0.000"
            // format.
            double value = 0.00;
            String price = priceInput.getText().toString();
            if (price != null && !"".equals(price)) {
                priceInput.requestFocus();
                try {
                    value = Double.parseDouble(price) + priceStep;
                } catch (NumberFormatException e) {
                    return;
                }
                priceInput.setText(getPriceFormat("" + priceStep).format(value));

                Editable etext = priceInput.getText();
                if (etext != null) {
                    String strValue = etext.toString();
                    if (strValue != null) {
                        Selection.setSelection(etext, strValue.length());
                    }
                }
            }

        } else if (id == R.id.spinner_shijia_weituo) {
            // Ignored while the name label still holds the placeholder "股票名称" or is empty, since
            // no stock has been quoted; otherwise the dialog opens unless the panel shows the
            // unsupported text.
            if (stockNameText.getText().equals("股票名称") || stockNameText.getText().equals("")) {

            } else {
                if (shijiaContent.getVisibility() == View.INVISIBLE) {

                    showShiJiaDialog();
                } else if (!orderTypeSpinner.getText().toString().equals("不支持市价委托")) {

                    showShiJiaDialog();
                }
            }


        }
    }

    /**
     * Counts the characters after the first '.': "0.01" gives 2 and the shared two-decimal format,
     * "0.001" gives 3 and a new "#0.000" format; a string without '.' counts all its characters.
     */
    private DecimalFormat getPriceFormat(String priceStep) {


        int index = priceStep.substring(priceStep.indexOf(".") + 1).length();

        DecimalFormat priceFormat = null;
        if (index < 3) {
            priceFormat = PRICE_FORMAT;
        } else {
            StringBuffer pattern = new StringBuffer("#0.");
            for (int i = 0; i < index; i++) {
                pattern.append("0");
            }
            priceFormat = new DecimalFormat(pattern.toString());
        }
        return priceFormat;

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            findFocusedHelperIndex(v);
            if (v == stockCodeInput) {
                Editable etext = stockCodeInput.getText();
                if (etext != null) {
                    String strValue = etext.toString();
                    if (strValue != null) {
                        Selection.setSelection(etext, strValue.length());
                    }
                }
                hideStockPanel();
                showSearchList();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        String code = null;
        if (parent == resultListView) {
            if (buyMode) {
                if (searchLogAdapter == null) {
                    return;
                }
                code = searchLogAdapter.getCode(position);
                applyStockCode(code);
            } else {
                if (chicangAdapter == null) {
                    return;
                }
                code = chicangAdapter.getCode(position);
            }
        } else {
            if (stockSearchAdapter == null) {
                return;
            } else {
                // Suggestions come from stockSearchAdapter.
                code = stockSearchAdapter.getCode(position);
                applyStockCode(code);
            }

        }
        requestStockInfo(code, 6);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (view == resultListView) {
            if (MotionEvent.ACTION_MOVE == action) {
                findFocusedHelperIndex(null);
            }
        }
        return false;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            boolean processed = super.onKeyDown(keyCode, keyEvent);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int focusIndex = findFocusedHelperIndex(null);
                if (focusIndex != -1 && focusIndex != 0) {
                    processed = true;
                } else {
                    processed = tryShowStockSearch(false);
                }
            }
            return processed;
        }
        return false;
    }

    /**
     * Returns true only when the quote panel was hidden and has now been restored with the search
     * list closed.
     */
    private boolean tryShowStockSearch(boolean fromSearch) {
        if (stockWdmmView.getVisibility() == GONE) {
            showStockPanel();
            hideSearchList(fromSearch);
            return true;
        }
        return false;
    }

    /**
     * Shows the helper whose view is focusView and hides all others, returning the position of the
     * last hidden one that had been showing, or -1; for example, with the price keypad open and
     * volumeInput passed, price is hidden, volume shown, and 1 returned. Passing null hides all.
     */
    private int findFocusedHelperIndex(View focusView) {
        int index = -1;
        if (focusHelpers != null && focusHelpers.size() > 0) {
            for (int i = 0; i < focusHelpers.size(); i++) {
                TransactionItemHolder holder = (TransactionItemHolder) focusHelpers.get(i);
                if (holder != null) {
                    CellItem item = holder.item;
                    if (item != null) {
                        if (holder.view == focusView) {
                            showInputMethod(item, focusView);
                        } else if (hideInputMethod(item, focusView)) {
                            index = holder.position;
                        }
                    }
                }
            }
        }
        return index;
    }

    /**
     * Turns off the system keyboard on focus through reflection, using the API 15 method name on
     * level 15 and the newer name above it, so only the CellItem keypad appears; failures are
     * logged, not thrown.
     */
    private void disableSoftInput(View view) {
        boolean isEdittext = view instanceof EditText;
        try {
            if (isEdittext) {

                if (Build.VERSION.SDK_INT == 15) {
                    Method setSoftInputShownOnFocus = view.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(view, false);
                } else if (Build.VERSION.SDK_INT > 15) {
                    Method setShowSoftInputOnFocus = view.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(view, false);
                }
                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) view).setRawInputType(0);
                }
            }
        } catch (Exception e) {
            Logger.error("AM_LOG", "" + e.getMessage());
        }
    }

    /**
     * Does nothing when the item is already showing; popup items show their own keypad with the
     * scroll callback, other items force the system keyboard onto the target.
     */
    private void showInputMethod(CellItem item, View target) {
        if (!item.isShowing()) {
            if (item.isPopupMode()) {
                item.show(true, getContext(), inputActionCallback);
            } else if (target != null) {
                InputMethodManager inputManager = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(target, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Returns true only if the item was showing; non-popup items also ask the input manager to
     * hide the keyboard, which needs a non-null target for its window token.
     */
    private boolean hideInputMethod(CellItem item, View target) {
        boolean result;
        if (item.isShowing()) {
            item.hide();
            result = true;
        } else {
            result = false;
        }
        if (!item.isPopupMode() && target != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromInputMethod(target.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return result;
    }

    /**
     * Enters search layout: quote panel, checkbox and name are hidden, the code row is widened to
     * inputMarginLeft, and suggestion toasts are enabled while typing.
     */
    private void hideStockPanel() {
        stockWdmmView.setVisibility(GONE);
        shijiaCheckBox.setVisibility(GONE);
        stockNameText.setVisibility(GONE);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.rightMargin = inputMarginLeft;
        layout.setLayoutParams(layoutParams);
        stockSearchAdapter.setToastEnabled(true);
    }

    /**
     * Reverses hideStockPanel; the checkbox returns only when config allows it, matching the rule
     * in initViews.
     */
    private void showStockPanel() {
        stockSearchAdapter.setToastEnabled(false);
        stockWdmmView.setVisibility(VISIBLE);
        if (shijiaFlag == 0) {
            shijiaCheckBox.setVisibility(VISIBLE);
        }
        stockNameText.setVisibility(VISIBLE);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout
                .getLayoutParams();
        layoutParams.rightMargin = inputMarginRight;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Hides the order content and the stock list; the order-type panel is hidden only when
     * checked, since it is already hidden otherwise; buy mode reloads the search log and sell mode
     * requests the chicang list on frame FRAMEID_SALE + 1.
     */
    private void showSearchList() {
        ((RelativeLayout) findViewById(R.id.content_buy_stock)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.stock_list)).setVisibility(View.INVISIBLE);
        if (shijiaCheckBox.isChecked()) {
            shijiaContent.setVisibility(View.INVISIBLE);
        }

        if (buyMode) {
            refreshSearchLog();
        } else {
            AppContext.sendRequest(FRAMEID_SALE + 1, 1808, getTradeType(), "");
        }
    }


    /**
     * Reuses the adapter or creates and attaches a new one when onBackground dropped it; the panel
     * is only made visible here when entries exist, never hidden.
     */
    private void refreshSearchLog() {
        Cursor searchLogCursor = getSearchLogCursor();
        if (searchLogAdapter != null) {
            searchLogAdapter.updateCursor(searchLogCursor);
        } else {
            searchLogAdapter = new SearchLogListAdapter(getContext(), searchLogCursor);
            // A freshly created adapter is attached to resultListView here.
            resultListView.setAdapter(searchLogAdapter);
            searchLogAdapter.notifyDataSetChanged();
        }
        if (searchLogAdapter.getCount() > 0) {
            ((LinearLayout) findViewById(R.id.stock_search))
                    .setVisibility(VISIBLE);
        }
    }

    /**
     * Undoes showSearchList when the order content is hidden, then slides stock_search out if it
     * is visible; the animation flag goes to the listener that finishes the hide.
     */
    private void hideSearchList(boolean animation) {
        RelativeLayout itemLayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
        if (itemLayout.getVisibility() == View.INVISIBLE) {
            itemLayout.setVisibility(VISIBLE);
            ((LinearLayout) findViewById(R.id.stock_list)).setVisibility(VISIBLE);
            if (shijiaCheckBox.isChecked()) {
                shijiaContent.setVisibility(View.VISIBLE);
            }
        }
        LinearLayout stockSearch = (LinearLayout) findViewById(R.id.stock_search);

        if (stockSearch.getVisibility() == VISIBLE) {
            pushLeftOutAnim.setAnimationListener(new SearchPanelAnimationListener(this, stockSearch, animation));
            stockSearch.startAnimation(pushLeftOutAnim);
        }
    }

    /**
     * Builds one holder per input with positions 0, 1 and 2; only the code item gets the IME
     * action listener, and the system keyboard is disabled on all three fields.
     */
    private void setupFocusHelpers() {
        if (focusHelpers == null) {
            focusHelpers = new ArrayList();
        }
        focusHelpers.clear();
        CellItem item = new CellItem(getContext(), FOCUS_STATE_STOCKCODE);
        item.attachEditText(stockCodeInput);
        item.setImeActionListener((InputFocusListener) this);

        TransactionItemHolder codeHolder = new TransactionItemHolder(this, null);
        disableSoftInput(stockCodeInput);
        codeHolder.view = stockCodeInput;
        codeHolder.item = item;
        codeHolder.position = 0;
        focusHelpers.add(codeHolder);
        item = new CellItem(getContext(), FOCUS_STATE_PRICE);
        item.attachEditText(priceInput);
        TransactionItemHolder priceHolder = new TransactionItemHolder(this, null);
        disableSoftInput(priceInput);
        priceHolder.view = priceInput;
        priceHolder.position = 1;
        priceHolder.item = item;
        focusHelpers.add(priceHolder);
        item = new CellItem(getContext(), FOCUS_STATE_VOLUME);
        item.attachEditText(volumeInput);
        TransactionItemHolder volumeHolder = new TransactionItemHolder(this, null);
        disableSoftInput(volumeInput);
        volumeHolder.view = volumeInput;
        volumeHolder.position = 2;
        volumeHolder.item = item;
        focusHelpers.add(volumeHolder);
    }

    @Override
    public void onImeAction(int keycode) {
        if (stockCodeInput != null
                && stockCodeInput.getImeActionId() == 7) {
            int count = stockSearchAdapter.getCount();
            String input = stockCodeInput.getText().toString();
            if (count > 0 && input != null && !"".equals(input)) {
                try {
                    String code = stockSearchAdapter.getCode(0);
                    String name = stockSearchAdapter.getName(0);
                    String pinyin = stockSearchAdapter.getPinyin(0);
                    if (name.indexOf(input) != -1 || code.indexOf(input) != -1
                            || pinyin.indexOf(input) != -1) {
                        input = code;
                    }
                    applyStockCode(input);
                    requestStockInfo(input, 6);
                } catch (Exception e) {

                }
            } else {
                String code = stockCodeInput.getText().toString();
                if (StringUtils.isValidCode(code)) {
                    requestStockInfo(code, 8);
                }
            }
        }
    }

    /**
     * Resets labels, limit prices, quantities and inputs; all=true also clears the code, and the
     * session's last item is cleared so a later page does not restore this stock.
     */
    public void clear(boolean all) {


        if (priceDecimalMode == 0) {
            stockNameText.setText("");
        } else {
            stockNameText.setText("股票名称");
        }

        /**
         * 重置价格
         *
         * 10000 时使用 adapter 样式的加减按钮
         **/
        if (priceAdapterFlag == 10000) {
            // The step is reset only in adapter style, where its value is shown on the buttons.
            resetPriceStep();
        }
        dietingTitle.setText("跌停价");
        zhangtingTitle.setText("涨停价");
        dietingPriceText.setText("");
        zhangtingPriceText.setText("");
        dietingPrice = null;
        zhangtingPrice = null;
        couldBuyText.setVisibility(View.INVISIBLE);
        couldBuyVolumeText.setVisibility(View.INVISIBLE);
        if (all) {
            stockCodeInput.setText(null);
        }
        priceInput.setText(null);
        volumeInput.setText(null);
        clearFocus();


        TradeConfig userSession = AppContext.getUserSession();
        if (userSession != null) {
            userSession.setLastItem((ClickHandler) null);
        }
    }

    private void clearStockWdmm() {
        stockWdmmView.clearData();
    }

    /**
     * Hides keypads and points the quote panel at a ClickHandler holding only the code; the
     * message number distinguishes a selected code (6) from a typed one (8).
     */
    private void requestStockInfo(String code, int message) {
        findFocusedHelperIndex(null);
        ClickHandler item = new ClickHandler(null, code);
        stockWdmmView.setStockInfo(item);
        stockWdmmView.request();
        if (code != null) {
            Message msg = new Message();
            msg.what = message;
            msg.obj = code;
            handler.sendMessage(msg);
        }
    }

    /**
     * Removes any existing record for the code, refreshes the log cursor, then records the code
     * again with the current searchKey.
     */
    private void applyStockCode(String code) {
        if (code != null) {
            AppContext.removeRecord(code);
            if (searchLogAdapter != null) {
                searchLogAdapter.updateCursor(getSearchLogCursor());
            }
            AppContext.getTradeRequest().recordSearch(code, searchKey);
        }
    }

    /**
     * The code argument is only checked for null; the query itself reads the text from the input.
     */
    private void applyStockCodeIfNeeded(String code) {
        if (stockCodeInput == null || code == null) {
            return;
        }
        if (buyMode) {
            requestBuyAuxInfo();
        } else {
            requestSaleAuxInfo();
        }
    }

    private void requestBuyAuxInfo() {
        String requestStr = buildAuxRequest("4491");
        if (requestStr != null) {
            AppContext.sendRequest(FRAMEID_BUY, 1804, getTradeType(), requestStr);
        }
    }

    private void requestSaleAuxInfo() {
        String requestStr = buildAuxRequest("4514");
        if (requestStr != null) {
            AppContext.sendRequest(FRAMEID_SALE, 1805, getTradeType(), requestStr);
        }
    }

    /**
     * Builds a one-control query, for example reqtype=262144, ctrlcount=1, ctrlid_0=2102,
     * ctrlvalue_0=600000 and reqctrl=4491, joined by newlines; it never returns null.
     */
    private String buildAuxRequest(String controlId) {
        String code = stockCodeInput.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append("reqtype=").append(262144).append("\n").append("ctrlcount=")
                .append(1).append("\n").append("ctrlid_0=").append(2102).append("\n")
                .append("ctrlvalue_0=").append(code).append("\n").append("reqctrl=")
                .append(controlId);
        return sb.toString();
    }

    /**
     * Called for every send, so each request registers this view again; -1 is returned if
     * registration throws.
     */
    private int getTradeType() {
        int ret = -1;
        try {
            ret = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Every field value is newline-separated and the second line is used. 2103 gives the name,
     * 36617 and 36616 the limit prices, 36657 and 36656 replace those slots with interest and full
     * price, 36620 and 36614 the sellable and buyable volumes, 2127 the price and 36646 the
     * order-type group.
     */
    private void handleQuote(AppointDataResult appointDataResult) {
        if (appointDataResult != null) {
            stockName = appointDataResult.getValue(2103);
            if (stockName != null) {
                String[] strs = stockName.split("\n");
                if (strs.length > 0) {
                    stockName = strs[1];
                }
                if (stockNameText != null) {
                    stockNameText.setText(stockName);
                }
            }
            // Three decimals apply when there is no code input, which leaves prices untouched in
            // formatPrice.
            int decimals = 3;
            if (stockCodeInput != null) {
                String code = stockCodeInput.getText().toString();
                decimals = getStockPriceDecimals(code);
            }

            dietingPrice = appointDataResult.getValue(36617);
            if (dietingPrice != null) {
                String[] strs = dietingPrice.split("\n");
                if (strs.length > 0) {
                    dietingPrice = formatPrice(strs[1], decimals);
                }

                if (dietingPriceText != null) {
                    priceRangeMode = false;

                    dietingTitle.setText("跌停");
                    dietingPriceText.setText(dietingPrice);
                }

            }

            interestPrice = appointDataResult.getValue(36657);
            if (interestPrice != null) {
                String[] strs = interestPrice.split("\n");
                if (strs.length > 0) {
                    interestPrice = strs[1];
                }

                if (dietingPriceText != null) {
                    priceRangeMode = true;

                    int red = ThemeManager.getColorValue(getContext(), R.color.new_red);
                    // The interest value is coloured red, unlike the green limit-down price that
                    // shares this slot.
                    dietingPriceText.setTextColor(red);
                    dietingTitle.setText("利息");
                    dietingPriceText.setText(interestPrice);

                }
            }

            zhangtingPrice = appointDataResult.getValue(36616);
            if (zhangtingPrice != null) {

                String[] strs = zhangtingPrice.split("\n");
                if (strs.length > 0) {
                    zhangtingPrice = formatPrice(strs[1], decimals);
                }

                if (zhangtingPriceText != null) {
                    priceRangeMode = false;

                    zhangtingTitle.setText("涨停");
                    zhangtingPriceText.setText(zhangtingPrice);

                }
            }

            fullPrice = appointDataResult.getValue(36656);
            if (fullPrice != null) {

                String[] strs = fullPrice.split("\n");
                if (strs.length > 0) {
                    fullPrice = strs[1];
                }

                if (zhangtingPriceText != null) {
                    priceRangeMode = true;

                    zhangtingTitle.setText("全价");
                    zhangtingPriceText.setText(fullPrice);
                }
            }


            couldVolume = appointDataResult.getValue(36620);
            if (couldVolume != null) {
                String[] strs = couldVolume.split("\n");
                if (strs.length > 2) {
                    couldVolume = strs[1];
                    unit = strs[2];
                } else {
                    // A two-line value uses its second line, a one-line value its only line, and
                    // the unit falls back to "股".
                    couldVolume = strs[strs.length > 1 ? 1 : 0];
                    unit = "股";
                }

                if (couldBuyText != null) {
                    if (priceDecimalMode == 0) {
                        unit = "份";
                    }
                    couldBuyText.setText("可卖" + couldVolume + unit);
                    couldBuyText.setVisibility(View.VISIBLE);
                }
            }


            // Runs after the sellable branch, so when both fields arrive the buyable text is the
            // one left on screen.
            couldVolume = appointDataResult.getValue(36614);
            if (couldVolume != null) {
                String[] strs = couldVolume.split("\n");
                if (strs.length > 2) {
                    couldVolume = strs[1];
                    unit = strs[2];
                } else {
                    couldVolume = strs[strs.length > 1 ? 1 : 0];
                    unit = "股";
                }

                if (couldBuyText != null) {
                    if (priceDecimalMode == 0) {
                        unit = "份";
                    }
                    couldBuyText.setText("可买" + couldVolume + unit);
                    couldBuyText.setVisibility(View.VISIBLE);
                }
            }


            // 填充委托价格并更新价格步长
            String price = appointDataResult.getValue(2127);
            if (price != null) {
                String[] strs = price.split("\n");
                if (strs.length > 0) {
                    price = formatPrice(strs[1], decimals);
                    /**
                     * 文交所调整价格刷新
                     **/
                    if (priceDecimalMode == 0) {

                        // Share mode keeps two digits after the point: "1.2345" has the point at
                        // 1, so the cut at 4 gives "1.23".
                        int index = price.indexOf(".") + 3;
                        price = price.substring(0, index);

                    }

                    if (priceInput != null) {
                        priceInput.setText(price);
                    }
                }

                String orderType = appointDataResult.getValue(36646);
                if (orderType != null) {
                    String[] parts = orderType.split("\n");

                    //shijia
                    if (parts != null && parts.length > 1) {
                        orderCode = parts[1];
                        updateOrderTypeSpinner();
                    }
                } else {
                    // With no group from the server and the checkbox enabled by config, group "1"
                    // is assumed.
                    if (orderType == null && shijiaFlag == 0) {
                        orderCode = "1";
                        updateOrderTypeSpinner();
                    }
                }
                // The step follows the precision of the price just received, so the plus and minus
                // buttons move its last digit.
                updatePriceStep(price);

                if (priceAdapterFlag == 10000) {
                    setAdapterBackgrounds();
                }
            }
        }
    }

    /**
     * Counts the characters after '.' and divides 1 by 10 that many times: "10.55" gives 0.01 and
     * "10.555" gives 0.001; without a point the whole length counts, so "12" also gives 0.01.
     */
    private void updatePriceStep(String price) {

        int index = price.substring(price.indexOf(".") + 1).length();

        double d = 1;
        for (int i = 0; i < index; i++) {
            d = d / 10;
        }
        priceStep = d;
    }

    /**
     * With three decimals the text is returned unchanged; otherwise the fraction is padded or cut
     * to that many digits, so with two decimals "10.5" becomes "10.50" and "10" becomes "10.00".
     */
    private String formatPrice(String price, int decimals) {
        if (price == null || decimals == 3) {
            return price;
        }

        int pointPosition = price.indexOf(".");
        StringBuffer result = new StringBuffer();
        StringBuffer inInfo = new StringBuffer();
        if (pointPosition > 0) {

            inInfo.append(price.substring(0, pointPosition));
            String In = price.substring(pointPosition);
            int in = In.length();
            // Keeps the point plus the first decimals digits after it, cutting rather than
            // rounding.
            if (in >= decimals + 1) {
                String strdecimal = StringUtils.substringOf(In, 0,
                        decimals + 1);
                if (strdecimal != null) {
                    inInfo.append(strdecimal);
                } else {
                    final String msg = "Transaction_displayPrice: strdecimal is null";
                    final String tag = "AM_TRADE";
                    Logger.errorRemote(tag, msg, true);
                }
            } else {
                // Here the fraction, point included, is shorter than decimals + 1, so the
                // difference is the number of zeros to pad.
                int resultInt = decimals + 1 - in;
                if (resultInt > 0) {
                    inInfo.append(In);
                    for (int i = 0; i < resultInt; i++) {
                        inInfo.append("0");
                    }
                }
            }
            result.append(inInfo);

        } else if (pointPosition < 0) {
            result.append(price).append(".");
            for (int i = 0; i < decimals; i++) {
                result.append("0");
            }
        } else {
            result.append("0.");
            for (int i = 0; i < decimals; i++) {
                result.append("0");
            }
        }
        price = result.toString();

        return price;
    }

    /**
     * Null, empty or no prefixes gives 3; a match gives 2. With the built-in list, "600000" starts
     * with "6" and gets 2.
     */
    private int getStockPriceDecimals(String StockCode) {
        int decimals = 3;
        if (StockCode == null || StockCode.length() == 0
                || stockCodeFilters == null || stockCodeFilters.length == 0) {
            return decimals;
        }

        final int count = stockCodeFilters.length;
        for (int i = 0; i < count; i++) {
            if (StockCode.startsWith(stockCodeFilters[i])) {
                decimals = 2;
                break;
            }
        }
        return decimals;
    }

    /**
     * Selects the first entry of the group named by orderCode and resets selectedIndex; an unknown
     * group or a null name array leaves the spinner unchanged.
     */
    private void updateOrderTypeSpinner() {

        if (orderCode != null) {
            if (orderCode.equals("2")) {
                selectedIndex = 0;

                if (orderNameArr2 != null) {
                    orderTypeKey = orderNameArr2[selectedIndex];
                    orderTypeSpinner.setText(orderTypeKey);
                    orderTypeText = (String) orderCodes2.elementAt(selectedIndex);
                }

            } else if (orderCode.equals("1")) {

                selectedIndex = 0;
                if (orderNameArr1 != null) {
                    orderTypeKey = orderNameArr1[selectedIndex];
                    orderTypeSpinner.setText(orderTypeKey);
                    orderTypeText = (String) orderCodes1.elementAt(selectedIndex);
                }


            } else if (orderCode.equals("5")) {

                selectedIndex = 0;
                if (orderNameArr5 != null) {
                    orderTypeKey = orderNameArr5[selectedIndex];
                    orderTypeSpinner.setText(orderTypeKey);
                    orderTypeText = (String) orderCodes5.elementAt(selectedIndex);
                }
            } else if (orderCode.equals("4")) {

                selectedIndex = 0;
                if (orderNameArr4 != null) {
                    orderTypeKey = orderNameArr4[selectedIndex];
                    orderTypeSpinner.setText(orderTypeKey);
                    orderTypeText = (String) orderCodes4.elementAt(selectedIndex);
                }
            }
        }
    }

    /**
     * Builds one row per response row from columns 2103 and 2102; old rows are cleared only when
     * the response has rows, so an empty response keeps the previous list, and a missing column
     * leaves that field null.
     */
    private void handleStockList(QueryResponse queryResponse) {
        if (chicangAdapter != null && queryResponse != null) {
            int[] colors = {2103, 2102};
            ArrayList items = chicangAdapter.getItems();
            if (items != null) {
                SimpleTableRow row = null;
                int size = queryResponse.getRowCount();
                if (size > 0) {
                    items.clear();
                }
                String[] fields = null;
                for (int j = 0; j < size; j++) {
                    row = new SimpleTableRow(Objects.requireNonNull(chicangAdapter));
                    for (int i = 0; i < colors.length; i++) {
                        fields = queryResponse.getColumnData(colors[i]);
                        String text = null;
                        if (fields != null && fields.length > 0) {
                            text = fields[j];
                            if (text == null) {
                                text = "";
                            }
                        }
                        row.setField(colors[i], text);
                    }
                    items.add(row);
                }
                chicangAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Nothing is shown unless both title and message are present. Codes 3016 and 3020 get a
     * confirm dialog worded for buy or sale; any other code stops real-time quotes and shows a
     * prompt.
     */
    private void handleError(DataRecord stockDataMessage) {
        if (stockDataMessage != null) {
            int code = stockDataMessage.getCode();
            String title = stockDataMessage.getTitle();
            String message = stockDataMessage.getContent();
            if (message != null) {
                message = message.trim();
            }

            // In share mode the server's "股票代码不存在！" text is swapped for the share-code wording.
            if (priceDecimalMode == 0 && "股票代码不存在！".equals(message)) {
                message = "份额代码不存在!";
            }

            if (title != null && message != null) {
                if (code != 3016 && code != 3020) {
                    stockWdmmView.requestStopRealTimeData();
                    String cancel_btn = getResources().getString(R.string.button_ok);
                    Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, message, cancel_btn);
                    Button mokBtn = (Button) dialog.findViewById(R.id.ok_btn);
                    mokBtn.setOnClickListener(new DialogDismissClickListener5(this, dialog));
                    dialog.setOnDismissListener(new TransactionDismissListener2(this));
                    dialog.show();
                } else {
                    String ok_btn;
                    if (buyMode) {
                        ok_btn = "确认买入";
                    } else {
                        ok_btn = "确认卖出";
                    }
                    String cancel_btn = getResources().getString(R.string.button_cancel);
                    String title_buy = getResources().getString(R.string.wt_buy_title);
                    if (buyMode) {
                        title_buy = getResources().getString(R.string.wt_buy_title);
                    } else {
                        title_buy = getResources().getString(R.string.wt_sale_title);
                    }
                    Dialog dialog = DialogFactory.createConfirmDialog(getContext(), title_buy, message,
                            cancel_btn, ok_btn);
                    Button mokBtn = (Button) dialog.findViewById(R.id.ok_btn);
                    Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                    mokBtn.setOnClickListener(new TransactionConfirmClickListener(this, dialog));
                    cancel.setOnClickListener(new TransactionStockCodeClickListener(this, dialog));
                    dialog.setOnDismissListener(new TransactionDismissRefresher(this));
                    dialog.show();
                }
            }
        }
    }

    /**
     * The item's index goes to the OK-button listener together with the dialog; in sell mode this
     * also switches the shared saleFrameId to FRAMEID_BUY.
     */
    private void showMessageDialog(TransactionItem item) {
        if (item != null) {
            int index = TransactionItem.getIndex(item);
            String code = TransactionItem.getCode(item);
            String title = getResources().getString(R.string.system_info);
            String ok_btn = getResources().getString(R.string.button_ok);
            Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, code, ok_btn);
            ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(
                    new TransactionFocusClickListener(this, index, dialog));
            if (!buyMode) {
                saleFrameId = FRAMEID_BUY;
            }
            dialog.setOnDismissListener(new TransactionDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Shown only when the record has content; the continue and cancel buttons get their own
     * listeners, each holding the dialog.
     */
    private void showDangerDialog(DataRecord stockDataMessage) {

        if (stockDataMessage != null) {
            String message = stockDataMessage.getContent();
            if (message != null) {
                String title = getResources().getString(R.string.danger_prompt);
                String confirm_btn = getResources().getString(R.string.continue_buy);
                String cancel_btn = getResources().getString(R.string.button_cancel);
                Dialog dialog = DialogFactory.createConfirmDialog(getContext(), title, message, cancel_btn,
                        confirm_btn);
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(
                        new TransactionSubmitClickListener(this, dialog));
                ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(
                        new TransactionDialogDismissClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    @Override
    public void notifySelectPrice(String price) {
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            priceInput.setText(price);
            priceInput.requestFocus();
            Editable etext = priceInput.getText();
            if (etext != null) {
                String strValue = etext.toString();
                if (strValue != null) {
                    Selection.setSelection(etext, strValue.length());
                }
            }
        }
    }

    @Override
    public void notifySelectStock(ClickHandler item) {
        this.stockInfo = item;

        stockWdmmView.setStockInfo(stockInfo);
        stockWdmmView.request();
        clearFocus();
        Message message = new Message();
        message.what = 3;
        message.obj = item.name;
        handler.sendMessage(message);
    }

    @Override
    public boolean hideSoftKeyboard() {
        findFocusedHelperIndex(null);
        return false;
    }

    // 四行按键高度与持仓列表下方可见高度之差
    private int computePanelOffset() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.stock_list);
        Rect frame = new Rect();
        linearLayout.getGlobalVisibleRect(frame);
        int visibleHeight = getResources().getDisplayMetrics().heightPixels - frame.top;
        int height = getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
        return height - visibleHeight;
    }

    /**
     * Hides the main title for this page.
     */
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig titleConfig = new PageLayoutConfig();
        titleConfig.setMainVisible(false);
        return titleConfig;
    }

    @Override
    public void receiveData(ResponseBase responseBase, BaseRequest baseRequest) {

        if (responseBase != null && responseBase instanceof DataRecord) {
            DataRecord stockDataMessage = (DataRecord) responseBase;
            String message = stockDataMessage.getContent();
            if (message != null && !"".equals(message)) {
                String[] entries = message.split(";");
                for (int i = 0; i < entries.length; i++) {
                    String[] keyValue = entries[i].split("\\$1#");
                    if (keyValue.length == 2) {
                        orderTypeMap.put(keyValue[0], keyValue[1]);
                    }
                }
                UiDialogManager.getAppFrame().getRuntimeDataManager().setExtraMap(orderTypeMap);
                parseOrderTypes();
            }
        }
    }

    /**
     * Posted to the view's queue, so the dialog opens after the current event finishes.
     */
    public void showShiJiaDialog() {
        post(new TransactionPriceModeDialogRunnable(this));
    }

    /**
     * Splits each group value on '|' into alternating code and name, so "a|X|b|Y" gives codes a
     * and b and names X and Y; keys other than 1, 2, 4 and 5 are ignored, and each name array is
     * rebuilt from its vector.
     */
    private void parseOrderTypes() {
        if (orderTypeMap != null) {
            Set entries = orderTypeMap.entrySet();
            Iterator iterator = entries.iterator();
            String key;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                key = (String) entry.getKey();
                if ("1".equals(key)) {
                    String joined = (String) entry.getValue();
                    String[] parts = joined.split("\\|");
                    for (int i = 0; i < parts.length; i++) {
                        if (i % 2 == 0) {
                            orderCodes1.add(parts[i]);
                        } else {
                            orderNames1.add(parts[i]);
                        }
                    }
                } else if ("2".equals(key)) {
                    String joined = (String) entry.getValue();
                    String[] parts = joined.split("\\|");
                    for (int i = 0; i < parts.length; i++) {
                        if (i % 2 == 0) {
                            orderCodes2.add(parts[i]);
                        } else {
                            orderNames2.add(parts[i]);
                        }
                    }

                } else if ("4".equals(key)) {
                    String joined = (String) entry.getValue();
                    String[] parts = joined.split("\\|");
                    for (int i = 0; i < parts.length; i++) {
                        if (i % 2 == 0) {
                            orderCodes4.add(parts[i]);
                        } else {
                            orderNames4.add(parts[i]);
                        }
                    }
                } else if ("5".equals(key)) {
                    String joined = (String) entry.getValue();
                    String[] parts = joined.split("\\|");
                    for (int i = 0; i < parts.length; i++) {
                        if (i % 2 == 0) {
                            orderCodes5.add(parts[i]);
                        } else {
                            orderNames5.add(parts[i]);
                        }
                    }
                }

            }
            if (orderNames1 != null && orderNames1.size() > 0) {

                orderNameArr1 = new String[orderNames1.size()];
                orderNames1.toArray(orderNameArr1);

            }

            if (orderNames2 != null && orderNames2.size() > 0) {

                orderNameArr2 = new String[orderNames2.size()];
                orderNames2.toArray(orderNameArr2);

            }
            if (orderNames4 != null && orderNames4.size() > 0) {

                orderNameArr4 = new String[orderNames4.size()];
                orderNames4.toArray(orderNameArr4);

            }
            if (orderNames5 != null && orderNames5.size() > 0) {

                orderNameArr5 = new String[orderNames5.size()];
                orderNames5.toArray(orderNameArr5);

            }

        }
    }

    /**
     * Makes this view the receiver of the given request.
     */
    public void addNetWorkClientTask(BaseRequest handler) {
        handler.setReceiver(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (stockNameText.getText().equals("股票名称") || stockNameText.getText().equals("")) {

            } else {
                updateOrderTypeSpinner();
            }
            hideSoftKeyboard();
            priceContent.setVisibility(View.INVISIBLE);
            shijiaContent.setVisibility(View.VISIBLE);
        } else {
            priceContent.setVisibility(View.VISIBLE);
            shijiaContent.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Uses the constant frame id for the current mode, not saleFrameId.
     */
    private void refreshChicang() {
        if (buyMode) {
            chicangStockList.requestByRefreshByFrameid(FRAMEID_BUY);
        } else {
            chicangStockList.requestByRefreshByFrameid(FRAMEID_SALE);
        }
    }
}
