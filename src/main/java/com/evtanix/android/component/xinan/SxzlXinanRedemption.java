/*
 * Runs a redemption form page. The user enters a share amount and chooses a withdrawal method from
 * a spinner; OK validates both and opens a confirm dialog. request() registers the page and sends
 * query 3026. receive() keeps the account ids from a QueryResponse and shows any DataRecord text
 * through a posted ShowDialogTask. getRequsetText() builds a three-field request from amount,
 * amountType and the first account id, which isFillComplete() and receive() set.
 */
package com.evtanix.android.component.xinan;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evtanix.optimize.RedemptionDialogDismissListener;
import com.evtanix.optimize.RedemptionDialogClick;
import com.evtanix.optimize.DismissDialogClick;
import com.evtanix.optimize.ShowDialogTask;
import com.evtanix.optimize.RedemptionHandler;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.regex.Pattern;

public class SxzlXinanRedemption extends LinearLayout implements View.OnClickListener,PageLifecycleListener,DataReceiver{

	private Button okButton;
	private EditText amountEdit;
	private Spinner withdrawSpinner;
	private String[] withdrawMethods;
	/**
	 * amountType starts as "0", but every isFillComplete() call sets it to "1" or "2", so "0" is
	 * only sent if the text is built before any OK click.
	 */
	private String amount,withdrawMethod,amountType = "0";
    /**
     * Accepts only positive integers without a leading zero, so "0", "007" and "10.5" are
     * rejected. There is no minimum beyond that.
     */
    private static final Pattern digitPattern = Pattern.compile("[1-9]\\d*"); // 匹配数字正则表达式
	/**
	 * sendMsgToUI() passes validation prompts to this handler as what=1 with the text as obj.
	 */
	private RedemptionHandler uiHandler = new RedemptionHandler(this);
	/**
	 * Filled only by receive(), and OK is refused while it is null.
	 */
	private String[] accountIds;
	private int queryId;

    public SxzlXinanRedemption(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SxzlXinanRedemption(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
        case R.id.btn_ok: // 确定按钮
        	if (isFillComplete()) { // 完整性校验
                redemptionConfirm();
            }
            break;
        default:
            break;
    	}
    }
    
    private void setViewStyle() {
    	setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
    }
    
    @Override
    public void onPageFinishInflate()
    {
        // initPageComponent() wires okButton's click listener and the spinner adapter, so no click
        // can be handled before this runs.
        initPageComponent();
        setViewStyle();
    }

    public int OnNotifyProcess(String message)
    {
        return 0;
    }

    @Override
    public void onBackground()
    {
    }

    @Override
    public void onForeground()
    {
    }

