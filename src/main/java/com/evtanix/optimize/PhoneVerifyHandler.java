/*
 * Dispatches messages on this handler's thread to static handlers of the phone-verify view.
 * Senders must put an object of the type matching the code into obj, or the cast throws.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GuoJinWeiTuoPhoneNumVerify;

public class PhoneVerifyHandler extends Handler {
	
	final GuoJinWeiTuoPhoneNumVerify verify;

	public PhoneVerifyHandler(GuoJinWeiTuoPhoneNumVerify guojinweituophonenumverify) {
		verify = guojinweituophonenumverify;
	}

	@Override
	public void handleMessage(Message message) {
		// 1 carries a DataRecord and 2 a BinaryMessage; other codes are ignored.
		switch (message.what) {
		default:
			break;

		case 1:
			GuoJinWeiTuoPhoneNumVerify.handleDataRecord(verify, (DataRecord) message.obj);
			break;

		case 2:
			GuoJinWeiTuoPhoneNumVerify.handleRawData(verify, (BinaryMessage) message.obj);
			break;
		}
	}
}
