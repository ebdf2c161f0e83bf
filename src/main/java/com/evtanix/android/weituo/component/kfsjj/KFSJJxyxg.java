/*
 * Shows one existing agreement record in a form and sends a modified version of it back through
 * the app's request layer. Once logged in, request() queries with the account id taken from
 * parseRuntimeParam, and replies arrive in receive(), which passes query results to handler3 and
 * shows a notice dialog for single records. handleQueryResult either builds the period-type lookup
 * or, for a single-row reply, fills the form fields and sends a follow-up query. The modify button
 * turns the form values and stored codes into a six-control request. initViews must run before any
 * click or reply, and onForeground must run before the amount field's custom input can appear.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.KFSJJxyxgDateListener;
import com.evtanix.optimize.KFSJJxyxgChargeModeDialog;
import com.evtanix.optimize.KFSJJxyxgFixedTypeDialog;
import com.evtanix.optimize.KFSJJxyxgNoticeDialog;
import com.evtanix.optimize.KFSJJxyxgConfirmDialog;
import com.evtanix.optimize.KFSJJxyxgHideKeyboardTask;
import com.evtanix.optimize.KFSJJxyxgPeriodChoiceListener;
import com.evtanix.optimize.KFSJJxyxgItemHolder;
import com.evtanix.optimize.KFSJJxyxgHandler;
import com.evtanix.optimize.KFSJJxyxgChargeChoiceListener;
import com.evtanix.optimize.KFSJJxyxgChargeMode;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * A form page on a draggable-table base; it is its own click, focus, item-selection,
 * page-lifecycle and data-receiver listener, and several of those callbacks are intentionally
 * empty.
 */
public class KFSJJxyxg extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, PageLifecycleListener, DataReceiver {

    /**
     * Message codes for handler3; this class itself sends only UPDATE_JJXX_DATA and
     * HANDLER_LOGIN_FIRST, and the other codes are left for code that shares the handler.
     */
    public final static int SHOW_CONFIRM_DIALOG = 1;
    public final static int SHOW_ERROR_DIALOG = 2;

    public final static int UPDATE_JJXX_DATA = 3;
    public final static int UPDATE_CTRL_DATA = 4;
    public final static int UPDATE_TEXT_DATA = 5;
    public final static int CLEAR_DATA = 7;
    public final static int HANDLER_LOGIN_FIRST = 6;

    private boolean firstLoad = true;
    private DatePickerDialog.OnDateSetListener dateSetListener;

    private EditText amountInputEditText;
    private TextView queryTitleTextView;
    private ImageView endDateIcon;
    private EditText fundCodeEditText;
    private EditText agreementCodeEditText;
    private EditText agreementAmountEditText;
    private EditText deductDateEditText;
    

    private EditText endDateEditText;
    private Button paymentModeButton;
    private Button fixedAmountTypeButton;
    private Button cancelButton;
    private Button modifyButton;
    /**
     * Choices behind the charge-mode and fixed-type dialogs; when it is null or empty, both
     * buttons show a toast instead of a dialog.
     */
    public List<KFSJJxyxgChargeMode> options;
    /**
     * Set only when the runtime param holds a ClickHandler; otherwise it is still null when
     * request() concatenates it, so the control value reads as the text null.
     */
    private String accountId = null;

    /**
     * Refilled with -1 on every processed query reply, sized to that reply's column list.
     */
    private int[] columnIds;
    private String productName;

    /**
     * Created in initViews; both receive and requestLogin send messages through it, so they rely
     * on inflation having finished.
     */
    private KFSJJxyxgHandler handler3;
    /**
     * Taken from the single-row reply, shown in the fund code field and sent as the first control
     * value on modify.
     */
    private String agreementCode = null;
    private String secondaryCode = null;

    /**
     * Filled once from the first reply that carries extra data 3113, mapping a period label to a
     * number; modify looks up the fixed-type button text in it.
     */
    HashMap periodTypeMap;
    private KFSJJxyxgChargeChoiceListener queryHelper;
    private KFSJJxyxgPeriodChoiceListener submitHelper;

