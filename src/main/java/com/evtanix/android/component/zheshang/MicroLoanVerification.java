/*
 * Fetches an HTML page from the server, saves it and hosts it in a WebView that runs JavaScript
 * with this view exposed as risktestobj. request sends a generic command naming the verification
 * page. receive reads a binary reply as GBK JSON, takes the Base64 string under
 * extend_return.data, decodes it as UTF-8, keeps the text through the closing html tag and starts
 * a background save. The WebView, client, task and handler are built in init and reached by helper
 * classes through the static accessors, and onRemove unregisters this view and releases the task
 * and handler.
 */
package com.evtanix.android.component.zheshang;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.optimize.MicroLoanInfo;
import com.evtanix.optimize.SaveHtmlTask;
import com.evtanix.optimize.VerificationDialogListener;
import com.evtanix.optimize.VerificationHandler;
import com.evtanix.optimize.VerificationTask;
import com.evtanix.optimize.VerificationWebClient;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.DataRecord;
import android.util.Base64;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroLoanVerification extends LinearLayout implements PageLifecycleListener, View.OnClickListener,DataReceiver{

    private WebView webView;
    
    private byte[] htmlBytes;
    
    private String htmlContent;
    
    private VerificationHandler handler;
    
    private VerificationTask task;
    
    private VerificationWebClient webClient;
    
    /**
     * Copied from the runtime loan data's isLoaded flag in parseRuntimeParam; false until then.
     */
    private boolean loaded = false;
    
    /**
     * Never reassigned in this class; helpers read it through getPageUrl.
     */
    private String pageUrl = "ht_ask_new.html";
    
    private MicroLoanInfo runtimeData = null;
    
    
    public MicroLoanVerification(Context context) {
        super(context);
    }

    public MicroLoanVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 供外部处理类访问
    public static String getPageUrl(MicroLoanVerification verification) {
        return verification.pageUrl;
    }

    public static String getHtmlContent(MicroLoanVerification verification) {
        return verification.htmlContent;
    }

    public static VerificationHandler getMessageHandler(MicroLoanVerification verification) {
        return verification.handler;
    }

    public static MicroLoanInfo getRuntimeData(MicroLoanVerification verification) {
        return verification.runtimeData;
    }

    public static WebView getWebView(MicroLoanVerification verification) {
        return verification.webView;
    }

    public static VerificationTask getTask(MicroLoanVerification verification) {
        return verification.task;
    }

    public static VerificationWebClient getWebClient(MicroLoanVerification verification) {
        return verification.webClient;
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
        // Unregisters from RequestRegistry, then releases the task and drops queued handler
        // messages before clearing both references.
        RequestRegistry.unregister(this);
        if(task != null){
            task.release();
            task = null;
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }

    @Override
    public void receive(ResponseBase msg) {
        if(msg == null) return;
        // Only binary replies are handled. Any exception in decoding, parsing or trimming is
        // caught and printed, and then no save is started.
        if(msg instanceof BinaryMessage){
            byte[] resEntity = ((BinaryMessage) msg).getData();
            try {
                // Two decodings are needed: the reply bytes are GBK JSON text, and the HTML inside
                // is a Base64 string of UTF-8 bytes (flag 0 is Base64.DEFAULT).
                String extendJson = new String(resEntity,"GBK");
                String extendData = parseExtendData(extendJson);
                
                htmlBytes = Base64.decode(extendData, 0); //base64 解码
                htmlContent = new String(htmlBytes,"utf-8");
                
                
                //截取到</html>结束的内容
                int endPos = htmlContent.indexOf("</html>");
                // 7 is the length of "</html>", so the kept text ends right after the tag; a tag
                // at index 100 keeps characters 0 to 106.
                htmlContent = htmlContent.substring(0, endPos+7);
                // htmlContent is assigned before the save starts, so the trimmed text is in place
                // when SaveHtmlTask receives this view.
                saveHTMLInInternalStorage();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }

    
    /**
     * 取出返回JSON中extend_return下的data字段
     * @param extendData 返回的JSON文本
     */
    private String parseExtendData(String extendData){
        String dataContent = null;
        if(extendData != null && !"".equals(extendData)){
        try {
            JSONObject replyInfo = new JSONObject(extendData); 
            if(replyInfo != null){
                // optString gives an empty string when data is absent; if extend_return itself is
                // absent, json is null and the next call throws, which the catch in receive
                // absorbs. Null or empty input and invalid JSON return null.
                JSONObject json = replyInfo.optJSONObject("extend_return");
                dataContent = json.optString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        }
        
        return dataContent;
    }
    /**
     * 在后台线程中保存html到内部存储
     */
    public void saveHTMLInInternalStorage(){
       // Each call starts its own thread, so every reply's save runs off the calling thread.
       new Thread(new SaveHtmlTask(this)).start();
       
    }
    
    /**
     * Registers this view on each call; returns -1 after printing the stack trace if registration
     * throws.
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

        webView = (WebView) findViewById(R.id.verification_test);
        WebSettings webSettings = webView.getSettings();
        // UTF-8 matches the decoding used in receive; the cache mode uses cached resources when
        // present and the network otherwise.
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        
        webSettings.setJavaScriptEnabled(true);    
        webClient = new VerificationWebClient(this, null);//实例化webview client 
        // Page scripts can call this view's exposed methods under the name risktestobj.
        webView.addJavascriptInterface(this, "risktestobj");
        webView.setWebViewClient(webClient);
        task = new VerificationTask(this, null);
        // The task and handler exist only after this runs, so handleTextData and handleCtrlDate
        // depend on onPageFinishInflate having happened.
        handler = new VerificationHandler(this, null);
        
        
    }
    
    public void showRetMsgDialog(String msg,VerificationDialogListener handler) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.revise_notice))
                .setMessage(msg)
                .setPositiveButton("确定", handler)
                .create();
        alertDialog.show();
    }
    
    @Override
    public void onPageFinishInflate() {
        init();
    }

    @Override
    public void request() {
        // Sends frame 2642, page 2050, command type 1245184, with a parameter string naming
        // html/microLoan_verification.html and the ajax_html command.
        AppContext.sendCommandWithType(2642, 2050, getInstanceId(), 1245184, "wt_url=param*html/microLoan_verification.html|cmd*ajax_html|&cmd=cmd_generic_dt&");
    }

    

    public void handleTextData(DataRecord dialogMessage){
        if(dialogMessage == null) return ;
        String data = dialogMessage.getContent();
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = data;
        handler.sendMessage(msg);
    }
    
    public void handleCtrlDate(AppointDataResult errorMessage){
        if(errorMessage == null) return;
        // Takes field 36730 and sends it as message 2, the same code handleTextData uses, so both
        // reach the handler under one code.
        String str = errorMessage.getValue(36730);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = str;
        handler.sendMessage(msg);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
                                            
        case R.id.btnBack:
            AppContext.dispatchEvent(new UiEvent(1));
        default:
            break;
        }
        
    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Requires type 5 and a non-null value; the value is cast to MicroLoanInfo and its
        // isLoaded result copied into loaded.
        if(param != null && param.getType() == 5 && param.getValue() != null){
            runtimeData = (MicroLoanInfo)param.getValue();
            loaded  = runtimeData.isLoaded();
        }
        
    }
}