    @Override
    public void onRemove()
    {
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void lock()
    {
    }

    @Override
    public void unlock()
    {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param)
    {
    }
    
    /**
     * 取值控件对象
     */
    public void initPageComponent(){
    	okButton = (Button) findViewById(R.id.btn_ok);
    	okButton.setOnClickListener(this);
    	amountEdit = (EditText) findViewById(R.id.sxzl_redemption_amount);
    	withdrawSpinner = (Spinner) findViewById(R.id.withdrawlSpinner);
    	withdrawMethods = getContext().getResources().getStringArray(R.array.sxzl_xinan_redemption_method);
    	ArrayAdapter<String> methodList = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, withdrawMethods);
    	methodList.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_qs);
    	withdrawSpinner.setAdapter(methodList);
    }
    
    /**
     * 止盈自动赎回完整性校验
     * @return
     */
    public boolean isFillComplete() {
    	boolean isOk = true;
    	amount = amountEdit.getText().toString();
    	withdrawMethod = (String) withdrawSpinner.getSelectedItem();
    	// The second spinner entry maps to "1" and every other choice to "2". This happens before
    	// validation, so even a failed click updates amountType.
    	if (withdrawMethods != null && withdrawMethods[1].equals(withdrawMethod)) {
    		amountType = "1";
    	} else {
    		amountType = "2";
    	}
    	// Checks run in order and only the first failure posts a message. The amount is checked
    	// before the method.
    	if (amount == null || "".equals(amount)) { // 赎回份额不为空
    		sendMsgToUI(1,"赎回份额不能为空"); // 发送消息
    		isOk = false;
    	} else if (!isDigital(amount)) {
    		sendMsgToUI(1,"赎回份额格式有误");
    		isOk = false;
    	} else if (withdrawMethod == null || "".equals(withdrawMethod)) { // 取现方式不为空
    		sendMsgToUI(1,"取现方式不能为空");
    		isOk = false;
    	} else if (accountIds == null) { // 账号数据尚未返回
    		sendMsgToUI(1,"账号信息尚未获取，请稍后重试");
    		isOk = false;
    	}
    	
    	return isOk;
    }
    
    /**
     * 发送消息到UI
     * @param what 消息类型
     * @param text 显示内容
     */
    public void sendMsgToUI(int what,String text){
    	Message message = new Message();
		message.what = what;
		message.obj = text;
		uiHandler.sendMessage(message);
    }
    
    /**
     * 自动赎回提交确认提示框
     */
    public void redemptionConfirm() {
    	// Reads withdrawMethod and amount as captured by the isFillComplete() call that just
    	// passed.
    	StringBuffer currentText = new StringBuffer(getResources().getString(R.string.make_withdrawls_method)).append(withdrawMethod)
    			.append("\n").append(getResources().getString(R.string.xinan_sxzl_redemption_amount)).append(amount).append(getResources().getString(R.string.xinan_sxzl_regist_confirm));
    	showConfirmDialog(currentText.toString());
    }
    
    /**
     * 判断是否是数字
     * @param input
     * @return
     */
    public boolean isDigital(String input) {
    	return digitPattern.matcher(input).matches();
    }
    
    /**
     * 在dialog显示信息
     * @param message
     */
    public void showDialog(String message) {
    	Dialog dialog = DialogFactory.createPromptDialog(getContext(), getContext().getString(R.string.system_info), 
    			message, getContext().getString(R.string.label_ok_key));
    	Button button = (Button) dialog.findViewById(R.id.ok_btn);
	    // OK on this prompt is handed to RedemptionDialogDismissListener together with the dialog.
	    button.setOnClickListener(new RedemptionDialogDismissListener(this, dialog));
    	dialog.show();
    }
    
    public void showConfirmDialog(String message){
        Dialog dialog = DialogFactory.createConfirmDialog(getContext(), getContext().getString(R.string.system_info),
                message, getContext().getString(R.string.button_cancel),
                getContext().getString(R.string.label_ok_key));
        // 调用提交业务
        Button submitBtn = (Button) dialog.findViewById(R.id.ok_btn);
        // OK goes to RedemptionDialogClick and cancel to DismissDialogClick; nothing is submitted
        // by this method itself.
        submitBtn.setOnClickListener(new RedemptionDialogClick(this, dialog));
        // 关闭dialog
        Button closeBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        closeBtn.setOnClickListener(new DismissDialogClick(this, dialog));
        dialog.show();
    }
    
	@Override
	public void receive(ResponseBase firstData) {// 接收返回数据包
		if (firstData instanceof DataRecord) {
			String message = ((DataRecord) firstData).getContent();
			// post() shows the reply text from the UI thread that owns this view.
			post(new ShowDialogTask(this,message));
		} else if (firstData instanceof QueryResponse) {
			/** 获取账号等数据 */
			String[] keys = ((QueryResponse) firstData).getColumnData(2606); // 账号
			// Only column 2606 is kept; any other columns in the response are ignored here.
			accountIds = keys;
			
		}
	}

	/**
	 * 请求数据
	 */
	@Override
	public void request() {
		// Sends the page's registration id with query 3026, which is -1 if registration failed.
		AppContext.sendRequest(3026, 20280, requestInstanceId(), "");
	}
	
	/**
	 * 获取取现请求报文
	 * @return
	 */
	public String getRequsetText() {
		String accountId = null;
		// Uses the first account id, or the fixed fallback when no ids have arrived yet.
		if (accountIds != null) {
			accountId = accountIds[0];
		} else {
			accountId = "BF0002";
		}
		
		StringBuffer sb = new StringBuffer();
		// For account A, amount 500 and the second method, this yields ctrlcount=3 followed by
		// ctrlid/ctrlvalue pairs 36801=A, 36805=500 and 36735=1, joined by CRLF with none after
		// the last value.
		sb.append("ctrlcount=").append(3).append("\r\n")
			.append("ctrlid_0=36801\r\n")
			.append("ctrlvalue_0=").append(accountId).append("\r\n")
			.append("ctrlid_1=36805\r\n")
			.append("ctrlvalue_1=").append(amount).append("\r\n")
			.append("ctrlid_2=36735\r\n")
			.append("ctrlvalue_2=").append(amountType);
		
		return sb.toString();
	}
	
	/**
     * 获取请求流水号
     */
    private int requestInstanceId() {
        // Reset to -1 first, so a RequestException leaves -1 in queryId and in the result.
        queryId = -1;
        try {
            queryId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return queryId;
    }

    /**
     * Each call registers the page again and overwrites queryId.
     */
    public static int requestIdOf(SxzlXinanRedemption redemption) {
        return redemption.requestInstanceId();
    }
}
