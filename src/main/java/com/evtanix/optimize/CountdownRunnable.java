/*
 * Drives the resend countdown on the register page's verify button and reschedules itself once a
 * second through the page's handler. The count and its total live on the register object.
 * RegisterVerifyRequest resets the count to the total before posting this runnable.
 */
package com.evtanix.optimize;

import android.graphics.Color;

import com.evtanix.android.component.qs.guojin.GJNormalRegister;

public class CountdownRunnable implements Runnable {
  final GJNormalRegister register;

  public CountdownRunnable(GJNormalRegister register) {
    this.register = register;
  }

  public void run() {
    // On the first tick the count still equals the total, so the button is disabled and greyed for
    // the whole countdown.
    if (GJNormalRegister.getCountdown(this.register) == GJNormalRegister.getCountdownTotal(this.register)) {
      GJNormalRegister.getVerifyButton(this.register).setEnabled(false);
      GJNormalRegister.getVerifyButton(this.register).setTextColor(Color.GRAY);
    }
    // Example with a total of 3: the button reads text(3), text(2) and text(1) on successive
    // seconds. At 0 it shows the plain text, is re-enabled, and no further tick is posted.
    if (GJNormalRegister.getCountdown(this.register) == 0) {
      GJNormalRegister.getVerifyButton(this.register).setText(GJNormalRegister.getVerifyButtonText(this.register));
      GJNormalRegister.getVerifyButton(this.register).setEnabled(true);
      GJNormalRegister.getVerifyButton(this.register).setTextColor(Color.BLACK);
    } else {
      GJNormalRegister.getVerifyButton(this.register).setText(GJNormalRegister.getVerifyButtonText(this.register) + "(" + GJNormalRegister.getCountdown(this.register) + ")");
      GJNormalRegister.decrementCountdown(this.register);
      GJNormalRegister.getHandler(this.register).postDelayed(this, 1000L);
    }
  }
}
