/*
 * A form view for placing a subscription: the user fills in a product code and an amount, the
 * subscribe button validates them and sends a request, and server packets come back through
 * receive(). receive() branches on packet type: coded DataRecords are posted as confirm tasks that
 * open a two-button dialog, one code stores a risk result and asks for a risk page, BinaryMessage
 * packets carry a Base64 HTML page that is decoded and written to storage off the main thread, and
 * AppointDataResult packets are handed to eventHandler to fill the fields. request() picks one of
 * three queries from the login state, fundCode and pendingQuery, so parseRuntimeParam has to run
 * before it for those fields to count. onFinishInflate must run first, since it creates
 * eventHandler and the keyboard watchers that later calls use. Static accessors give the helper
 * task and listener classes access to private state.
 */
package com.evtanix.android.weituo.component.xtlc;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.ApplyDefaultCodeTask;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.CancelDialogListener4;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.CloseDialogListener2;
import com.evtanix.optimize.CodeInputWatcher5;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfirmDismissListener3;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DismissDialogListener9;
import com.evtanix.optimize.FirstStepDialogListener;
import com.evtanix.optimize.HideDialogListener;
import com.evtanix.optimize.LoadingWebViewClient;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PanelClickListener;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.RefreshViewsTask;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestResultHandler;
import com.evtanix.optimize.XtlcRgConfirmTask;
import com.evtanix.optimize.SaveStateFileTask;
import com.evtanix.optimize.SecondStepDialogListener;
import com.evtanix.optimize.ThirdStepDialogListener;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.ViewHolder;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.DataRecord;
import android.util.Base64;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, focus and data receiver, and is registered with the webviews as a
 * JavaScript interface object.
 */
public class XtlcRg extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, PageLifecycleListener, ComponentContainer, DataReceiver
{
    public EditText codeInput;
    public TextView productName;
    public TextView productNameShow;
    public EditText amountInput;
    public boolean htmlLoaded = false;
    /**
     * Set from a runtime parameter with four or more parts; while non-empty, request() queries
     * this code ahead of anything else; clear() empties it.
     */
    public String fundCode = "";
    /**
     * Name of the page file under the app files directory that the risk dialog loads; replaced by
     * loadRiskPage.
     */
    public String pageFile = "default.html";
    public String lastSubmitCode = null;
    protected RelativeLayout layout;
    protected int layoutModel;
    protected WebView webView;
    private TextView availableAmountView;
    private Button subscribeButton;
    private PageLayoutConfig titleStruct;
    /**
     * Holds one ViewHolder per input, each wrapping a CellItem; built by initFocusWatchers and
     * read when hiding keyboards.
     */
    private ArrayList focusWatchers;
    /**
     * Created in initViews; receive, requestLogin and onClick send messages to it, so it is null
     * until inflation has finished.
     */
    private RequestResultHandler eventHandler;
    /**
     * While true, dismissProgressBar leaves the wait dialog up; helpers change it through
     * setKeepProgress.
     */
    private boolean keepProgress = true;
    /**
     * First part of a short runtime parameter; request() sends it as the value of control 36721
     * when pendingQuery is set.
     */
    private String historyValue = "";
    /**
     * One-shot flag: request() clears it right after sending the history query.
     */
    private boolean pendingQuery = false;
    /**
     * This field and the six after it are filled from shared preferences by loadHistory and read
     * through the static getters below.
     */
    private String historyProductCode = "";
    private String historyProductName = "";
    private String historyProductType = "";
    private String historyProductTypeCode = "";
    private String historyAmount = "";
    private String historyAccount = "";
    private String historyWarning = "";
    private String lastProductCode = null;
    private String lastAmountText = null;
    private String lastFundNote = null;
    private LoadingWebViewClient webViewClient;
    /**
     * Static, so every instance shares it; used as the second argument of the fund and history
     * queries and exposed by getSessionId.
     */
    private static int sessionId = 20343;
    /**
     * Scheme prefix joined with the files directory and pageFile to build the local page URL.
     */
    public static final String SDCAR_PATH_3 = "file://";
    /**
     * Message codes for eventHandler; this class itself sends UPDATE_CTRL_DATA,
     * HANDLER_LOGIN_FIRST and HANDLER_UPDATE_WEBVIEW.
     */
    public static final int SHOW_CONFIRM_DIALOG = 1;
    public static final int SHOW_ERROR_DIALOG = 2;
    /**
     * Decoded HTML from the latest BinaryMessage, exposed through getHtmlContent to the save task.
     */
    private String htmlContent;
    public static final int UPDATE_TABLE_DATA = 3;
    public static final int UPDATE_CTRL_DATA = 4;
    public static final int UPDATE_TEXT_DATA = 5;
    public static final int HANDLER_LOGIN_FIRST = 6;
    public static final int CLEAR_ALL_DATA = 7;
    public static final int HANDLER_UPDATE_WEBVIEW = 10;
    /**
     * Static and shared across instances: the part before '|' of a 3119 record, which
     * showRiskAssessmentDialog splits on '%'.
     */
    private static String riskResult = "";

