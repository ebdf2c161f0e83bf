/*
 * Shows a loan risk-disclosure or signing text that the user must read, tick and confirm, and
 * sends a chain of signing requests for the loan passed in at runtime. request asks for the first
 * text with stage value 1. receive hands count-3055 records straight to the RiskAndSignHandler as
 * message 2, and sends every other record through handleResponse, which decodes the Base64 GB2312
 * body and posts it as message 1. onClick moves step 1 to step 2 (stage 2), then sends the final
 * request (stage 3 plus two sign parameters), while back returns to step 1 and restores the saved
 * first text. init, run from onPageFinishInflate, must come before any click or reply, since it
 * binds the views and creates the handler.
 */
package com.evtanix.android.component.zheshang;

import com.evtanix.optimize.RequestMessage;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.optimize.MicroLoanInfo;
import com.evtanix.optimize.RiskAndSignDialogListener;
import com.evtanix.optimize.RiskAndSignHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataRecord;
import android.util.Base64;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;

public class MicroLoanRiskAndSign extends LinearLayout implements PageLifecycleListener, View.OnClickListener,DataReceiver{
    
    private ScrollView riskSignScroll;
    private TextView riskSignView;
    private CheckBox agreeCheckBox;
    
    private Button nextStepButton;
    
    private MicroLoanInfo signData;//运行时传入的借款信息
    
    private RiskAndSignHandler handler;
    
    /**
     * Only onClick changes it, and only between 1 and 2; handleResponse reads it to decide whether
     * a reply is the first-step text worth caching.
     */
    private int step = 1;//签约步骤，从1开始
      
    private String responseText;//第一步返回的文本
    
    /**
     * Only handleResponse sets it, and only to true, so after one empty body the next-step button
     * can only show the empty-text dialog for the rest of this view's life.
     */
    private boolean emptyContent = false;//请求后是否得到的风险揭示书或是签约为空
    
    public MicroLoanRiskAndSign(Context context) {
        super(context);
    }

    public MicroLoanRiskAndSign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 供外部处理类访问
    public static MicroLoanInfo getSignData(MicroLoanRiskAndSign sign) {
        // Null until parseRuntimeParam has accepted a type-5 parameter with a value.
        return sign.signData;
    }

    public static TextView getRiskSignView(MicroLoanRiskAndSign sign) {
        return sign.riskSignView;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only type 5 is accepted and its value is cast to MicroLoanInfo; a null value leaves
        // signData null, which request and onClick treat as having no loan.
        if(param != null && param.getType() == 5 ){
            signData = (MicroLoanInfo)param.getValue();
        }
    }

    public int OnNotifyProcess(String event) {
        return 0;
    }

    @Override
    public void onActivity() {
        
    }

    @Override
    public void onForeground() {
        
    }

    @Override
    public void onBackground() {
        
    }

    @Override
    public void onRemove() {
        // Drops queued handler messages so no pending text update runs after removal, then
        // releases the handler and the cached first-step text.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        responseText = null;
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }

    @Override
    public void receive(ResponseBase msg) {
        if(msg == null) return ;
        
        if(msg instanceof DataRecord){
            int wtPageId = ((DataRecord) msg).getCount();
            // Records whose count is 3055 go to the handler unchanged as message 2; every other
            // record is treated as an encoded text body.
            if(wtPageId== 3055){
                Message message = Message.obtain();
                message.what = 2;
                message.obj = ((DataRecord) msg).getContent();
                handler.sendMessage(message);
                
            }else{
                handleResponse((DataRecord)msg);
            }
            
        }
        
    }

    @Override
    public void onPageFinishInflate() {
        init();
    }

    @Override
    public void request() {
        // Without loan data the request carries no control text. With it, two CRLF-separated
        // controls are sent: 36676 holds the loan id and 36732 holds stage value 1, so loan id 88
        // gives ctrlvalue_0=88 and ctrlvalue_1=1.
        if(signData != null){
            String text = String.format(
                    "ctrlcount=2\r\nctrlid_0=36676\r\nctrlvalue_0=%s"
                    + "\r\nctrlid_1=36732\r\nctrlvalue_1=%s"
                    ,signData.getLoanId(),
                    "1");
            AppContext.sendRequest(2601,21521,getInstanceId(),text);
        }else{
            AppContext.sendRequest(2601,21521,getInstanceId(),null);
        }
        
    }
    