    /**
     * Rebuilt by initInputBindings on every onForeground; findInputIndex does nothing while it is
     * null or empty.
     */
    private ArrayList inputBindings;

    /**
     * Expected as yyyy-MM-dd, because sendItemRequest slices characters 0-4, 5-7 and 8-10; set
     * from the reply's 3631 column or via setEndDate.
     */
    private String endDate = null;
    private String selectedDate = null;
    private int selectedIndex = 0;
    private int sessionNo = 0;

    public KFSJJxyxg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KFSJJxyxg(Context context) {
        super(context);
    }

    /**
     * Static accessors give code outside the class read and write access to this page's private
     * state without exposing the fields.
     */
    public static void setSessionNo(KFSJJxyxg page, int sessionNo) {
        page.sessionNo = sessionNo;
    }

    public static int getSessionNo(KFSJJxyxg page) {
        return page.sessionNo;
    }

    public static int getSelectedIndex(KFSJJxyxg page) {
        return page.selectedIndex;
    }

    public static KFSJJxyxgChargeChoiceListener getQueryHelper(KFSJJxyxg page) {
        return page.queryHelper;
    }

    public static KFSJJxyxgPeriodChoiceListener getSubmitHelper(KFSJJxyxg page) {
        return page.submitHelper;
    }

    public static Button getFixedAmountTypeButton(KFSJJxyxg page) {
        return page.fixedAmountTypeButton;
    }

    public static EditText getDeductDateEditText(KFSJJxyxg page) {
        return page.deductDateEditText;
    }

    public static String getProductName(KFSJJxyxg page) {
        return page.productName;
    }

    public static void setEndDate(KFSJJxyxg page, String endDate) {
        page.endDate = endDate;
    }

    public static void setSelectedDate(KFSJJxyxg page, String date) {
        page.selectedDate = date;
    }

    public static String getSelectedDate(KFSJJxyxg page) {
        return page.selectedDate;
    }

    /**
     * Static bridges to the private date formatters and result handler, so that code holding only
     * a page reference can call them.
     */
    public static String formatDateCompact(KFSJJxyxg page, int year, int month, int day) {
        return page.formatDateCompact(year, month, day);
    }

    public static String formatDateDashed(KFSJJxyxg page, int year, int month, int day) {
        return page.formatDateDashed(year, month, day);
    }

    public static void handleQueryResult(KFSJJxyxg page, QueryResponse data) {
        page.handleQueryResult(data);
    }

    /**
     * Views are looked up and listeners attached before the superclass inflate handling runs.
     */
    @Override
    public void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        // The handler and both choice listeners receive this page, so they are built once per
        // inflation.
        handler3 = new KFSJJxyxgHandler(this);
        fundCodeEditText = (EditText) findViewById(R.id.jijin_daima_content_et);
        agreementCodeEditText = (EditText) findViewById(R.id.xieyi_daima_content_et);
        agreementAmountEditText = (EditText) findViewById(R.id.xieyi_jine_content_et);
        deductDateEditText = (EditText) findViewById(R.id.koukuan_riqi_content_et);

        cancelButton = (Button) findViewById(R.id.btn_quxiao_tv);
        cancelButton.setOnClickListener(this);
        modifyButton = (Button) findViewById(R.id.btn_xiugai_tv);
        modifyButton.setOnClickListener(this);

        paymentModeButton = (Button) findViewById(R.id.shoufei_fanshi_content_tv);
        paymentModeButton.setOnClickListener(this);

        fixedAmountTypeButton = (Button) findViewById(R.id.dingqidinge_zhonglei_content_tv);
        fixedAmountTypeButton.setOnClickListener(this);
        // Both choice listeners are constructed with the same second argument, 1.
        queryHelper = new KFSJJxyxgChargeChoiceListener(this,1);
        submitHelper = new KFSJJxyxgPeriodChoiceListener(this,1);