    public XtlcRg(Context context)
    {
        super(context);
    }

    public XtlcRg(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    /**
     * The container lifecycle callbacks below do nothing; setup happens in onFinishInflate and
     * queries in request.
     */
    public void onComponentContainerForeground()
    {
    }

    public void onComponentContainerBackground()
    {
    }

    public void onComponentContainerRemove()
    {
    }

    public void lock()
    {
    }
    
    public void unlock()
    {
    }

    public void receive(ResponseBase packet)
    {
        if (packet instanceof DataRecord)
        {
            DataRecord dataRecord = (DataRecord)packet;
            String text = dataRecord.getContent();
            String title = dataRecord.getTitle();
            int type = dataRecord.getCode();
            // Codes 3117, 3118 and 3120 are handled the same way here; View.post runs the task on
            // the UI thread, so the dialog is built there whatever thread delivers the packet.
            if (3117 == type|| 3118 == type){
            	if(text != null && title != null){
            		post(new XtlcRgConfirmTask(this, type, title, text));
            	}
            }else if (3119 == type){
            	// The text has the form "result|file": for "a%b%c|x.html", riskResult becomes
            	// "a%b%c" and x.html is requested; parts after the second are ignored.
            	if(text.contains("|")){
            		String[] content = text.split("\\|");
            		if(content != null && content.length >= 2){
            			riskResult = content[0];
            			loadRiskPage(content[1]);
            		}
            	}
            }else if (3120 == type){
            	if(text != null && title != null){
            		post(new XtlcRgConfirmTask(this, type, title, text));
            	}
            }
        }else if (packet instanceof BinaryMessage){
        	BinaryMessage rawDataPacket = (BinaryMessage)packet;
        	byte data[] = rawDataPacket.getData();
			try {
				// The payload is GBK-encoded JSON; parseExtendData takes extend_return.data, which
				// is Base64 (flag 0 means DEFAULT) of a UTF-8 page.
				String extendData = new String(data,"GBK");
				extendData = parseExtendData(extendData);
				byte codes[] = Base64.decode(extendData, 0);
				htmlContent = new String(codes,"utf-8");
				// Adding 7, the length of "</html>", keeps the closing tag and drops any trailing
				// bytes: a tag starting at index 100 keeps characters 0 to 106.
				int indexEnd = htmlContent.indexOf("</html>");
				htmlContent = htmlContent.substring(0, indexEnd+7);
				saveHTMLInInternalStorage();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }else if (packet instanceof AppointDataResult){
        	AppointDataResult record = (AppointDataResult)packet;
        	// Handed to eventHandler as UPDATE_CTRL_DATA so the fields are filled from the
        	// handler's thread rather than from here.
        	Message message = new Message();
        	message.what = UPDATE_CTRL_DATA;
			message.obj = record;
			eventHandler.sendMessage(message);
        }
    }

    public void request()
    {
    	// A user who is not logged in gets a login prompt in place of any query.
    	boolean isLogin = AppContext.getUserSession().isLoggedIn();
    	if(!isLogin){
    		requestLogin();
    	}else{
    		// Priority is fund code first, then a pending history query, then the default request
    		// for control 2028 with 3003.
    		if(fundCode != null && !"".equals(fundCode)){
		    	String requestText = "reqtype=262144\nctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" + fundCode;
		    	AppContext.sendRequest(3193, sessionId, this.getComponentId(), requestText);
    		}else if(pendingQuery){
				StringBuffer buffer = new StringBuffer();
				buffer.append("ctrlcount=1\n");
				buffer.append("ctrlid_0=36721\nctrlvalue_0=").append(historyValue);
				AppContext.sendRequest(3193, sessionId, this.getComponentId(), buffer.toString());
				// Cleared so the next call falls through to the default request.
				pendingQuery = false;
    		}
    		else{
				StringBuilder builder = new StringBuilder();
				builder.append("reqctrl=").append(2028);
				AppContext.sendRequest(3193, 3003, this.getComponentId(), builder.toString());
    		}
    	}
    }

    public void onForeground()
    {
    }

    public void onPageFinishInflate()
    {
    }

    public void parseRuntimeParam(RuntimeParam param)
    {
    	// Type 0 values are '|' separated: with four or more parts only part 0 is used, as the
    	// fund code; otherwise parts are value, command and pending flag, so "X|showHis|1" sets
    	// historyValue to X, loads history and sets pendingQuery.
    	if(param != null && (param.getType() == 0)){
			String valueStr =  (String)param.getValue();
			if(valueStr != null){
				String[] parts = valueStr.split("\\|");
				if(parts.length >= 4){
					this.fundCode = parts[0];
    			}else{
					this.historyValue = parts[0];
					String cmd = parts[1];
					if("showHis".equals(cmd)){
						loadHistory();
					}
					String pendingFlagStr = parts[2];
					// Flag values other than "0" and "1" leave pendingQuery as it was.
					if("0".equals(pendingFlagStr)){
	    				this.pendingQuery = false;
					}else if("1".equals(pendingFlagStr)){
	    				this.pendingQuery = true;
					}
    			}
			}
    	}
    	else if(param != null && (param.getType() == 6)){
			String code =  (String)param.getValue();
			// Type 6 carries a code that ApplyDefaultCodeTask applies one second later.
			postDelayed(new ApplyDefaultCodeTask(this, code), 1000);
    	}
    }

    public void onClick(View view)
    {
        // Only the subscribe button is handled; clicks from the other views registered in
        // initViews fall through.
        switch (view.getId())
        {
        case R.id.btn_rengou:
            // Keyboards are hidden first, then the order is submitted with an empty note, and the
            // webview update message is sent whatever submitSubscribe returned.
            hideAllInputMethods();
        	submitSubscribe("");
	        eventHandler.sendEmptyMessage(HANDLER_UPDATE_WEBVIEW);
            break;
        }
    }

    public void onFocusChange(View view, boolean flag)
    {
    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Back first closes an open input keyboard and consumes the event; a second Back reaches
        // the parent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkForSoftKeyBoards())
        {
            return true;
        } else
        {
            return super.dispatchKeyEvent(event);
        }
    }

    protected void onFinishInflate()
    {
        // The child views exist once inflation is done, so initViews runs here before the
        // superclass call.
        initViews();
        super.onFinishInflate();
    }

    protected void initViews()
    {
    	// Created first because later steps and incoming packets send messages to it.
    	eventHandler = new RequestResultHandler(this);
        layout = (RelativeLayout)findViewById(R.id.xtlc_rg_layout);
        codeInput = (EditText)findViewById(R.id.found_code_et);
        productName = (TextView)findViewById(R.id.productName);
        productNameShow = (TextView)findViewById(R.id.product_name_tvshow);
        amountInput = (EditText)findViewById(R.id.rengou_jine_et);
        availableAmountView = (TextView)findViewById(R.id.ava_amount_tvshow);
        subscribeButton = (Button)findViewById(R.id.btn_rengou);
        subscribeButton.setOnClickListener(this);
        webView = (WebView)findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // Cached content is preferred over the network; JavaScript is on and this object is
        // exposed to pages as "risktestobj".
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        webViewClient = new LoadingWebViewClient(this);
        webView.addJavascriptInterface(this, "risktestobj");
        webView.setWebViewClient(webViewClient);
        
        // Layout model from config, default 0; in model 0 the code field takes no system keyboard
        // (TYPE_NULL) and its clicks, focus and text changes are routed here and to
        // CodeInputWatcher5.
        layoutModel = AppContext.getConfigStore().getInt("yhlc_cp_rg_layout_model", 0);
        AppContext.disableSoftInput(amountInput);
        if (layoutModel == 0){
        	productName.setOnClickListener(this);
        	codeInput.setInputType(InputType.TYPE_NULL);
            codeInput.setOnClickListener(this);
            codeInput.setOnFocusChangeListener(this);
            codeInput.addTextChangedListener(new CodeInputWatcher5(this));
        }
        // Needs codeInput and amountInput, which were looked up above.
        initFocusWatchers();
        initTitleMenu();
    }

    public void onBackground()
    {
    }

    public void onRemove()
    {
    }

    public void onActivity()
    {
    }

    /**
     * Passing false keeps the typed code; every other field and the last-* values are reset, while
     * the history fields and pendingQuery are left alone.
     */
    public void clear(boolean isClearCode)
    {
    	if(isClearCode){
    		codeInput.setText("");
    	}
        amountInput.setText("");
        productName.setText("");
        availableAmountView.setText("");
        productNameShow.setText("");
        historyValue = "";
        fundCode = "";
        lastProductCode = "";
        lastAmountText = "";
        lastSubmitCode = "";
    }

    public int OnNotifyProcess(String message)
    {
        return 0;
    }

    public void refreshData()
    {
    }

    public void dismissProgressBar()
    {
        try
        {
            // The wait dialog is hidden only once keepProgress is false; any error is printed and
            // swallowed.
            if (!keepProgress)
            {
                AbstractUIManager manager = UiDialogManager.getAppFrame().getDataManager();
                if (manager != null)
                {
                    manager.hideWaitDialog();
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * These static bridges let helper classes reach private members; setKeepProgress returns the
     * value it stored.
     */
    public static void showConfirm(XtlcRg instance, int type, String title, String content)
    {
        instance.showConfirmDialog(type, title, content);
    }

    public static RequestResultHandler getEventHandler(XtlcRg instance)
    {
        return instance.eventHandler;
    }

    public static void applyResponse(XtlcRg instance, AppointDataResult result)
    {
        instance.fillFromResponse(result);
    }

    public static boolean setKeepProgress(XtlcRg instance, boolean keep)
    {
        instance.keepProgress = keep;
        return keep;
    }

    public PageLayoutConfig getTitleStruct()
    {
        return titleStruct;
    }

    public boolean getBottomVisiable()
    {
        return true;
    }

    private void fillFromResponse(AppointDataResult record)
    {
        // Reads controls 36676, 36748 and 36677, the same ids the submit request sends.
        if (record != null)
        {
            String code = record.getValue(36676);
            if ((code != null) && !code.equals(""))
            {
                code = code.trim();
            }
            String name = record.getValue(36748);
            // The name label is updated only for a non-empty value, so an empty reply keeps the
            // previous name.
            if ((name != null) && !"".equals(name))
            {
                name = name.trim();
                productName.setText(name);
            }
            String amount = record.getValue(36677);
            // A missing or empty amount returns early and leaves the field unchanged; the literal
            // text "null" clears it.
            if ((amount == null) || amount.equals(""))
            {
                return;
            }
            amount = amount.trim();
            if ("null".equals(amount))
            {
                amountInput.setText("");
            }
            else
            {
                amountInput.setText(amount);
            }
        }
    }

    /**
     * Registers this view with RequestRegistry on every call and returns the id, or -1 if
     * registration throws; each request and command call does this.
     */
    public int getComponentId()
    {
        int i = -1;
        try
        {
            i = RequestRegistry.register(this);
        }
        catch (RequestException requestexception)
        {
            requestexception.printStackTrace();
        }
        return i;
    }

    private void loadHistory()
    {
        // Values are reset first, then each is read from its own preferences file and key.
        historyAccount = "";
        historyProductCode = "";
        historyProductType = "";
        historyProductTypeCode = "";
        historyProductName = "";
        historyAmount = "";
        historyWarning = "";
        historyProductCode = SharedPreferencesHelper.getString(getContext(), "sb_xd_yhlcrg_hispc", "sb_key_xd_yhlcrg_hispc");
        historyProductName = SharedPreferencesHelper.getString(getContext(), "sb_xd_yhlcrg_hispn", "sb_key_xd_yhlcrg_hispn");
        historyProductType = SharedPreferencesHelper.getString(getContext(), "sb_xd_yhlcrg_hispcy", "sb_key_xd_yhlcrg_hispcy");
        historyProductTypeCode = SharedPreferencesHelper.getString(getContext(), "sb_xd_yhlcrg_hispcycode", "sb_key_xd_yhlcrg_hispcycode");
        historyAmount = SharedPreferencesHelper.getString(getContext(), "sb_xd_yhlcrg_hisrga", "sb_key_xd_yhlcrg_hisrga");
        historyAccount = SharedPreferencesHelper.getString(getContext(), "sb_xd_yhlcrg_hisa", "sb_key_xd_yhlcrg_hisa");
        historyWarning = SharedPreferencesHelper.getString(getContext(), "sb_xd_yhlcrg_hiswp", "sb_key_xd_yhlcrg_hiswp");
        // Views are refreshed through a posted task, after all seven values have been read.
        post(new RefreshViewsTask(this));
    }

    private void initFocusWatchers()
    {
        if (focusWatchers == null)
        {
            focusWatchers = new ArrayList();
        }
        // Clearing before adding lets the list be rebuilt without duplicates.
        focusWatchers.clear();
        CellItem cellItem = new CellItem(getContext(), 0);
        cellItem.attachEditText(codeInput);
        ViewHolder viewHolder = new ViewHolder(this, null);
        viewHolder.view = codeInput;
        viewHolder.item = cellItem;
        viewHolder.index = 0;
        focusWatchers.add(viewHolder);
        cellItem = new CellItem(getContext(), 1);
        cellItem.attachEditText(amountInput);
        viewHolder = new ViewHolder(this, null);
        viewHolder.view = amountInput;
        viewHolder.item = cellItem;
        // The code input gets index 0 and the amount input index 2, with CellItem types 0 and 1.
        viewHolder.index = 2;
        focusWatchers.add(viewHolder);
    }

    public void hideAllInputMethods()
    {
        // Hides each watcher's keyboard and skips null holders or items.
        if (focusWatchers == null || focusWatchers.size() <= 0)
            return;
        for (int i = 0; i < focusWatchers.size(); i++)
        {
            ViewHolder holder = (ViewHolder)focusWatchers.get(i);
            if (holder == null)
                continue;
            CellItem cellItem = holder.item;
            if (cellItem == null)
                continue;
            cellItem.hide();
        }
    }

    /**
     * Hides the first keyboard found showing and stops; the return value tells dispatchKeyEvent
     * whether Back was used up. focusWatchers must already exist.
     */
    public boolean checkForSoftKeyBoards()
    {
        boolean flag = false ;
        for (int i = 0; i < focusWatchers.size(); i++) {
            ViewHolder holder = (ViewHolder)focusWatchers.get(i);
            if (holder != null) {
                CellItem cellItem = holder.item;
                if (cellItem != null && cellItem.isShowing()) {
                    cellItem.hide();
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    protected void requestLogin()
    {
    	// The handler is told about the login prompt before the login request (0, 2602) is
    	// dispatched with its flag off.
    	Message msg = eventHandler.obtainMessage();
    	msg.what = HANDLER_LOGIN_FIRST;
    	eventHandler.sendMessage(msg);
		RequestMessage requestMessage = new RequestMessage(0, 2602);
		requestMessage.setFlag(false);
		AppContext.dispatchEvent(requestMessage);
    }
    
    /**
     * The three variants differ in confirm label and listener classes; any other type shows
     * nothing.
     */
    private void showConfirmDialog(int type, String tipMessage, String supplementMessage){
    	if (3117 == type){
    		Dialog dialog = DialogFactory.createConfirmDialog(getContext(), tipMessage, supplementMessage,
					"取消", getResources().getString(R.string.xn_xtkh));
			Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
			cancelButton.setOnClickListener(new CancelDialogListener4(this, dialog));
			Button confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
			confirmButton.setOnClickListener(new FirstStepDialogListener(this, dialog));
			if(dialog != null){
				dialog.show();
			}
    	}else if (3118 == type){
    		Dialog dialog = DialogFactory.createConfirmDialog(getContext(), tipMessage, supplementMessage,
					"取消", "风险测评");
			Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
			cancelButton.setOnClickListener(new CloseDialogListener2(this, dialog));
			Button confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
			confirmButton.setOnClickListener(new SecondStepDialogListener(this, dialog));
			if(dialog != null){
				dialog.show();
			}
    	}else if (3120 == type){
    		Dialog dialog = DialogFactory.createConfirmDialog(getContext(), tipMessage, supplementMessage,
					"取消", "确认");
			Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
			cancelButton.setOnClickListener(new HideDialogListener(this, dialog));
			Button confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
			confirmButton.setOnClickListener(new ThirdStepDialogListener(this, dialog));
			if(dialog != null){
				dialog.show();
			}
    	}
    }
    
    private void loadRiskPage(String fileName){
		// For "a.html" the parameter is
		// "wt_url=param*html/fxpc/a.html|cmd*ajax_html|&cmd=cmd_generic_dt&".
		StringBuilder builder = new StringBuilder();
		builder.append("wt_url=").append("param").append("*");
		builder.append("html/fxpc/").append(fileName).append("|");
		builder.append("cmd").append("*");
		builder.append("ajax_html").append("|");
		builder.append("&cmd=").append("cmd_generic_dt").append("&");
		AppContext.sendCommandWithType(3193, 2050, this.getComponentId(), 1245184, builder.toString());
		// Remembered so the risk dialog loads the same file name from the files directory.
		pageFile = fileName;
    }
    
    
    /**
     * Returns null for null or empty input and for text that is not valid JSON.
     */
    private String parseExtendData(String extendData){
    	String data = null;
    	if(extendData != null && !"".equals(extendData)){
			JSONObject extendJson;
			try {
				extendJson = new JSONObject(extendData);
				if(extendJson != null){
					JSONObject extendDataJson = extendJson.optJSONObject("extend_return");
					data = extendDataJson.optString("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	return data;
    }
    
    

	/**
	 * Builds three control id/value pairs under reqctrl 2026, e.g. code 123456 gives
	 * "ctrlid_0=36676\nctrlvalue_0=123456" followed by the amount and the name.
	 */
	protected StringBuilder buildSubmitRequest(String code, String amount, String name, String fundNote) {
		StringBuilder builder = new StringBuilder();
		builder.append("reqctrl=2026\nctrlcount=3\nctrlid_0=36676\nctrlvalue_0=").append(code);
		builder.append("\nctrlid_1=36677\nctrlvalue_1=").append(amount);
		builder.append("\nctrlid_2=36748\nctrlvalue_2=").append(name);
		return builder;
	}

    /**
     * Produces the same text as buildSubmitRequest.
     */
    protected StringBuilder buildSubscribeRequest(String code, String amount, String name){
		
		StringBuilder builder = new StringBuilder();
		builder.append("reqctrl=2026\nctrlcount=3\nctrlid_0=36676\nctrlvalue_0=").append(code);
		builder.append("\nctrlid_1=36677\nctrlvalue_1=").append(amount);
		builder.append("\nctrlid_2=36748\nctrlvalue_2=").append(name);
		return builder;
    }
    
    /**
     * The three methods below dispatch RequestMessage events with fixed ids; the last two attach a
     * RuntimeParam.
     */
    public void requestAssetQuery()
    {
		RequestMessage requestMessage = new RequestMessage(0, 3195);
		AppContext.dispatchEvent(requestMessage);
    }
    
    public void requestOrderQuery()
    {
		RequestMessage requestMessage = new RequestMessage(1, 3086);
		requestMessage.setParam(new RuntimeParam(12, 3106));
		AppContext.dispatchEvent(requestMessage);
    }

    public void requestProductInfo()
    {
		RequestMessage requestMessage = new RequestMessage(0, 3192);
		requestMessage.setParam(new RuntimeParam(5, 3192));
		AppContext.dispatchEvent(requestMessage);
    }
    
	/**
	 * Created lazily so initTitleMenu and getTitleStruct share one instance.
	 */
	private void ensureTitleStruct() {
		if (titleStruct == null) {
			titleStruct = new PageLayoutConfig();
			titleStruct.setLeftVisible(true);
			titleStruct.setMainVisible(true);
			titleStruct.setRightVisible(true);
		}
	}

	private void initTitleMenu() {
		ensureTitleStruct();
		// The query button goes in the bottom slot with PanelClickListener, and a centred title
		// fills the content slot.
		View historyButton = ViewFactory.createTextButtonFromResource(getContext(), R.string.wt_menu_chaxun);
		historyButton.setOnClickListener(new PanelClickListener(this));
		titleStruct.setBottomView(historyButton);
		View titleView = ViewFactory.createMiddleTitle(getContext(), "信托理财认购");
		titleStruct.setContentView(titleView);
	}
	
	private void showRiskAssessmentDialog(){
		// A separate webview exposes this object as "yhlc" and loads pageFile from the files
		// directory.
		WebView webView = new WebView(getContext());
		WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        LoadingWebViewClient webViewClient = new LoadingWebViewClient(this);
        webView.addJavascriptInterface(this, "yhlc");
        webView.setWebViewClient(webViewClient);
		webView.loadUrl(SDCAR_PATH_3+getContext().getFilesDir()+"/"+pageFile);
		Dialog dialog = DialogFactory.createTwoButtonViewDialog(getContext(), "风险告知", webView,
				"取消", "确认");
		// The dialog is shown only when riskResult splits into at least three '%' parts.
		if(riskResult == null || riskResult.length() == 0){
			return;
		}
		String[] results = riskResult.split("%");
		if(results == null || results.length < 3){
			return;
		}
		// JSONObject.quote escapes each part, so "A%B%C" yields javascript:afterTest("1",
		// "A","B","C"); run once the page finishes loading.
		webViewClient.setFinishScript("javascript:afterTest(\"1\", "+
				JSONObject.quote(results[0])+","+JSONObject.quote(results[1])+","+JSONObject.quote(results[2])+");");
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new DismissDialogListener9(this, dialog));
		Button confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
		confirmButton.setOnClickListener(new ConfirmDismissListener3(this, dialog));
		if(dialog != null){
			dialog.show();
		}
	}
    
	private boolean validateAndConfirm() {
		// Uses the same checks as submitSubscribe, and sends the subscribe request only for codes
		// of six or more characters.
		String code = codeInput.getText().toString();
		String money = amountInput.getText().toString();
		Double amountValue = parseMoney(money);
		if (amountValue == -1D){
			return false;
		}
		if (!validateInput(code, amountValue)) {
			return false;
		}
        if(code.length() >= 6){
	        String name = "";
    		if (layoutModel == 0) {
    			// Only the first six characters are sent, so "123456 X" becomes "123456"; layout
    			// model 1 takes the name from productNameShow.
    			code = code.substring(0, 6);
    			name = productName.getText().toString();
    		} else {
    			name = productNameShow.getText().toString();
    		} 
    		StringBuilder builder = buildSubscribeRequest(code.substring(0, 6), money, name);
    		AppContext.sendRequest(3193, 3003, this.getComponentId(), builder.toString());
        }
		String tip = "信托预约认购确认";
		String title = "账号：\n";
		title += "产品代码：\n";
		title += "认购金额：\n";
		title += "您是否确认以上认购委托？";
		// The 3120 confirm dialog is shown after any input that passes the checks, even when the
		// code was too short for a request to be sent.
		showConfirmDialog(3120, tip, title);
		return true;
	}
	
	/**
	 * Returns -1 as a failure marker and shows a toast when the text does not parse.
	 */
	private Double parseMoney(String money)
	{
		Double amountValue = -1D;
		try
		{	
			amountValue = Double.parseDouble(money);
		}
		catch (NumberFormatException exception)
		{
			Toast.makeText(getContext(), getResources().getString(R.string.money_formate_error), 4000).show();
		}
		return amountValue;		
	}
	
	/**
	 * Rejects an empty code, the -1 marker and zero; the first failing check shows its own toast.
	 */
	private boolean validateInput(String code, Double money)
	{
		boolean valid = false;
		if (code == null || code.equals(""))
		{
			Toast.makeText(getContext(), getResources().getString(R.string.kfsjj_text_input_code), 4000).show();
		}else if (money == -1D || money == 0)
		{
			Toast.makeText(getContext(), getResources().getString(R.string.kfsjj_text_rengou_money), 4000).show();
		}else{
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Returns true once the checks pass, even if the code is shorter than six characters and
	 * nothing was sent.
	 */
	private boolean submitSubscribe(String fundNote) {
		
		String code = codeInput.getText().toString();
		String money = amountInput.getText().toString();
		Double doubleAmount = parseMoney(money);
		if (doubleAmount == -1D){
			return false;
		}
		if (!validateInput(code, doubleAmount))
			return false;
        if(code.length() >= 6){
	        String name = "";
	        
    		if (layoutModel == 0) {
    			code = code.substring(0, 6);
    			name = productName.getText().toString();
    		} else {
    			name = productNameShow.getText().toString();
    		} 
    		StringBuilder builder = buildSubmitRequest(code.substring(0, 6), money, name, fundNote);
    		AppContext.sendRequest(3193, 3003, this.getComponentId(), builder.toString());
        }
		return true;
	}

	/**
	 * Each call starts a new thread, so the write runs off the UI thread.
	 */
	public void saveHTMLInInternalStorage(){
		Thread thread = new Thread(new SaveStateFileTask(this));
		thread.start();
	}

	public static String getHtmlContent(XtlcRg instance) {
		return instance.htmlContent;
	}

	public static int getSessionId() {
		return sessionId;
	}
	
	/**
	 * Lets listener classes run the check-and-confirm step from outside.
	 */
	public static boolean checkSubscribe(XtlcRg instance)
	{
		return instance.validateAndConfirm();
	}
	
	public static String getHistoryProductCode(XtlcRg instance)
	{
		return instance.historyProductCode;
	}
	
	public static String getHistoryProductName(XtlcRg instance)
	{
		return instance.historyProductName;
	}
	
	public static TextView getAvailableAmountView(XtlcRg instance)
	{
		return instance.availableAmountView;
	}
	
	public static String getHistoryAccount(XtlcRg instance)
	{
		return instance.historyAccount;
	}
	
	public static String getHistoryAmount(XtlcRg instance)
	{
		return instance.historyAmount;
	}
	
	public static String getHistoryProductTypeCode(XtlcRg instance)
	{
		return instance.historyProductTypeCode;	
	}
	
	public static void showRiskDialog(XtlcRg instance)
	{
		instance.showRiskAssessmentDialog();	
	}
}
