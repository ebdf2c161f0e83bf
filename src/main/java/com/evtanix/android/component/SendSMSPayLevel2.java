/*
 * Page for buying a permission by sending two prepared text messages. parseRuntimeParam reads the
 * mobile number, two message bodies and two destination numbers from an integer-keyed HashMap and
 * posts SendSmsPayLevel2TextUpdater to update the text. Tapping a row opens the phone's SMS
 * composer with that row's number and body and turns the row off after its first tap. When the
 * page returns to the front, each row that was tapped shows its "bought" string in grey.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SendSmsPayLevel2TextUpdater;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.HashMap;
import java.util.Vector;

public class SendSMSPayLevel2 extends LinearLayout
        implements View.OnClickListener, PageLifecycleListener {
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private String mobile;
    /**
     * Start empty so that a tap before any parameter arrives fails the size check in onClick and
     * does nothing.
     */
    private Vector contents = new Vector();
    private Vector smsNumbers = new Vector();
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    /**
     * Cleared on a row's first tap and never set back, so each message can be started only once
     * per page instance; onForeground reads them to grey out rows.
     */
    private boolean firstEnabled = true;
    private boolean secondEnabled = true;
    /**
     * dataIDS[i] equals i, so parseRuntimeParam looks up keys 4, 7 and 8; the ints are boxed, so
     * the map's keys must be Integer.
     */
    public static int[] dataIDS = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * Static accessors for the mobile number and the top text view, read by code outside this
     * class.
     */
    public static String getMobile(SendSMSPayLevel2 page) {
        return page.mobile;
    }

    public static TextView getFirstText(SendSMSPayLevel2 page) {
        return page.firstText;
    }

    public SendSMSPayLevel2(Context context) {
        super(context);
    }

    public SendSMSPayLevel2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        firstText = (TextView) findViewById(R.id.btn_mobile);
        secondText = (TextView) findViewById(R.id.firstText);
        thirdText = (TextView) findViewById(R.id.secondText);
        firstLayout = (RelativeLayout) findViewById(R.id.first_sendSMS);
        secondLayout = (RelativeLayout) findViewById(R.id.second_sendSMS);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
    }

    /**
     * Opens the SMS composer addressed to `num`, with the body formatted by StringUtils, and
     * starts it only when some activity can handle it, so a device with no SMS app starts nothing.
     * The view's context must be an Activity for the cast to work.
     */
    private void sendSms(String num, String content) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri
                .parse("sms:" + num));
        String contents = StringUtils.formatSmsBody(content);
        smsIntent.putExtra("sms_body", contents);
        if (smsIntent.resolveActivity(getContext().getPackageManager()) != null) {
            ((Activity) (getContext())).startActivityForResult(smsIntent, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // 短信内容与号码须一一对应且各为 2 条
        if (contents == null || smsNumbers == null
                || contents.size() != smsNumbers.size() || contents.size() != 2) {
            return;
        }
        // The row's flag is cleared before sending, so a second tap on the same row does nothing.
        // Example: tapping the first row sends smsNumbers[0] with contents[0] and turns
        // firstEnabled off.
        switch (v.getId()) {
            case R.id.first_sendSMS:
                if (firstEnabled) {
                    firstEnabled = false;
                    sendSms((String) smsNumbers.get(0), (String) contents.get(0));
                }
                break;
            case R.id.second_sendSMS:
                if (secondEnabled) {
                    secondEnabled = false;
                    sendSms((String) smsNumbers.get(1), (String) contents.get(1));
                }
                break;
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        if (!firstEnabled) {
            String firstStr = getContext().getResources().getString(
                    R.string.permission_has_buy_first);
            secondText.setText(firstStr);
            secondText.setTextColor(0xff808080);
        }
        if (!secondEnabled) {
            String secondStr = getContext().getResources().getString(
                    R.string.permission_has_buy_second);
            thirdText.setText(secondStr);
            thirdText.setTextColor(0xff808080);
        }
    }

    @Override
    public void onRemove() {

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
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getType() == 0) {
            HashMap data = (HashMap) param.getValue();
            mobile = (String) data.get(dataIDS[4]);
            contents = (Vector) data.get(dataIDS[7]);
            smsNumbers = (Vector) data.get(dataIDS[8]);
            post(new SendSmsPayLevel2TextUpdater(this));
        }
    }

}
