/*
 * Runnable that closes the soft keyboard for the window holding the given view, using the page's
 * context to reach the input method service. Flag 2 is HIDE_NOT_ALWAYS.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

public class HideKeyboardRunnable4 implements Runnable {
    final RzrqZjhk page;
    final View view;

    public HideKeyboardRunnable4(RzrqZjhk page, View view) {
        this.page = page;
        this.view = view;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.page.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
