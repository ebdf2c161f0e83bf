/*
 * Runs a one-tap activation login. After inflation it wires the phone field and the activate
 * button, and registers a receiver for the "HEXIN_SENDSMS_ACTION" broadcast. A click with a valid
 * number sends a fixed SMS and starts a countdown on handler. The countdown task and the SMS
 * receiver reach this view's private state only through the static accessors at the end.
 * triggerActivateRequest sends the activation request. receive parses the XML reply into
 * resultCode, then either opens Hexin or shows a failure. Both outcomes are saved to preferences,
 * and onRemove unregisters the receiver and the registry entry.
 */
package com.evtanix.android.component;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SmsSendResultReceiver;
import com.evtanix.optimize.SywgLoginCountdown;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 一键激活登录界面：发送短信后向服务器请求激活结果
 * 
 */
public class SYWGLogin extends LinearLayout implements View.OnClickListener, PageLifecycleListener, DataReceiver {

    private LoginAndRegisterActivity activity;

    private Context context;

    // 激活按钮
    private Button activateButton;

    // 手机号码输入框
    private EditText phoneInput;

    // 短信发送结果广播接收器
    private SmsSendResultReceiver smsReceiver;

    // 输入的手机号码
    private String phoneNumber = null;

    // 激活按钮的字
    private String buttonText;

    // 限制激活秒数
    private int countdownStart = 20;

    // 剩余激活时间
    private int countdown;

    // handler
    private Handler handler = new Handler();

    // 是否已激活
    private boolean activated = false;

    // 倒计时任务
    private Runnable countdownTask = new SywgLoginCountdown(this);

    public SYWGLogin(Context context) {
        super(context);
    }

