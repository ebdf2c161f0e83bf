/*
 * Web view client for the stock pool page that turns navigation and special action URLs into
 * native work and reports results back by loading javascript: URLs into the owner's browser. Page
 * start posts a show-progress message to the owner's handler; page finish cancels the progress and
 * fires any callbacks that UrlIntentHandler holds. Action URLs reach handleAction from both
 * onLoadResource and shouldOverrideUrlLoading, and the text from action= on is split on ^ into
 * name=value pieces. Query replies return through receive, which unregisters the subscription and
 * posts a ReceiveScriptTask to the handler.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.StockPoolWebClinet;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StockPoolWebViewClient extends WebViewClient implements DataReceiver {

    public StockPoolWebViewClient(StockPoolWebClinet owner) {
        super();
        this.owner = owner;
    }

    final StockPoolWebClinet owner;

    /**
     * Also holds the pending callback and login flags read in onPageFinished.
     */
    private UrlIntentHandler urlIntentHandler = new UrlIntentHandler();

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        // Runs first, so progress shown at page start is closed even when no callback is pending.
        owner.cancelProgressbar();
        // Each pending callback is called with 1 and its flag reset, so it fires once for each
        // time it is set.
        if (urlIntentHandler.getCallbackSet()) {
            StringBuilder script = new StringBuilder("javascript:");
            script.append(urlIntentHandler.getCallbackName());
            script.append("(1)");
            StockPoolWebClinet.getBrowser(owner).loadUrl(script.toString());
            urlIntentHandler.setCallbackSet(false);
        }
        if (urlIntentHandler.getLoginFlag()) {
            StringBuilder script = new StringBuilder("javascript:");
            script.append(urlIntentHandler.getLoginCallback());
            script.append("(1)");
            StockPoolWebClinet.getBrowser(owner).loadUrl(script.toString());
            urlIntentHandler.setLoginFlag(false);
        }
        // Only a load started by message 1 in StockPoolMessageHandler sets ready; clearing history
        // here drops the previous page once the new one has finished.
        if (StockPoolWebClinet.isReady(owner)) {
            StockPoolWebClinet.setReady(owner, false);
            StockPoolWebClinet.getBrowser(owner).clearHistory();
        }
        // 网页加载的日志统计
        StockPoolWebClinet.getBrowser(owner).countUrl(url, 10002);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 网页加载的日志统计
        StockPoolWebClinet.getBrowser(owner).countUrl(url, 10001);
        // The dialog is only requested while the view is on screen; showProgress is then set
        // false, so onProgressChanged in StockPoolChromeClient cancels it once progress passes 10.
        if (view.isShown()) {
            String title = owner.getContext().getResources().getString(R.string.waiting_dialog_title);
            String body = owner.getContext().getResources().getString(R.string.waiting_dialog_notice);
            // The browser itself is passed as the cancel listener, so cancelling the dialog
            // notifies the browser.
            showProgressDialog(StockPoolWebClinet.getBrowser(owner), title, body); // 弹出进度框
            StockPoolWebClinet.setShowProgress(owner, false);
        }
    }

    /**
     * Builds message 13 with the listener in obj and the body under the key
     * StockPoolMessageHandler reads; sending it through the owner's handler moves the dialog work
     * onto the handler's thread.
     */
    public void showProgressDialog(DialogInterface.OnCancelListener cancelListener,
            String title, String body) {
        Message msg = new Message();
        msg.obj = cancelListener;
        Bundle msgBundle = new Bundle();
        msgBundle.putString("progressDialigBody", body);
        msg.setData(msgBundle);
        msg.what = 13;
        owner.handler.sendMessage(msg);
    }

    /**
     * Id of the latest registration; each new request overwrites it, and receive unregisters
     * whichever id is current.
     */
    private int subscriptionId;

    /**
     * Registers this client for the reply, URL-decodes the param as UTF-8, then picks the send
     * call: a param ending in background=true goes through sendRequestWithFlags with true and
     * false, any other through plain sendRequest.
     */
    public void sendRequest(int functionId, int stockCode, String param) {
        subscriptionId = registerSubscription();
        try {
            // A failed decode is only logged and the param is used undecoded.
            param = URLDecoder.decode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (param.endsWith("background=true")) {
            AppContext.sendRequestWithFlags(functionId, stockCode, subscriptionId, param, true, false);
        } else {
            AppContext.sendRequest(functionId, stockCode, subscriptionId, param);
        }
    }

    /**
     * Returns -1 when RequestRegistry rejects the registration; the error is logged, not thrown.
     */
    private int registerSubscription() {
        int subscriptionId = -1;
        try {
            subscriptionId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return subscriptionId;
    }

    private boolean isCallbackName(String name) {
        // Accepts a dotted chain of identifiers such as app.onData or _cb$1 and rejects null or
        // anything with spaces, quotes or brackets such as alert(1), so only a plain function
        // reference is put into a script.
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    private String getParamValue(String paramName, String param) {
        // 1是等于号
        int beginIndex = paramName.length() + 1;
        return param.substring(beginIndex);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Resource loads that UrlIntentHandler does not take for the browser are checked for
        // action URLs, so an action can also arrive as a sub-resource load.
        boolean inBrowser = urlIntentHandler.onLoadResourceInBrowser(view, owner.getContext(), url, null);
        if (!inBrowser) {
            if (urlIntentHandler.isClientActionUrl(url)) {
                handleAction(view, url);
            }
        }
    }

    private void handleAction(WebView view, String action) {
        // JavaScript function used by getselfstock when no valid callback is given.
        String callbackName = "receive";
        // action=参数1^参数2^参数N
        int actionIndex = action.indexOf("action=");
        // Everything before action= is dropped; without action= indexOf gives -1 and substring
        // throws StringIndexOutOfBoundsException.
        action = action.substring(actionIndex);
        if (action.startsWith("action=request")) {
            // E.g. action=request^frameid=1^pageid=2^buffer=x^requestType=hq^callback=cb gives
            // frameId "1", pageId "2", buffer "x", requestType "hq" and callback "cb"; the first
            // piece, action=request, matches none of the prefixes.
            String[] params = StringUtils.split(action, "^");
            String pageId = null;
            String frameId = null;
            String buffer = null;
            String requestType = null;
            // Stays receive unless a callback value passes isCallbackName.
            String callbackString = "receive";
            for (String param : params) {
                // 拆分buffer、frameid、pageid参数
                if (param
                        .startsWith("buffer")) {
                    buffer = getParamValue(
                            "buffer",
                            param);
                } else if (param
                        .startsWith("frameid")) {
                    frameId = getParamValue(
                            "frameid", param);
                } else if (param
                        .startsWith("pageid")) {
                    pageId = getParamValue(
                            "pageid", param);
                } else if (param
                        .startsWith("requestType")) {
                    requestType = getParamValue(
                            "requestType",
                            param);
                } else if (param
                        .startsWith("callback")) {
                    String callbackValue = getParamValue(
                            "callback",
                            param);
                    if (isCallbackName(callbackValue)) {
                        callbackString = callbackValue;
                    }
                }
            }
            // 发送请求接口需要用的参数
            int functionId = 0;
            int stockCode = 0;
            // frameid is parsed first, so if it is missing or not numeric both ids stay 0; a bad
            // pageid alone leaves only stockCode at 0.
            try {
                functionId = Integer.parseInt(frameId);
                stockCode = Integer.parseInt(pageId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Turns the two-character text sequences \r\n sent by the page into real CR LF line
            // breaks.
            if (buffer != null && buffer.indexOf("\\r\\n") >= 0) {
                buffer = buffer.replace("\\r\\n",
                        "\r\n");
            }
            // hq requests go through the owner's single StockPoolDataRequest, created on first use
            // and updated after, and answer the chosen callback; any other type goes through
            // sendRequest and answers via receive and ReceiveScriptTask.
            if (requestType != null
                    && requestType
                            .equalsIgnoreCase("hq")
                    && buffer != null) {
                try {
                    // The hq buffer is decoded here because it skips sendRequest, which decodes
                    // the other path's buffer itself.
                    buffer = URLDecoder.decode(buffer, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                if (StockPoolWebClinet.getDataRequest(owner) == null) {
                    StockPoolWebClinet.setDataRequest(owner, new StockPoolDataRequest(owner, functionId,
                            stockCode, buffer, callbackString));
                } else {
                    StockPoolWebClinet.getDataRequest(owner).updateRequest(functionId, stockCode,
                            buffer, callbackString);
                }
                StockPoolWebClinet.getDataRequest(owner).request();
            } else {
                if (buffer != null) {
                    // Without a buffer nothing is sent.
                    sendRequest(functionId, stockCode, buffer);
                }
            }
        } else if (action.startsWith("action=sms")) {
            // Needs both receiver and content; the SMS activity is started from the web view's
            // context only when some activity resolves the intent, and any failure is only logged.
            try {
                String receiverPrefix = "receiver";
                String contentPrefix = "content";
                String receiver = null;
                String content = null;
                String[] params = StringUtils.split(action, "^");
                for (String param : params) {
                    // 拆分receiver、content参数
                    if (param.startsWith(receiverPrefix)) {
                        receiver = getParamValue(receiverPrefix, param);
                    } else if (param.startsWith(contentPrefix)) {
                        content = getParamValue(contentPrefix, param);
                    }
                }
                if (receiver != null && content != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + receiver));
                    sendIntent.putExtra("sms_body", content);
                    PackageManager packageManager = owner.getContext().getPackageManager();
                    ComponentName component = sendIntent.resolveActivity(packageManager);
                    if (component != null) {
                        Context activityContext = view.getContext();
                        activityContext.startActivity(sendIntent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.startsWith("action=tel")) {
            try {
                // All text after receiver= is the number, e.g. action=tel^receiver=12345 gives
                // 12345; without receiver= indexOf gives -1, so the text from index 8 on is used.
                String receiverPrefix = "receiver=";
                int startIndex = action.indexOf(receiverPrefix);
                String tel = action.substring(startIndex + receiverPrefix.length());
                if (tel != null) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    PackageManager packageManager = owner.getContext().getPackageManager();
                    ComponentName component = callIntent.resolveActivity(packageManager);
                    if (component != null) {
                        Context activityContext = view.getContext();
                        activityContext.startActivity(callIntent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.startsWith("action=openmail")) {
            // All text after mail= becomes the URI, opened with ACTION_VIEW from the holder
            // activity only when an activity resolves it; unlike sms and tel, exceptions here are
            // not caught.
            String mailPrefix = "mail=";
            int startIndex = action.indexOf(mailPrefix);
            String mail = action.substring(startIndex + mailPrefix.length());
            Uri uri = Uri.parse(mail);
            Intent mailIntent = new Intent(Intent.ACTION_VIEW, uri);
            AbstractUIManager manager = AppContext.getActivityHolder();
            if (manager != null) {
                ComponentName component = mailIntent.resolveActivity(manager.getActivity().getPackageManager());
                if (component != null) {
                    manager.getActivity().startActivityForResult(mailIntent, 0);
                }
            }
        } else if (action.startsWith("action=pageclose")) {
            // 发送请求页面关闭的回调
            AppContext.dispatchEvent(new UiEvent(1));
        } else if (action.startsWith("action=gotopage")) {
            // pageid picks the target page, with 2214 sent as 2205, and stockcode the stock; a
            // missing or non-numeric pageid makes parseInt throw NumberFormatException, which is
            // logged and nothing is dispatched.
            String pagePrefix = "pageid";
            String stockPrefix = "stockcode";
            String pageId = null;
            String stockCode = null;
            String[] params = StringUtils.split(action, "^");
            for (String param : params) {
                if (param.startsWith(pagePrefix)) {
                    pageId = getParamValue(pagePrefix, param);
                    // 页面2214按2205处理
                    if (pageId != null && pageId.equals(Integer.toString(2214))) {
                        pageId = Integer.toString(2205);
                    }
                } else if (param.startsWith(stockPrefix)) {
                    stockCode = getParamValue(stockPrefix, param);
                }
            }
            try {
                int functionId = Integer.parseInt(pageId);
                ActionRequestPacket packet = new ActionRequestPacket(1, functionId, (byte) 1);
                String stockName = AppContext.lookupStock(stockCode);
                ClickHandler stock = new ClickHandler(stockName, stockCode);
                RuntimeParam param = new RuntimeParam(1, stock);
                param.prepare();
                packet.setParam(param);
                AppContext.dispatchEvent(packet);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (action.startsWith("action=addselfstock")) {
            String codePrefix = "stockcode";
            String callbackPrefix = "callback";
            String stockCode = null;
            String[] params = StringUtils.split(action, "^");
            for (String param : params) {
                if (param.startsWith(codePrefix)) {
                    stockCode = getParamValue(codePrefix, param);
                } else if (param.startsWith(callbackPrefix)) {
                    getParamValue(callbackPrefix, param);
                }
            }
            // The stock code is looked up for its name and sent for page 2205 under a fresh
            // subscription, so the reply comes back through receive.
            String stockName = AppContext.lookupStock(stockCode);
            subscriptionId = registerSubscription();
            AppContext.requestStockAlias(2205, subscriptionId, stockCode, stockName);
        } else if (action.startsWith("action=getselfstock")) {
            String callbackPrefix = "callback";
            String[] params = StringUtils.split(action, "^");
            for (String param : params) {
                if (param.startsWith(callbackPrefix)) {
                    String callbackValue = getParamValue(callbackPrefix, param);
                    if (isCallbackName(callbackValue)) {
                        callbackName = callbackValue;
                    }
                }
            }
            // Answers straight away, e.g. favourites A and B give callback('A,B') and none give
            // callback(''); the callback defaults to receive.
            String[] stockArray = AppContext.getFavoriteNames();
            if (stockArray != null && stockArray.length > 0) {
                StringBuffer buffer = new StringBuffer();
                for (String stock : stockArray) {
                    buffer.append(stock).append(",");
                }
                String stockString = buffer.toString();
                // Drops the trailing comma; the array is non-empty here, so the string has at
                // least one character.
                stockString = stockString.substring(0, stockString.length() - 1);
                StringBuilder builder = new StringBuilder();
                builder.append("javascript:").append(callbackName);
                builder.append("('").append(stockString).append("')");
                StockPoolWebClinet.getBrowser(owner).loadUrl(builder.toString());
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("javascript:").append(callbackName);
                builder.append("('')");
                StockPoolWebClinet.getBrowser(owner).loadUrl(builder.toString());
            }
        } else if (action.startsWith("action=userlogin")) {
            // 切换用户：设置标志位并记录当前账号
            StockPoolWebClinet.setPendingSchedule(owner, true);
            // The current account is stored on the owner before the switch, so message 1 in
            // StockPoolMessageHandler can later compare it with the new login.
            UserInfo2 userInfo = AppContext.getLoginInfo();
            if (userInfo != null) {
                StockPoolWebClinet.setAccount(owner, userInfo.getAccount());
            }
            UserSwitchRequest tryLogin = new UserSwitchRequest(1, 0, false);
            AppContext.dispatchEvent(tryLogin);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Starts as true, so the web view does not load the URL itself unless UrlIntentHandler
        // returns false.
        boolean isOverrided = true;
        if (StockPoolWebClinet.getBrowser(owner) != null) {
            StockPoolWebClinet.getBrowser(owner).requestFocusFromTouch();
        }
        // 切换用户的url处理
        if (urlIntentHandler.isHexinHost(url) && url.indexOf("changeUser") >= 0) {
            // A URL on the host that isHexinHost accepts and containing changeUser only dispatches
            // a user switch request; unlike action=userlogin, no account is stored.
            UserSwitchRequest tryLogin = new UserSwitchRequest(1, 0, false);
            AppContext.dispatchEvent(tryLogin);
        } else if (urlIntentHandler.isClientActionUrl(url)) {
            // 特殊的url处理，接口请求等
            handleAction(view, url);
        } else {
            // Other URLs go to UrlIntentHandler only when a current activity exists; otherwise
            // true is returned and the URL is not loaded.
            AbstractUIManager uiManager = AppContext.getActivityHolder();
            Activity activity = null;
            if (uiManager != null) {
                activity = uiManager.getActivity();
                if (activity != null) {
                    isOverrided = urlIntentHandler
                            .shouldOverrideUrlLoading(view, url, owner, null, activity, owner.handler, false);
                }
            }
        }
        return isOverrided;
    }

    @Override
    public void receive(final ResponseBase response) {
        // The current subscription id is unregistered on any reply; non-binary replies are then
        // dropped without calling the page.
        RequestRegistry.unregister(subscriptionId);
        if (response instanceof BinaryMessage) {
            final byte[] data = ((BinaryMessage) response).getData();
            // Building and loading the script is posted to the owner's handler instead of being
            // done here.
            owner.handler.post(new ReceiveScriptTask(this, data));
        }
    }

    /**
     * Empty; requests leave this class through sendRequest and handleAction.
     */
    @Override
    public void request() {

    }

}
