/*
 * Hosts a WebView page for the 精华理财 risk disclosure and other pages that need web content, filled
 * from responses to requests this view sends. parseRuntimeParam picks a title and two request ids
 * from the frame id it receives. request() then sends the promptResId request, or starts a login
 * when no user is logged in, and the refresh button sends the actionResId request. receive() turns
 * a binary response into HTML or an address for the WebView and hands DataRecord responses to a
 * load task on the UI thread. Each request registers this view through getInstanceId, and onRemove
 * undoes that registration.
 */
package com.evtanix.android.component.jhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.JhlcConfirmListener;
import android.util.Base64;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.JhlcHandler;
import com.evtanix.optimize.JhlcWebViewClient;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.JhlcAssstsLoadTask;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.UiEvent;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精华理财的风险信息披露，以及其他需要跳转网页处理的页面。
 */
public class JhlcAsssts extends LinearLayout implements View.OnClickListener,
    PageLifecycleListener, ComponentContainer, DataReceiver {

    /**
     * Message code that requestLogin sends to messageHandler before it dispatches the login
     * request event.
     */
    public final static int HANDLER_LOGIN_FIRST = 2;

    public static final int HANDLER_UPDATE_WEBVIEW = 1;

    /**
     * Frame id sent with every request from this page, whatever frame id parseRuntimeParam
     * received.
     */
    public final static int FRAME_ID = 3040;

    private WebView webView;

    private Button backButton;

    /**
     * Request id that request() sends once a user is logged in; parseRuntimeParam sets it for
     * frames 3052 and 3040.
     */
    private int promptResId;

    /**
     * Request id sent by the refresh button; parseRuntimeParam sets it only for frame 3052.
     */
    private int actionResId;

    private String title;

    private TextView titleView;

    private JhlcWebViewClient webClient;

    /**
     * Config value read for frame 3052. A value of 0 picks one title and any other value picks the
     * other, while both use the same request ids.
     */
    private int contractSignStatus;

    private Button refreshButton;

    private JhlcHandler messageHandler;

    /**
     * Last page text taken from a binary response, cut to end at its closing html tag when it has
     * one.
     */
    private String responseHtml;

    private byte[] responseBytes;

    /**
     * Starts true, so dismissProgressBar does nothing until setProgressBarHidden sets it to false.
     */
    private boolean progressBarHidden = true;

    /**
     * parseRuntimeParam only ever sets this to true, when the frame id arrived as text prefixed
     * with '|'.
     */
    private boolean rawParamFlag = false;

    /**
     * These static accessors expose private state and actions to other classes; each setter
     * returns the value it stored.
     */
    public static void showResponseAlert(JhlcAsssts asssts, ResponseBase response) {
        asssts.showAlert(response);
    }

    public static boolean getRawParamFlag(JhlcAsssts asssts) {
        return asssts.rawParamFlag;
    }

    public static boolean setRawParamFlag(JhlcAsssts asssts, boolean rawParamFlag) {
        asssts.rawParamFlag = rawParamFlag;
        return rawParamFlag;
    }

    public static boolean setProgressBarHidden(JhlcAsssts asssts, boolean progressBarHidden) {
        asssts.progressBarHidden = progressBarHidden;
        return progressBarHidden;
    }

    public JhlcAsssts(Context context) {
        super(context);
    }

    public JhlcAsssts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views exist only after inflation, so lookup and wiring happen here and not in the
     * constructors.
     */
    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        titleView = (TextView) findViewById(R.id.fengxian_navi_title);

        // 返回
        backButton = (Button) findViewById(R.id.btnFh);
        backButton.setOnClickListener(this);

        refreshButton = (Button) findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webClient = new JhlcWebViewClient(this, null);
        // Scripts in loaded pages can call this object's exposed methods under the name
        // risktestobj, which works only because JavaScript is enabled above.
        webView.addJavascriptInterface(this, "risktestobj");
        webView.setWebViewClient(webClient);
        // messageHandler must exist before request() can take the login branch.
        messageHandler = new JhlcHandler(this);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            // Back is passed to the app as a UiEvent with code 1 and is not handled here.
            AppContext.dispatchEvent(new UiEvent(1));
        } else if (view == refreshButton) {
            // Refresh sends the actionResId request with an empty payload, using a fresh
            // registration from getInstanceId.
            AppContext.sendRequest(JhlcAsssts.FRAME_ID, actionResId, getInstanceId(), "");
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String data) {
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
        // Drops the registration made by getInstanceId when the page is removed.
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

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        // Only parameters of type 5 carry a frame id; null and other types are ignored. The value
        // must be non-empty, because its first character is read.
        if (runtimeParam != null && runtimeParam.getType() == 5) {
            int intFrameId;
            String strFrameId = runtimeParam.getValue().toString();
            // A leading '|' marks the id as text: for '|3052' the prefix is dropped, 3052 is
            // parsed and rawParamFlag becomes true. Without the prefix the value must itself be an
            // Integer.
            if (strFrameId.charAt(0) == '|') {
                strFrameId = strFrameId.subSequence(1, strFrameId.length()).toString();
                intFrameId = Integer.parseInt(strFrameId);
                rawParamFlag = true;
            } else {
                intFrameId = (Integer) runtimeParam.getValue();
            }
            // Unknown frame ids leave the title, the request ids and the refresh button's
            // visibility as they were.
            switch (intFrameId) {
                case 3052:
                    refreshButton.setVisibility(View.VISIBLE);
                    contractSignStatus = AppContext.getConfigStore().getInt(
                            "contract_web_sign_quanshang", 0);
                    if (contractSignStatus == 0) {
                        promptResId = 20273;
                        actionResId = 20274;
                        title = "电子约定书签署";
                    } else {
                        promptResId = 20273;
                        actionResId = 20274;
                        title = "签署电子签名约定书";
                    }
                    break;
                case 3040:
                    title = "权益须知";
                    // Frame 3040 hides refresh and sets only promptResId, so actionResId keeps
                    // whatever value it had.
                    refreshButton.setVisibility(View.GONE);
                    promptResId = 20251;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 注册接收者，返回window id，用于请求数据
     */
    private int getInstanceId() {
        // Returns -1 when registration throws. Each call makes a new registration, so each request
        // gets one.
        int id = -1;
        try {
            id = RequestRegistry.register(this);

        } catch (RequestException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public void receive(ResponseBase response) {
        // DataRecord responses are posted to the UI thread through a load task, and binary
        // responses are decoded here.
        if (response instanceof DataRecord) {
            post(new JhlcAssstsLoadTask(this, response));
        } else if (response instanceof BinaryMessage) {
            byte[] binaryData = ((BinaryMessage) response).getData();
            String result;
            try {
                // The bytes are read as GBK JSON, and the page content comes from
                // extend_return.data. A null result or any later failure ends in the catch below
                // and leaves the WebView unchanged.
                String temp = extractData(new String(binaryData, "GBK"));
                // 判断temp是否是网页字符串
                responseHtml = new String(temp);
                int end = responseHtml.indexOf("</html>");
                // Text containing a closing html tag is cut just after it, 7 being the tag's
                // length. For 'ab</html>x', end is 2 and the page loaded is 'ab</html>'.
                if (end > 0) {
                    responseHtml = responseHtml.substring(0, end + 7);
                    webView.loadDataWithBaseURL(null, responseHtml, "text/html", "UTF-8", null);
                } else if (responseHtml.indexOf("htm") > 0) {
                    webView.loadUrl(responseHtml);
                } else {
                    // Any other text is taken as Base64 of gb2312 bytes. The decoded text goes
                    // through the same closing-tag check, and without a tag it is loaded as an
                    // address.
                    responseBytes = Base64.decode(temp, 0);
                    result = new String(responseBytes, "gb2312");
                    responseHtml = result;
                    end = responseHtml.indexOf("</html>");
                    if (end > 0) {
                        responseHtml = responseHtml.substring(0, end + 7);
                        webView.loadDataWithBaseURL(null, responseHtml, "text/html", "UTF-8", null);
                    } else {
                        webView.loadUrl(responseHtml);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the record's content in a dialog and shows nothing when there is no content. A missing
     * title becomes '提示:', and the record's code is passed to the OK button's listener.
     */
    private void showAlert(ResponseBase response) {
        if (response != null && response instanceof DataRecord) {
            DataRecord record = (DataRecord) response;
            String title = record.getTitle();
            String message = record.getContent();
            int buttonText = record.getCode();
            if (message != null) {
                if (title == null) {
                    title = "提示:";
                }
                new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
                        .setNegativeButton(getResources().getString(R.string.label_ok_key), new JhlcConfirmListener(this, buttonText)).create().show();
            }
        }
    }

    /**
     * Returns null for null, empty or non-JSON input.
     */
    private String extractData(String jsonString) {
        String data = null;
        if (jsonString != null && !"".equals(jsonString)) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                if (obj != null) {
                    JSONObject extendReturn = obj.optJSONObject("extend_return");
                    data = extendReturn.optString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public void request() {
        // Without a logged-in user, requestLogin runs and no content request is sent.
        boolean cc1Login = AppContext.getUserSession().isLoggedIn();
        if (!cc1Login) {
            requestLogin();
        } else {
            AppContext.sendRequest(JhlcAsssts.FRAME_ID, promptResId, getInstanceId(), "");
        }
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig config = new PageLayoutConfig();
        // A view can have only one parent, so refreshButton is detached before the config takes it
        // as the bottom view, which also lets this method be called again.
        if (refreshButton.getParent() != null) {
            ViewGroup group = (ViewGroup) refreshButton.getParent();
            group.removeView(refreshButton);
        }
        config.setTitle(title);
        config.setBottomView(refreshButton);
        config.setRightVisible(true);
        config.setMainVisible(true);
        return config;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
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

    /**
     * Notifies messageHandler first, then dispatches the request event with its flag cleared, the
     * same event GJFirstPage.refreshPage dispatches.
     */
    private void requestLogin() {
        Message message = new Message();
        message.what = HANDLER_LOGIN_FIRST;
        messageHandler.sendMessage(message);
        RequestMessage request = new RequestMessage(0, 2602);
        request.setFlag(false);
        AppContext.dispatchEvent(request);
    }

    /**
     * Hides the app frame's wait dialog only when progressBarHidden is false and a data manager
     * exists; any exception is logged and swallowed.
     */
    public void dismissProgressBar() {
        try {
            if (!progressBarHidden) {
                AbstractUIManager dm = UiDialogManager.getAppFrame().getDataManager();
                if (dm != null) {
                    dm.hideWaitDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
