/*
 * Runnable that asks the system input method manager to hide the soft keyboard attached to the
 * window of the given view.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

public class RzrqJcYxWeituoHideKeyboard implements Runnable {
    final RzrqJcYxWeituo weituo;
    /**
     * Only this view's window token is read, so any view in the same window gives the same result.
     */
    final View view;

    public RzrqJcYxWeituoHideKeyboard(RzrqJcYxWeituo rzrqJcYxWeituo, View view) {
        this.weituo = rzrqJcYxWeituo;
        this.view = view;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.weituo.getContext().getSystemService("input_method"))
            .hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
