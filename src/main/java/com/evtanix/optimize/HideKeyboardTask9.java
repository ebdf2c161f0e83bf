/*
 * Hides the soft keyboard for the window that holds the given view, using the input method service
 * from the transaction's context.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class HideKeyboardTask9 implements Runnable{
    
    final GuoJinRzrqTransaction transaction;
    
    final View view;
    
    public HideKeyboardTask9(GuoJinRzrqTransaction transaction, View view) {
        this.transaction = transaction;
        this.view = view;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) transaction.getContext().
        getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
