/*
 * Hides the soft keyboard for the given view's window when run, using the input method service
 * from the transaction's context. HIDE_NOT_ALWAYS leaves a keyboard that was shown with
 * SHOW_FORCED on screen.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 隐藏软键盘
 * 
 */
public class HideSoftInputRunnable implements Runnable {
    final XinSBTransaction transaction;
    final View view;

    public HideSoftInputRunnable(XinSBTransaction s, View v) {
        transaction = s;
        view = v;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) transaction.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
