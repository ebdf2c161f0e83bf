/*
 * Broadcast receiver that turns the result code of an SMS send into a short toast. Success shows
 * the sent text; generic failure, radio off and no service share the send-error text; a null PDU
 * shows its constant name; any other code shows a SIM-card hint when the login reports no SIM
 * card, else the send-error text.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.evtanix.android.component.SYWGLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SmsSendResultReceiver extends BroadcastReceiver {

	final SYWGLogin login;

	private SmsSendResultReceiver(SYWGLogin login) {
		this.login = login;
	}

	public SmsSendResultReceiver(SYWGLogin login, SywgLoginCountdown countdown) {
		this(login);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = null;
		// getResultCode returns the code set by the sender of the broadcast, such as SmsManager
		// when it fires the sent PendingIntent.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			msg = context.getString(R.string.text_message_sent);
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			msg = context.getString(R.string.text_message_send_error);
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			msg = context.getString(R.string.text_message_send_error);
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			msg = "RESULT_ERROR_NULL_PDU";
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			msg = context.getString(R.string.text_message_send_error);
			break;
		default:
			// Only for unlisted codes does the SIM check decide the message: no SIM gives the
			// fixed hint, otherwise the send-error text.
			if (!login.hasSimCard()) {
				msg = "无SIM卡,请插入SIM卡后重试.";
			} else {
				msg = context.getString(R.string.text_message_send_error);
			}
			break;
		}

		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
