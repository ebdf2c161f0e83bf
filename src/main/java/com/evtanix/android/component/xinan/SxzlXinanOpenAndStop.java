/*
 * Drives a two-mode form page. By default the user picks an operation from a spinner, enters a
 * reserve amount and accepts the listed agreements. When a runtime parameter selects modify mode,
 * the page instead edits an existing reserve amount and shows fund figures. request() registers
 * the page for an instance id, sends a query and starts either the agreement client or the price
 * client; receive() stores the returned account ids and types and posts UI tasks. OK validates the
 * inputs and opens a confirm dialog, and both request-text builders read the same shared fields
 * set by validation and receive().
 */
package com.evtanix.android.component.xinan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.OpenAndStopActionClickListener;
import com.evtanix.optimize.OpenAndStopSubmitClickListener;
import com.evtanix.optimize.DialogDismissClickListener3;
import com.evtanix.optimize.OpenAndStopRequestClickListener;
import com.evtanix.optimize.DialogCloseClickListener;
import com.evtanix.optimize.OpenAndStopDialogTask;
import com.evtanix.optimize.OpenAndStopUpdateTask;
import com.evtanix.optimize.AgreementLinkClickListener;
import com.evtanix.optimize.OpenAndStopLoadTask;
import com.evtanix.optimize.OpenAndStopComponent;
import com.evtanix.optimize.OpenAndStopPriceRequestClient;
import com.evtanix.optimize.OpenAndStopHandler;
import com.evtanix.optimize.OpenAndStopAgreementRequestClient;
import com.evtanix.optimize.WebViewDialog;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.regex.Pattern;

public class SxzlXinanOpenAndStop extends ColumnDragableTableWeiTuo implements View.OnClickListener, PageLifecycleListener, DataReceiver{
    private Button okButton;
    private TextView emptyView; // 空数据Textview
    private Spinner operationSpinner;
    private String[] operationNames;
    private String[] agreementNames;
    private String[] agreementUrls;
    private String selectedOperation;
    private CheckBox agreementCheckBox; // 协议勾选框
    private EditText reserveAmountEdit; // 输入保留额度
    private EditText modifyReserveAmountEdit; // 输入保留额度
    private TextView availableFundView, advisableFundView; // 可用资金，可取资金
    private String amount;
    /**
     * Accepts only positive integers with no sign or leading zero: "1000" matches, while "0100",
     * "-5", "12.5" and the empty string do not. Because of this, the later parse calls only ever
     * see plain digits.
     */
    private static final Pattern digitPattern = Pattern.compile("[1-9]\\d*"); // 匹配数字正则表达式
    /**
     * Both start true. isFillComplete() overwrites them from the spinner and checkbox on every OK
     * click in open mode, and reserveRequired then decides which form getRequsetText() emits.
     */
    private boolean agreementChecked = true, reserveRequired = true; // 协议勾选判断和保留额度判断
    private LinearLayout noticeContent; // 动态添加涉及协议
    /**
     * Set only by parseRuntimeParam(). request(), receive(), onClick() and showFundInfo() branch
     * on it, so it must be set before they run for the modify path to be taken.
     */
    private boolean modifyMode = false;
    /**
     * Holds the id from the latest requestInstanceId() call, or -1 if registration threw.
     */
    private int queryId;
    private OpenAndStopAgreementRequestClient openRequest; // 开启止亏获取协议请求
    private OpenAndStopPriceRequestClient modifyRequest; // 修改保留额度获取数据请求
    private String[] accountIds; // 账号Id
    private String[] accountTypes; // 市场类型
    private TextView openOrStopView; // 开启止亏字体view
    /**
     * sendMsgToUI() sends this handler what=1 with a text prompt, and receive() sends it what=2
     * with a QueryResponse, so the what value separates the two kinds of message.
     */
    private OpenAndStopHandler uiHandler = new OpenAndStopHandler(this);
    private OpenAndStopComponent dragListener = new OpenAndStopComponent(this); // 处理itemClick事件监听器

    public SxzlXinanOpenAndStop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onPageFinishInflate()
    {
    	// initPageComponent() must come first because setViewStyle() dereferences listview, which
    	// is only assigned there.
    	initPageComponent();
        setViewStyle();
    }

    public SxzlXinanOpenAndStop(Context context) {
        super(context);
    }

