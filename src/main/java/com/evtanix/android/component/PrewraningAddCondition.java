/*
 * Lets a logged-in user set price and percent-change alert conditions for one stock, then submit
 * them as push or SMS alerts. onFinishInflate themes the header views and builds one input row per
 * condition template. parseRuntimeParam receives the stock. receive() reads quote data into
 * lastPrice and changePercent, and those two values then bound each row's allowed input. Clicking
 * the push or SMS layout calls buildWarningUrl, which checks each enabled row with
 * checkConditionValue, and the resulting query string goes to AddConditionReceiver. Child i of
 * conditionContainer must match element i of conditionItems, because several loops index both
 * lists by the same position.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.optimize.AddConditionReceiver;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConditionItem;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.UserSwitchRequest;
import com.evtanix.optimize.MarketIdHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PriceInputWatcher6;
import com.evtanix.optimize.PriceRangeFocusListener;
import com.evtanix.optimize.PrewraningCancelListener;
import com.evtanix.optimize.PrewraningCloseDialogListener;
import com.evtanix.optimize.PrewraningConfirmDialogListener;
import com.evtanix.optimize.PrewraningConfirmListener;
import com.evtanix.optimize.PrewraningDismissListener;
import com.evtanix.optimize.PrewraningPostRunnable;
import com.evtanix.optimize.PrewraningPriceRefreshRunnable;
import com.evtanix.optimize.PrewraningToastRunnable;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.StockTemplateParser;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PrewraningAddCondition extends RelativeLayout implements View.OnClickListener, PageLifecycleListener, ComponentContainer,
        DataReceiver {
    private LinearLayout conditionContainer;
    /**
     * ConditionItem templates from StockTemplateParser; element i describes row i of
     * conditionContainer, and the list's size bounds every loop over the rows.
     */
    private ArrayList conditionItems;
    private TextView priceView;
    private TextView changeView;
    private TextView changePercentView;
    /**
     * Stock the alerts are for; null makes onClick show a notice instead of submitting. It is set
     * by parseRuntimeParam or setWarningStock, and cleared after submitStockWarning sends or after
     * a DataRecord response with text. Its name field is sent as stockcode and its code field as
     * stockname.
     */
    private ClickHandler warningStock;
    private TextView nameView;
    /**
     * Latest price parsed from the first column in receive; stays 0 until a quote parses, and it
     * bounds type a and b rows.
     */
    private double lastPrice = 0;
    /**
     * Percent change from the third column in receive; keeps its previous value when that column
     * is null or "--".
     */
    private double changePercent = 0;
    /**
     * Counts request() calls made while login is required; only the first of them dispatches a
     * UserSwitchRequest.
     */
    private int requestCount = 0;
    private int counter = 0;
    private RelativeLayout pushWarningLayout;
    private ImageView icon24h;
    private RelativeLayout programWarningLayout;
    private ImageView icon30d;
    /**
     * Shared default focus listener put on every row while it is built; bindFocusListeners then
     * replaces it on rows of type a to d.
     */
    private PriceRangeFocusListener focusListener;

    /**
     * Delay for scheduleRefresh, read together with refreshUnit as 1600 milliseconds.
     */
    private long refreshDelayMs = 1600;

    private TimeUnit refreshUnit = TimeUnit.MILLISECONDS;

    /**
     * The pending task from scheduleRefresh; it is cancelled before each reschedule and in
     * onRemove, so at most one is pending.
     */
    private ScheduledFuture refreshTask = null;

    /**
     * Order matters: receive reads the price from slot 0 and the percent change from slot 2. Key 4
     * is read with getExtraData, not as a column.
     */
    private static final int[] columnKeys = new int[] { 10, 34318, 34315, 55, 4 };

    /**
     * Two-decimal format used in range messages, e.g. 10.5 becomes "10.50" and 9.999 becomes
     * "10.00".
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("#0.00");

    /**
     * Passed as the last argument of every CustomToast.makeText call here.
     */
    public static final int OFFSET = 120;

    /**
     * Returns the stock it stores so the caller can chain the call.
     */
    public static ClickHandler setWarningStock(PrewraningAddCondition condition, ClickHandler stock) {
        condition.warningStock = stock;
        return stock;
    }

    public static DecimalFormat getPriceFormat() {
        return priceFormat;
    }

    public static void doSendSmsWarning(PrewraningAddCondition condition) {
        condition.sendSmsWarning();
    }

    public static void doBuildConditionRows(PrewraningAddCondition condition, ArrayList list) {
        condition.buildConditionRows(list);
    }

    public static TextView getPriceView(PrewraningAddCondition condition) {
        return condition.priceView;
    }

    public static TextView getChangeView(PrewraningAddCondition condition) {
        return condition.changeView;
    }

    public static TextView getChangePercentView(PrewraningAddCondition condition) {
        return condition.changePercentView;
    }

    public static ClickHandler getWarningStock(PrewraningAddCondition condition) {
        return condition.warningStock;
    }

    public static TextView getNameView(PrewraningAddCondition condition) {
        return condition.nameView;
    }

    public static ArrayList getConditionItems(PrewraningAddCondition condition) {
        return condition.conditionItems;
    }

    public static void doScheduleRefresh(PrewraningAddCondition condition) {
        condition.scheduleRefresh();
    }

    public static void doShowSmsDialog(PrewraningAddCondition condition) {
        condition.showSmsDialog();
    }

    public static void doLaunchSmsPay(PrewraningAddCondition condition) {
        condition.launchSmsPay();
    }

    public static boolean checkLoggedIn(PrewraningAddCondition condition) {
        return condition.isLoggedIn();
    }

    public static void doShowSignInDialog(PrewraningAddCondition condition) {
        condition.showSignInDialog();
    }

    /**
     * Views are looked up only in onFinishInflate, so before inflation ends the view fields are
     * null.
     */
    public PrewraningAddCondition(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PrewraningAddCondition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrewraningAddCondition(Context context) {
        super(context);
    }

    /**
     * Casts findViewById results, so the layout must contain every id used here. The price, name
     * and change views found here are later rewritten by resetPriceViews and parseRuntimeParam.
     */
    private void initViews() {
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));

        pushWarningLayout = (RelativeLayout) findViewById(R.id.push_warning_layout);

        // Clicks on both warning layouts go to onClick, which tells them apart by reference.
        pushWarningLayout.setOnClickListener(this);

        pushWarningLayout.setClickable(true);
        pushWarningLayout.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
                R.drawable.jiaoyi_login_btn_normal));
        TextView tv = (TextView) findViewById(R.id.pushwarning);
        tv.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        icon24h = (ImageView) findViewById(R.id.img_24h);
        icon24h.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.stock_warning_24h));

        programWarningLayout = (RelativeLayout) findViewById(R.id.progrom_warning_layout);
        programWarningLayout.setOnClickListener(this);
        programWarningLayout.setClickable(true);

        programWarningLayout.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
                R.drawable.jiaoyi_login_btn_normal));
        TextView programWarning = (TextView) findViewById(R.id.programWarning);
        programWarning.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        icon30d = (ImageView) findViewById(R.id.img_30d);
        icon30d.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.stock_warning_30d));

        RelativeLayout stockinfo = (RelativeLayout) findViewById(R.id.tag_1);
        stockinfo.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.dragable_list_title_bg));

        priceView = (TextView) findViewById(R.id.stock_price);
        priceView.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        nameView = (TextView) findViewById(R.id.stock_name);
        nameView.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        TextView zhangdie = (TextView) findViewById(R.id.stock_zhangdie_name);
        zhangdie.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        TextView zhangdiefu = (TextView) findViewById(R.id.stock_zhangdiefu_name);
        zhangdiefu.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        changeView = (TextView) findViewById(R.id.stock_zhangdie_value);
        changeView.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        changePercentView = (TextView) findViewById(R.id.stock_zhangdiefu_value);
        changePercentView.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

    }

    /**
     * initViews must run first. conditionContainer must be set before buildConditionRows, which
     * returns early while it is null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        conditionContainer = (LinearLayout) findViewById(R.id.condition_content);
        conditionContainer.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));

        // If the parser returns null, no rows are built and conditionItems stays null, so
        // buildWarningUrl and bindFocusListeners later do nothing.
        conditionItems = StockTemplateParser.getInstance().getTemplates();
        if (conditionItems != null) {
            buildConditionRows(conditionItems);
        }
    }

    /**
     * A user who is not logged in gets the sign-in dialog for any click. Otherwise both warning
     * layouts share one path and differ only in the flags appended and in the mobile-number check.
     */
    @Override
    public void onClick(View v) {
        if (!isLoggedIn()) {
            showSignInDialog();
        } else {
            if (v == pushWarningLayout || v == programWarningLayout) {
                // With no stock there is nothing to submit, so a notice toast is shown and the
                // click ends.
                if (warningStock == null) {
                    Resources res = getResources();
                    CustomToast.makeText(getContext(), res.getString(R.string.price_warning_notice5), 4000, 0,
                            OFFSET).show();
                    return;
                }

                // Null when a row fails its range check (a toast was already shown), when no
                // enabled row has text, or when login data is missing.
                String irl = buildWarningUrl();
                if (irl != null) {
                    UserInfo2 userInfo = AppContext.getLoginInfo();
                    String umobile = null;
                    if (userInfo != null) {
                        umobile = userInfo.getMobile();
                    }
                    // SMS alerts need a bound mobile number; with none, the bind-mobile page opens
                    // instead and nothing is submitted. Push alerts skip this check.
                    if (v == programWarningLayout && (umobile == null || "".equals(umobile))) {
                        openWebPage(MarketIdHelper.formatMarketId(getResources().getString(R.string.zone_url_bindMobile), ""));
                    } else {
                        if (v == pushWarningLayout) {
                            // e.g. "account=u&stockcode=s&stockname=n&arr0=a,12.5" becomes
                            // "...&arr0=a,12.5&pushwarning=1&smswarning=0".
                            irl += "&pushwarning=1&smswarning=0";
                        } else if (v == programWarningLayout) {
                            irl += "&pushwarning=0&smswarning=1";
                        }
                        AddConditionReceiver receiver = new AddConditionReceiver(this, null);
                        receiver.submitAlarm(irl);
                    }
                }

            }
        }
    }

    /**
     * 打开内联浏览器
     * 
     */
    private void openWebPage(String url) {
        // Runs the URL through MarketIdHelper.formatMarketId with an empty second argument, then
        // dispatches a UserSwitchRequest(1, 1, false, url) with it.
        UserSwitchRequest reqThread = null;
        String cbasMarketId = MarketIdHelper.formatMarketId(url, "");
        reqThread = new UserSwitchRequest(1, 1, false, cbasMarketId);
        AppContext.dispatchEvent(reqThread);
    }

    /**
     * 弹出使用短信预警的提示框
     */
    private void showSmsDialog() {
        // Both buttons and the dismiss listener receive this view, so their handlers can reach it
        // through the static methods above.
        Resources res = getResources();
        String cancel = res.getString(R.string.button_cancel);
        String dialogContent = getContext().getString(R.string.push_fulldialog_content);
        Dialog dialog = new AlertDialog.Builder(getContext()).setMessage(dialogContent).setPositiveButton("使用短信预警",
                new PrewraningConfirmListener(PrewraningAddCondition.this)).setNegativeButton(cancel, new PrewraningCancelListener(PrewraningAddCondition.this))
                .create();
        dialog.setOnDismissListener(new PrewraningDismissListener(PrewraningAddCondition.this));
        dialog.show();
    }

    /**
     * 使用短信预警
     */
    private void sendSmsWarning() {
        // A null url means nothing valid to send, so this path stops without submitting.
        String irl = buildWarningUrl();
        if (irl == null) {
            return;
        }

        // Same rule as the SMS branch of onClick, but nothing here checks login or warningStock
        // first; a null warningStock makes buildWarningUrl return null.
        UserInfo2 userInfo = AppContext.getLoginInfo();
        String umobile = null;
        if (userInfo != null) {
            umobile = userInfo.getMobile();
        }
        if (umobile == null || "".equals(umobile)) {
            openWebPage(MarketIdHelper.formatMarketId(getResources().getString(R.string.zone_url_bindMobile), ""));
        } else {
            irl += "&pushwarning=0&smswarning=1";
            AddConditionReceiver receiver = new AddConditionReceiver(this, null);
            receiver.submitAlarm(irl);
        }
    }

    /**
     * 判断是否登录
     * 
     */
    private boolean isLoggedIn() {
        // Logged in means login info exists, is not anonymous and needs no re-login; onClick needs
        // all three.
        UserInfo2 userInfo = AppContext.getLoginInfo();
        if (userInfo == null || userInfo.isAnonymous() || userInfo.needsRelogin())
            return false;
        return true;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Ignores the response and always returns 0.
     */
    public int OnNotifyProcess(String response) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Hides the soft keyboard for this view's window when the page goes to the background.
     */
    @Override
    public void onBackground() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onForeground() {

    }

    /**
     * Cancels any pending refresh with the interrupt flag set, then unregisters this view from
     * RequestRegistry, which submitStockWarning registered it with.
     */
    @Override
    public void onRemove() {
        TaskExecutor.cancel(refreshTask, true);
        refreshTask = null;
        RequestRegistry.unregister(this);
    }

    @Override
    public void onActivity() {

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
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Only ClickHandler values are taken. warningStock is assigned before the check, so a stock
     * missing its code or name stays stored after the debug dialog.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        if (data.getValue() instanceof ClickHandler) {
            warningStock = (ClickHandler) data.getValue();
            if (warningStock == null || warningStock.code == null || warningStock.name == null) {
                Logger.showDebugDialog("PrewraningAddCondition -> parseRuntimeParam null of error");
                return;
            }
            // Before inflation nameView is null; the stock is still stored but the header is not
            // updated.
            if (nameView != null) {
                String oldText = warningStock.code;
                // When code equals name, this returns before the price views are reset, so the
                // header keeps its earlier text.
                if (oldText.equals(warningStock.name)) {
                    return;
                }
                resetPriceViews();
                // e.g. code "X1" and name "Y1" show "X1 Y1".
                oldText += " " + warningStock.name;
                nameView.setText(oldText);
            }
        }
    }

    /**
     * Shows "--" in one fixed color in all three quote fields until the next quote is drawn.
     */
    private void resetPriceViews() {
        priceView.setText("--");
        priceView.setTextColor(0xFF323232);

        changeView.setText("--");
        changeView.setTextColor(0xFF323232);

        changePercentView.setText("--");
        changePercentView.setTextColor(0xFF323232);
    }

    /**
     * A QueryResponse carries quote columns. A DataRecord carries a text reply, which is shown as
     * a toast.
     */
    @Override
    public void receive(ResponseBase response) {
        Logger.debug("KOP", "PrewraningAddCondition===receive");
        if (response instanceof QueryResponse) {
            Logger.debug("KOP", "PrewraningAddCondition===receive  StuffTableStruct");
            QueryResponse sts = (QueryResponse) response;
            // One row per column key; key 4 gets a one-element row with a white color entry, and
            // its text slot stays null when the extra data is missing.
            String[][] data = new String[columnKeys.length][];
            int[][] color = new int[columnKeys.length][];
            for (int i = 0; i < columnKeys.length; i++) {
                if (columnKeys[i] == 4) {
                    data[i] = new String[1];
                    Object obj = sts.getExtraData(columnKeys[i]);
                    if (obj != null)
                        data[i][0] = obj.toString();
                    color[i] = new int[1];
                    color[i][0] = 0xFFFFFFFF;
                } else {
                    data[i] = sts.getColumnData(columnKeys[i]);
                    color[i] = sts.getColumnColors(columnKeys[i]);
                }
            }

            try {
                // e.g. price "10.52" gives lastPrice 10.52, and percent "+1.25%" is cut at "%" to
                // "+1.25", giving 1.25. If parsing fails, the old values stay and the rows are not
                // rebound.
                lastPrice = Double.parseDouble(data[0][0]);
                String value = data[2][0];
                if (value != null && !"--".equals(value)) {
                    value = value.substring(0, value.indexOf("%"));
                    changePercent = Double.parseDouble(value);
                }
                // Rebinds row listeners so their ranges follow the new price and percent change.
                bindFocusListeners();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Header text is updated through post, which runs the runnable on this view's UI
            // thread.
            post(new PrewraningPriceRefreshRunnable(this, data, color));

        } else if (response instanceof DataRecord) {
            DataRecord sts = (DataRecord) response;
            String info = sts.getContent();
            if (info != null && info.length() > 0) {
                post(new PrewraningToastRunnable(this, info));

                warningStock = null;
            }
        }
    }

    /**
     * Clears warningStock before sending, so a second call sends nothing until a stock is set
     * again. The request carries the stock's name field as stockcode and registers this view to
     * receive the reply; a RequestException is only printed.
     */
    private void submitStockWarning() {
        if (warningStock != null) {
            String scode = warningStock.name;
            if (scode != null && !"".equals(scode)) {
                warningStock = null;
                String msg = "\r\nstockcode=" + scode;
                try {
                    AppContext.sendRequest(2205, 1260, RequestRegistry.register(this), msg);
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds every row from the templates, so the row order and conditionItems order match index
     * for index.
     */
    private void buildConditionRows(ArrayList conditionItems) {
        if (conditionItems == null || conditionContainer == null) {
            return;
        }

        if (focusListener == null) {
            focusListener = new PriceRangeFocusListener(this);
        }

        // Old rows are removed first; otherwise new rows would follow them and the child indexes
        // would no longer match conditionItems.
        int old = conditionContainer.getChildCount();
        if (old > 0) {
            conditionContainer.removeAllViews();
        }

        int len = conditionItems.size();
        for (int i = 0; i < len; i++) {
            ConditionItem condition = (ConditionItem) conditionItems.get(i);

            RelativeLayout rootLayout = (RelativeLayout) inflate(getContext(), R.layout.view_stock_price_add_condition, null);
            // Tag is the row index as a string, e.g. "0" for the first row.
            rootLayout.setTag(i + "");

            RelativeLayout valueLayout = (RelativeLayout) rootLayout.findViewById(R.id.tag_2);
            valueLayout.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.stock_warning_edit_bg));

            TextView period = (TextView) rootLayout.findViewById(R.id.tag_1);
            period.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

            TextView unit = (TextView) rootLayout.findViewById(R.id.tag_3);
            unit.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

            TextView divider = (TextView) rootLayout.findViewById(R.id.tag_5);
            divider.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.list_divide_color));

            TextView flag = (TextView) rootLayout.findViewById(R.id.flag);
            flag.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

            period.setText(condition.getName().trim());
            String text = period.getText().toString();
            // A trimmed name containing 幅 gets a "%" unit label; other rows keep the layout's
            // default unit.
            if (text.indexOf("幅") != -1) {
                unit.setText("%");
            }

            String conditionType = condition.getType();
            // Type c rows show "+" and type d rows "-"; other types keep the layout's default
            // flag.
            if ("c".equals(conditionType)) {
                flag.setText("+");
            } else if ("d".equals(conditionType)) {
                flag.setText("-");
            }

            EditText editText = (EditText) rootLayout.findViewById(R.id.stockprice);
            editText.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
            if (editText != null) {
                editText.setOnFocusChangeListener(focusListener);
                // Only the last row's keyboard action is Done; earlier rows keep the default
                // action.
                if (i == len - 1) {
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                PriceInputWatcher6 priceInputWatcher = new PriceInputWatcher6(this, editText);
                editText.addTextChangedListener(priceInputWatcher);

            }

            // Inserting at index i keeps child i aligned with conditionItems element i.
            conditionContainer.addView(rootLayout, i);
        }

        // 在最下面增加一条空白
        View view = new View(getContext());
        // A 10-pixel spacer goes at index len, after all rows; loops that stop at
        // conditionItems.size() never reach it.
        LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 10);
        view.setLayoutParams(lp);
        conditionContainer.addView(view, len);

        // Binds ranges from the current lastPrice and changePercent, which are 0 before the first
        // quote parses.
        bindFocusListeners();
    }

    /**
     * For each row, the value passed first to PriceRangeFocusListener is the larger end. Type a:
     * template max and lastPrice plus 0.01 (float added). Type b: lastPrice minus 0.01 and
     * template min. Types c and d use the percent change.
     */
    private void bindFocusListeners() {
        if (conditionItems != null) {
            int len = conditionItems.size();
            for (int i = 0; i < len; i++) {
                View child = conditionContainer.getChildAt(i);
                if (child instanceof RelativeLayout) {
                    ConditionItem cItem = (ConditionItem) conditionItems.get(i);
                    RelativeLayout rl = (RelativeLayout) child;
                    EditText editText = (EditText) rl.findViewById(R.id.stockprice);
                    if (editText != null) {
                        if ("a".equals(cItem.getType())) {
                            editText.setOnFocusChangeListener(new PriceRangeFocusListener(this, cItem.getMax(), (float) (lastPrice + 0.01f)));
                        } else if ("b".equals(cItem.getType())) {
                            editText.setOnFocusChangeListener(new PriceRangeFocusListener(this, lastPrice - 0.01, cItem.getMin()));
                        } else if ("c".equals(cItem.getType())) {
                            // e.g. changePercent 3.2 gives max and 3.21; at or above 10 both
                            // values are max; at or below 0 the template's full max and min.
                            if (changePercent <= 0) {
                                editText.setOnFocusChangeListener(new PriceRangeFocusListener(this, cItem.getMax(), cItem.getMin()));
                            } else if (changePercent >= 10) {
                                editText.setOnFocusChangeListener(new PriceRangeFocusListener(this, cItem.getMax(), cItem.getMax()));
                            } else {
                                editText.setOnFocusChangeListener(new PriceRangeFocusListener(this, cItem.getMax(), changePercent + 0.01));
                            }
                        } else if ("d".equals(cItem.getType())) {
                            // Mirrors type c on the absolute value: changePercent -4.5 gives max
                            // and 4.51; at or below -10 both values are max.
                            if (changePercent >= 0) {
                                editText.setOnFocusChangeListener(new PriceRangeFocusListener(this, cItem.getMax(), cItem.getMin()));
                            } else if (changePercent <= -10) {
                                editText.setOnFocusChangeListener(new PriceRangeFocusListener(this, cItem.getMax(), cItem.getMax()));
                            } else {
                                editText.setOnFocusChangeListener(new PriceRangeFocusListener(this, cItem.getMax(), Math.abs(changePercent) + 0.01));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * While login is required, only the first call ever dispatches UserSwitchRequest(1, 0, false),
     * since requestCount is never reset; later calls submit. Without that requirement every call
     * submits.
     */
    @Override
    public void request() {
        boolean requestNeeded = AppContext.isLoginRequired();
        if (requestNeeded) {
            requestCount++;
            if (requestCount == 1) {
                UserSwitchRequest reqObj = new UserSwitchRequest(1, 0, false);
                AppContext.dispatchEvent(reqObj);
            } else {
                submitStockWarning();
            }
        } else {
            submitStockWarning();
        }
    }

    /**
     * Rows count only when their tag_4 switch is checked, their template status is 1 and their
     * text is not empty. e.g. rows a=12.5 and b=9 build "a,12.5|b,9.0|". The trailing bar is
     * dropped, giving arr0=a,12.5|b,9.0. Account and stock name are URL-encoded; stockcode is
     * appended as it is.
     */
    private String buildWarningUrl() {
        String irl = null;
        UserInfo2 userInfo = AppContext.getLoginInfo();
        if (userInfo != null && warningStock != null && conditionItems != null) {
            String account = userInfo.getAccount();
            String scode = warningStock.name;
            String sname = warningStock.code;
            int len = conditionItems.size();
            StringBuilder builder = null;
            for (int i = 0; i < len; i++) {
                View child = conditionContainer.getChildAt(i);
                if (child instanceof RelativeLayout) {
                    RelativeLayout rl = (RelativeLayout) child;

                    ConditionItem item = (ConditionItem) conditionItems.get(i);
                    EditText editText = (EditText) rl.findViewById(R.id.stockprice);

                    HXSwitchButton switchBtn = (HXSwitchButton) rl.findViewById(R.id.tag_4);
                    String valueText = editText.getText().toString();
                    if (switchBtn.isChecked() && 1 == item.getStatus()) {
                        if (valueText != null && !"".equals(valueText)) {
                            if (builder == null) {
                                builder = new StringBuilder();
                            }
                            // Text like "." cannot be parsed and is treated as out of range.
                            // The first bad row stops the loop, shows its range in a toast and
                            // returns null.
                            double value;
                            try {
                                value = Double.parseDouble(valueText);
                            } catch (NumberFormatException e) {
                                value = Double.NaN;
                            }
                            // On success the row's "type,value|" has been appended and null
                            // returned; otherwise the range message is shown and the whole URL is
                            // abandoned.
                            String conditionMsg = checkConditionValue(builder, item, value);
                            if (conditionMsg != null) {
                                CustomToast.makeText(getContext(), conditionMsg, 4000, 0, OFFSET).show();
                                return null;
                            }
                        }
                    }
                }
            }

            // builder exists only once a row had text, so with no qualifying row irl stays null.
            if(builder!=null && builder.length() > 0){
                try {
                    irl = "account=" + URLEncoder.encode(account.trim(), "UTF-8") + "&stockcode=" + scode + "&stockname="+URLEncoder.encode(sname, "UTF-8");
                    if (builder != null) {
                        irl += "&arr0=" + builder.substring(0, builder.length() - 1);
                    }
                    Logger.debug("KOP", "postIRL=>" + irl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            
        }
        return irl;
    }

    /**
     * Returns null after appending "type,value|" for a valid value, or else a range message built
     * from min and max. NaN fails every comparison, so unparsable text always gets a message. A
     * type other than a to d leaves min and max at 0, giving "0.00~0.00".
     */
    private String checkConditionValue(StringBuilder builder, ConditionItem item, double value) {
        StringBuffer buffer = null;
        boolean rightValue = false;
        double min = 0, max = 0;
        if ("a".equals(item.getType())) {
            // The value must be strictly above lastPrice and at most max. e.g. lastPrice 10 and
            // max 20: 10 is rejected with the range 10.01~20.00.
            if (!(value > lastPrice && value <= item.getMax())) {
                min = lastPrice + 0.01;
                max = item.getMax();
            } else {
                builder.append(item.getType()).append(",").append(value).append("|");
                rightValue = true;
            }
        } else if ("b".equals(item.getType())) {
            // The value must be at least min and strictly below lastPrice. e.g. lastPrice 10: 10
            // is rejected, with 9.99 as the top of the range.
            if (!(value >= item.getMin() && value < lastPrice)) {
                min = item.getMin();
                max = lastPrice - 0.01;
            } else {
                builder.append(item.getType()).append(",").append(value).append("|");
                rightValue = true;
            }
        } else if ("c".equals(item.getType())) {
            // When the stock is flat or down, any value in the template's min..max is accepted.
            if (changePercent <= 0) {
                if (value >= item.getMin() && value <= item.getMax()) {
                    builder.append(item.getType()).append(",").append(value).append("|");
                    rightValue = true;
                } else {
                    min = item.getMin();
                    max = item.getMax();
                }
            } else {
                // At a change of 10 or more, only exactly 10 is accepted, and the message shows
                // 10.00~10.00.
                if (changePercent >= 10) {
                    if (value == 10) {
                        builder.append(item.getType()).append(",").append(value).append("|");
                        rightValue = true;
                    } else {
                        min = 10;
                        max = 10;
                    }
                } else {
                    // e.g. changePercent 3.2 and max 10: 3.2 is rejected with "3.21~10.00", while
                    // 3.3 is accepted.
                    if (value > changePercent && value <= item.getMax()) {
                        builder.append(item.getType()).append(",").append(value).append("|");
                        rightValue = true;
                    } else {
                        min = changePercent + 0.01;
                        max = item.getMax();
                    }
                }
            }
        } else if ("d".equals(item.getType())) {
            // Type d values are entered as positive sizes of a fall and are compared with the
            // absolute percent change.
            if (changePercent >= 0) {
                if (value >= item.getMin() && value <= item.getMax()) {
                    builder.append(item.getType()).append(",").append(value).append("|");
                    rightValue = true;
                } else {
                    min = item.getMin();
                    max = item.getMax();
                }

            } else {
                // At a fall of 10 or more, only exactly 10 is accepted.
                if (changePercent <= -10) {

                    if (value == 10) {
                        builder.append(item.getType()).append(",").append(value).append("|");
                        rightValue = true;
                    } else {
                        min = 10;
                        max = 10;
                    }
                } else {

                    // e.g. changePercent -4.5 and max 10: 5 is accepted, while 4.5 is rejected
                    // with "4.51~10.00".
                    if (value > Math.abs(changePercent) && value <= item.getMax()) {
                        builder.append(item.getType()).append(",").append(value).append("|");
                        rightValue = true;
                    } else {
                        min = Math.abs(changePercent) + 0.01;
                        max = item.getMax();
                    }
                }
            }
        }

        if (!rightValue) {
            buffer = new StringBuffer();
            appendRangeError(buffer, min, max);
            return buffer.toString();
        }

        return null;
    }

    /**
     * Fills the template's two %s slots by calling fillPlaceholder twice, min first and then max,
     * each formatted with priceFormat.
     */
    private void appendRangeError(StringBuffer buffer, double min, double max) {
        String errformat = "输入数据范围为%s~%s";
        errformat = StringUtils.fillPlaceholder(errformat, priceFormat.format(min));
        errformat = StringUtils.fillPlaceholder(errformat, priceFormat.format(max));
        buffer.append(errformat);
    }

    /**
     * 弹出登录提示框
     * 
     */
    private void showSignInDialog() {
        Resources res = getResources();
        String signin = res.getString(R.string.btn_signin_str);
        String cancel = res.getString(R.string.button_cancel);
        String content1 = res.getString(R.string.notice);
        String content2 = res.getString(R.string.price_warning_notice6);
        // ok_btn and cancel_btn are looked up inside the created dialog, so the dialog layout from
        // DialogFactory must contain both ids.
        Dialog dialog = DialogFactory.createConfirmDialog(getContext(), content1, content2, cancel, signin);
        View okBtn = dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new PrewraningConfirmDialogListener(PrewraningAddCondition.this, dialog));
        View cancelBtn = dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new PrewraningCloseDialogListener(PrewraningAddCondition.this, dialog));
        dialog.show();
    }

    /**
     * Cancelling before scheduling restarts the delay on each call: calls at 0 ms and 1000 ms run
     * the task once, at about 2600 ms.
     */
    private void scheduleRefresh() {
        PrewraningPostRunnable task = new PrewraningPostRunnable(this);
        TaskExecutor.cancel(refreshTask, true);
        refreshTask = TaskExecutor.getInstance().schedule(task, refreshDelayMs, refreshUnit);
    }

    /**
     * 跳转到短信充值页面
     * 
     */
    private void launchSmsPay() {
        // Dispatches the same kind of UserSwitchRequest(1, 1, false, url) as openWebPage, here
        // with the formatted SMS-pay URL resource.
        String url = getResources().getString(R.string.price_buy_smspay_url);
        url = MarketIdHelper.formatMarketId(url, "");
        UserSwitchRequest reqThread = new UserSwitchRequest(1, 1, false, url);
        AppContext.dispatchEvent(reqThread);
    }

}
