/*
 * Interface with two no-argument callbacks, onShow and onDismiss.
 */
package com.evtanix.optimize;

public interface DialogListener {
    public void onDismiss();

    public void onShow();
}