    public int OnNotifyProcess(String message) {
    	return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
    	// Unregisters from RequestRegistry and cancels both clients. Nulling the fields means a
    	// second onRemove() skips the cancel calls.
    	RequestRegistry.unregister(this); // 当页面销毁时取消注册
    	if (null != openRequest) { // 取消请求数据
    		openRequest.cancelRequest();
    		openRequest = null;
    	}
    	if (null != modifyRequest) { // 取消请求数据
    		modifyRequest.cancelRequest();
    		modifyRequest = null;
    	}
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
        // Only type-5 params are handled. Value 2737 switches to modify mode and hides ll_1, ll_2
        // and ll_5; 2735 stays in open mode and hides ll_3 and ll_4; any other value changes
        // nothing.
        if (param != null && 5 == param.getType()) {
            int firstId = (Integer) param.getValue();
            if (firstId == 2737) {// 修改保留额度
            	modifyMode = true;
            	findViewById(R.id.ll_1).setVisibility(View.GONE);
            	findViewById(R.id.ll_2).setVisibility(View.GONE);
            	findViewById(R.id.ll_5).setVisibility(View.GONE);
            } else if(firstId == 2735){
            	findViewById(R.id.ll_3).setVisibility(View.GONE);
            	findViewById(R.id.ll_4).setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 取值控件对象
     */
    public void initPageComponent(){
    	operationSpinner = (Spinner) findViewById(R.id.sxzl_spinner);
    	operationNames = getContext().getResources().getStringArray(R.array.sxzl_open_and_stop_spinner);
    	ArrayAdapter<String> countryList = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, operationNames);
    	countryList.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_qs);
    	operationSpinner.setAdapter(countryList);
    	okButton = (Button) findViewById(R.id.btn_ok);
    	okButton.setOnClickListener(this);
    	agreementCheckBox = (CheckBox) findViewById(R.id.sxzl_check_box);
    	reserveAmountEdit = (EditText) findViewById(R.id.set_reserve_amount);
    	modifyReserveAmountEdit = (EditText) findViewById(R.id.modify_reserve_amount);
    	availableFundView = (TextView) findViewById(R.id.available_fund);
    	advisableFundView = (TextView) findViewById(R.id.advisable_fund);
    	// simpleListAdapter, listview, header and handler are not declared in this class, so they
    	// are inherited fields that are filled in here.
    	simpleListAdapter = new ColumnListAdapter(this); // 适配器初始化
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this); // 表头拖拽事件监听器
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false); // 此表需要禁止点击事件
    	header.setMhandler(handler);
    	noticeContent = (LinearLayout) findViewById(R.id.sxzl_notice_content);
    	// Both request clients are created up front. request() later starts only the one matching
    	// modifyMode, and onRemove() cancels both.
    	openRequest = new OpenAndStopAgreementRequestClient(this);
    	modifyRequest = new OpenAndStopPriceRequestClient(this);
    	emptyView = (TextView) findViewById(R.id.tv_empty);
    	openOrStopView = (TextView) findViewById(R.id.tv_openorstop);
    }
    
    /**
     * 设置页面风格样式
     */
    private void setViewStyle(){
    	setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
    	listview.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
    	listview.setDividerHeight(1);
    	listview.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: // 确定按钮
            	// Each mode validates a different edit field. A failed check reports its reason
            	// through sendMsgToUI(), and no dialog is shown.
            	if (!modifyMode) {
            		if (isFillComplete()) { // 完整性校验
            			openOrStopConfirm(); // 显示dialog
            		}
            	} else {
            		if (isModifyComplete()) {
            			modifyConfirm(); // 显示更改提示dialog
            		}
            	}
                break;
            default:
                break;
        }
    }
    
    /**
     * 开启止亏点击确定按钮显示提示框
     */
    public void openOrStopConfirm() {
    	// Uses the selectedOperation and amount that isFillComplete() just captured. When no
    	// reserve is required, amount may be empty and nothing follows the reserve label.
    	StringBuffer currentText = new StringBuffer(getResources().getString(R.string.xinan_sxzl_open_and_stop)).append(selectedOperation)
    			.append("\n").append(getResources().getString(R.string.xinan_sxzl_set_reserve)).append(amount).append(getResources().getString(R.string.xinan_sxzl_regist_confirm));
    	showConfirmDialog(currentText.toString());
    }
    
    /**
     * 更改保留额度点击确定按钮显示提示框
     */
    public void modifyConfirm() {
    	// The amount shown here is the text isModifyComplete() read from modifyReserveAmountEdit
    	// on this click.
    	StringBuffer currentText = new StringBuffer(getResources().getString(R.string.xinan_sxzl_modify_reserve)).append("\n")
    			.append(amount).append(getResources().getString(R.string.xinan_sxzl_regist_confirm));
    	showConfirmDialog(currentText.toString());
    }
    
    /**
     * 开启止亏完整性校验
     * @return
     */
    public boolean isFillComplete() {
    	boolean isOk = true;
    	// The spinner is re-read on every click. Choosing the second entry of operationNames is
    	// what turns reserveRequired off; any other choice turns it on.
    	selectedOperation = (String) operationSpinner.getSelectedItem();
    	if (operationNames != null && operationNames[1].equals(selectedOperation)) {
    		reserveRequired = false;
    	} else {
    		reserveRequired = true;
    	}
    	amount = reserveAmountEdit.getText().toString();
    	agreementChecked = agreementCheckBox.isChecked();
    	
    	// The checks run in order, and only the first failure is reported.
    	if (selectedOperation == null || "".equals(selectedOperation)) { // 用户是否选择了参与模式
    		sendMsgToUI(1,"请选择需要进行的操作"); // 发送消息
    		isOk = false;
    	} else if ((amount == null || "".equals(amount)) && reserveRequired) {
    		sendMsgToUI(1,"保留额度不能为空");
    		isOk = false;
    	} else if (!((isDigital(amount) && (Integer.parseInt(amount) >= 1000)) || !reserveRequired)) { // 数字，并不小于1000
    		sendMsgToUI(1,"保留额度格式有误");
    		isOk = false;
    	} else if (!agreementChecked) {
    		sendMsgToUI(1,"您未同意下方协议,请在阅读后打勾");
    		isOk = false;
    	} else if (accountIds == null || accountTypes == null) { // 账号数据尚未返回
    		sendMsgToUI(1,"账号信息尚未获取，请稍后重试");
    		isOk = false;
    	}
    	return isOk;
    }
    
    /**
     * 更改保留额度完整性校验
     * @return
     */
    public boolean isModifyComplete() {
    	// Starts false, and only the final else sets it true, so every failing branch posts a
    	// message and returns false.
    	boolean isOk = false;
    	amount = modifyReserveAmountEdit.getText().toString();
    	if (amount == null || "".equals(amount)) {
    		sendMsgToUI(1,"保留额度不能为空");
    	} else if (!(isDigital(amount) && (Double.parseDouble(amount) >= 1000))) { // 数字，并不小于1000
    		sendMsgToUI(1,"保留额度格式有误");
    	} else if (accountIds == null || accountTypes == null) { // 账号数据尚未返回
    		sendMsgToUI(1,"账号信息尚未获取，请稍后重试");
    	} else {
    		isOk = true;
    	}
    	
    	return isOk;
    }
    
    /**
     * 判断是否是数字
     * @param input
     * @return
     */
    public boolean isDigital(String input) {
    	// matches() requires the whole string to fit the pattern, not just a part of it.
    	return digitPattern.matcher(input).matches();
    }
    
    /**
     * 发送消息到UI
     * @param what 消息类型
     * @param text 显示内容
     */
    public void sendMsgToUI(int what,String text){
    	Message message = new Message(); // 发送消息
		message.what = what;
		message.obj = text;
		uiHandler.sendMessage(message);
    }
    
    public void showDialog(String message, int firstId) {
    	Dialog dialog = DialogFactory.createPromptDialog(getContext(), getContext().getString(R.string.system_info),
                message, getContext().getString(R.string.label_ok_key));
    	Button button = (Button) dialog.findViewById(R.id.ok_btn);
	    // The OK listener receives the caller's firstId together with the dialog, so what happens
	    // on OK can depend on that id.
	    button.setOnClickListener(new OpenAndStopActionClickListener(this, firstId, dialog));
    	dialog.show();
    }
    
    public void showGotoFxcpDialog() {
    	String info = getContext().getResources().getString(R.string.xinan_sxzl_goto_fxcp);
    	Dialog dialog = DialogFactory.createConfirmDialog(getContext(), getContext().getString(R.string.system_info),
    			info, getContext().getString(R.string.button_cancel),getContext().getString(R.string.label_ok_key));
    	Button submitBtn = (Button) dialog.findViewById(R.id.ok_btn);
    	// OK goes to OpenAndStopSubmitClickListener, and cancel goes to
    	// DialogDismissClickListener3; both receive the dialog so they can act on it.
    	submitBtn.setOnClickListener(new OpenAndStopSubmitClickListener(this, dialog));
    	// 关闭dialog
    	Button dismissBtn = (Button) dialog.findViewById(R.id.cancel_btn);
    	dismissBtn.setOnClickListener(new DialogDismissClickListener3(this, dialog));
    	dialog.show();
    }
    
    public void showConfirmDialog(String message){
        Dialog dialog = DialogFactory.createConfirmDialog(getContext(), getContext().getString(R.string.system_info),
                message, getContext().getString(R.string.button_cancel),
                getContext().getString(R.string.label_ok_key));
        // 调用提交业务
        Button submitBtn = (Button) dialog.findViewById(R.id.ok_btn);
        // Nothing is submitted by this method itself; submission is left to the OK listener, which
        // receives this page and the dialog.
        submitBtn.setOnClickListener(new OpenAndStopRequestClickListener(this, dialog));
        // 关闭dialog
        Button closeBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        closeBtn.setOnClickListener(new DialogCloseClickListener(this, dialog));
        dialog.show();
    }
    
    /**
     * 获取请求流水号
     */
    private int requestInstanceId() {
        // Reset to -1 first, so a RequestException leaves -1 both in queryId and in the returned
        // value.
        queryId = -1;
        try {
            queryId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return queryId;
    }
    
    /**
     * 加载协议展示webview
     * @param url
     * @param title
     */
    public void showAgreementView(String url, String title) {
    	// The agreement is shown in a dialog using the platform's black no-title-bar theme, given
    	// the page, the URL and the title.
    	WebViewDialog webviewDialog = new WebViewDialog(this, getContext(), android.R.style.Theme_Black_NoTitleBar, url, title);
        webviewDialog.show();
    }
    
    @Override
    public void receive(ResponseBase firstData) {
    	// DataRecord replies carry a code and text that go to OpenAndStopDialogTask. post() queues
    	// the task on the UI thread that owns this view.
    	if (firstData instanceof DataRecord) { // DataRecord数据包处理
    		String message = ((DataRecord) firstData).getContent();
    		int value = ((DataRecord)firstData).getCode();
    		post(new OpenAndStopDialogTask(this,value, message));
    	} else if (firstData instanceof QueryResponse) {
    		QueryResponse pack = (QueryResponse) firstData;
    		// Columns 2606 and 2631 become the account ids and types that both validators require.
    		// Element 0 of each is what the request texts send.
    		accountIds = pack.getColumnData(2606);
    		accountTypes = pack.getColumnData(2631);
    		String[] keys = pack.getColumnData(3887); // key
    		String[] values = pack.getColumnData(3888); // 值
    		// Only modify mode posts the key/value update task. Both modes then forward the whole
    		// response to the handler as what=2.
    		if (modifyMode) {
    			post(new OpenAndStopUpdateTask(this,keys,values));
    		}
    		Message msg = uiHandler.obtainMessage();
	   	  	msg.what = 2;
	   	  	msg.obj = pack;
	   	  	uiHandler.sendMessage(msg);
    	}
    	
    }
    
    /**
     * 显示当前状态和保留额度内容
     * @param status
     * @param reserve
     */
    public void showReserveHint(String status, String reserve) {
    	// A status containing 未 clears and disables the edit and shows the second hint. Any other
    	// status shows the reserve as a whole number and enables editing.
    	if (status.contains("未")) {
    		modifyReserveAmountEdit.setText("");
    		modifyReserveAmountEdit.setEnabled(false);
    		modifyReserveAmountEdit.setHint(R.string.xinan_sxzl_reserve_notice2);
    	} else {
    		if (TextUtils.isEmpty(reserve))
    			return;
    		// Fractions are dropped: "1500.75" becomes "1500". An empty reserve returns earlier,
    		// leaving the edit's text, state and hint unchanged.
    		String amount = String.valueOf((int) Math.floor(Double.parseDouble(reserve)));
    		modifyReserveAmountEdit.setText(amount);		
    		modifyReserveAmountEdit.setEnabled(true);
    		modifyReserveAmountEdit.setHint(R.string.xinan_sxzl_reserve_notice);
    	}
    }
    
    /**
     * 请求页面数据
     */
    @Override
    public void request() {
    	// The page registers itself and sends that id with query 3022. Only then is the client
    	// matching modifyMode started.
    	AppContext.sendRequest(3022, 20280, requestInstanceId(), "");
    	if (modifyMode) {
    		modifyRequest.request();
    	} else {
    		openRequest.request();
    	}
    	
    }
    
    /**
     * 动态创建协议TextView布局
     */
    public void createTextViewDynamic() {
    	// Nothing is drawn until parseAgreementUrl() has filled both arrays. Entries with a null
    	// name, left by segments without a comma, are skipped.
    	int length = (agreementNames != null && agreementUrls != null) ? agreementNames.length : 0;
    	for (int i=0; i<length; i++) {
    		if (agreementNames[i] != null) {
    			TextView textView = new TextView(getContext()); // 动态创建生成TextView
        		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        		textView.setLayoutParams(layoutParams);
        		textView.setText(new StringBuffer().append("《").append(agreementNames[i]).append("》").toString());
        		// Copies openOrStopView's size in pixels so the agreement lines match that label.
        		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, openOrStopView.getTextSize());
        		textView.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.indicator_right_padding), 0, 0);
        		// Only entries with a non-empty URL get the underline, blue colour and a click
        		// listener carrying index i; the rest are plain black. Each view is appended to
        		// noticeContent's existing children.
        		if (agreementUrls[i] != null && !"".equals(agreementUrls[i])) {
        			textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        			textView.setTextColor(getContext().getResources().getColor(R.color.xn_blue));
        			textView.setOnClickListener(new AgreementLinkClickListener(this, i));
        		} else {
        			textView.setTextColor(getContext().getResources().getColor(R.color.black));
        		}
        		noticeContent.addView(textView);
    		}
    	}
    }
    
    /**
     * 获取开启止亏请求报文
     * @return
     */
    public String getRequsetText() {
    	String accountId = null; // 账号Id
    	String accountType = null; // 市场类型
    	StringBuffer sb = new StringBuffer();
    	// Element 0 of each array is used. When either array is null, the fixed fallback values
    	// below are sent instead.
    	if (accountIds != null && accountTypes != null) {
    		accountId = accountIds[0];
    		accountType = accountTypes[0];
    	} else {
    		accountId = "BF0002";
    		accountType = "99";
    	}
		// With a reserve, four fields are sent: 36801 is the account id, 36803 the amount, 36804
		// always 0, and 36802 the account type. Without a reserve, only 36801 and 36802 are sent
		// under ctrlcount=2. Lines are joined by CRLF with none after the last value, for example
		// "ctrlcount=2", "ctrlid_0=36801", "ctrlvalue_0=<id>", "ctrlid_1=36802",
		// "ctrlvalue_1=<type>".
		if (reserveRequired) {
			sb.append("ctrlcount=4\r\n")
			.append("ctrlid_0=36801\r\n")
			.append("ctrlvalue_0=").append(accountId).append("\r\n")
			.append("ctrlid_1=36803\r\n")
			.append("ctrlvalue_1=").append(amount).append("\r\n") 
			.append("ctrlid_2=36804\r\n") 
			.append("ctrlvalue_2=").append(0).append("\r\n")
			.append("ctrlid_3=36802\r\n") 
			.append("ctrlvalue_3=").append(accountType);
		} else {
			sb.append("ctrlcount=").append(2).append("\r\n")
			.append("ctrlid_0=36801\r\n") 
			.append("ctrlvalue_0=").append(accountId).append("\r\n")
			.append("ctrlid_1=36802\r\n") 
			.append("ctrlvalue_1=").append(accountType);
		}
    	
    	return sb.toString();
    }
    
    /**
     * 获取更改保留额度请求报文
     * @return
     */
    public String getModifyRequsetText() {
    	// The whole id array is kept here, but only element 0 reaches the text.
    	String[] accountId = null; // 账号Id
    	String accountType = null; // 市场类型
    	StringBuffer sb = new StringBuffer();
    	if (accountIds != null && accountTypes != null) {
    		accountId = accountIds;
    		accountType = accountTypes[0];
    	} else {
    		accountId = new String[]{"BF0002"};
    		accountType = "99";
    	}
		// Modify mode always sends the four-field form with the reserve amount, and declares
		// ctrlcount=4.
		sb.append("ctrlcount=4\r\n")
		.append("ctrlid_0=36801\r\n")
		.append("ctrlvalue_0=").append(accountId[0]).append("\r\n")
		.append("ctrlid_1=36803\r\n")
		.append("ctrlvalue_1=").append(amount).append("\r\n") 
		.append("ctrlid_2=36804\r\n") 
		.append("ctrlvalue_2=").append(0).append("\r\n")
		.append("ctrlid_3=36802\r\n") 
		.append("ctrlvalue_3=").append(accountType);
    	
    	return sb.toString();
    }
    
    /**
     * 解析协议网址
     */
    public void parseAgreementUrl(String agreementData) {
    	int start = -1;
    	// Splits segments on ';' and each segment at its first ','. For example, "A,u1;B," gives
    	// names [A, B] and urls [u1, ""], so B shows as plain text. A segment without a comma
    	// leaves both slots null. String.split drops trailing empty segments, so "A,u1;" yields a
    	// single entry.
    	String [] webUrls = agreementData.split(";");
    	int length = webUrls.length;
    	agreementNames = new String[length];
    	agreementUrls = new String[length];
    	for (int i=0; i<length; i++) {
    		start = webUrls[i].indexOf(",");
    		if (start != -1) {
    			agreementNames[i] = webUrls[i].substring(0, start);
    			agreementUrls[i] = webUrls[i].substring(start+1, webUrls[i].length());
    		}
    	}
    }
    
    private void handleListData(final QueryResponse content) {

		// A null response is ignored. Otherwise columns 36625 and 36623 go to OpenAndStopLoadTask,
		// posted to the UI thread.
		if (content != null) {
			String[] control = content.getColumnData(36625); // 变动字段控制字
			String[] names = content.getColumnData(36623);// 数据
			post(new OpenAndStopLoadTask(this,control,names));
		}
	}

    /**
     * 刷新资金数据
     * @param availableFund 可用资金
     * @param advisableFund 可取资金
     */
    public void showFundInfo(String availableFund, String advisableFund) {
    	// Funds are written only in modify mode, and an empty value leaves the view's current text
    	// in place.
    	if (modifyMode) {
    		if (!TextUtils.isEmpty(availableFund)) {
    			availableFundView.setText(availableFund);
    		}
    		if (!TextUtils.isEmpty(advisableFund)) {
    			advisableFundView.setText(advisableFund);
    		}
    	}
    }

    /**
     * These static accessors let code outside the class read private fields and call
     * requestInstanceId().
     */
    public static OpenAndStopHandler getUiHandler(SxzlXinanOpenAndStop page) {
        return page.uiHandler;
    }

    /**
     * The only way in to handleListData(), which is private.
     */
    public static void dispatchSettings(SxzlXinanOpenAndStop page, QueryResponse content) {
        page.handleListData(content);
    }

    public static OpenAndStopComponent getDragListener(SxzlXinanOpenAndStop page) {
        return page.dragListener;
    }

    public static TextView getEmptyView(SxzlXinanOpenAndStop page) {
        return page.emptyView;
    }

    public static LinearLayout getNoticeContent(SxzlXinanOpenAndStop page) {
        return page.noticeContent;
    }

    /**
     * Each call registers the page again and overwrites queryId with the new id, or with -1.
     */
    public static int requestIdOf(SxzlXinanOpenAndStop page) {
        return page.requestInstanceId();
    }

    public static String[] getAccountIds(SxzlXinanOpenAndStop page) {
        return page.accountIds;
    }

    public static String[] getAccountTypes(SxzlXinanOpenAndStop page) {
        return page.accountTypes;
    }

    public static String getAmount(SxzlXinanOpenAndStop page) {
        return page.amount;
    }

    public static boolean isReserveRequired(SxzlXinanOpenAndStop page) {
        return page.reserveRequired;
    }

    public static boolean isModifyMode(SxzlXinanOpenAndStop page) {
        return page.modifyMode;
    }

    public static String[] getAgreementNames(SxzlXinanOpenAndStop page) {
        return page.agreementNames;
    }

    public static String[] getAgreementUrls(SxzlXinanOpenAndStop page) {
        return page.agreementUrls;
    }
}
