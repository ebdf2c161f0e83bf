package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinWeiTuoPhoneNumVerify;

/**
 * Counts down the resend button of the verify view one second at a time, using the counter kept on
 * that view.
 */
public class VerifyCodeCountdown implements Runnable {
	//验证码按钮倒计时：
	//1.计数为0时恢复按钮；
	//2.否则在按钮上显示剩余秒数，一秒后再执行；
	final GuoJinWeiTuoPhoneNumVerify verify;

	public VerifyCodeCountdown(GuoJinWeiTuoPhoneNumVerify guojinweituophonenumverify) {
		verify = guojinweituophonenumverify;
	}

	@Override
	public void run() {
		if (GuoJinWeiTuoPhoneNumVerify.getCountdown(verify) == 0) {
			GuoJinWeiTuoPhoneNumVerify.getResendButton(verify).setText(
					GuoJinWeiTuoPhoneNumVerify.getResendText(verify));
			GuoJinWeiTuoPhoneNumVerify.getResendButton(verify).setEnabled(true);
			// -1 is the ARGB int for opaque white.
			GuoJinWeiTuoPhoneNumVerify.getResendButton(verify).setTextColor(-1);
		} else {
			// Shows the count in brackets after the resend text, then lowers it and runs again
			// after 1000 ms. A counter of 3 shows (3), (2) and (1) a second apart; the fourth run
			// finds 0, restores the button and stops, because only this branch posts the next run.
			GuoJinWeiTuoPhoneNumVerify.getResendButton(verify)
					.setText(
							(new StringBuilder()).append(
									GuoJinWeiTuoPhoneNumVerify.getResendText(verify))
									.append("(").append(
											GuoJinWeiTuoPhoneNumVerify
													.getCountdown(verify)).append(")")
									.toString());
			GuoJinWeiTuoPhoneNumVerify.decreaseCountdown(verify);
			GuoJinWeiTuoPhoneNumVerify.getCountdownHandler(verify).postDelayed(this, 1000L);
		}
	}
}
