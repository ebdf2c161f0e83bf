/*
 * Coordinates in-app payment for Alipay and UnionPay orders found in web pages. Entry points check
 * preconditions, read the logged-in account and user id, and hand an order task to TaskExecutor;
 * the tasks call buildPayAuthUrl and report back through the caller's Handler. After payment,
 * onPaySuccess refreshes the web view and schedules an order-status query on one shared static
 * handler, spacing retries by exponential backoff through the static retryCount. State shared
 * across calls includes the lazily created singleton, the account-to-order-number map filled by
 * UnionPayOrderTask, the query handler, and payType, which picks the success message.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.WebViewActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySupport {
    /**
     * Created once and reused; each getMessageHandler call rebinds it to the newest context.
     */
    private static OrderQueryHandler messageHandler;
    /**
     * Written by UnionPayOrderTask on an executor thread and read from onPaySuccess, hence a
     * concurrent map; UnionPayOrderTask keys it by the URL-encoded account and stores the order
     * number as the value.
     */
    private static ConcurrentHashMap orderNumbers;
    private static PaySupport instance = null;
    static AtomicInteger retryCount = new AtomicInteger(0);// 获取订单状态成功与否的重试次数
    /**
     * Set by updatePayType; 0 selects the gold-recharge success text and 1 the product text.
     */
    private static int payType = 0; // 支付类型

    private PaySupport() {
    }

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    public static PaySupport getInstance() {
        if (instance == null) {
            instance = new PaySupport();
        }
        return instance;
    }

    /**
     * 方法功能说明:检查是否是充值页
     */
    public boolean isPayTableUrl(String url) {
        // Both markers must appear somewhere in the url, in any order; e.g. ...?op=pay_tbl&mode=3
        // matches, while ...?op=pay_tbl&mode=2 does not.
        if (url.indexOf("op=pay_tbl") >= 0 && url.indexOf("mode=3") >= 0) {
            return true;
        }
        return false;
    }

    public boolean isAlipayAvailable(Context context) {
        AlipayInstallChecker alipayInstallChecker = new AlipayInstallChecker(context);
        return alipayInstallChecker.isInstalled();
    }

    /**
     * 方法功能说明:检查app版本号是否不低于1000
     * 
     *@param context
     */
    public boolean isAppVersionSupported(Context context) {
        boolean supported = false;
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            int versionCode = info.versionCode;
            // Version codes below 1000, or a failed package lookup, give false.
            if (versionCode >= 0 && versionCode >= 1000) {
                supported = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return supported;
    }

    /**
     * Given the order link; e.g. ...&sid=9101&... sets 0, and any other non-empty link sets 1.
     */
    private void updatePayType(String aliXTitle) {
        // 0代表是充值黄金，1代表是充值产品
        if (aliXTitle != null && aliXTitle.length() != 0) {
            // 如果url有sid=9101，是充值黄金的页面
            if (aliXTitle.indexOf("sid=9101") > 0) {
                payType = 0;
            } else {
                // 否则就是充值产品的页面
                payType = 1;
            }
        }

    }

    /**
     * 获取支付后的消息文本
     * 
     * @param context
     */
    String getPaySuccessMessage(Context context) {
        if (context == null) {
            return null;
        }
        String message = null;
        Resources res = context.getResources();
        // A null context gives null; otherwise the text depends on the last updatePayType call.
        if (payType == 0) {
            message = res.getString(R.string.gold_recharge_success);
        } else if (payType == 1) {
            message = res.getString(R.string.product_success);
        }
        return message;
    }

    /**
     * 方法功能说明:获取账号和userid
     */
    private String[] getAccountAndUserId() {
        String userAccount = null;
        String userId = null;
        // Returns {URL-encoded account, trimmed user id}, or null when there is no login info, the
        // account or user id is blank, or encoding fails; e.g. account "a b" becomes "a+b".
        UserInfo2 info = AppContext.getLoginInfo();
        String[] result = null;
        if (info != null) {
            userAccount = info.getAccount();

            if (userAccount != null && userAccount.trim().length() != 0) {
                try {
                    userAccount = URLEncoder.encode(userAccount, "UTF-8").trim();
                    // The array is created only after encoding succeeds; a blank user id below
                    // discards it again.
                    result = new String[2];
                    result[0] = userAccount;
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
                userId = info.getUserId();

                if (userId != null && userId.trim().length() != 0) {
                    userId = userId.trim();
                    result[1] = userId;
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * 从订单数据中获取生成验证参数的url
     * 
     *@param context:上下文环境
     *@param serialType:1代表是银联操作，0代表是支付宝
     */
    final String buildPayAuthUrl(String orderInfo, String name, String userid, Context context, int serialType) {
        // Any serialType other than 0 or 1 leaves op null, and the method returns null.
        String op = null;
        // SDKALIX是阿里的操作代码
        if (serialType == 0) {
            op = "op=SDKALIX";
        }// SDKUNION是银联的操作代码
        else if (serialType == 1) {
            op = "op=SDKUNION";
        }
        try {
            if (op != null) {
                int startIndex = orderInfo.indexOf(op);// 获取操作代码在字符串中的位置
                if (startIndex > -1) {
                    int length = orderInfo.length();
                    // Skips the operation code and the one character after it, taken as the
                    // separator: for "...op=SDKALIX&sid=7&price=6" the parameter string is
                    // "sid=7&price=6".
                    String dataString = orderInfo.substring(startIndex + op.length() + 1, length); // 获得参数串
                    JSONObject paramJson = HttpResponseUtils.parseKeyValues(dataString, "&");// 将参数字符串转化为jsonobject
                    StringBuilder strBuider = new StringBuilder(context.getResources().getString(R.string.base_pay_url));
                    // Keys sid, ptype, activityid, month and price must all be present; a missing
                    // one throws JSONException, caught below, so null is returned. The result
                    // looks like base_pay_url +
                    // op=SDKAuth&account=..&userid=..&sid=7&...&platform=&price=6.
                    strBuider.append("op=SDKAuth").append("&");
                    strBuider.append("account").append("=").append(name).append("&");
                    // 用户id
                    strBuider.append("userid").append("=").append(userid).append("&");
                    // 商品id
                    strBuider.append("sid").append("=").append(paramJson.getString("sid")).append("&");
                    // 商品类型
                    strBuider.append("ptype").append("=").append(paramJson.getString("ptype")).append("&");
                    // 活动id
                    strBuider.append("activityid").append("=").append(paramJson.getString("activityid")).append
                            ("&");
                    // 开通月数
                    strBuider.append("month").append("=").append(paramJson.getString("month")).append("&");
                    // 可用平台
                    strBuider.append("platform").append("=").append("&");
                    // 价格
                    strBuider.append("price").append("=").append(paramJson.getString("price"));
                    // Only UnionPay requests add the paymode parameter.
                    if (serialType == 1) {
                        strBuider.append("&");
                        String paymodeString = "paymode=" + "UNIONPAY_MOB";
                        strBuider.append(paymodeString);
                    }
                    return strBuider.toString();
                }
            }

        } catch (Exception e) {
            // Any exception here, including one from a null orderInfo or context, is logged and
            // turns into a null result.
            Logger.errorRemote("AM_CHARGE", "AliPaySupport_ getOrderAuthUrl:" + e.getMessage(), true);
        }
        return null;
    }

    /**
     * 构造银联鉴权url
     * 
     *@param account
     *@param cardNumber
     *@param resources
     */
    String buildUnionPayUrl(String account, String cardNumber, Resources resources) {
        // Unlike buildPayAuthUrl, this needs no order parsing; the values are appended as given,
        // without URL encoding.
        if (account == null || cardNumber == null || resources == null) {
            return null;
        }
        StringBuilder strBuider = new StringBuilder(resources.getString(R.string.base_pay_url));
        strBuider.append("op=SDKAuth").append("&");
        strBuider.append("reqtype=submitPayment").append("&");
        strBuider.append("account").append("=").append(account).append("&");
        strBuider.append("paymode=UNIONPAY_MOB").append("&");
        strBuider.append("orderNumber").append("=").append(cardNumber);

        return strBuider.toString();
    }

    /**
     * 方法功能说明:阿里支付的入口方法
     * 
     *@param href
     *@param context
     *@param pagebrowser
     *@param msgHandler
     */
    public void startAlipayPay(final String href, Context context, PageBrowser pagebrowser, final Handler msgHandler) {
        // Returns quietly when Alipay is not installed; no message is sent to msgHandler.
        if (!isAlipayAvailable(context)) {
            return;

        }

        PayRequester payRequester = new PayRequester(context);
        payRequester.setPageBrowser(pagebrowser);
        // payType is not updated here, so the success text keeps the type from the last UnionPay
        // request.
        final String[] params = getAccountAndUserId();
        if (null != params) {
            final String encodedUsername = params[0];
            final String userid = params[1];

            // The network work runs on TaskExecutor, off the calling thread; results come back
            // through msgHandler or the PayRequester.
            TaskExecutor.getInstance().execute(new AlipayOrderTask(this, href, encodedUsername, userid, context, payRequester, msgHandler));
        } else {
            Logger.errorRemote("AM_CHARGE", "PaySupport_alipayOperation: get username and userid failed", true);
        }
    }

    /**
     * 向服务器发送获取订单数据请求
     * 
     *@param href:标识订单信息的链接
     *@param activity:上下文环境
     */
    public void requestUnionPayOrder(String href, Activity activity, Handler msgHandler) {
        // Every required argument is checked before payType is updated, so a rejected call leaves
        // that state unchanged.
        if (null == href || href.length() == 0 || null == activity || null == msgHandler) {
            Logger.errorRemote("AM_CHARGE", "PaySupport_unpayOperation: some param is null or empty,so return here!", false);
            return;
        }
        updatePayType(href);
        final String[] params = getAccountAndUserId();
        // When credentials are missing the task is not started, and nothing is logged or sent.
        if (null != params) {
            final String encodedUsername = params[0];
            final String userid = params[1];
            TaskExecutor.getInstance().execute(new UnionPayOrderTask(this, href, encodedUsername, userid, activity, msgHandler));
        }
    }

    /**
     * 支付页面支付成功，返回应用以弹出提示用
     * 
     *@param context
     */
    void onPaySuccess(Context context) {
        // The page refresh happens first, even when no account or order number is available for
        // the status query.
        notifyWebViewPaySuccess(context);
        UserInfo2 info = AppContext.getLoginInfo();
        String account = null;
        if (info != null) {
            account = info.getAccount();
            if (null != account) {
                // A missing entry gives null, and requestOrderState then only logs.
                String orderNumber = (String) getOrderNumberMap().get(account);
                requestOrderState(account, orderNumber, context);
            }
        }
    }

    /**
     * 获取查询订单状态用的Handler
     * 
     * @param context:上下文环境
     */
    private static OrderQueryHandler getMessageHandler(Context context) {
        if (null == messageHandler) {
            messageHandler = new OrderQueryHandler();
        }
        // Updated on every call so the shared handler works with the latest context.
        messageHandler.setContext(context);
        return messageHandler;
    }

    /**
     * 方法功能说明:获取用户账号与订单号对应map的引用
     */
    public static Map getOrderNumberMap() {
        // Lazily created; every caller shares the same map.
        if (null == orderNumbers) {
            orderNumbers = new ConcurrentHashMap();
        }
        return orderNumbers;
    }

    /**
     * 获取下一次重试的等待时间
     */
    static long nextRetryDelay() {
        long delayMill = -1;
        int currentTimes = retryCount.get();
        // Allows five delays: retryCount goes from 1 to 5, giving 2000, 4000, 8000, 16000 and
        // 32000 ms. From the sixth call on it returns -1, which Handler.sendMessageDelayed treats
        // as no delay.
        if (currentTimes >= 0 && currentTimes < 5) {
            retryCount.getAndIncrement();
            // 按指数退避计算等待时间
            // 如第一次为2*1000毫秒,第二次为4*1000...
            delayMill = (1 << retryCount.get()) * 1000;
        }
        return delayMill;
    }

    /**
     * 方法功能说明:处理支付成功后页面的回调,主要是刷新页面
     * 
     *@param context
     */
    private void notifyWebViewPaySuccess(Context context) {
        // Both checks run independently, so a context that is neither type gets no refresh.
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).notifyPaySuccess();
        }

        if (context instanceof Hexin) {
            AppContext.dispatchEvent(new RequestMessage(1, 2790));
        }
    }

    /**
     * Convenience builders for pooled messages with a what code and an optional payload.
     */
    static Message obtainMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    static Message obtainMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    static Message obtainMessage(int what, Bundle data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(data);
        return msg;
    }

    static boolean isOrderInfoSuccess(String resultStr) {
        // True only when the JSON has an errno that parses to 1; a missing key, bad JSON or a
        // non-numeric errno is logged and gives false.
        if (resultStr == null || resultStr.length() == 0) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            String errno = jsonObject.getString("errno");
            if (errno != null && Integer.parseInt(errno) == 1) {
                return true;
            }
        } catch (JSONException e) {
            Logger.errorRemote("AM_CHARGE", "PaySupport__ requestOrderInfo:" + e.getMessage(), true);
        } catch (NumberFormatException e) {
            Logger.errorRemote("AM_CHARGE", "PaySupport__ requestOrderInfo:" + e.getMessage(), true);
        }

        return false;
    }

    /**
     * 方法功能说明:请求订单状态。用账号和订单号延时发送查询消息，
     * 等待时间按指数退避递增(2,4,8,16,32秒)
     * 
     *@param userAccount
     *@param orderNumber
     *@param context
     */
    private void requestOrderState(String userAccount, String orderNumber, Context context) {
        // An invalid account or order number is logged and no query is scheduled, so the retry
        // count is not advanced.
        if (userAccount == null || userAccount.length() <= 0 || orderNumber == null || orderNumber.length() <= 0) {
            Logger.errorRemote("AM_CHARGE", "requestOrderState_parameter is invalide, userAccount = " + userAccount +
                    ", orderNumber = " + orderNumber, true);
        } else {
            Message msg = Message.obtain();
            // Message 9, with arg1 set to 1 and the account and order number in its data, goes to
            // the shared OrderQueryHandler after the backoff delay.
            msg.what = 9;
            msg.arg1 = 1;
            Bundle bundle = new Bundle();
            bundle.putString("account", userAccount);
            bundle.putString("orderNumber", orderNumber);
            msg.setData(bundle);
            PaySupport.getMessageHandler(context).sendMessageDelayed(msg, PaySupport.nextRetryDelay());
        }
    }

    /**
     * 启动银联支付，msg.obj为空时提示订单生成错误
     * 
     *@param msg
     *@param activity
     */
    public void startUnionPay(Message msg, Activity activity) {
        if (activity == null || msg == null) {
            Logger.errorRemote("AM_CHARGE", "PaySupport_startUnionPay: context=" + activity + ", msg=" + msg, false);
            return;
        }
        // The order-generation error dialog is closed by dismiss, so no cancel listener fires.
        if (msg.obj == null || ((String) msg.obj).length() == 0) {

            Resources resources = activity.getResources();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(resources.getString(R.string.error));
            builder.setMessage(resources.getString(R.string.order_generate_error));
            builder.setNegativeButton(resources.getString(R.string.button_ok), new DismissClickListener10(this));
            AlertDialog alalmDialog = builder.create();
            alalmDialog.show();
        } else {
            String unionPayURL = (String) msg.obj;
        }

    }

    /**
     * 来自银联支付包：支付成功，跳转到该页给用户一个提示
     * 
     *@param message:要处理的消息
     *@param activity
     */
    public void showPaySuccessDialog(String message, Activity activity) {
        // Only the string success, in any letter case, shows the dialog; a finishing activity is
        // skipped so no dialog is attached to it.
        if (activity == null || activity.isFinishing() || message == null) {
            return;
        }
        if (message.equalsIgnoreCase("success")) {
            Resources resources = activity.getResources();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(resources.getString(R.string.revise_notice));
            builder.setMessage(resources.getString(R.string.pay_success));
            builder.setInverseBackgroundForced(true);
            // OK cancels rather than dismisses, so both OK and the back key reach
            // DialogCancelListener3, which runs onPaySuccess.
            builder.setNegativeButton(resources.getString(R.string.button_ok), new CancelClickListener5(this));
            builder.setOnCancelListener(new DialogCancelListener3(this, activity));
            AlertDialog alalmDialog = builder.create();
            alalmDialog.show();
        }
    }
}
