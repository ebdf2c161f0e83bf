/*
 * Runnable that hides the soft keyboard for the window of the given view, using the
 * bookable-securities screen's context to reach the input method service; it can be posted to run
 * later.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

/**
 * 隐藏键盘的命令
 */
public class BookableSecuritiesHideKeyboardTask implements Runnable  {
    
    final RzrqZrtYyjeBookableSecurities securities;
    final View view;

    public BookableSecuritiesHideKeyboardTask(RzrqZrtYyjeBookableSecurities securities, final View v) {
        this.securities = securities;
        this.view = v;
    }
    
        
    public void run() {
        InputMethodManager imm = (InputMethodManager) (securities.getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        // HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly on screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
}
