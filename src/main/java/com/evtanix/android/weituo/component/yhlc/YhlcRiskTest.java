/*
 * A LinearLayout that shows a risk-assessment page in a WebView and has a back button that
 * dispatches a UI event. request() runs only while htmlLoaded is false. It queues deletion of the
 * saved page file in the app's Downloads directory. If the user is logged in, it then sends a
 * command tagged with this view's registry id; otherwise it starts the login flow. receive() takes
 * the binary reply through several steps: GBK text, the JSON field extend_return.data, Base64
 * decoding, UTF-8 text, and trimming at the closing tag. It then saves the page on a background
 * thread and marks it loaded. Static accessors expose the private state to callers that hold an
 * instance.
 */
package com.evtanix.android.weituo.component.yhlc;

import com.evtanix.optimize.RequestMessage;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RiskDialogClickListener;
import com.evtanix.optimize.SaveHtmlRunnable;
import com.evtanix.optimize.DeleteHtmlRunnable;
import com.evtanix.optimize.YhlcRiskHandler;
import com.evtanix.optimize.RiskTestWebViewClient;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.BinaryMessage;
import android.util.Base64;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class YhlcRiskTest extends LinearLayout implements PageLifecycleListener, View.OnClickListener, DataReceiver {
    public static final String SDCAR_PATH_1 = "file:///sdcard/Android/data/";

    public static final String SDCAR_PATH_2 = "/files/Download/";
    public static final String SAVEDRISKASKPAGENAME = "yhlc_ask.html";

    public static final int FRAME_ID = 2642;

    public static final int HANDLER_UPDATE_WEBVIEW = 1;

    public static final int HANDLER_LOGIN_FIRST = 2;

    private Button button;

    private WebView webView;

    private Dialog dialog;

    private RiskTestWebViewClient webViewClient;

    /**
     * Name of the saved page file that request() deletes before asking for a fresh copy.
     */
    private String fileName = SAVEDRISKASKPAGENAME;

    private byte[] htmlBytes;

    private String htmlContent;

    /**
     * Stays null until extractRetCode parses a reply; after that it holds extend_return.retcode,
     * or an empty string when that key is absent.
     */
    private String retCode = null;

    private YhlcRiskHandler handler;

    /**
     * Guards request() so it sends only while no page has been decoded; receive() sets it and
     * setHtmlLoaded can clear it.
     */
    private boolean htmlLoaded;

    public YhlcRiskTest(Context context) {
        super(context);
    }

    public YhlcRiskTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always reports 0 and ignores the data.
     */
    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onRemove() {
        // Drops the registration made by getInstanceId so that replies are no longer routed here.
        RequestRegistry.unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        // Runs before the superclass call, once the layout's children exist, so the findViewById
        // lookups in initViews can succeed.
        initViews();
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        if (v == button) {
            AppContext.dispatchEvent(new UiEvent(1));
        }
    }

    /**
     * Requires the inflated layout: button and webview must be present, or the casts and listener
     * calls fail.
     */
    private void initViews() {
        button = (Button) findViewById(R.id.btnFh);
        button.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Serves cached resources even when they are stale and falls back to the network only on a
        // cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webViewClient = new RiskTestWebViewClient(this,null) ;
        // Makes this view reachable from page scripts under the name risktestobj.
        webView.addJavascriptInterface(this, "risktestobj");
        webView.setWebViewClient(webViewClient);
        handler = new YhlcRiskHandler(this);
    }

    private void showAlertDialog(String msg) {
        // Not cancelable, so the only way to close it is the OK button, whose listener receives
        // this view.
        dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.notice).setMessage(msg)
                .setPositiveButton(android.R.string.ok, new RiskDialogClickListener(this)).setCancelable(false).create();
        dialog.show();
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void receive(ResponseBase baseMessage) {
        if (baseMessage instanceof BinaryMessage) {
            BinaryMessage responseMessage = (BinaryMessage) baseMessage;
            byte[] data = responseMessage.getData();
            try {
                // The reply bytes are read as GBK text, which parseExtendData expects to be JSON.
                String ret = new String(data, "GBK");
                // Flag 0 is Base64.DEFAULT. If parseExtendData yields null, the decode throws; the
                // catch below then leaves htmlLoaded false, so a later request() tries again.
                htmlBytes = Base64.decode(parseExtendData(ret), 0);
                htmlContent = new String(htmlBytes, "utf-8");
                // 7 is the length of "</html>": a tag found at index 120 gives substring(0, 127).
                int bodyIndex = htmlContent.indexOf("</html>");
                // keep everything up to and including the closing tag
                htmlContent = htmlContent.substring(0, bodyIndex + 7);
                // The save runs on its own thread; htmlLoaded is set without waiting for it.
                saveHTMLFile();
                htmlLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void request() {
        if (!htmlLoaded) {
            htmlLoaded = false;
            if (fileName != null) {
                // getExternalFilesDir can return null when external storage is unavailable;
                // deletion is then skipped.
                File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir != null) {
                    File file = new File(dir.getAbsolutePath(), fileName);
                    deleteHTMLFile(file);
                }
            }


            if (AppContext.getUserSession().isLoggedIn()) {
                // getInstanceId registers this view, so the reply comes back through receive();
                // the id is -1 if registration failed.
                AppContext.sendCommandWithType(FRAME_ID, 2050, getInstanceId(), 1245184, "wt_url=param*shouji_html/fxpc/yhlc_ask.html|cmd*ajax_html|&cmd=cmd_generic_dt&");
            } else {
                gotoLogin();
            }
        }
    }

    /**
     * Passes the code straight to the web view client.
     */
    public void requestRiskInfo(String retCode) {
    	webViewClient.requestRiskInfo(retCode);
    }

    public void saveHTMLFile() {
        // Each call starts a new thread, and nothing orders it against a deletion thread started
        // by request().
        new Thread(new SaveHtmlRunnable(this)).start();
    }

    public static String getFileName(YhlcRiskTest e) {
        return e.fileName;
    }

    public static void showMessage(YhlcRiskTest yhlcActivity, String msg) {
        yhlcActivity.showAlertDialog(msg);
    }

    /**
     * Returns null for null or empty input or malformed JSON. If extend_return is missing, extend
     * is null, and the resulting NullPointerException is not caught here.
     */
    private String parseExtendData(String jsonData) {
        String data = null;
        if (jsonData != null && !"".equals(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                JSONObject extend = jsonObject.optJSONObject("extend_return");
                data = extend.optString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    private void gotoLogin() {
        // Posts HANDLER_LOGIN_FIRST to the handler and then dispatches the request event; flag
        // false is set before dispatch.
        Message m = new Message();
        m.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(m);
        RequestMessage t = new RequestMessage(0, 2602);
        t.setFlag(false);
        AppContext.dispatchEvent(t);
    }

    private void extractRetCode(String jsonData) {
        // For empty input or bad JSON, retCode keeps its previous value.
        if (jsonData != null && !"".equals(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                JSONObject extend = jsonObject.optJSONObject("extend_return");
                retCode = extend.optString("retcode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public static YhlcRiskHandler getHandler(YhlcRiskTest yhlcRiskTest) {
        return yhlcRiskTest.handler;
    }

    public static void extractRetCode(YhlcRiskTest yhlcRiskTest, String data) {
        yhlcRiskTest.extractRetCode(data);
    }

    public static void gotoLogin(YhlcRiskTest yhlcRiskTest) {
        yhlcRiskTest.gotoLogin();
    }

    public void deleteHTMLFile(final File file) {
        new Thread(new DeleteHtmlRunnable(this,file)).start();
    }

    public static boolean setHtmlLoaded(YhlcRiskTest yhlcRiskTest, boolean htmlLoaded) {
        // Returns the value passed in, not the previous state.
        yhlcRiskTest.htmlLoaded = htmlLoaded;
        return htmlLoaded;
    }

    public static String getHtmlContent(YhlcRiskTest yhlcRiskTest) {
        return yhlcRiskTest.htmlContent;
    }

    public static WebView getWebView(YhlcRiskTest yhlcRiskTest) {
        return yhlcRiskTest.webView;
    }

    public static String getRetCode(YhlcRiskTest yhlcRiskTest) {
        return yhlcRiskTest.retCode;
    }

    private int getInstanceId() {
        int instanceid = -1;
        try {
            // Registers again on every call, so each request() adds a registration.
            instanceid = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

	/**
	 * The lock, foreground, inflate, background, activity and unlock callbacks do nothing.
	 */
	@Override
	public void lock() {
		
	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void unlock() {
		
	}
}
