/*
 * Shows a long toast describing the outcome of a text-message send whose status arrives as a
 * broadcast with the send action. In the fallback case, isSimReady (read through the activity held
 * by AppContext) separates a missing SIM card from other failures.
 */
package com.evtanix.plat.android.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.evtanix.optimize.AppContext;

public class SMSReceiver extends BroadcastReceiver {
    /**
     * Only intents whose action equals this value are handled; any other broadcast is ignored.
     */
    public static String SMS_SEND_ACTION = "HEXIN_SMS_SEND_ACTIOIN";
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        this.context = context;
        if (action.equals(SMS_SEND_ACTION)) {// 发送消息
            showSendResult();
        }
    }

    /**
     * False only for SIM state 1, TelephonyManager.SIM_STATE_ABSENT; any other state counts as
     * ready.
     */
    public boolean isSimReady() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext
                .getActivityHolder().getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() == 1) {
            return false;
        }
        return true;
    }

    private void showSendResult() {
        String errMsg = "";
        try {
            // Codes not listed here, such as no service, reach default, where the SIM check
            // chooses the message.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    errMsg = "信息已发送";
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    errMsg = "发送短信失败";
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    errMsg = "发送短信失败";
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    errMsg = "RESULT_ERROR_NULL_PDU";
                    break;
                default:
                    if (!isSimReady()){
                        errMsg = "无SIM卡,请插入SIM卡后重试.";
                    } else {
                        errMsg = "发送短信失败";
                    }
                    break;
            }
        } catch (Exception e) {
            // An exception, including one from the SIM lookup, still ends in a failure toast.
            errMsg = "发送短信失败!";
            e.getStackTrace();
        }
        Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
    }
}