    /**
     * Registers this view on every call and returns the id it gets; if registration throws, the
     * stack trace is printed and -1 is returned, and callers here still send with that id.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return instanceId;

    }
    
    public void init(){
        nextStepButton = (Button) findViewById(R.id.next_step_btn);
        nextStepButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        riskSignView = (TextView) findViewById(R.id.risk_and_sign_wv);
        riskSignScroll = (ScrollView) findViewById(R.id.risk_and_sign_scroll);
        
        // The handler is created only here, and receive and handleResponse post to it, so both
        // depend on init having run.
        handler = new RiskAndSignHandler(this, null);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.next_step_btn:
            // All three must hold: box ticked, shown text non-empty, and no empty body received.
            // Otherwise a dialog names the failing case, preferring the empty-text message.
            if(agreeCheckBox.isChecked() && isBookHasContent() && !emptyContent){
                //判断是否需要两步签约
                if(AppContext.getConfigStore().getInt("microloan_sign_for_two_steps", 0) == 0){
                    if(signData != null){
                        if(step == 1){//点击两步签约的第一个页面，两步
                            // Moving to step 2 clears the tick and scrolls to the top, so the
                            // second text must be agreed to afresh before the final request.
                            step = 2;
                            agreeCheckBox.setChecked(false);
                            riskSignScroll.scrollTo(0, 0);
                            String text = String.format(
                                    "ctrlcount=2\r\nctrlid_0=36676\r\nctrlvalue_0=%s"
                                    + "\r\nctrlid_1=36732\r\nctrlvalue_1=%s"
                                    ,signData.getLoanId(),
                                    "2");
                            AppContext.sendRequest(2601,21521,getInstanceId(),text);
                        }else if(step == 2){//点击两步签约的第二个页面，两步
                            // The final request uses stage value 3 and adds controls 36760 and
                            // 36752 with the loan's first and second sign parameters, four
                            // controls in all.
                            String text = String.format(
                                    "ctrlcount=4\r\nctrlid_0=36676\r\nctrlvalue_0=%s"
                                    + "\r\nctrlid_1=36732\r\nctrlvalue_1=%s"
                                    + "\r\nctrlid_2=36760\r\nctrlvalue_2=%s"
                                    + "\r\nctrlid_3=36752\r\nctrlvalue_3=%s"
                                    
                                    ,signData.getLoanId(),
                                    "3",signData.getFirstSignParam(),signData.getSecondSignParam());
                            AppContext.sendRequest(2601,21521,getInstanceId(),text);
                        }
                    }
                }else{
                    AppContext.dispatchEvent(new RequestMessage(0,3417));
                }
            }else{
                if(emptyContent){
                    showRetMsgDialog("文本内容空，无法继续一下步");
                }else{
                    showRetMsgDialog("请确认打勾后,进行下一步");
                }
                
            }
            break;
        case R.id.btnBack:
            // At step 1 back leaves the page through UiEvent 1; at step 2 it returns to step 1
            // locally and restores the cached first text without a new request.
            if(step == 1){
                AppContext.dispatchEvent(new UiEvent(1));
            }else{
                step = 1;
                riskSignScroll.scrollTo(0, 0);
                agreeCheckBox.setChecked(false);
                if(responseText != null){
                    riskSignView.setText(responseText);
                }
            }
        default:
            break;
        }
        
    }
    
    public void handleResponse(DataRecord dialogMessage){
        if (dialogMessage == null) {
            return;
        }
        String resEntity = dialogMessage.getContent();
        // Flag 0 is Base64.DEFAULT; the bytes are read as GB2312, and if that charset is
        // unsupported a fixed error text is used instead.
        byte[] dataBytes = Base64.decode(resEntity, 0);
        String htmlContent = null;
        try {
            
            htmlContent = new String(dataBytes, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            htmlContent= "文本内容解析错误";
        }
        // Only an exactly empty decoded text sets the flag; whitespace-only text does not.
        if("".equals(htmlContent)){
            emptyContent = true;
        }
        // Only step-1 replies are cached, so back from step 2 can restore the first text.
        if(step ==1){
            responseText = htmlContent;
        }
        
        Message msg = Message.obtain();
        msg.obj = htmlContent;
        msg.what = 1;
        // The text is not set on the view here; it travels to the handler as message 1.
        handler.sendMessage(msg);
        
    }
    
    public boolean isBookHasContent(){
        // True unless the shown text equals the empty String, so it reflects what is on screen,
        // not the last reply.
        if(!"".equals(riskSignView.getText())){
            return true;
        }
        return false;
    }
    
    /**
     * 弹出提示框
     * 
     * @param msg 提示内容
     */
    public void showRetMsgDialog(String msg) {
        // Each call builds and shows a new dialog whose confirm button gets a
        // RiskAndSignDialogListener bound to this view.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.revise_notice))
                .setMessage(msg)
                .setPositiveButton("确定", new RiskAndSignDialogListener(this))
                .create();
        alertDialog.show();
    }
}
