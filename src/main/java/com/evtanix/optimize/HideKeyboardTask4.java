/*
 * Hides the soft keyboard for the window that the given view belongs to, using the input method
 * service from the mark's context.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class HideKeyboardTask4 implements Runnable {
    final RzrqFinancingMark mark;
    final View view;

    public HideKeyboardTask4(RzrqFinancingMark mark, View view) {
        this.mark = mark;
        this.view = view;
    }

    @Override
    public void run() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so the cast to
        // InputMethodManager holds.
        InputMethodManager imm = (InputMethodManager)mark.getContext().getSystemService("input_method");
        // A keyboard opened explicitly by the user is left up.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
