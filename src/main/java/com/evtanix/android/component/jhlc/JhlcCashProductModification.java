/*
 * Drives one form page that modifies, cancels or redeems a cash product, with the mode chosen by a
 * runtime parameter (3024 modify, 3025 cancel, 3026 redeem). onPageFinishInflate binds the widgets
 * and reads config flags, and parseRuntimeParam then shows the rows that mode needs, so it must
 * run after the widgets exist. request registers the instance and asks for the product list;
 * receive turns the reply into a ProductListModel for the list and posts UI tasks. The user picks
 * a product from the list or a popup, onClick checks the inputs, and showConfirmation builds a
 * text summary and a control string through buildCommand for the confirm dialog. The public static
 * methods let the listener and task classes reach this instance's private fields and methods.
 */
package com.evtanix.android.component.jhlc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.view.SwitchButton;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.ProductListUpdateTask;
import com.evtanix.optimize.ConfirmAlertListener;
import com.evtanix.optimize.ProductAlertDismissListener;
import com.evtanix.optimize.ResetListStateTask;
import com.evtanix.optimize.ModificationMessageTask;
import com.evtanix.optimize.DateSetListener;
import com.evtanix.optimize.CancelConfirmListener;
import com.evtanix.optimize.ConfirmWithTextListener;
import com.evtanix.optimize.PositiveDialogListener;
import com.evtanix.optimize.NegativeCodeDialogListener;
import com.evtanix.optimize.ProductListModel;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.SpinnerItemListener;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One instance is the click, focus, touch, selection, dismiss, data and lifecycle callback for all
 * of its own widgets, so every user action and server reply ends up in the methods below.
 */
