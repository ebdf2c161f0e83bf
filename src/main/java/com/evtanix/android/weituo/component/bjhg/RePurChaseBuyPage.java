/*
 * Drives a repurchase buy form with a product code field, an amount field, an end-date field with
 * a date picker, an auto-renew checkbox and a list of offered products in preList. When the page
 * comes to the foreground it requests the product list and initial figures. Replies arrive in
 * receive, which passes list and detail results to handler2 as messages 7 and 1 and turns text
 * records into a toast or a dialog. Picking a list row requests that product's details. The buy
 * button validates the form and sends one request built from the code, amount, renew flag and
 * selectedDate. The list parse sets stockCodes and codeLength, which the buy check and request
 * rely on later.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.ShengouDataBean;
import com.evtanix.optimize.RePurChaseBuyCheckedListener;
import com.evtanix.optimize.RePurChaseBuyDateListener;
import com.evtanix.optimize.RePurChaseBuyCodeWatcher;
import com.evtanix.optimize.RePurChaseBuyZeroWatcher;
import com.evtanix.optimize.RePurChaseBuyConfirmDialog;
import com.evtanix.optimize.RePurChaseBuyHideKeyboard;
import com.evtanix.optimize.RePurChaseBuyViewHolder;
import com.evtanix.optimize.RePurChaseBuyHandler;
import com.evtanix.optimize.RePurchaseCallback;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RePurChaseBuyPage extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener, PageLifecycleListener, DataReceiver, RePurchaseCallback {
    /**
     * Content and title of the latest DataRecord reply; receive overwrites both each time one
     * arrives.
     */
    private String message;
    private String title;
    /**
     * Style handed to preList and to its list request; both constructors set it to 1.
     */
    private int tableStyle;
    /**
     * Code column of the last product list, replaced on each list parse. decideCode matches the
     * typed code against it and treats null as an empty list.
     */
    private String[] stockCodes;
    /**
     * Length of the last code read by the list parse. The buy request keeps only this many leading
     * characters of the code field, which drops the name that parseJHData appends; with codeLength
     * 6 and field text "ABCDEF  Name", the request carries "ABCDEF".
     */
    private int codeLength;
    private RePurchaseList preList;
    private EditText productCodeEdit;
    private EditText buyPriceEdit;
    private Button buyButton;
    private Button calcButton;
    private TextView productNameView;
    private TextView staticBuyView;
    private TextView minBuyPriceTextView;
    private TextView minBuyPriceView;
    private TextView availableCreditView;
    private LinearLayout availableCreditLayout;
    private TextView availableBalanceView;
    /**
     * Config value read again before each use. At 0 the end date can be picked freely; any other
     * value ties the picker to the renew checkbox and makes parseJHData fill the end date from a
     * day count.
     */
    private int zjxzqx;
    /**
     * Config value read when a list row is selected. At 0 it inverts the renew-row visibility
     * rule, and parseJHData then reads the renew state from field 2281 instead of 36670.
     */
    private int zdxzType;
    private TextView renewTextView;
    private CheckBox renewCheckBox;
    /**
     * Trimmed field 2280 of the latest detail reply. "1" shows the renew controls; when zjxzqx is
     * nonzero, any other value is parsed as a day count for the end date.
     */
    private String renewFlag;
    /**
     * Day count read from field 2139, used only when renewFlag is "1" and zjxzqx is nonzero.
     */
    private String dateOffset;
    private EditText endDateEdit;
    private TextView endTimeView;
    /**
     * Set and read only through setPickerShown and isPickerShown.
     */
    private boolean pickerShown = false;
    /**
     * End date as yyyyMMdd, sent as the fourth control value of the buy request. showDatePicker
     * parses it back at fixed offsets, so it must stay exactly eight digits.
     */
    private String selectedDate = null;
    /**
     * The yyyy-MM-dd form of the default end date, shown in endDateEdit.
     */
    private String displayDate = null;
    private String pendingValue = null;
    /**
     * One bean per list row, rebuilt by parseJHListData. notifySelectStock indexes it by the row
     * position from preList, so its order must match the model given to preList.
     */
    private List stockList = new ArrayList();
    private int creditLimitType;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private RePurChaseBuyHandler handler2;
    /**
     * Holders that pair each input field with its CellItem keyboard: the code field at index 0 and
     * the amount field at index 2. initFocusHelpers builds them and the keyboard methods walk
     * them.
     */
    private ArrayList focusHelpers = null;
    /**
     * Id from the latest registration; each call to getSessionIdValue replaces it.
     */
    private int lastSessionId;

    // Accessors used by the page's listeners and handler.
    public static String getDisplayDate(RePurChaseBuyPage page) {
        return page.displayDate;
    }

    /**
     * Gives outside code access to the private formatter; month is zero-based, as in Calendar.
     */
    public static String compactDateOf(RePurChaseBuyPage page, int year, int month, int day) {
        return page.formatCompactDate(year, month, day);
    }

    public static String setSelectedDate(RePurChaseBuyPage page, String selectedDate) {
        page.selectedDate = selectedDate;
        return selectedDate;
    }

    public static void changeEndDateVisibility(RePurChaseBuyPage page, int visibility) {
        page.setEndDateVisibility(visibility);
    }

    public static void applyAppointData(RePurChaseBuyPage page, AppointDataResult appointDataResult) {
        page.parseJHData(appointDataResult);
    }

    public static void applyListData(RePurChaseBuyPage page, QueryResponse queryResponse) {
        page.parseJHListData(queryResponse);
    }

    public static boolean setPickerShown(RePurChaseBuyPage page, boolean pickerShown) {
        page.pickerShown = pickerShown;
        return pickerShown;
    }

    public static EditText getEndDateEdit(RePurChaseBuyPage page) {
        return page.endDateEdit;
    }

    public static String displayDateOf(RePurChaseBuyPage page, int year, int month, int day) {
        return page.formatDisplayDate(year, month, day);
    }

    public static String setDisplayDate(RePurChaseBuyPage page, String displayDate) {
        page.displayDate = displayDate;
        return displayDate;
    }

    public static EditText getProductCodeEdit(RePurChaseBuyPage page) {
        return page.productCodeEdit;
    }

    public static boolean isPickerShown(RePurChaseBuyPage page) {
        return page.pickerShown;
    }

    public static List getStockList(RePurChaseBuyPage page) {
        return page.stockList;
    }

    /**
     * Registers the page again on each call, so every caller gets a new id.
     */
    public static int requestSessionId(RePurChaseBuyPage page) {
        return page.getSessionIdValue();
    }

    public static EditText getBuyPriceEdit(RePurChaseBuyPage page) {
        return page.buyPriceEdit;
    }

    /**
     * Both constructors fix tableStyle at 1 before inflation finishes, so initViews passes 1 to
     * preList.
     */
    public RePurChaseBuyPage(Context context) {
        super(context);
        this.tableStyle = 1;
    }

    public RePurChaseBuyPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.tableStyle = 1;
    }

    /**
     * initViews runs once the children are inflated, so every findViewById lookup in it can
     * resolve.
     */
    public void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void onPageFinishInflate() {
    }

    /**
     * Looks up all child views, applies the config-driven texts, sets the default end date and
     * wires the listeners. handler2 is created first so it exists before any listener added below
     * can fire.
     */
    private void initViews() {
        this.handler2 = new RePurChaseBuyHandler(this);
        this.preList = (RePurchaseList) findViewById(R.id.repurchase_pre_list);
        this.preList.setTableStyle(this.tableStyle);
        this.minBuyPriceView = (TextView) findViewById(R.id.min_buy_price);
        this.minBuyPriceTextView = (TextView) findViewById(R.id.min_buy_price_text);
        this.availableBalanceView = (TextView) findViewById(R.id.available_balance);
        this.availableCreditView = (TextView) findViewById(R.id.available_credit);
        this.availableCreditLayout = (LinearLayout) findViewById(R.id.available_credit_title);
        this.creditLimitType = AppContext.getConfigStore().getInt("weituo_bjhg_wtsg_zjkyed", 0);
        // A credit-limit setting of 10000 hides the available-credit row but keeps its space.
        if (this.creditLimitType == 10000) {
            this.availableCreditLayout.setVisibility(View.INVISIBLE);
        }
        this.productNameView = (TextView) findViewById(R.id.productName);
        this.staticBuyView = (TextView) findViewById(R.id.staticproductbuy);
        this.renewTextView = (TextView) findViewById(R.id.automatically_renew_text);
        this.renewCheckBox = (CheckBox) findViewById(R.id.automatically_renew);
        this.renewCheckBox.setOnCheckedChangeListener(new RePurChaseBuyCheckedListener(this));
        this.productCodeEdit = (EditText) findViewById(R.id.product_code);
        this.productCodeEdit.setOnFocusChangeListener(this);
        this.productCodeEdit.setOnClickListener(this);
        // Input type 1 is plain text; the amount field below uses 2, numbers only.
        this.productCodeEdit.setInputType(1);
        this.endDateEdit = (EditText) findViewById(R.id.end_date_et);
        this.endDateEdit.setOnClickListener(this);
        this.endDateEdit.setOnFocusChangeListener(this);
        this.endDateEdit.setFocusable(true);
        this.endTimeView = (TextView) findViewById(R.id.jieshu_time);
        // The default end date is one year from today minus one day. MONTH is zero-based. Calendar
        // normalises day 0, so setting it on the 1st rolls back to the last day of the previous
        // month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        this.selectedDate = formatCompactDate(year, month, day);
        this.displayDate = formatDisplayDate(year, month, day);
        this.endDateEdit.setText(this.displayDate);
        this.endDateEdit.requestFocus();
        this.dateSetListener = new RePurChaseBuyDateListener(this);
        this.buyPriceEdit = (EditText) findViewById(R.id.buy_price);
        // A config value of 0 replaces the amount label, hint and minimum label with alternative
        // strings; the default 10000 keeps the layout's own texts.
        if (AppContext.getConfigStore().getInt("weituo_bjhg_wtsg_inputtype", 10000) == 0) {
            this.staticBuyView.setText(getContext().getResources().getString(R.string.repurchase_wtsg_mrtext));
            this.buyPriceEdit.setHint(getContext().getResources().getString(R.string.repurchase_wtsg_mrtext_hint));
            this.minBuyPriceTextView.setText(getContext().getResources().getString(R.string.repurchase_wtsg_minmrtext));
        }
        this.buyPriceEdit.setOnFocusChangeListener(this);
        this.buyPriceEdit.setOnClickListener(this);
        this.buyPriceEdit.setInputType(2);
        this.buyButton = (Button) findViewById(R.id.bth_buy);
        this.buyButton.setOnClickListener(this);
        this.calcButton = (Button) findViewById(R.id.btnJs);
        this.calcButton.setOnClickListener(this);
        this.productCodeEdit.addTextChangedListener(new RePurChaseBuyCodeWatcher(this));
        this.buyPriceEdit.addTextChangedListener(new RePurChaseBuyZeroWatcher(this));
        // Must run after both edit fields are found, because the holders keep references to them.
        initFocusHelpers();
    }

    /**
     * Takes a zero-based month and returns year + MM + dd. Month 0 and day 5 give the year
     * followed by "0105".
     */
    private String formatCompactDate(int year, int month, int day) {
        return year + sendItemRequest(month + 1) + sendItemRequest(day);
    }

    /**
     * Same as formatCompactDate but with dashes; month 8 and day 3 give the year followed by
     * "-09-03".
     */
    private String formatDisplayDate(int year, int month, int day) {
        return year + "-" + sendItemRequest(month + 1) + "-" + sendItemRequest(day);
    }

    /**
     * Pads a number to two digits: 7 becomes "07" and 12 stays "12". Values of 100 or more are not
     * cut.
     */
    private static String sendItemRequest(int number) {
        return number >= 10 ? String.valueOf(number) : "0" + String.valueOf(number);
    }

    /**
     * Returns 0 without using text.
     */
    public int OnNotifyProcess(String text) {
        return 0;
    }

    /**
     * Dispatches on the view id: the calculator button, the end-date field, the two input fields
     * and the buy button. Any other id does nothing.
     */
    public void onClick(View view) {
        int renewValue = 0;
        switch (view.getId()) {
            case R.id.btnJs:
                // Keyboards are hidden and released before event 2978 is dispatched.
                dismissSoftKeyboards();
                AppContext.dispatchEvent(new RequestMessage(1, 2978));
                return;
            case R.id.end_date_et:
                // Re-read on every click, so a changed config applies without rebuilding the page.
                // When zjxzqx is nonzero, the picker opens only while the renew checkbox is
                // visible and ticked.
                this.zjxzqx = AppContext.getConfigStore().getInt("weituo_bjhg_wtsg_zjxzqx", 0);
                if (this.zjxzqx == 0) {
                    showDatePicker();
                    return;
                } else if (this.renewCheckBox.getVisibility() == View.VISIBLE && this.renewCheckBox.isChecked()) {
                    showDatePicker();
                    return;
                } else {
                    return;
                }
            case R.id.product_code:
            case R.id.buy_price:
                // Tapping a field that already has focus raises no new focus event, so the click
                // path opens its keyboard too.
                handleFocusChange(view);
                return;
            case R.id.bth_buy:
                // Checks run in order: empty code, code not among stockCodes, then empty amount.
                // The first failure shows its notice for 2000 ms and nothing is sent.
                if (this.productCodeEdit.getText().toString().equals("")) {
                    CustomToast.makeText(getContext(), getResources().getString(R.string.repurchase_notice3), 2000, 0).show();
                    return;
                } else if (decideCode(this.productCodeEdit.getText().toString())) {
                    CustomToast.makeText(getContext(), getResources().getString(R.string.repurchase_notice2), 2000, 0).show();
                    return;
                } else if (this.buyPriceEdit.getText().toString().equals("")) {
                    CustomToast.makeText(getContext(), getResources().getString(R.string.repurchase_notice4), 2000, 0).show();
                    return;
                } else {
                    // The renew flag is 1 only when the checkbox is both visible and ticked; a
                    // ticked but hidden box sends 0.
                    if (this.renewCheckBox.getVisibility() == View.VISIBLE && this.renewCheckBox.isChecked()) {
                        renewValue = 1;
                    }
                    // The body lists four controls: the code cut to codeLength characters, the raw
                    // amount text, the renew flag and selectedDate as yyyyMMdd. Its lines are
                    // separated by CRLF, while the detail request in notifySelectStock uses LF
                    // only.
                    AppContext.sendRequest(2979, 2001, getSessionIdValue(), "\r\nreqctrl=5113\r\nctrlcount=4\r\nctrlid_0=2102\r\nctrlvalue_0=" + this.productCodeEdit.getText().toString().substring(0, this.codeLength) + "\r\nctrlid_1=36666\r\nctrlvalue_1=" + this.buyPriceEdit.getText().toString() + "\r\nctrlid_2=36670\r\nctrlvalue_2=" + renewValue + "\r\nctrlid_3=2278\r\nctrlvalue_3=" + this.selectedDate);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Opens at today's date, or at selectedDate when it is set. Fields 1, 2 and 5 are
     * Calendar.YEAR, MONTH and DAY_OF_MONTH.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        if (this.selectedDate != null) {
            year = Integer.parseInt(this.selectedDate.substring(0, 4));
            // The picker takes a zero-based month, so the stored 01–12 is shifted down by one. A
            // selectedDate ending in "0105" opens at month index 0, day 5.
            month = Integer.parseInt(this.selectedDate.substring(4, 6)) - 1;
            day = Integer.parseInt(this.selectedDate.substring(6, 8));
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this.dateSetListener, year, month, day);
        if (datePickerDialog != null) {
            datePickerDialog.show();
        }
    }

    /**
     * Rebuilds the list from empty, so repeated calls still leave exactly two holders.
     * handleFocusChange returns the index of a holder whose keyboard it closed, which is 0 or 2
     * here.
     */
    private void initFocusHelpers() {
        if (this.focusHelpers == null) {
            this.focusHelpers = new ArrayList();
        }
        this.focusHelpers.clear();
        CellItem codeCell = new CellItem(getContext(), 3);
        codeCell.attachEditText(this.productCodeEdit);
        RePurChaseBuyViewHolder codeHolder = new RePurChaseBuyViewHolder(this, null);
        codeHolder.view = this.productCodeEdit;
        codeHolder.data = codeCell;
        codeHolder.index = 0;
        this.focusHelpers.add(codeHolder);
        CellItem priceCell = new CellItem(getContext(), 2);
        priceCell.attachEditText(this.buyPriceEdit);
        RePurChaseBuyViewHolder priceHolder = new RePurChaseBuyViewHolder(this, null);
        priceHolder.view = this.buyPriceEdit;
        priceHolder.data = priceCell;
        priceHolder.index = 2;
        this.focusHelpers.add(priceHolder);
    }

    /**
     * Returns true when the code is not found, and the buy check treats that as an error. Only the
     * text before the first space is compared, so "CODE  Name" as filled by parseJHData matches
     * "CODE". While stockCodes is null, every input counts as not found.
     */
    public boolean decideCode(String input) {
        boolean notInList = false;
        String[] parts = input.split(" ");
        for (int i = 0; this.stockCodes != null && i < this.stockCodes.length; i++) {
            if (parts[0].equals(this.stockCodes[i])) {
                return notInList;
            }
        }
        notInList = true;
        return notInList;
    }

    /**
     * Stops list selection callbacks and hides and releases the keyboards. onForeground re-adds
     * the listener and requests data again, so the two methods must stay paired.
     */
    public void onBackground() {
        this.preList.removeItemClickStockSelectListner(this);
        dismissSoftKeyboards();
    }

    public void onForeground() {
        this.preList.addItemClickStockSelectListner(this);
        requestInitialData();
    }

    public void onRemove() {
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(RuntimeParam runtimeParam) {
    }

    /**
     * List and detail replies are not applied here; they go to handler2 as messages 7 and 1, while
     * DataRecord is handled directly. Any exception is printed and dropped, so it never reaches
     * the caller.
     */
    public void receive(ResponseBase responseBase) {
        try {
            if (responseBase instanceof QueryResponse) {
                QueryResponse queryResponse = (QueryResponse) responseBase;
                Message listMessage = new Message();
                listMessage.what = 7;
                listMessage.obj = queryResponse;
                this.handler2.sendMessage(listMessage);
            } else if (responseBase instanceof DataRecord) {
                DataRecord stockDataMessage = (DataRecord) responseBase;
                this.message = stockDataMessage.getContent();
                this.title = stockDataMessage.getTitle();
                // A record whose title equals the repurchase_title string shows its text for 4000
                // ms and triggers _request. Any other title, or a null title, gets a dialog
                // instead.
                if (this.title != null && this.title.equals(getResources().getString(R.string.repurchase_title))) {
                    CustomToast.makeText(getContext(), this.message, 4000, 0).show();
                    _request();
                } else {
                    showDialog(this.title, this.message, getContext());
                }
            } else if (responseBase instanceof AppointDataResult) {
                AppointDataResult appointDataResult = (AppointDataResult) responseBase;
                Message detailMessage = new Message();
                detailMessage.what = 1;
                detailMessage.obj = appointDataResult;
                this.handler2.sendMessage(detailMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * context is not used. View.post queues the dialog runnable on this view's UI thread.
     */
    public void showDialog(String dialogTitle, String dialogMessage, Context context) {
        post(new RePurChaseBuyConfirmDialog(this, dialogTitle, dialogMessage));
    }

    /**
     * Sends request 2000 with no body when logged in; otherwise shows the login prompt.
     */
    public void _request() {
        boolean loggedIn = UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn();
        if (!loggedIn) {
            sendLoginPrompt();
        } else if (loggedIn) {
            AppContext.sendRequest(2979, 2000, getSessionIdValue(), null);
        }
    }

    public void request() {
    }

    /**
     * When logged in, sends text command 2002 and asks preList to load its rows with tableStyle;
     * when not, falls back to the login prompt. Each send registers its own session id.
     */
    private void requestInitialData() {
        if (UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
            AppContext.sendTextCommand(2979, 2002, getSessionIdValue(), null);
            if (this.preList != null) {
                this.preList.helpSendRequest(this.tableStyle);
                return;
            }
            return;
        }
        sendLoginPrompt();
    }

    /**
     * Posts message 5 to handler2 first, then dispatches event 2602 with its flag cleared.
     */
    private void sendLoginPrompt() {
        Message msg = new Message();
        msg.what = 5;
        this.handler2.sendMessage(msg);
        RequestMessage requestMessage = new RequestMessage(0, 2602);
        requestMessage.setFlag(false);
        AppContext.dispatchEvent(requestMessage);
    }

    /**
     * Registers this page as the receiver of a new request and returns the id. If registration
     * throws, -1 is stored and returned.
     */
    private int getSessionIdValue() {
        int sessionId = -1;
        try {
            sessionId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        this.lastSessionId = sessionId;
        return sessionId;
    }

    /**
     * Ticks the renew box first, even when the row later hides it. A value3 of "1" shows the renew
     * row and anything else hides it; zdxzType 0 flips that rule. With an empty stockList nothing
     * happens.
     */
    public void notifySelectStock(int position) {
        this.renewCheckBox.setChecked(true);
        if (this.stockList.size() != 0) {
            ShengouDataBean shengouDataBean = (ShengouDataBean) this.stockList.get(position);
            if (shengouDataBean.getValue3().equals("1")) {
                this.renewTextView.setVisibility(View.VISIBLE);
                this.renewCheckBox.setVisibility(View.VISIBLE);
            } else {
                this.renewTextView.setVisibility(View.INVISIBLE);
                this.renewCheckBox.setVisibility(View.INVISIBLE);
            }
            // Read here, so parseJHData later uses the value from the latest selection.
            this.zdxzType = AppContext.getConfigStore().getInt("weituo_bjhg_wtsg_zdxztype", 10000);
            if (this.zdxzType == 0) {
                if (shengouDataBean.getValue3().equals("1")) {
                    this.renewTextView.setVisibility(View.INVISIBLE);
                    this.renewCheckBox.setVisibility(View.INVISIBLE);
                } else {
                    this.renewTextView.setVisibility(View.VISIBLE);
                    this.renewCheckBox.setVisibility(View.VISIBLE);
                }
            }
            // Sends the row's code (value1) as a detail request; its reply arrives in receive as
            // an AppointDataResult.
            AppContext.sendRequest(2979, 2001, getSessionIdValue(), "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + shengouDataBean.getValue1());
        }
    }

    public void notifyDialogClick(boolean isOk, int position) {
    }

    /**
     * For the holder that owns view, posts RePurChaseBuyHideKeyboard and opens its CellItem
     * keyboard. Every other holder's keyboard is closed. Returns the index of the last one
     * actually closed, or -1 if none was closed or there are no holders.
     */
    private int handleFocusChange(View view) {
        int hiddenIndex = -1;
        if (this.focusHelpers == null || this.focusHelpers.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < this.focusHelpers.size(); i++) {
            RePurChaseBuyViewHolder holder = (RePurChaseBuyViewHolder) this.focusHelpers.get(i);
            if (holder != null) {
                CellItem cellItem = holder.data;
                if (cellItem != null) {
                    if (holder.view == view) {
                        post(new RePurChaseBuyHideKeyboard(this, view));
                        showSoftKeyboard(cellItem);
                        // Below API 14 the raw input type is set to 0 (TYPE_NULL), so the field
                        // takes no system soft input.
                        if (Build.VERSION.SDK_INT < 14) {
                            if (view instanceof AutoCompleteTextView) {
                                ((AutoCompleteTextView) view).setRawInputType(0);
                            } else if (view instanceof EditText) {
                                ((EditText) view).setRawInputType(0);
                            }
                        }
                    } else if (hideSoftKeyboardIfShown(cellItem)) {
                        hiddenIndex = holder.index;
                    }
                }
            }
        }
        return hiddenIndex;
    }

    /**
     * Opens only when closed, so the same keyboard is never shown twice.
     */
    private void showSoftKeyboard(CellItem cellItem) {
        if (!cellItem.isShowing()) {
            cellItem.show(true, getContext());
        }
    }

    /**
     * Returns true only when a keyboard was open, which handleFocusChange uses to pick its return
     * index.
     */
    private boolean hideSoftKeyboardIfShown(CellItem cellItem) {
        boolean hidden = false;
        if (cellItem.isShowing()) {
            cellItem.hide();
            hidden = true;
        }
        return hidden;
    }

    /**
     * For each row, reads columns 2102, 2103, 2280, 2276 and 2277 into value1, 2, 3, 5 and 7. A
     * null cell becomes "", while a missing or empty column gives null. stockCodes and codeLength
     * are reset inside the loop, so afterwards codeLength is the length of the last row's code.
     * With zero rows both keep their earlier values.
     */
    private void parseJHListData(QueryResponse queryResponse) {
        int rowCount = queryResponse.getRowCount();
        this.stockList.clear();
        for (int i = 0; i < rowCount; i++) {
            ShengouDataBean shengouDataBean = new ShengouDataBean();
            String[] codes = queryResponse.getColumnData(2102);
            this.stockCodes = codes;
            String code;
            if (codes != null && codes.length > 0) {
                code = codes[i];
                if (code == null) {
                    code = "";
                }
                this.codeLength = code.length();
            } else {
                code = null;
            }
            shengouDataBean.setValue1(code);
            String[] names = queryResponse.getColumnData(2103);
            String name;
            if (names != null && names.length > 0) {
                name = names[i];
                if (name == null) {
                    name = "";
                }
            } else {
                name = null;
            }
            shengouDataBean.setValue2(name);
            String[] renewTypes = queryResponse.getColumnData(2280);
            String renewType;
            if (renewTypes != null && renewTypes.length > 0) {
                renewType = renewTypes[i];
                if (renewType == null) {
                    renewType = "";
                }
            } else {
                renewType = null;
            }
            shengouDataBean.setValue3(renewType);
            String[] column2276 = queryResponse.getColumnData(2276);
            String value2276;
            if (column2276 != null && column2276.length > 0) {
                value2276 = column2276[i];
                if (value2276 == null) {
                    value2276 = "";
                }
            } else {
                value2276 = null;
            }
            shengouDataBean.setValue5(value2276);
            String[] column2277 = queryResponse.getColumnData(2277);
            String value2277;
            if (column2277 != null && column2277.length > 0) {
                value2277 = column2277[i];
                if (value2277 == null) {
                    value2277 = "";
                }
            } else {
                value2277 = null;
            }
            shengouDataBean.setValue7(value2277);
            this.stockList.add(shengouDataBean);
        }
        // preList gets the same list as its model, keeping row positions aligned with stockList
        // for notifySelectStock.
        this.preList.setDataModel(this.stockList);
    }

    /**
     * Fills the form from a detail reply; a null reply changes nothing, and each null field leaves
     * its view as it was.
     */
    private void parseJHData(AppointDataResult appointDataResult) {
        if (appointDataResult != null) {
            StringBuilder stringBuilder = new StringBuilder();
            String value = appointDataResult.getValue(2102);
            if (value != null) {
                stringBuilder.append(value.trim()).append("  ");
            }
            value = appointDataResult.getValue(2103);
            if (value != null && !value.equals("")) {
                stringBuilder.append(value.trim());
            }
            // Code and name are joined with two spaces, so code "C1" and name "N" give "C1  N".
            // decideCode and the buy request both cut the name off again.
            this.productCodeEdit.setText(stringBuilder.toString().trim());
            value = appointDataResult.getValue(36667);
            if (value != null) {
                this.availableBalanceView.setText(value.trim());
            }
            value = appointDataResult.getValue(36668);
            if (value != null) {
                this.minBuyPriceView.setText(value.trim());
            }
            value = appointDataResult.getValue(36669);
            if (value != null) {
                this.availableCreditView.setText(value.trim());
            }
            // zdxzType 0 takes the checkbox state from 2281, otherwise from 36670. Only "1" ticks
            // it, and a null value leaves it unchanged.
            if (this.zdxzType == 0) {
                value = appointDataResult.getValue(2281);
            } else {
                value = appointDataResult.getValue(36670);
            }
            if (value != null) {
                if (value.trim().equals("1")) {
                    this.renewCheckBox.setChecked(true);
                } else {
                    this.renewCheckBox.setChecked(false);
                }
            }
            this.renewFlag = appointDataResult.getValue(2280);
            if (this.renewFlag != null) {
                this.renewFlag = this.renewFlag.trim();
                // With zjxzqx 0, the end-date and renew rows show when renewFlag is "1", and
                // zdxzType 0 then flips that. Visibility 0 is VISIBLE and 4 is INVISIBLE.
                this.zjxzqx = AppContext.getConfigStore().getInt("weituo_bjhg_wtsg_zjxzqx", 0);
                if (this.zjxzqx == 0) {
                    if ("1".equals(this.renewFlag)) {
                        applyVisibility(0);
                    } else {
                        applyVisibility(4);
                    }
                    if (this.zdxzType == 0) {
                        if ("1".equals(this.renewFlag)) {
                            applyVisibility(4);
                        } else {
                            applyVisibility(0);
                        }
                    }
                } else if ("1".equals(this.renewFlag)) {
                    // With zjxzqx nonzero and renewFlag "1", the rows show, the checkbox stops
                    // responding to taps, and both date fields move to today plus the day count in
                    // 2139. If parsing fails, the earlier date stays.
                    applyVisibility(0);
                    this.renewCheckBox.setClickable(false);
                    this.dateOffset = appointDataResult.getValue(2139);
                    try {
                        this.dateOffset = this.dateOffset.trim();
                        long days = Integer.parseInt(this.dateOffset);
                        this.endDateEdit.setText(extendDate(days));
                        this.selectedDate = extendDateString(days);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Otherwise renewFlag itself is read as a day count. The renew row is hidden,
                    // but the end-date row shows and cannot be tapped. renewFlag "30" sets both
                    // date fields to 30 days from now; a non-numeric flag leaves them unchanged.
                    applyVisibility(4);
                    setEndDateVisibility(0);
                    this.endDateEdit.setFocusableInTouchMode(false);
                    this.endDateEdit.setClickable(false);
                    try {
                        long days = Integer.parseInt(this.renewFlag);
                        this.endDateEdit.setText(extendDate(days));
                        this.selectedDate = extendDateString(days);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the yyyy-MM-dd form for display; extendDateString gives the yyyyMMdd form, and
     * parseJHData sets both from the same count.
     */
    public String extendDate(long days) {
        Calendar calendar = Calendar.getInstance();
        // Adds whole days as 86,400,000 ms each. For example, days = 7 moves the date forward one
        // week, and a negative number of days moves it back.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + (86400000L * days));
        return formatDisplayDate(calendar.get(1), calendar.get(2), calendar.get(5));
    }

    public String extendDateString(long days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendar.getTimeInMillis() + (86400000L * days));
        return formatCompactDate(calendar.get(1), calendar.get(2), calendar.get(5));
    }

    /**
     * Shows or hides the end-date and renew rows together, using one Android visibility constant.
     */
    private void applyVisibility(int visibility) {
        setEndDateVisibility(visibility);
        setRenewVisibility(visibility);
    }

    private void setRenewVisibility(int visibility) {
        this.renewTextView.setVisibility(visibility);
        this.renewCheckBox.setVisibility(visibility);
    }

    private void setEndDateVisibility(int visibility) {
        this.endDateEdit.setVisibility(visibility);
        this.endTimeView.setVisibility(visibility);
    }

    /**
     * Gaining focus on the end-date field opens the picker whatever zjxzqx is set to. Any field
     * that gains focus then goes through handleFocusChange.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.end_date_et:
                    showDatePicker();
                    break;
                default:
                    break;
            }
            handleFocusChange(view);
        }
    }

    /**
     * Key code 4 is KEYCODE_BACK. While a custom keyboard is open, Back closes it and the event is
     * consumed; otherwise the event goes on as usual.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() != 4 || !checkForSoftKeyBoards()) {
            return super.dispatchKeyEvent(keyEvent);
        }
        return true;
    }

    /**
     * Closes only the first open keyboard it finds and returns true; returns false when none is
     * open.
     */
    public boolean checkForSoftKeyBoards() {
        int i = 0;
        while (i < this.focusHelpers.size()) {
            RePurChaseBuyViewHolder holder = (RePurChaseBuyViewHolder) this.focusHelpers.get(i);
            if (holder == null) {
                i++;
            } else {
                CellItem cellItem = holder.data;
                if (cellItem == null || !cellItem.isShowing()) {
                    i++;
                } else {
                    cellItem.hide();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Detail results from this path go to handler2 as message 1, the same as in receive; other
     * types are ignored.
     */
    public void requestHelp(ResponseBase responseBase) {
        if (responseBase instanceof AppointDataResult) {
            AppointDataResult appointDataResult = (AppointDataResult) responseBase;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = appointDataResult;
            this.handler2.sendMessage(msg);
        }
    }

    /**
     * Hides and releases every keyboard, whether shown or not. Runs when the page goes to the
     * background and before the calculator event.
     */
    private void dismissSoftKeyboards() {
        if (this.focusHelpers != null && this.focusHelpers.size() > 0) {
            for (int i = 0; i < this.focusHelpers.size(); i++) {
                RePurChaseBuyViewHolder holder = (RePurChaseBuyViewHolder) this.focusHelpers.get(i);
                if (holder != null) {
                    CellItem cellItem = holder.data;
                    if (cellItem != null) {
                        cellItem.hide();
                        cellItem.release();
                    }
                }
            }
        }
    }
}