    public SYWGLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views and the SMS receiver are set up only here, after the children exist, because
        // findViewById returns null before inflation finishes.
        initViews();
    }

    private void initViews() {
        context = getContext();
        // The view's context is cast directly, so this view must live inside a
        // LoginAndRegisterActivity or a ClassCastException is thrown.
        activity = (LoginAndRegisterActivity) context;
        phoneInput = (EditText) findViewById(R.id.edit_phonenumber);
        activateButton = (Button) findViewById(R.id.btn_activate_the_login);
        activateButton.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        // sendSms builds its PendingIntent with this same action string, so this receiver gets the
        // send result of the activation SMS.
        filter.addAction("HEXIN_SENDSMS_ACTION");
        smsReceiver = new SmsSendResultReceiver(this, null);
        context.registerReceiver(smsReceiver, filter);
        // The label is also kept in buttonText, which getButtonText exposes to other classes.
        buttonText = getContext().getResources().getString(R.string.one_key_register);
        activateButton.setText(buttonText);
    }

    @Override
    public void onClick(View v) {
        if (v == activateButton) {
            phoneNumber = phoneInput.getText().toString();

            // Only a number accepted by DateUtil.isValidPhoneNumber sends the SMS and starts the
            // countdown; anything else shows an alert and leaves the button enabled.
            if (DateUtil.isValidPhoneNumber(phoneNumber)) {
                // This sends the fixed body "8" to the fixed address "95523". The request that
                // carries the phone number is sent separately, and only through
                // triggerActivateRequest.
                sendSms("95523", "8");
                activateButton.setEnabled(false);
                activateButton.setTextColor(Color.GRAY);
                // Each valid click resets countdown to countdownStart (20) and posts countdownTask
                // at once on handler, which is bound to the thread that created this view.
                countdown = countdownStart;
                handler.post(countdownTask);
            } else {
                activity.showAlert(R.string.revise_notice, R.string.sp_account_error_info);
            }
        }

    }

    /**
     * 发送短信
     * 
     * @param chargingAddress
     * @param msg
     */
    private void sendSms(String chargingAddress, String msg) {
        // SmsManager.sendTextMessage throws IllegalArgumentException for an empty address or body.
        // That exception is swallowed, so the button stays disabled and the countdown still runs.
        try {
            SmsManager smsManager = SmsManager.getDefault();
            Intent sentIntent = new Intent("HEXIN_SENDSMS_ACTION");
            // With request code 0 and flags 0, an equal Intent reuses the same PendingIntent. No
            // delivery intent is passed, so only the sent result is broadcast.
            PendingIntent sentPI = PendingIntent.getBroadcast(getContext(), 0, sentIntent, 0);
            smsManager.sendTextMessage(chargingAddress, null, msg, sentPI, null);
        } catch (IllegalArgumentException e) {
            // 忽略非法参数异常
        }
    }

    private String buildRequestBody() {
        StringBuffer sb = new StringBuffer();
        // The body is newline-separated key=value pairs describing one control. For 12345678901 it
        // is "ctrlcount=1\nctrlid_0=34338\nctrlvalue_0=12345678901".
        sb.append("ctrlcount=1");
        sb.append("\n");
        sb.append("ctrlid_0=").append(34338);
        sb.append("\nctrlvalue_0=").append(phoneNumber);
        return sb.toString();
    }

    private void sendActivateRequest() {
        try {
            // Id 1000 is registered before the send and is also passed as the third argument of
            // sendRequest. A registration failure is only printed, and the request still goes out.
            RequestRegistry.register(this, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppContext.sendRequest(2001, 1002, 1000, buildRequestBody());
    }

    @Override
    public void receive(ResponseBase packet) {
        if (packet instanceof BinaryMessage) {
            BinaryMessage rawPacket = (BinaryMessage) packet;
            // Only kind 4 messages are handled, and their data is decoded as GBK text.
            if (rawPacket.getKind() == 4) {
                byte[] unzipBuff = rawPacket.getData();
                String xmlData = null;
                try {
                    xmlData = new String(unzipBuff, "gbk");
                    Logger.debug("SYWGLogin", xmlData);
                    // The decoded string is encoded again with the platform default charset, and
                    // the reader decodes it with that same default.
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(xmlData.getBytes());
                    InputStreamReader isr = new InputStreamReader(byteArrayInputStream);
                    // parseResponse writes resultCode only when it finds a code attribute on a ret
                    // tag. If none is found or parsing fails, the value left from the previous
                    // response is used below; it starts at 0, which counts as failure.
                    parseResponse(isr);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // 激活结果
                if (resultCode == 1) {
                    // The activity is switched only while it is not finishing. The activated flag
                    // and the phone number are saved in either case.
                    if (!activity.isFinishing()) {
                        Intent intentToHexin = new Intent(context, Hexin.class);
                        activity.startActivity(intentToHexin);
                        activity.closeLoginPage();
                    }
                    activated = true;
                    // 将激活手机号码保存在本地
                    savePhoneNumber(phoneNumber);
                } else {
                    // Any code other than 1 is a failure, and the false flag saved next overwrites
                    // an earlier true.
                    activity.showMessage(context.getString(R.string.text_sywg_activate_failed));
                    activated = false;
                }
                // 将激活结果保存在本地
                saveActivated(activated);
            }
        }
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        // Because the field is checked and then cleared, a second onRemove skips
        // unregisterReceiver, which would otherwise throw for a receiver that is not registered.
        if (smsReceiver != null) {
            getContext().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        countdownTask = null;
        RequestRegistry.unregister(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public void request() {

    }

    @Override
    public void unlock() {

    }

    /**
     * 将激活结果保存在本地
     * 
     * @param isActivated 激活状态
     */
    private void saveActivated(boolean isActivated) {
        // The flag is written under the names "is_sywg_login_activated" and "_key_sywg_activate".
        SharedPreferencesHelper.putBoolean(context, "is_sywg_login_activated", "_key_sywg_activate", isActivated);
    }

    // 激活结果
    private int resultCode;

    // 激活手机号码
    private void savePhoneNumber(String phoneNumber) {
        // This runs only after a code of 1, and stores the number read at the last click.
        SharedPreferencesHelper.putString(context, "_sp_sywg_login_phone_num", "_key_sywg_active_phone_num",
                phoneNumber);
    }

    /**
     * 解析xml数据
     * 
     * @param reader
     */
    private void parseResponse(Reader reader) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(reader);
            int eventType = parser.getEventType();
            // Every event up to END_DOCUMENT is visited, but only START_TAG events named ret are
            // inspected. Any attribute whose name lowercases to "code" is parsed, so with several
            // matches the last one read wins.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if ("ret".equals(nodeName)) {
                            int attributeCount = parser.getAttributeCount();
                            if (attributeCount > 0) {
                                for (int i = 0; i < attributeCount; ++i) {
                                    String attributeName = parser.getAttributeName(i);
                                    if ("code".equals(attributeName.toLowerCase())) {
                                        // A non-integer value throws NumberFormatException before
                                        // the assignment, which ends parsing and leaves resultCode
                                        // unchanged.
                                        resultCode = Integer.parseInt(parser.getAttributeValue(i));
                                    }
                                }
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException e) {
            // 读取失败，忽略
        } catch (XmlPullParserException e) {
            // 格式错误，忽略
        } catch (NumberFormatException e) {
            // 忽略
        } finally {
            // The reader is closed in every path, so the caller cannot reuse it.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public boolean hasSimCard() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state other than SIM_STATE_ABSENT counts as present, including unknown or locked
        // states.
        return tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

	// 供倒计时任务和短信广播接收器访问
	public static int getCountdown(SYWGLogin login) {
		return login.countdown;
	}

	public static boolean isActivated(SYWGLogin login) {
		return login.activated;
	}

	public static Button getActivateButton(SYWGLogin login) {
		return login.activateButton;
	}

	public static String getButtonText(SYWGLogin login) {
		return login.buttonText;
	}

	public static int decrementCountdown(SYWGLogin login) {
		// This is a post-decrement, so it returns the old value: with countdown at 20 the call
		// returns 20 and leaves 19.
		return login.countdown--;
	}

	public static Handler getHandler(SYWGLogin login) {
		return login.handler;
	}

	public static void triggerActivateRequest(SYWGLogin login) {
		// Nothing inside this class calls sendActivateRequest except through this method.
		login.sendActivateRequest();
	}
}
