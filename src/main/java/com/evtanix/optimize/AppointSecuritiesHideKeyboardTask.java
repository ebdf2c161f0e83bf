/*
 * Runnable that closes the soft keyboard for the window holding the given view, reaching the input
 * method service through the screen's context; it can be posted to run after other UI work.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

/**
 * 隐藏虚拟键盘
 */
public class AppointSecuritiesHideKeyboardTask implements Runnable {
    
    final RzrqZrtYyjrAppointSecurities securities;
    final View view;
    
    public AppointSecuritiesHideKeyboardTask(RzrqZrtYyjrAppointSecurities securities, View v) {
        this.securities = securities;
        this.view = v;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) (securities.getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
