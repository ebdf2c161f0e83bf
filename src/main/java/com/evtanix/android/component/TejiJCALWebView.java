/*
 * Hosts a web page with an order button and, for a product, runs an SMS pay flow.
 * parseRuntimeParam takes a type 19 value, splits it on '@' into page URL, extra parameter and
 * product id, and loads the URL. It shows the button when the extra parameter is usable, and with
 * a product id it asks a SmsPayConfigLoader for the pay config. The loader answers through
 * receiveSMSPayConfigData, which stores payData and payType. If a click came before that answer,
 * waitingData is set and the dialog task is posted when the data arrives. purchase then picks a
 * dialog or a request from payType, while onRemove destroys the browser and detaches from the
 * loader.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PurchaseDialogFragment;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowPayDialogTask;
import com.evtanix.optimize.SmsPayConfigListener;
import com.evtanix.optimize.SmsPayConfigLoader;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.UserSwitchRequest;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.HashMap;

public class TejiJCALWebView extends RelativeLayout implements View.OnClickListener, PageLifecycleListener, ComponentContainer, SmsPayConfigListener {
    // 需要展示的页面地址
    private String url;
    // 静默取数使用参数
    private String extraParam;
    // 短信支付方式
    private SmsPayConfigLoader dataRequest;
    /**
     * Read from payData and 0 until the first config answer; purchase compares it with the
     * TejiBuyDescriptionDialog constants, so a value matching none of them does nothing.
     */
    private int payType;
    /**
     * Taken from the third '@' part of the runtime value; onClick also checks it against "101" and
     * "113" to skip the pay flow.
     */
    private String productId = null;
    /**
     * Null until receiveSMSPayConfigData runs; while null, a click requests the config instead of
     * calling purchase.
     */
    private HashMap payData;
    private Browser browser;
    // 是否正在请求短信支付信息
    private boolean waitingData = false;
    /**
     * Made visible only by parseRuntimeParam, when the extra parameter is usable.
     */
    private Button cjcldgButton;
    private boolean loggedIn;

    /**
     * Lets code outside the class run the private purchase() for a given view.
     */
    public static void showPurchaseDialog(TejiJCALWebView view) {
        view.purchase();
    }

    /**
     * Sets the private waitingData flag from outside and returns the value passed in.
     */
    public static boolean setWaitingData(TejiJCALWebView view, boolean waiting) {
        view.waitingData = waiting;
        return waiting;
    }

    public TejiJCALWebView(Context context) {
        super(context);
    }

    public TejiJCALWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor captures the login state at build time; clicks check it again.
        loggedIn = isLoggedIn();
    }

    public TejiJCALWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 初始化控件
        browser = (Browser) findViewById(R.id.browser);
        cjcldgButton = (Button) findViewById(R.id.btn_cjcldg);
        // The button may be absent from the layout, so each use of it is null-checked.
        if (cjcldgButton != null) {
            cjcldgButton.setOnClickListener(this);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Undoes the listener set in onForeground, so a page in the background no longer gets back
        // actions.
        if (AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getTitleBar() != null) {
            AppContext.getActivityHolder().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        // Discards any pending click, so a config answer that arrives later does not pop the
        // dialog.
        waitingData = false;
        // 设置事件兼听
        if (AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getTitleBar() != null) {
            // While this page is shown, back actions from the title bar go to the browser.
            AppContext.getActivityHolder().getTitleBar().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        // After this the browser field is null.
        browser.destroy();
        browser = null;
        // Detaching stops a late config answer from reaching a removed view.
        if (dataRequest != null) {
            dataRequest.removeListener(this);
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        // Only type 19 carries the page value, and other types are ignored.
        if (data != null && data.getType() == 19) {
            url = (String) data.getValue();
            // The expected format is url@extra@productId. For example, "a.html@x@101" gives url
            // "a.html", extraParam "x" and productId "101"; with no '@', only url is set.
            String[] params = url.split("@");
            url = params[0];
            if (params.length > 1) {
                extraParam = params[1];
            }
            // An empty string and the literal text "null" both count as no extra parameter.
            if (extraParam != null && !extraParam.equals("") && !extraParam.equals("null")) {
                if (cjcldgButton != null) {
                    cjcldgButton.setVisibility(View.VISIBLE);
                }
            }
            // 设置页面URL
            browser.loadCustomerUrl(url);
            // 如果有查询项，则进行查询
            if (params.length == 3 && params[2] != null && !"".equals(params[2])) {
                // Only a value with exactly three parts sets productId, so four or more parts
                // leave it unset.
                productId = params[2];
                // 向服务器请求短信支付配置信息
                requestPayInfo(true);
            }
        }
    }

    /**
     * 向服务器请求短信支付配置信息
     * 
     * @param doNow
     */
    private void requestPayInfo(boolean doNow) {
        // 向服务器请求短信支付配置信息
        UserInfo2 userInfo = AppContext.getLoginInfo();
        // Without login info or a user id no request is made and payData stays
        // null.
        String uid = userInfo != null ? userInfo.getUserId() : null;
        // productId is also required, so a page opened without a third part never loads pay
        // config.
        if (uid != null && !uid.equals("") && productId != null) {
            // Each call builds a new loader; the field keeps only the latest one, which is the one
            // onRemove detaches.
            dataRequest = new SmsPayConfigLoader();
            dataRequest.setFeeId(productId);
            dataRequest.addListener(this);
            // doNow is true when the page opens and false from a click.
            if (doNow) {
                dataRequest.requestSmsPayConfig();
            } else {
                dataRequest.request();
            }
        }
    }

    @Override
    public void receiveSMSPayConfigData(HashMap smsPayConfig) {
        payData = smsPayConfig;
        // The value under key dataIDS[2] is unboxed to int, so the map must hold an Integer there.
        payType = (Integer) payData.get(TejiBuyDescriptionDialog.dataIDS[2]);// 付费类型
        // 如果用户点击button时，数据没有返回，则在此时显示支付对话框
        if (waitingData) {
            // Posted to this view's queue so the dialog opens on the UI thread.
            post(new ShowPayDialogTask(TejiJCALWebView.this));
        }
    }

    private void purchase() {
        // These three pay types share one dialog: a PurchaseDialogFragment on API 14 and up, and a
        // dispatched request carrying payData below that.
        if (payType == TejiBuyDescriptionDialog.ONESENDSMS || payType == TejiBuyDescriptionDialog.GOTOJINGDOU || payType == TejiBuyDescriptionDialog.URLBUY) {
            if (Build.VERSION.SDK_INT >= 14) {
                new PurchaseDialogFragment(payData).show(AppContext.getActivityHolder().getActivity().getFragmentManager(), "dialog");
            } else {
                RequestMessage mRequest = new RequestMessage(1, 2788);
                RuntimeParam param = new RuntimeParam(0, payData);
                mRequest.setParam(param);
                AppContext.dispatchEvent(mRequest);
            }
        } else if (payType == TejiBuyDescriptionDialog.TWOSENDSMS) {
            // 显示第二次短信支付对话框
            RequestMessage mRequest = new RequestMessage(1, 1719);
            // As in the other branches, payData is passed as a type 0 runtime param.
            RuntimeParam param = new RuntimeParam(0, payData);
            mRequest.setParam(param);
            AppContext.dispatchEvent(mRequest);
        } else if (payType == TejiBuyDescriptionDialog.THREESENDSMS) {
            // 显示第三次短信支付对话框
            RequestMessage mRequest = new RequestMessage(1, 1720);
            RuntimeParam param = new RuntimeParam(0, payData);
            mRequest.setParam(param);
            AppContext.dispatchEvent(mRequest);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cjcldg:// 闯机策略订购按钮
                // The login state is read at click time, so a login made later is seen.
                loggedIn = isLoggedIn();
                // A missing or anonymous user gets a user switch request instead of any purchase
                // step.
                if (loggedIn) {
                    UserInfo2 userInfo = AppContext.getLoginInfo();
                    String uid = userInfo.getUserId();
                    // A logged-in user without an id goes straight to the product request, with
                    // productId as its parameter.
                    if (uid == null || uid.equals("")) {
                        RequestMessage rPakcet = new RequestMessage(1, 1721);
                        RuntimeParam param = new RuntimeParam(0, productId);
                        rPakcet.setParam(param);
                        AppContext.dispatchEvent(rPakcet);
                    } else {
                        // Product "101" needs both trade permission (flag 12) and query permission
                        // (flag 9) for the direct request, while "113" needs only query
                        // permission. Without them, or for any other product, the pay flow below
                        // runs.
                        if ("101".equals(productId)) {
                            boolean hasPermissionTrade = hasTradePermission();
                            boolean hasPermissionQuery = hasQueryPermission();
                            // 有交易权限，直接购买
                            if (hasPermissionTrade && hasPermissionQuery) {
                                RequestMessage rPakcet = new RequestMessage(1, 1721);
                                RuntimeParam param = new RuntimeParam(0, productId);
                                rPakcet.setParam(param);
                                AppContext.dispatchEvent(rPakcet);
                                return;
                            }
                        } else if ("113".equals(productId)) {
                            boolean hasPermissionQuery = hasQueryPermission();
                            // 有查询权限，直接购买
                            if (hasPermissionQuery) {
                                RequestMessage rPakcet = new RequestMessage(1, 1721);
                                RuntimeParam param = new RuntimeParam(0, productId);
                                rPakcet.setParam(param);
                                AppContext.dispatchEvent(rPakcet);
                                return;
                            }
                        }
                        // With no config yet, the click is remembered through waitingData, and the
                        // answer to requestPayInfo(false) opens the dialog.
                        if (payData == null) {
                            // 若没有取得短信信息,则通过服务器弹出支付对话框
                            waitingData = true;
                            requestPayInfo(false);
                        } else {
                            purchase();
                        }
                    }
                } else {
                    // 非登录用户
                    AppContext.dispatchEvent(new UserSwitchRequest(1, 0, false));
                }
                break;
        }
    }

    /**
     * 判断是否具有交易权限
     * 
     * @return
     */
    private boolean hasTradePermission() {
        UserInfo2 userInfo = AppContext.getLoginInfo();
        return !(userInfo == null || userInfo.isAnonymous()) && isFlagSet(12);
    }

    /**
     * 判断是否具有查询权限
     * 
     * @return
     */
    private boolean hasQueryPermission() {
        UserInfo2 userInfo = AppContext.getLoginInfo();
        return !(userInfo == null || userInfo.isAnonymous()) && isFlagSet(9);
    }

    /**
     * 判断权限标志位
     * 
     * @param index
     * @return
     */
    private boolean isFlagSet(int index) {
        // The flag string holds one character per permission. For example, index 12 counts as set
        // only if the string is at least 13 characters long and character 12 is '1'. A negative
        // index, no user or a null string all give false.
        if (index < 0) {
            return false;
        }
        UserInfo2 ui = AppContext.getLoginInfo();
        String flag = (ui != null ? ui.getPermissionFlags() : null);
        if ((flag != null ? flag.length() : 0) > index && flag.charAt(index) == '1') {
            return true;
        }
        return false;
    }

    /**
     * 判断是否已登录
     * 
     * @return
     */
    private boolean isLoggedIn() {
        UserInfo2 userInfo = AppContext.getLoginInfo();
        // True only for a non-null, non-anonymous user.
        if (userInfo != null && !userInfo.isAnonymous()) {
            if (userInfo != null && !userInfo.isAnonymous()) {
                return true;
            }
        }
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

    /**
     * No title config is given for this page.
     */
    @Override
    public PageLayoutConfig getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerRemove() {

    }
}
