/*
 * Hides the soft keyboard of the window that holds token, using the input method service from the
 * zjGfdb view's context.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * HideKeyboardRunnable5 - 隐藏键盘的Runnable
 */
public class HideKeyboardRunnable5 implements Runnable {
    
    final zjGfdb sharesTransferWeituoView;
    final View token;
    
    public HideKeyboardRunnable5(zjGfdb sharesTransferWeituoView, View token) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
        this.token = token;
    }
    
    /**
     * "input_method" is Context.INPUT_METHOD_SERVICE. Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the
     * user opened explicitly stays up.
     */
    @Override
    public void run() {
        ((InputMethodManager) sharesTransferWeituoView.getContext().getSystemService(
                "input_method")).hideSoftInputFromWindow(token.getWindowToken(), 2);
    }
}
