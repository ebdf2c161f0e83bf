/*
 * Runnable that hides the soft keyboard for the window holding the given view, using the input
 * method service from RzrqZrtYyjrReturnApply's context.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrReturnApply;

public class HideKeyboardTask6 implements Runnable {
    final RzrqZrtYyjrReturnApply apply;
    final View view;

    public HideKeyboardTask6(RzrqZrtYyjrReturnApply instance, View view2) {
        this.apply = instance;
        this.view = view2;
    }

    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays
     * visible.
     */
    @Override
    public void run() {
        ((InputMethodManager)apply.getContext()
                .getSystemService("input_method"))
                .hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
}