        endDateEditText = (EditText) findViewById(R.id.end_date_et);
        endDateEditText.setOnClickListener(this);
        endDateEditText.setOnFocusChangeListener(this);
        endDateIcon = (ImageView) findViewById(R.id.end_date_iv);
        endDateIcon.setOnClickListener(this);
        endDateIcon.setOnFocusChangeListener(this);

        queryTitleTextView = (TextView) findViewById(R.id.chaxun_jijin_pinzhong_title_tv);
        // The link is rendered from HTML, and LinkMovementMethod makes the underlined text
        // tappable.
        queryTitleTextView.setText(Html.fromHtml("<a href=\"http://www.broker.example/site/news/NewsContent.jsp?docId=1908118\"" + "<u>查询我司现有定投功能基金</u></a>"));
        queryTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Same id as agreementAmountEditText, so both fields refer to one view; modify reads its
        // value through either name.
        amountInputEditText = (EditText) findViewById(R.id.xieyi_jine_content_et);
        amountInputEditText.setOnFocusChangeListener(this);
        amountInputEditText.setOnClickListener(this);

        // Receives the picker result opened by sendItemRequest(2).
        dateSetListener = new KFSJJxyxgDateListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids with no case are ignored.
        switch (view.getId()) {
        case R.id.end_date_et:
        case R.id.end_date_iv:
            // The end date field and its icon both open the same date picker.
            sendItemRequest(2);
            break;
        case R.id.xieyi_jine_content_et:
            // Suppresses the system keyboard first, then findInputIndex shows the page's own input
            // item for this field.
            AppContext.disableSoftInput(amountInputEditText);
            findInputIndex(view);
            break;
        case R.id.btn_xinzeng:
            // Dispatches a RequestMessage built from two fixed numbers to the app context rather
            // than sending a server request.
            RequestMessage packet = new RequestMessage(1, 2643);
            AppContext.dispatchEvent(packet);
            break;
        case R.id.shoufei_fanshi_content_tv:
            showsffsNameDialog();
            break;
        case R.id.dingqidinge_zhonglei_content_tv:
            showdqdezlNameDialog();
            break;
        case R.id.btn_xiugai_tv:
        	// Modify is sent only when the amount field has text; otherwise a toast shows the
        	// kfsjj_text_xyje string.
        	if(amountInputEditText.getText().length()>0){

        	
            // The request body is newline-separated key=value text, with ctrlcount matching the
            // six ctrlid_n/ctrlvalue_n pairs numbered 0 to 5; an agreementCode of A1 yields
            // ctrlid_0=2606, then ctrlvalue_0=A1.
            StringBuffer sb = new StringBuffer();
            sb.append("reqctrl=2027\n");
            sb.append("ctrlcount=6\n");
            sb.append("ctrlid_0=2606\nctrlvalue_0=" + agreementCode);
            sb.append("\nctrlid_1=2624\nctrlvalue_1=" + agreementAmountEditText.getText());
            sb.append("\nctrlid_2=3620\nctrlvalue_2=" + endDate);
            
            
            // Converts the displayed fixed-type label back to its number through periodTypeMap;
            // with no map yet, the value is the text null.
            sb.append("\nctrlid_3=2657\nctrlvalue_3=" + (periodTypeMap == null ? null : (String)periodTypeMap.get(fixedAmountTypeButton.getText())));
            sb.append("\nctrlid_4=3619\nctrlvalue_4=" + deductDateEditText.getText());
            sb.append("\nctrlid_5=2656\nctrlvalue_5=" + agreementCodeEditText.getText());
            // Each send registers this page again through getRequestType, so the reply is routed
            // to receive.
            AppContext.sendRequest(2604, 20460, getRequestType(), sb.toString());
            
        	}else {
				Toast.makeText(getContext(), getResources().getString(R.string.kfsjj_text_xyje), 4000).show();
			}
            
           
            break;
        case R.id.btn_quxiao_tv:
            // Cancel dispatches a UiEvent with code 1 and sends nothing to the server.
            AppContext.dispatchEvent(new UiEvent(1));
            break;
        default:
            break;
        }
    }

    /**
     * Only type 2 builds a dialog. The picker starts at today's date unless endDate is set, in
     * which case its parts are parsed, and month "07" becomes 6 because DatePickerDialog months
     * are zero-based.
     */
    private void sendItemRequest(int type) {
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        DatePickerDialog dialog = null;
        if (type == 2) {
            if (endDate != null) {
                year = Integer.parseInt(endDate.substring(0, 4));
                month = Integer.parseInt(endDate.substring(5, 7)) - 1;
                date = Integer.parseInt(endDate.substring(8, 10));
            }
            dialog = new DatePickerDialog(getContext(), dateSetListener, year, month, date);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Posts the charge-mode dialog to the view's message queue, so it opens after the current
     * click handling finishes.
     */
    public void showsffsNameDialog() {

        if (options == null || options.size() == 0) {
            Toast.makeText(getContext(), "无收费方式", 3000).show();

        } else {
            post(new KFSJJxyxgChargeModeDialog(this));
        }
    }

    /**
     * Checks the same options list as the charge-mode dialog before posting the fixed-type dialog.
     */
    public void showdqdezlNameDialog() {

        if (options == null || options.size() == 0) {
            Toast.makeText(getContext(), "无定额种类", 3000).show();

        } else {

            post(new KFSJJxyxgFixedTypeDialog(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Returns 0 for any input.
     */
    public int OnNotifyProcess(String StrUrl) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    /**
     * Releases the registration made by getRequestType when the page is removed.
     */
    @Override
    public void onRemove() {
        RequestRegistry.unregister(this);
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

    /**
     * Only a ClickHandler value is used; its name becomes the account id that request() sends.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {

        Object clickHandler = param.getValue();

        if (clickHandler instanceof ClickHandler) {
            accountId = ((ClickHandler) param.getValue()).name;
        }

    }

    /**
     * Query replies go to handler3 as UPDATE_JJXX_DATA rather than being applied here. A
     * DataRecord's content is stored as productName and shown in a posted notice dialog.
     */
    @Override
    public void receive(ResponseBase packet) {
        if (packet instanceof QueryResponse) {

            Message msg = new Message();
            msg.what = UPDATE_JJXX_DATA;
            msg.obj = packet;
            handler3.sendMessage(msg);
        } else if (packet instanceof DataRecord) {
            DataRecord record = (DataRecord) packet;
            productName = ((DataRecord) packet).getContent();
            post(new KFSJJxyxgNoticeDialog(this, record));

        }
    }

    /**
     * The zero-based month is shifted up by one and padded, so a month index of 8 and day 3 append
     * "09" and "03" after the year digits.
     */
    private String formatDateCompact(int year, int month, int day) {
        return year + padTwoDigits(month + 1) + padTwoDigits(day);
    }

    private String formatDateDashed(int year, int month, int day) {
        return year + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(day);
    }

    /**
     * Pads single-digit values with a leading zero, so 7 gives "07" and 12 stays "12".
     */
    private static String padTwoDigits(int number) {
        return number >= 10 ? String.valueOf(number) : ("0" + String.valueOf(number));
    }

    /**
     * First builds row-by-column string and color matrices from the reply, then either fills
     * periodTypeMap or, for exactly one row, fills the form.
     */
    private void handleQueryResult(QueryResponse cachedData) {
        // 获取行数和列id
        int rowCount = cachedData.getRowCount();
        cachedData.getColumnCount();
        cachedData.getTotalCount();
        int[] activeColumnIds = cachedData.getColumnIds();

        // A reply with no column ids changes nothing.
        if (activeColumnIds != null) {
            int columnCount = activeColumnIds.length;
            int[][] intValues = new int[rowCount][columnCount];
            String[][] stringValues = new String[rowCount][columnCount];
            columnIds = new int[activeColumnIds.length];
            for (int i = 0; i < activeColumnIds.length; i++) {
                columnIds[i] = -1;
            }
            for (int i = 0; i < columnCount && i < columnCount; i++) {
                int columnId = activeColumnIds[i];
                // Column id 5 is read from column 4's data, while its position in the matrix stays
                // i.
                if (columnId == 5) {
                    columnId = 4;
                }
                String[] stringRow = cachedData.getColumnData(columnId);
                int[] intRow = cachedData.getColumnColors(columnId);
                // When either the text or the color array of a column is missing, that column's
                // cells stay null and 0.
                if (stringRow != null && intRow != null) {
                    for (int row = 0; row < rowCount; row++) {
                        // Empty cells are stored as "--", so the later substring and setText calls
                        // see a visible placeholder.
                        if ("".equals(stringRow[row])) {
                            stringValues[row][i] = "--";
                        } else {
                            stringValues[row][i] = stringRow[row];
                        }
                        intValues[row][i] = intRow[row];
                    }
                }
            }
            
            // Replies carrying extra data 3113 never fill the form; the map is built only on the
            // first such reply and only when that value is "1".
            if(cachedData.getExtraData(3113)!=null){
            	if (periodTypeMap == null) {
            		periodTypeMap = new HashMap();
            		
            		if(cachedData.getExtraData(3113).toString().equals("1")){
            			for (int k = 0; k < rowCount; k++) {
    	        			
    	        			String type=null;
    	        			String number=null;
    	        			for (int i = 0; i < columnCount; i++) {
    	        				if(4017==activeColumnIds[i]){
    	        					// The key is "每" followed by the second character of the 4017
    	        					// cell, so that cell needs at least two characters; a
    	        					// placeholder "--" gives "每-".
    	        					type="每"+stringValues[k][i].substring(1, 2);
    	        				}
    	        				if(4015==activeColumnIds[i]){
    	        					number=stringValues[k][i];
    	        				}
    	        				
    	        			}
    	        			// A row missing either column adds a null key or null value, which
    	        			// HashMap accepts.
    	        			periodTypeMap.put(type, number);
    	        			
    	        		}
            		}
            		
            	}
            }else if (1 == rowCount) {
					for (int i = 0; i < columnCount; i++) {

						if (2606 == activeColumnIds[i]) {
							agreementCode = stringValues[0][i];
						}
						if (2623 == activeColumnIds[i]) {
							secondaryCode = stringValues[0][i];
						}
						if (2135 == activeColumnIds[i]) {
							agreementCodeEditText.setText(stringValues[0][i]);
						}
						if (3683 == activeColumnIds[i]) {
							agreementAmountEditText
									.setText(stringValues[0][i]);
						}
						if (2632 == activeColumnIds[i]) {
							paymentModeButton.setText(stringValues[0][i]);
						}
						if (3631 == activeColumnIds[i]) {
							endDateEditText.setText(stringValues[0][i]);
							// Storing endDate here lets the picker open on this date and lets
							// modify send it back unchanged when the user does not edit it.
							endDate = stringValues[0][i];
						}
						if (3761 == activeColumnIds[i]) {
							fixedAmountTypeButton.setText(stringValues[0][i]);
						}
						if (2235 == activeColumnIds[i]) {
							deductDateEditText.setText(stringValues[0][i]);
						}

					}

				// The fund code field shows both codes separated by four spaces, and only when
				// both columns were present.
				if (agreementCode != null && secondaryCode != null) {
					fundCodeEditText.setText(agreementCode + "    "+ secondaryCode);
				}
				
				// After the form is filled, a follow-up query is sent, and its reply returns
				// through receive.
				AppContext.sendRequest(2604, 20460, getRequestType(), "reqctrl=2026");
			}
		}
    }

    // 弹出确认交易窗口
    public void showDialog(String title, String message, final Context context) {
        // Posts the confirm dialog with the given title and message, so it opens on the view's
        // queue.
        post(new KFSJJxyxgConfirmDialog(this, title, message));

    }

    /**
     * Tells handler3 that login comes first, then dispatches a RequestMessage(0, 2602) event with
     * its flag cleared.
     */
    private void requestLogin() {
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        handler3.sendMessage(msg);
        RequestMessage packet = new RequestMessage(0, 2602);
        packet.setFlag(false);
        AppContext.dispatchEvent(packet);
    }

    @Override
    public void request() {
        // 是否需要用户登陆
        if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
            requestLogin();
        } else {
            int sequence = 2604;
            int flag = 20460;
            int type = getRequestType();
            StringBuffer buffer = new StringBuffer();
            // A single control carries the account id, so ctrlcount is 1.
            buffer.append("ctrlcount=");
            buffer.append("1\n");
            buffer.append("ctrlid_0=2656\nctrlvalue_0=" + accountId);
            AppContext.sendRequest(sequence, flag, type, buffer.toString());
        }
    }

    /**
     * Returns -1 when registration throws; the exception is only printed, and the request is still
     * sent with -1 as its type.
     */
    private int getRequestType() {
        int requestType = -1;
        try {
            requestType = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return requestType;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long rowId) {
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long rowId) {
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    /**
     * For the binding whose view was tapped, the system keyboard is hidden by a posted task and
     * that binding's item is shown. Other bindings have their items hidden, and the position of
     * the last one actually hidden is returned. With only the amount binding, a tap on it takes
     * the match branch, so the result is -1.
     */
    private int findInputIndex(View view) {
        int inputIndex = -1;
        if (inputBindings != null && inputBindings.size() > 0) {
            for (int i = 0; i < inputBindings.size(); i++) {
                KFSJJxyxgItemHolder keyboardBinding = (KFSJJxyxgItemHolder) inputBindings.get(i);
                if (keyboardBinding == null) {
                    continue;
                }
                CellItem item = keyboardBinding.info;
                if (item == null) {
                    continue;
                }
                if (keyboardBinding.view == view) {
                    post(new KFSJJxyxgHideKeyboardTask(this, view));
                    activateInput(item);
                    // Below API 14 the raw input type is also set to 0, so the field stops
                    // offering text input to the system keyboard.
                    if (Build.VERSION.SDK_INT < 14) {
                        if (view instanceof AutoCompleteTextView) {
                            ((AutoCompleteTextView) view).setRawInputType(0);
                        } else if (view instanceof EditText) {
                            ((EditText) view).setRawInputType(0);
                        }
                    }
                } else {
                    boolean activated = deactivateInput(item);
                    if (activated) {
                        inputIndex = keyboardBinding.position;
                    }
                }
            }
        }

        return inputIndex;
    }

    /**
     * Shows the item only when it is hidden, so repeated taps do not show it again.
     */
    private void activateInput(CellItem cellItem) {

        if (!cellItem.isShowing()) {
            cellItem.show(true, getContext());

        }
    }

    /**
     * Returns true only when the item was showing and has now been hidden.
     */
    private boolean deactivateInput(CellItem cellItem) {
        boolean activated = false;
        if (cellItem.isShowing()) {
            cellItem.hide();
            activated = true;
        }
        return activated;
    }

    @Override
    public void onForeground() {
        // Bindings are rebuilt every time the page returns to the foreground, so the custom input
        // stays unavailable until then.
        initInputBindings();
    }

    private void initInputBindings() {
        if (null == inputBindings) {
            inputBindings = new ArrayList();
        }
        // Clearing first keeps repeated foreground calls from adding duplicate bindings.
        inputBindings.clear();

        // 协议金额输入框
        KFSJJxyxgItemHolder keyboardBinding = new KFSJJxyxgItemHolder(this, null);
        // The amount field gets a CellItem of type 1 and position 2, and findInputIndex reports
        // that position when it hides this item.
        CellItem item = new CellItem(getContext(), 1);
        item.attachEditText(amountInputEditText);
        keyboardBinding.view = amountInputEditText;
        keyboardBinding.info = item;
        keyboardBinding.position = 2;
        inputBindings.add(keyboardBinding);
    }

}
