/*
 * Drives the resend button's countdown, one tick per run. While the count is non-zero, each run
 * shows the count after the resend text, lowers the count by one and posts itself again one second
 * later on the component's handler. At zero it restores the plain text, enables the button and
 * sets the text colour to -1, which is opaque white as an ARGB int.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.WeiTuoPhoneNumVerify;

public class CountdownRunnable2 implements Runnable {
   final WeiTuoPhoneNumVerify verify;

   public CountdownRunnable2(WeiTuoPhoneNumVerify phoneNumVerify) {
      this.verify = phoneNumVerify;
   }

   public void run() {
      if(WeiTuoPhoneNumVerify.getCountdown(this.verify) == 0) {
         WeiTuoPhoneNumVerify.getResendButton(this.verify).setText(WeiTuoPhoneNumVerify.getResendText(this.verify));
         WeiTuoPhoneNumVerify.getResendButton(this.verify).setEnabled(true);
         WeiTuoPhoneNumVerify.getResendButton(this.verify).setTextColor(-1);
      } else {
         // With a count of 3 the label reads text(3), then text(2), then text(1), and the fourth
         // run reaches the zero branch.
         WeiTuoPhoneNumVerify.getResendButton(this.verify).setText(WeiTuoPhoneNumVerify.getResendText(this.verify) + "(" + WeiTuoPhoneNumVerify.getCountdown(this.verify) + ")");
         WeiTuoPhoneNumVerify.decreaseCountdown(this.verify);
         WeiTuoPhoneNumVerify.getCountdownHandler(this.verify).postDelayed(this, 1000L);
      }

   }
}
