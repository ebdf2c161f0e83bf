/*
 * Wraps a single call that updates the given register page's SMS state, so the update can be
 * posted as a task.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.guojin.GJSmsRegister;

public class SmsStartRunnable implements Runnable {
  final GJSmsRegister register;

  public SmsStartRunnable(GJSmsRegister register) {
    this.register = register;
  }

  public void run() {
    GJSmsRegister.updateSmsState(this.register);
  }
}