public class JhlcCashProductModification extends ColumnDragableTableWeiTuo implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
        PopupWindow.OnDismissListener, DataReceiver, ComponentContainer, PageLifecycleListener,
        SwitchButton.OnCheckedChangeListener, SpinnerItemListener {

    /**
     * operationType stays -1 until parseRuntimeParam sees a known code; while it is -1,
     * getTitleStruct returns null and showConfirmation and updateAmountDisplay do nothing.
     * operationId is the request id that request() sends for the first query.
     */
    private int operationType = -1, operationId = -1;

    /**
     * Written by getInstanceId on every call, and set to -1 when registration throws;
     * onItemSelected reuses the stored value for its follow-up redeem request.
     */
    private int instanceId;

    /**
     * Only read here, through getDefaultCount.
     */
    private static int defaultCount = 1;

    private Button optionButton;
    /**
     * Set per mode in parseRuntimeParam and copied onto optionButton by refreshButtonText.
     */
    private String optionText;// 控制按钮文字

    /**
     * In dateMode this row and dateLayout swap visibility with the switch state: off shows this
     * row, on hides it.
     */
    private RelativeLayout pauseDateLayout;// 触发日期

    private RelativeLayout switchButtonLayout;

    private RelativeLayout dateLayout;// 保留期限

    private RelativeLayout inputEditLayout;

    private TextView subscriptionMoneyLabel;// 金额标签

    private EditText subscriptionMoneyEdit;// 金额

    private EditText dateEdit;// 保留期限（日期）

    private SwitchButton switchButton;

    private RelativeLayout availShareLayout;

    private TextView availShareValue;

    /**
     * Available share text, taken from the reply's extra data in redeem mode; updateAmountDisplay
     * shortens it in place to three decimals.
     */
    private String redeemAmount = "";

    private CheckBox putOffCheckBox;

    private EditText pauseDateEdit;// 触发日期

    /**
     * Today's date as yyyyMMdd, computed in onForeground; ChenckChanged copies it into
     * pauseDateEdit when the switch is turned off, and it is null before the first onForeground.
     */
    private String todayDate;

    /**
     * Records which date field opened the picker, so showDatePicker reads that field and setDate
     * writes the picked date back into it; any id other than dateEdit's means pauseDateEdit.
     */
    private int lastClickedId;

    private PopupWindow spinnerPopup;

    private HexinSpinnerExpandView spinnerView;

    private RelativeLayout bankRow;// Popup弹出按钮

    private TextView bankNameText;

    private String pageTitle;

    /**
     * Labels shown in the product row and the popup; initViews sets them to the hint, and receive
     * replaces them with the product-name column (2607).
     */
    private String[] productNames;

    private String[] productCodes = { "" };

    private int[] columnIds;

    private String[] alternateNames = null;

    /**
     * detailValues and detailStrings are row-by-column matrices of colours and texts filled in
     * receive; they become the model's colors and values.
     */
    private int[][] detailValues;

    private String[][] detailStrings;

    /**
     * Rebuilt from scratch on every confirmation, so no text carries over between products.
     */
    private StringBuffer confirmMessage = null;

    /**
     * 默认显示的产品提示文字
     */
    private String[] noModifiableHints = { "没有可修改产品" };
    private String[] selectProductHints = { "请选择产品" };

    private int pendingIndex = -1;

    /**
     * Config value is_gzzq; when it is 1, showing the trigger-date row also hides the
     * retention-date row.
     */
    private int isGzzq;

    /**
     * True only when config is_zheshang_style equals 10000; it shows the put-off checkbox and adds
     * a fourth control to redeem commands.
     */
    private boolean isZheshangStyle;

    /**
     * Requests carry CRLF-separated key=value text: "ctrlcount=N", then for each control k a
     * ctrlid_k line and a ctrlvalue_k line. Each prefix below fixes one id and leaves its value to
     * be appended after it.
     */
    private static String ctrlCountPrefix = "ctrlcount=";

    private static String ctrlValue0Prefix = "\r\nctrlid_0=36801\r\nctrlvalue_0=";

    private static String ctrlValue1Prefix = "\r\nctrlid_1=36803\r\nctrlvalue_1=";

    private static String ctrlValue2Prefix = "\r\nctrlid_2=36804\r\nctrlvalue_2=";

    private static String ctrlValue3Prefix = "\r\nctrlid_3=36802\r\nctrlvalue_3=";
    //赎回时，ctrlid_2
    private static String ctrlValue2AltPrefix = "\r\nctrlid_2=36805\r\nctrlvalue_2=";

    /**
     * Reuses id 36802 in slot 1; the cancel command and the follow-up redeem query in
     * onItemSelected use it.
     */
    private static String ctrlValue1AltPrefix = "\r\nctrlid_1=36802\r\nctrlvalue_1=";

    /**
     * Slot 3 of a redeem command, appended only when isZheshangStyle, and it carries getState's
     * flag.
     */
    private static String ctrlValue3PausePrefix = "\r\nctrlid_3=36735\r\nctrlvalue_3=";

    /**
     * Slots 4 and 5 appear only in the modify command and carry the two date fields.
     */
    private static String ctrlValue4Prefix = "\r\nctrlid_4=36819\r\nctrlvalue_4=";

    private static String ctrlValue5Prefix = "\r\nctrlid_5=36820\r\nctrlvalue_5=";

    /**
     * True once a reply with rows and columns has arrived; while it is false, onClick refuses to
     * confirm.
     */
    private boolean hasProductList = false;

    /**
     * Set by onItemClick or setHasSelection; setDetailData, onItemSelected and onClick do nothing
     * useful until it is true.
     */
    private boolean hasSelection = false;

    /**
     * Counts the hint entry as 0, so the data row is selectedPosition - 1: tapping list row 2 sets
     * 3, and confirmation then reads row 2. setProducts resets it to 0, which onClick treats as no
     * product chosen.
     */
    private int selectedPosition = -1;

    /**
     * Built by DelArrayRepeat as "请选择产品" followed by one entry per product; onItemClick acts only
     * while this is non-null.
     */
    private String[] productDisplayNames = { "" };

    /**
     * DatePickerDialog
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    /**
     * One slot per reply column, reset to -1 on every list reply.
     */
    private int[] itemIndexes;

    /**
     * True when config is_jhlc_cash_produc_money is 0; in modify mode it decides whether the
     * amount row shows and whether updateAmountDisplay fills it.
     */
    private boolean isAmountEditable;

    /**
     * True when config is_jhlc_cash_produc_data is 0; modify then works with retention and trigger
     * dates, and the confirmation shows the date instead of the amount.
     */
    private boolean dateMode;

    public JhlcCashProductModification(Context context) {
        super(context);
    }

    /**
     * Layout constructor; no child views are bound until onPageFinishInflate calls initViews.
     */
    public JhlcCashProductModification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* 供外部监听器访问的方法 start */

    public static int mapOperationCodeOf(JhlcCashProductModification modification, int code) {
        // Each static bridge forwards to the matching private member of the given instance, so
        // listener classes in other packages need no extra public API.
        return modification.mapOperationCode(code);
    }

    public static String formatDateOf(JhlcCashProductModification modification, int year, int month, int day) {
        return modification.formatDate(year, month, day);
    }

    public static void showMessageDialogOf(JhlcCashProductModification modification, ResponseBase message) {
        modification.showMessageDialog(message);
    }

    public static void setDateOf(JhlcCashProductModification modification, String date) {
        modification.setDate(date);
    }

    public static void setProductsOf(JhlcCashProductModification modification, String[] products) {
        modification.setProducts(products);
    }

    public static boolean setHasSelection(JhlcCashProductModification modification, boolean hasSelection) {
        // Stores the flag and returns the same value, so a caller can use it inline.
        modification.hasSelection = hasSelection;
        return hasSelection;
    }

    public static int[] getItemIndexes(JhlcCashProductModification modification) {
        return modification.itemIndexes;
    }

    public static int getDefaultCount() {
        return defaultCount;
    }

    public static String[] getProductDisplayNames(JhlcCashProductModification modification) {
        return modification.productDisplayNames;
    }

    /**
     * 在赎回中改变剩余份额
     */
    public static void updateAmountOf(JhlcCashProductModification jhlcProduct) {
        jhlcProduct.updateAmountDisplay();
    }

    public static String[] getNoModifiableHints(JhlcCashProductModification modification) {
        return modification.noModifiableHints;
    }

    public static int getOperationType(JhlcCashProductModification modification) {
        return modification.operationType;
    }

    public static int getCurrentInstanceId(JhlcCashProductModification modification) {
        return modification.instanceId;
    }

    public static EditText getSubscriptionMoneyEdit(JhlcCashProductModification modification) {
        return modification.subscriptionMoneyEdit;
    }

    public static int obtainInstanceId(JhlcCashProductModification modification) {
        // Goes through getInstanceId, so each call overwrites instanceId with the result of a new
        // register call; getCurrentInstanceId only reads the stored value.
        return modification.getInstanceId();
    }

    public static EditText getDateEdit(JhlcCashProductModification modification) {
        return modification.dateEdit;
    }

    public static EditText getPauseDateEdit(JhlcCashProductModification modification) {
        return modification.pauseDateEdit;
    }

    public static int[] getColumnIds(JhlcCashProductModification modification) {
        return modification.columnIds;
    }

    public static String[] getAlternateNames(JhlcCashProductModification modification) {
        return modification.alternateNames;
    }

    /* 供外部监听器访问的方法 end */

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // The adapter wraps this component and stays empty until receive gives it a model.
        simpleListAdapter = new ColumnListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        // This instance takes the list's scroll, item-click and drag-touch events; onItemClick
        // turns a tap into the current selection.
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(handler);

        subscriptionMoneyLabel = (TextView) findViewById(R.id.subscription_money);
        subscriptionMoneyEdit = (EditText) findViewById(R.id.subscription_money_value);

        switchButton = (SwitchButton) findViewById(R.id.switchbtn);
        // Checked means "正常" and is sent as status "0"; unchecked means "停止" and is sent as "1",
        // as showConfirmation encodes it.
        switchButton.setTextOn("正常");
        switchButton.setTextOff("停止");
        switchButton.setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(this);

        availShareValue = (TextView) findViewById(R.id.avail_share_value);

        optionButton = (Button) findViewById(R.id.button_option);
        optionButton.setOnClickListener(this);
        inputEditLayout = (RelativeLayout) findViewById(R.id.input_edit);

        // Hides the amount row for qsid "552"; in modify mode parseRuntimeParam later sets this
        // row's visibility itself, so the hiding holds only in redeem mode.
        String qsid = new DeviceInfoBuilder(AppContext.getActivityHolder().getActivity()).getConfigValue("qsid");
        if ("552".equals(qsid)) {
            inputEditLayout.setVisibility(View.GONE);
        }

        switchButtonLayout = (RelativeLayout) findViewById(R.id.switch_button);

        availShareLayout = (RelativeLayout) findViewById(R.id.avail_share);
        putOffCheckBox = (CheckBox) findViewById(R.id.cb_putoff);
        dateEdit = (EditText) findViewById(R.id.et_date);
        // Both click and focus open the picker, so reaching the field by keyboard focus also opens
        // it.
        dateEdit.setOnClickListener(this);
        dateEdit.setOnFocusChangeListener(this);

        dateLayout = (RelativeLayout) findViewById(R.id.et_date_layout);
        // 触发日期
        pauseDateEdit = (EditText) findViewById(R.id.et_pause_date);
        pauseDateEdit.setOnClickListener(this);
        pauseDateEdit.setOnFocusChangeListener(this);
        pauseDateLayout = (RelativeLayout) findViewById(R.id.pause_date_layout);
        // The config flags are read here so that parseRuntimeParam, which runs after initViews,
        // can use them to choose which rows to show.
        isZheshangStyle = AppContext.getConfigStore().getInt("is_zheshang_style", 0) == 10000;
        isAmountEditable = AppContext.getConfigStore().getInt("is_jhlc_cash_produc_money", 0) == 0;// 1为不可编辑金额
        dateMode = AppContext.getConfigStore().getInt("is_jhlc_cash_produc_data", 0) == 0 ? true : false;// 0为通过日期
        isGzzq = AppContext.getConfigStore().getInt("is_gzzq", 0);
        bankRow = (RelativeLayout) findViewById(R.id.bank_row);
        bankRow.setOnClickListener(this);
        bankNameText = (TextView) findViewById(R.id.bank_name);

        // Starts the product row on the hint with selectedPosition 0, so onClick reports that no
        // product is chosen.
        setProducts(selectProductHints);
    }

    /**
     * @param position
     *            展示产品的位置
     */
    private void showProductName(int position) {
        // Only a null array is ruled out; position must already be a valid index into
        // productNames.
        if (productNames != null && !"".equals(productNames)) {
            bankNameText.setText(productNames[position]);
        }
    }

    private void showBankPopup() {
        // With no names nothing opens; a fresh popup and list are built on every click, because
        // onDismiss drops the previous list.
        if (productNames != null && productNames.length > 0) {
            spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(
                    R.layout.component_weituo_spinner_expand_list, null);
            spinnerView.setAdapter(getContext(), productNames, 1, this);
            spinnerPopup = new PopupWindow(bankRow);
            spinnerPopup.setWidth(bankRow.getWidth());
            spinnerPopup.setHeight(LayoutParams.WRAP_CONTENT);
            // A background drawable is set together with outside-touchable and focusable, so a
            // touch outside the popup closes it.
            spinnerPopup.setBackgroundDrawable(new BitmapDrawable());
            spinnerPopup.setOutsideTouchable(true);
            spinnerPopup.setFocusable(true);
            spinnerPopup.setContentView(spinnerView);
            spinnerPopup.showAsDropDown(bankRow, 0, 0);

            // Closing the popup calls onDismiss, which clears the list view and drops its
            // reference.
            spinnerPopup.setOnDismissListener(this);
        }
    }

    /**
     * 点击“修改”、“注销”、“赎回”后弹出确认提示
     * 
     * @param position
     */
    private void showConfirmation(int position) {
        // position is a data row, i.e. selectedPosition - 1; product name and code come from
        // columns 2607 and 2606 of that row.
        if (model != null && model.rowCount > position && position >= -1) {
            String productName = model.getValue(position, 2607);
            String productNumber = model.getValue(position, 2606);
            if (operationType == 3024) { // 产品修改
                String maney = null;
                // When the amount row is hidden, the row's current trigger amount (2685) is sent,
                // so modify never sends an empty amount.
                if (inputEditLayout.getVisibility() == View.VISIBLE) {
                    maney = subscriptionMoneyEdit.getText().toString();
                } else {
                    maney = model.getValue(position, 2685);
                }
                String status = "1";
                String statusString = "停止";
                String dateString = dateEdit.getText().toString();
                if (switchButton.isChecked()) {
                    status = "0";
                    statusString = "正常";
                } else {
                    // If the switch is off in dateMode, the trigger-date row is revealed before
                    // confirming (and the retention row hidden when isGzzq is 1), so the user sees
                    // the date that will be sent.
                    if (pauseDateLayout.getVisibility() == View.GONE && dateMode) {
                        pauseDateLayout.setVisibility(View.VISIBLE);
                        if (isGzzq == 1) {
                            dateLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // Column 2623 is the remark that buildCommand puts into control 3.
                String remarkString = model.getValue(position, 2623);
                String title = getResources().getString(R.string.cash_product_xiugai);

                if (model.rowCount > 0) {
                    confirmMessage = new StringBuffer(getResources().getString(R.string.product_code))
                            .append(productNumber).append(getResources().getString(R.string.product_name))
                            .append(productName);
                    // dateMode summarises the retention date and adds the modify warning text;
                    // otherwise it summarises the trigger amount.
                    if (dateMode) {
                        confirmMessage.append("\n保留期限：").append(dateString);
                    } else {
                        confirmMessage.append(getResources().getString(R.string.chufa_jine)).append(maney);
                    }
                    confirmMessage.append(getResources().getString(R.string.chufa_zhuangtai)).append(statusString);
                    if (dateMode) {
                        confirmMessage.append(getResources().getString(R.string.product_xiugai_confirm));
                    }

                    // buildCommand reads both date fields itself, so only code, amount, status and
                    // remark are passed.
                    String ctrlString = buildCommand(operationType, productNumber, maney, status, remarkString);
                    showConfirmDialog(title, confirmMessage.toString(), ctrlString);
                }
            } else if (operationType == 3025) { // 产品注销

                String title = getResources().getString(R.string.cash_product_quxiao);
                String remarkString = model.getValue(position, 2623);
                if (model.rowCount > 0) {
                    confirmMessage = new StringBuffer(getResources().getString(R.string.product_code))
                            .append(productNumber).append(getResources().getString(R.string.product_name))
                            .append(productName).append(getResources().getString(R.string.jhlc_option)).append(title)
                            .append(getResources().getString(R.string.product_quxiao_confirm));
                    // Cancel passes the remark in the amount parameter, because the cancel branch
                    // of buildCommand writes its second text argument as control 1.
                    String ctrlString = buildCommand(operationType, productNumber, remarkString, null, null);
                    showConfirmDialog(title, confirmMessage.toString(), ctrlString);
                }
            } else if (operationType == 3026) { // 产品赎回

                String amount = subscriptionMoneyEdit.getText().toString();
                String title = getResources().getString(R.string.cash_product_shuhui_confirm_title);

                if (model.rowCount > 0) {
                    confirmMessage = new StringBuffer(getResources().getString(R.string.product_code))
                            .append(productNumber).append(getResources().getString(R.string.product_name))
                            .append(productName).append(getResources().getString(R.string.shuhui_fene)).append(amount)
                            .append(getResources().getString(R.string.product_shuhui_confirm));
                    // The arguments are positional: the product name fills control 1, the entered
                    // share count control 2, and getState's flag control 3, which is appended only
                    // when isZheshangStyle.
                    String ctrlString = buildCommand(operationType, productNumber, productName, amount, getState());
                    showConfirmDialog(title, confirmMessage.toString(), ctrlString);
                }
            }
        }
    }

    /**
     * Redeem mode shows available shares; "" or null shows "0". For "123.45678" the dot is at 3,
     * the length 9 exceeds 7, and the text becomes "123.456".
     */
    private void updateAmountDisplay() {
        if (operationType == 3026) {
            if (redeemAmount == null || "".equals(redeemAmount)) {
                availShareValue.setText("0");
            } else {
                int xiaoshudian = redeemAmount.indexOf(".");
                if (xiaoshudian != -1 && redeemAmount.length() > (xiaoshudian + 4)) {
                    redeemAmount = redeemAmount.substring(0, xiaoshudian + 4);
                }
                availShareValue.setText(redeemAmount);
            }
        } else if (operationType == 3024) {
            // In modify mode the amount is filled from row 0, taking the optional trigger amount
            // (3888) first and the trigger amount (2685) next, and skipping null or "--".
            if (isAmountEditable) {
                String szData = model.getValue(0, 3888);// 可选触发金额
                if (szData != null && !"--".equals(szData)) {
                    subscriptionMoneyEdit.setText(szData);
                } else {
                    szData = model.getValue(0, 2685);// 触发金额
                    if (szData != null && !"--".equals(szData)) {
                        subscriptionMoneyEdit.setText(szData);
                    }
                }
            }
        }
    }

    /**
     * 点击“修改”、“注销”、“赎回”后返回的LIST数据弹出的确认提示框中的后续操作
     * 
     * @param title
     *            弹出提示框标题
     * @param msg
     *            提示框信息
     * @param ctrlString
     *            请求参数
     */
    private void showConfirmDialog(String title, String msg, final String ctrlString) {
        // OK hands the prepared control string to ConfirmWithTextListener; cancel goes to
        // CancelConfirmListener.
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.button_ok),
                        new ConfirmWithTextListener(this, ctrlString))
                .setNegativeButton(getResources().getString(R.string.button_cancel), new CancelConfirmListener(this))
                .create().show();
    }

    private void showAlert(String msg) {
        // Null or empty messages show nothing; a dismiss listener is attached in addition to the
        // OK listener.
        if (msg != null && !"".equals(msg)) {
            Dialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示！").setMessage(msg)
                    .setPositiveButton("确定", new ConfirmAlertListener(this)).create();
            dialog.setOnDismissListener(new ProductAlertDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Writes into dateEdit only if it opened the picker; every other case, including lastClickedId
     * still being 0, writes the trigger date.
     */
    private void setDate(String date) {
        if (lastClickedId == dateEdit.getId()) {
            dateEdit.setText(date);
        } else {
            pauseDateEdit.setText(date);
        }
    }

    private static String padTwoDigits(int n) {
        // Pads to two digits: 7 gives "07", 12 stays "12".
        return n>=10 ? String.valueOf(n) : "0" + String.valueOf(n);
    }

    // 拼成yyyyMMdd格式，month从0开始
    private String formatDate(int year, int month, int day) {
        // The picker's month starts at 0, hence month + 1: month 0 and day 5 give "0105" after the
        // year.
        return year + padTwoDigits(month + 1) + padTwoDigits(day);
    }

    /**
     * @param message
     *            处理返回的提示信息
     */
    private void showMessageDialog(ResponseBase message) {
        // Only a DataRecord with non-null content is shown, titled "提示:" when it has no title.
        if (message != null && message instanceof DataRecord) {
            DataRecord msg = (DataRecord) message;
            String title = msg.getTitle();
            String text = msg.getContent();
            if (text != null) {
                int dialogType = msg.getCode();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(
                        title == null ? "提示:" : title).setMessage(text);
                // Code 3016 gets an OK and cancel pair; every other code gets one button whose
                // listener receives that code.
                if (dialogType == 3016) {
                    builder.setPositiveButton(getResources().getString(R.string.button_ok), new PositiveDialogListener(
                            this));
                    builder.setNegativeButton(getResources().getString(R.string.button_cancel),
                            new CancelConfirmListener(this));
                } else {
                    builder.setNegativeButton(getResources().getString(R.string.label_ok_key),
                            new NegativeCodeDialogListener(this, dialogType));
                }
                builder.create().show();
            }
        }
    }

    private void setDetailData(int position) {
        // Runs only in modify mode with a selection; position is a data row.
        if (model != null && model.rowCount > position && position >= -1 && hasSelection
                && operationType == 3024) {
            String szData = model.getValue(position, 3887);// 状态
            // A status (3887) containing "正常" turns the switch on, calling on() only when it is
            // off, and in dateMode shows the retention row instead of the trigger row.
            if (szData != null && szData.contains("正常")) {
                if (!switchButton.isChecked()) {
                    switchButton.on();
                }
                if (dateMode) {
                    pauseDateLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other status turns the switch off, shows the trigger-date row in dateMode
                // and fills it from the retention column 2686.
                if (switchButton.isChecked()) {
                    switchButton.off();
                }
                if (dateMode) {
                    pauseDateLayout.setVisibility(View.VISIBLE);
                    if (isGzzq == 1) {
                        dateLayout.setVisibility(View.GONE);
                    }
                }

                szData = model.getValue(position, 2686);// 保留期限
                if (szData != null) {
                    pauseDateEdit.setText(szData);
                }
            }

            // The amount is filled only while its field is visible, using 3888 first and 2685
            // next, and never "--".
            if (subscriptionMoneyEdit.getVisibility() == View.VISIBLE) {
                szData = model.getValue(position, 3888);// 可续触发金额
                if (szData != null && !"--".equals(szData)) {
                    subscriptionMoneyEdit.setText(szData);
                } else {
                    szData = model.getValue(position, 2685);// 触发金额
                    if (szData != null && !"--".equals(szData)) {
                        subscriptionMoneyEdit.setText(szData);
                    }
                }
            }

            // The auto-renew end date (3681) goes into the retention field only while that field
            // is visible.
            if (dateEdit.getVisibility() == View.VISIBLE) {
                szData = model.getValue(position, 3681);// 自动续做截止日期
                if (szData != null && !"--".equals(szData)) {
                    dateEdit.setText(szData);
                }
            }
        }
    }

    /**
     * The picker starts at the date already in the field that lastClickedId names; empty or
     * unparsable text falls back to today.
     */
    private void showDatePicker() {
        int year = 0;
        int month = 0;
        int date = 0;
        boolean successfullyParsed = false;
        try {
            Date formaterdate = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            if (lastClickedId == dateEdit.getId()) {
                formaterdate = sdf.parse(dateEdit.getText().toString());
            } else {
                formaterdate = sdf.parse(pauseDateEdit.getText().toString());
            }
            // Date.getYear counts from 1900 and getMonth starts at 0, which matches what
            // DatePickerDialog expects.
            year = formaterdate.getYear() + 1900;
            month = formaterdate.getMonth();
            date = formaterdate.getDate();
            successfullyParsed = true;
        } catch (IllegalArgumentException ex) {
            date = 0;
        } catch (ParseException ex) {
            date = 0;
        }

        if (!successfullyParsed) {
            Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            date = cal.get(Calendar.DATE);
        }

        // The picked date goes to dateSetListener.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), dateSetListener, year, month, date);
        if (dialog != null) {
            dialog.show();
        }
    }

    private void refreshButtonText() {
        optionButton.setText(optionText);
    }

    /**
     * 点击“修改”、“注销”、“赎回”时返回的数据进行分析获取到产品的名称名称等信息
     * @param products
     */
    private void setProducts(String[] products) {
        // Null or empty input is ignored; otherwise the first entry is shown and the selection
        // goes back to 0.
        if (products != null && products.length > 0) {
            selectedPosition = 0;
            bankNameText.setText(products[0]);
            this.productNames = products;
        }
    }

    /**
     * Builds productDisplayNames with the hint at index 0: names {"A","B"} and codes {"1","2"}
     * give {"请选择产品","1-A","2-B"}. With no names the codes are used alone; with both null the old
     * array is kept.
     */
    public void DelArrayRepeat(String[] names, String[] codes) {

        if (names == null) {
            if (codes != null) {
                productDisplayNames = new String[codes.length + 1];
                productDisplayNames[0] = "请选择产品";

                for (int i = 0; i < codes.length; i++) {
                    productDisplayNames[i + 1] = codes[i];
                }
            }
        } else {
            productDisplayNames = new String[names.length + 1];
            productDisplayNames[0] = "请选择产品";

            for (int i = 0; i < names.length; i++) {
                if (codes != null && codes.length >= i) {
                    productDisplayNames[i + 1] = codes[i] + "-" + names[i];
                } else {
                    productDisplayNames[i + 1] = names[i];
                }
            }
        }

    }

    /* 界面的生命周期的函数 start */

    @Override
    public void onPageFinishInflate() {
        // Every widget is bound here, so this must run before parseRuntimeParam, onForeground or
        // any click.
        initViews();
    }

    @Override
    public void onForeground() {
        Calendar calendar = Calendar.getInstance();
        // Each return to the foreground resets the trigger date to today as yyyyMMdd.
        todayDate = formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        pauseDateEdit.setText(todayDate);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        View focusedView = AppContext.getActivityHolder().getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the page goes away, then the model and the instance
            // registration are dropped.
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Drops the model and undoes the registration from getInstanceId once the keyboard is
        // hidden.
        if (model != null) {
            model = null;
        }
        RequestRegistry.unregister(this);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves menu handling to others.
        return false;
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
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig titleConfig = null;
        String title = null;
        // The bar title depends only on the mode; an unknown mode gives no title, and null is
        // returned.
        switch (operationType) {
        case 3024:
            title = "现金产品修改";
            break;
        case 3025:
            title = "现金产品注销";
            break;
        case 3026:
            title = "现金产品赎回";
            break;
        }
        if ((title != null) && (!"".equals(title))) {
            titleConfig = new PageLayoutConfig();
            titleConfig.setTitle(title);
        }
        return titleConfig;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only type 5 parameters are read, and their value must be an Integer mode code.
        if (param != null && param.getType() == 5) {
            int operationCode1 = (Integer) param.getValue();
            switch (operationCode1) {
            // Modify sends 20227; the amount row follows isAmountEditable and the retention row
            // follows dateMode.
            case 3024:
                operationType = 3024;
                optionText = "确定修改";
                operationId = 20227;
                if (isAmountEditable) {
                    inputEditLayout.setVisibility(View.VISIBLE);
                } else {
                    inputEditLayout.setVisibility(View.GONE);
                }

                if (dateMode) {
                    dateLayout.setVisibility(View.VISIBLE);
                    pageTitle = "现金宝状态维护";
                } else {
                    dateLayout.setVisibility(View.GONE);
                    pageTitle = "现金产品修改";
                }
                break;
            // Cancel needs no input, so the amount, switch and date rows are hidden and only the
            // button remains.
            case 3025:
                pageTitle = "现金产品注销";
                operationType = 3025;
                optionText = "注销";
                optionButton.setBackgroundResource(R.drawable.button_sell);
                inputEditLayout.setVisibility(View.GONE);
                switchButtonLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
                operationId = 20229;
                break;
            // Redeem reuses the amount field for a share count, shows the available-share row, and
            // shows the put-off checkbox only when isZheshangStyle.
            case 3026:
                pageTitle = "现金产品赎回";
                operationType = 3026;
                optionText = "赎回";
                switchButtonLayout.setVisibility(View.GONE);
                optionButton.setBackgroundResource(R.drawable.button_sell);
                subscriptionMoneyLabel.setText("赎回份额:");
                subscriptionMoneyEdit.setHint("请输入赎回份额");
                availShareLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);
                if (isZheshangStyle) {
                    putOffCheckBox.setVisibility(View.VISIBLE);
                }
                operationId = 20231;
                break;
            }

            // Sets the button text chosen above; this happens for every type 5 parameter, whatever
            // the code.
            refreshButtonText();
        }
    }

    @Override
    public void request() {
        // Sends the first query with an empty control string; receive is the DataReceiver callback
        // for the replies.
        AppContext.sendRequest(operationType, operationId, getInstanceId(), "");
    }

    private int getInstanceId() {
        // Reset first, so a failed registration returns -1 and not an earlier id.
        instanceId = -1;
        try {
            instanceId = RequestRegistry.register(this);
        } catch (RequestException ex) {
            ex.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(ResponseBase message) {
        // A QueryResponse becomes the list model; a DataRecord becomes a message dialog posted to
        // the UI thread.
        if (message instanceof QueryResponse) {
            QueryResponse listData = (QueryResponse) message;
            int rowCount = listData.getRowCount();
            int columnCount = listData.getColumnCount();
            String[] columnNames = listData.getColumnNames();

            int[] indexes = listData.getColumnIds();
            if (indexes != null) {

                // Matrices are rowCount by number of column ids; a column that lacks text or
                // colours keeps null and 0 entries.
                detailValues = (int[][]) Array.newInstance(int.class, rowCount, indexes.length);

                itemIndexes = new int[indexes.length];
                for (int i = 0; i < indexes.length; i++) {
                    itemIndexes[i] = -1;
                }
                detailStrings = (String[][]) Array.newInstance(String.class, rowCount, indexes.length);

                // Names (2607) and codes (2606) are joined into the display names.
                productNames = listData.getColumnData(2607);
                productCodes = listData.getColumnData(2606);
                DelArrayRepeat(productNames, productCodes);

                // Redeem mode reads the available-share extra, and uses "" when it is absent.
                if (operationType == 3026) {
                    // 可用份额
                    Object redeemObject = listData.getExtraData(34054);
                    redeemAmount = redeemObject == null ? "" : (String) redeemObject;
                }

                for (int j = 0, len = indexes.length; j < len; j++) {
                    if (j < indexes.length) {
                        String[] strData = listData.getColumnData(indexes[j]);
                        int[] colorData = listData.getColumnColors(indexes[j]);
                        if (strData != null && colorData != null) {
                            for (int i = 0; i < rowCount; i++) {
                                detailStrings[i][j] = strData[i];
                                detailValues[i][j] = colorData[i];
                            }
                        }
                    }
                }

                // The model goes into the adapter and the model field before the update task is
                // posted, so callbacks that run meanwhile already see the new rows.
                ProductListModel pmodel = new ProductListModel(this);
                pmodel.columnIds = indexes;
                pmodel.rowCount = rowCount;
                pmodel.columnCount = columnCount;
                pmodel.values = detailStrings;
                pmodel.colors = detailValues;
                pmodel.columnNames = columnNames;
                simpleListAdapter.setModel(pmodel);

                model = pmodel;
                hasProductList = true;
                post(new ProductListUpdateTask(this, pmodel, columnNames));

                // An empty reply clears hasProductList again and posts a reset, so onClick answers
                // "没有获取到产品列表!".
                if (rowCount == 0 || columnCount == 0) {
                    hasProductList = false;
                    post(new ResetListStateTask(this));
                }
            }
        } else if (message instanceof DataRecord) {
            post(new ModificationMessageTask(this, message));
        }
    }

    /* 界面生命周期的函数 end */

    @Override
    public void onClick(View v) {
        // btnMore only dispatches UiEvent 1.
        if (v.getId() == R.id.btnMore) {

            AppContext.dispatchEvent(new UiEvent(1));
        } else if (v.getId() == R.id.button_option) {

            // Checks run in order: list loaded, product chosen, retention date present if its row
            // shows, amount present if its row shows; only then does confirmation get data row
            // selectedPosition - 1.
            if (!hasProductList) {
                showAlert("没有获取到产品列表!");
            } else if (selectedPosition <= 0 || !hasSelection) {
                showAlert("请选择产品!");
            } else {
                if (dateLayout.getVisibility() == View.VISIBLE && dateEdit.length() == 0) {
                    showAlert("请输入保留期限");
                } else {
                    if (inputEditLayout.getVisibility() == View.VISIBLE
                            && (subscriptionMoneyEdit.getText().toString() == null || "".equals(subscriptionMoneyEdit
                                    .getText().toString()))) {
                        // An empty amount in any other mode gives no message and no confirmation.
                        if (operationType == 3024) {
                            showAlert("请输入触发金额!");
                        } else if (operationType == 3026) {
                            showAlert("请输入赎回份额!");
                        }
                    } else {
                        showConfirmation(selectedPosition - 1);
                    }
                }
            }
        } else if (v != dateEdit && v != pauseDateEdit) {
            // Apart from the date fields, only the product row reacts, by opening the popup.
            if (v.getId() == R.id.bank_row) {
                showBankPopup();
            }
        } else {
            // The id is stored before the picker opens, so setDate later writes to the same field.
            lastClickedId = v.getId();
            showDatePicker();
        }
    }

    @Override
    public void onDismiss() {
        // Clears the list data and drops it; showBankPopup builds a new one next time.
        if (spinnerView != null) {
            spinnerView.clearData();
            spinnerView = null;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus opens the picker only on gain, so losing focus does nothing.
        if (hasFocus && (v == dateEdit || v == pauseDateEdit)) {
            lastClickedId = v.getId();
            showDatePicker();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false never consumes the touch.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // In modify mode, position 0 is the hint entry and clears both dates; position n fills the
        // form from data row n - 1.
        if (model != null && position >= -1 && hasSelection) {
            if (operationType == 3024) {
                if (position >= 1) {
                    setDetailData(position - 1);
                } else {
                    dateEdit.setText("");
                    pauseDateEdit.setText("");
                }
            } else if (operationType == 3026) {
                // In redeem mode a two-control request 20235 with product code and name is sent
                // under the stored instanceId, but only when pendingIndex is set and differs from
                // the current selection.
                if (pendingIndex != -1 && selectedPosition != pendingIndex) {
                    String productName = model.getValue(position, 2607);
                    String productNumber = model.getValue(position, 2606);
                    StringBuffer redeemBuffer = new StringBuffer();
                    redeemBuffer.append(ctrlCountPrefix).append(2).append(ctrlValue0Prefix).append(productNumber)
                            .append(ctrlValue1AltPrefix).append(productName);
                    AppContext.sendRequest(operationType, 20235,
                            instanceId, redeemBuffer.toString());
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // A list row becomes selectedPosition row + 1 to line up with the hint-prefixed numbering,
        // and the form is filled from that row.
        if (productDisplayNames != null) {
            selectedPosition = position + 1;
            hasSelection = true;
            showProductName(selectedPosition);
            setDetailData(position);
        }
    }

    @Override
    public void ChenckChanged(boolean isChecked) {
        // Turning the switch off in dateMode shows the trigger date set to today and makes both
        // date fields non-focusable, so only clicks open the picker; with isGzzq 1 the retention
        // row is hidden.
        if (!isChecked && dateMode) {
            pauseDateLayout.setVisibility(View.VISIBLE);
            dateEdit.setFocusable(false);
            pauseDateEdit.setFocusable(false);
            pauseDateEdit.setText(todayDate);
            if (isGzzq == 1) {
                dateLayout.setVisibility(View.GONE);
            }
        } else {
            // Turning it on in dateMode swaps the rows back; outside dateMode the switch changes
            // no layout.
            if (dateMode) {
                dateLayout.setVisibility(View.VISIBLE);
                pauseDateLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout layout, int position, long id, int selectType) {
        // The popup position is used directly as selectedPosition and hasSelection is left as it
        // was; dismiss then triggers onDismiss.
        selectedPosition = position;
        showProductName(selectedPosition);
        spinnerPopup.dismiss();
    }

    public int OnNotifyProcess(String message) {
        // Always reports 0.
        return 0;
    }

    /**
     * 获取请求代码
     */
    private int mapOperationCode(int code) {
        // Maps each mode to a second code, 3024 to 20228, 3025 to 20230, 3026 to 20232, and
        // anything else to -1; mapOperationCodeOf exposes it to outside listeners.
        int result = -1;
        switch (code) {
        case 3024:
            result = 20228;
            break;
        case 3025:
            result = 20230;
            break;
        case 3026:
            result = 20232;
            break;
        }
        return result;
    }

    private String getState() {
        // null outside isZheshangStyle, where buildCommand never appends it; otherwise "1" when
        // put-off is checked and "0" when not.
        String result = null;
        if (isZheshangStyle) {
            result = putOffCheckBox.isChecked() ? "1" : "0";
        }
        return result;
    }

    private String buildCommand(int operation, String productNumber, String amount, String status,
            String remarkString) {

        // Cancel with code "P1" and remark "note" gives
        // "ctrlcount=2\r\nctrlid_0=36801\r\nctrlvalue_0=P1\r\nctrlid_1=36802\r\nctrlvalue_1=note";
        // an unknown operation gives "".
        StringBuffer ctrlBuffer = new StringBuffer();

        switch (operation) {
        // 修改
        case 3024:
            // Modify always sends six controls and reads the two date fields directly, even when
            // their rows are hidden outside dateMode.
            ctrlBuffer.append(ctrlCountPrefix).append(6).append(ctrlValue0Prefix).append(productNumber)// 保存产品代码
                    .append(ctrlValue1Prefix).append(amount)// 保存金额
                    .append(ctrlValue2Prefix).append(status)// 保存状态
                    .append(ctrlValue3Prefix).append(remarkString)// 保存备注
                    .append(ctrlValue4Prefix).append(dateEdit.getText())// 自动续作截止日期
                    .append(ctrlValue5Prefix).append(pauseDateEdit.getText());// 触发
            break;

        case 3025:// 注销
            ctrlBuffer.append(ctrlCountPrefix).append(2).append(ctrlValue0Prefix).append(productNumber)// 保存产品代码
                    .append(ctrlValue1AltPrefix).append(amount);// 保存备注
            break;

        case 3026: // 赎回
            // The count is 4 or 3 to match whether slot 3 is appended below, so ctrlcount always
            // equals the controls written.
            ctrlBuffer.append(ctrlCountPrefix).append(isZheshangStyle ? 4 : 3).append(ctrlValue0Prefix).append(productNumber)// 保存产品代码
                    .append(ctrlValue1Prefix).append(amount)// 保存产品名称
                    .append(ctrlValue2AltPrefix).append(status);// 保存股数
            if (isZheshangStyle) {
                ctrlBuffer.append(ctrlValue3PausePrefix).append(remarkString);
            }
            break;
        default:
            break;
        }
        return ctrlBuffer.toString();
    }
}
