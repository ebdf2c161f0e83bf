/*
 * Shows a purchase description with three buttons and acts on clicks according to the buy type.
 * parseRuntimeParam takes a HashMap whose keys are the entries of dataIDS and copies type, title,
 * description, hrefs, button texts, SMS data and level into fields. It then sends a message to an
 * UpdateHandler2 built in onFinishInflate. The static helpers such as refreshButtons and
 * refreshSecondDecideViews give other classes access to the private view updates. The cancel and
 * buy buttons dispatch fixed requests. The send button branches on buyType: a 2055 request, an SMS
 * compose screen, or a two-click flow whose first click asks for a second confirmation.
 * onForeground resets that two-click flow.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.BuyTask;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PositiveClickListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TitledComponent;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.UpdateHandler2;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.HashMap;
import java.util.Vector;

public class TejiBuyDescriptionDialog extends LinearLayout implements
        View.OnClickListener, PageLifecycleListener, TitledComponent {

    /*
     * 0 //去京豆开户 
     * 1 //短信发送
     * 4 //URL寻址方式
     */
    private int buyType;

    /**
     * hash.get(dataIDS[n]) autoboxes n to Integer n, so the map must use Integer keys 2 to 9; Long
     * or String keys would not match.
     */
    public static int[] dataIDS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

    private String title;

    private String description;// 显示在文本框中的内容

    /**
     * Read from the login info at inflate time and substituted into the description placeholder.
     */
    private String userCode;
    /**
     * Compared against buyType in onClick; only 0, 1 and 4 have a branch there.
     */
    public static int GOTOJINGDOU = 0;
    public static int ONESENDSMS = 1;
    public static int TWOSENDSMS = 2;
    public static int THREESENDSMS = 3;
    public static int URLBUY = 4;
    /**
     * Message codes sent to the handler: one for a full refresh, one for the second-confirmation
     * text.
     */
    public static final int HANDLER_UPDATE = 1;
    public static final int HANDLER_UPDATE_DESCRIPTIONTEXT = 2;

    private TextView descriptionText;
    private Button buyButton;
    private Button sendButton;
    private Button cancelButton;

    // 存储按钮相关的href或text
    private Vector hrefs = new Vector();
    /**
     * parseRuntimeParam replaces these vectors with the map's values, which can be null, so the
     * index getters check for null.
     */
    private Vector buttonTexts = new Vector();
    private Vector smsBodies = new Vector();
    private Vector smsNumbers = new Vector();
    // 发送sms的标记
    private boolean smsSent = false;

    /**
     * Created in onFinishInflate, so parseRuntimeParam must not run before inflation finishes.
     */
    private UpdateHandler2 handler;

    // 标识是否执行URL寻址
    private boolean urlBuyPending = false;

    // 标识等级
    private String level;

    public static void showAlert(TejiBuyDescriptionDialog dialog, String title, String message) {
        dialog.showAlertDialog(title, message);
    }

    public static boolean isSmsSent(TejiBuyDescriptionDialog dialog) {
        return dialog.smsSent;
    }

    /**
     * Stores the flag and returns the same value, so a caller can assign and test in one
     * expression.
     */
    public static boolean setSmsSent(TejiBuyDescriptionDialog dialog, boolean sent) {
        dialog.smsSent = sent;
        return sent;
    }

    public static void refreshButtons(TejiBuyDescriptionDialog dialog) {
        dialog.updateButtons();
    }

    public static void refreshSecondDecideViews(TejiBuyDescriptionDialog dialog) {
        dialog.updateSecondDecideViews();
    }

    public static String getLevel(TejiBuyDescriptionDialog dialog) {
        return dialog.level;
    }

    public TejiBuyDescriptionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TejiBuyDescriptionDialog(Context context) {
        super(context);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        descriptionText = (TextView) findViewById(R.id.tj_description);
        buyButton = (Button) findViewById(R.id.btn_tj_jcal);
        buyButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btn_tj_wydg);
        sendButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_tj_cancel);
        cancelButton.setOnClickListener(this);

        // Login info must already be available when the layout inflates.
        userCode = AppContext.getLoginInfo().getUserId();

        handler = new UpdateHandler2(this);

    }

    private void updateButtons() {
        // 描述更新
        descriptionText.setText(description);
        // 按钮更新
        buyButton.setText(getButtonText(0));
        // A missing index gives null, and TextView shows null as empty text.
        sendButton.setText(getButtonText(1));
        cancelButton.setText(getResources().getString(R.string.button_cancel));
    }

    /*
     * 当用户二次确认时，调用更新方法
     */
    private void updateSecondDecideViews() {
        // level must be non-null here; "113" and "101" choose the content text, and any other
        // value keeps the current description.
        if (level.equals("113")) {
            descriptionText.setText(R.string.second_decide_content);
        }
        else if (level.equals("101")) {
            descriptionText.setText(R.string.second_decide_level2_content);
        }
        // The send button becomes OK in every case, even when the text above was not changed.
        sendButton.setText(R.string.label_ok_key);
    }

    private String getHref(int index) {
        String loco = null;
        int temp;
        // Returns null unless 0 <= index < size; for example, a one-element vector with index 1
        // gives null.
        if (hrefs != null && (temp = hrefs.size()) > 0 && index >= 0
                && index < temp) {
            loco = (String) hrefs.elementAt(index);
        }

        return loco;
    }

    private String getButtonText(int index) {
        String loco = null;
        int temp;
        if (buttonTexts != null && (temp = buttonTexts.size()) > 0 && index >= 0
                && index < temp) {
            loco = (String) buttonTexts.elementAt(index);
        }
        return loco;
    }

    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void onBackground() {

    }

    public void onForeground() {
        urlBuyPending = false;
    }

    public void onRemove() {

    }

    public void onActivity() {

    }

    public void lock() {

    }

    public void unlock() {

    }

    public void parseRuntimeParam(RuntimeParam value) {
        // Only type 0 params carry this dialog's HashMap; anything else is ignored.
        if (value != null && value.getType() == 0) {
            HashMap hash = (HashMap) value.getValue();

            // Unboxing requires key 2 to be present as an Integer; a missing entry throws
            // NullPointerException.
            buyType = ((Integer) hash.get(dataIDS[2])).intValue();

            title = (String) hash.get(dataIDS[3]);
            description = (String) hash.get(dataIDS[4]);
            // The user code is filled into the description before it is shown.
            description = StringUtils.fillPlaceholder(description, userCode);

            hrefs = (Vector) hash.get(dataIDS[5]);

            buttonTexts = (Vector) hash.get(dataIDS[6]);

            smsBodies = (Vector) hash.get(dataIDS[7]);

            smsNumbers = (Vector) hash.get(dataIDS[8]);

            // 获取二级标识状态
            level = (String) hash.get(dataIDS[9]);

            // View changes are deferred to the handler instead of being made on the caller's
            // thread.
            sendUpdateMessage();
        }
    }

    private void sendUpdateMessage() {
        Message msg = new Message();
        msg.what = HANDLER_UPDATE;
        handler.sendMessage(msg);
    }

    public void onClick(View v) {
        if (cancelButton.equals(v)) {
            AppContext.dispatchEvent(new UiEvent(1));
        } else if (buyButton.equals(v)) {
            Request request = new RequestMessage(1, 2781);
            RuntimeParam rparam = new RuntimeParam(19, null);
            StringBuffer sb = new StringBuffer();
            // Builds href0@href0@level; for example href "a" and level "113" give "a@a@113", and a
            // null href appends the text "null".
            sb.append(getHref(0)).append("@").append(getHref(0)).append("@")
                    .append(level);
            rparam.setValue(sb.toString());
            request.setParam(rparam);
            AppContext.dispatchEvent(request);
        } else if (sendButton.equals(v)) {
            Request request;
            if (GOTOJINGDOU == buyType) {
                request = new RequestMessage(1, 2055);
                RuntimeParam rparam = new RuntimeParam(19, null);
                rparam.setValue(getHref(1));
                request.setParam(rparam);
                AppContext.dispatchEvent(request);
            } else if (ONESENDSMS == buyType) {
                // Needs at least one SMS body and one number; Vector.get(0) throws on an empty
                // vector.
                String smsbody = (String) smsBodies.get(0);
                sendSms((String) smsNumbers.get(0), smsbody);
            }
            // URL寻址方式
            else if (URLBUY == buyType) {
                // The first click only shows the confirmation text; the second click starts a
                // BuyTask with sendRequest(false).
                if (urlBuyPending) {// 第二次
                    new BuyTask(this).sendRequest(false);// 不寻址

                } else {// 第一次,先在界面显示关于二级认证的提示
                    // The flag is set before the message is sent, so the next click takes the
                    // BuyTask path until onForeground clears it.
                    urlBuyPending = true;
                    Message msg = new Message();
                    msg.what = HANDLER_UPDATE_DESCRIPTIONTEXT;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    private void sendSms(String number, String body) {
        // 点击确定后，显示提示
        String title = getResources().getString(R.string.notice);
        // The notice alert and the close event (UiEvent 1) happen before the SMS app is launched.
        String message = getContext().getResources().getString(
                R.string.send_sms_success_restart);
        showAlertDialog(title, message);
        UiEvent uiEvent = new UiEvent(1);
        AppContext.dispatchEvent(uiEvent);

        // ACTION_SENDTO with an sms: URI opens an SMS compose screen addressed to the number.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"
                + number));
        intent.putExtra("sms_body", StringUtils.formatSmsBody(body));
        // Without a matching activity nothing is started, which avoids ActivityNotFoundException;
        // the cast requires the view's context to be an Activity.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            ((Activity) getContext()).startActivityForResult(intent, 0);
        }
    }

    private void showAlertDialog(String title, String message) {
        String button = getResources().getString(R.string.label_ok_key);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                .setTitle(title + ":").setMessage(message)
                .setPositiveButton(button, new PositiveClickListener(this));
        AlertDialog commitDialog = dialog.create();
        commitDialog.show();
    }

}
