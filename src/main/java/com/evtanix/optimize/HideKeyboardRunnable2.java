/*
 * Hides the soft keyboard for the window that holds the given view, reaching the input method
 * service through the owner's context.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class HideKeyboardRunnable2 implements Runnable {
    final GuoJinRzrqFinancingMark owner;
    
    private View v;

    public HideKeyboardRunnable2(GuoJinRzrqFinancingMark owner,View view)
    {
        this.owner = owner;
        this.v = view;
    }

    public void run() {
        final InputMethodManager imm = (InputMethodManager) owner.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard in place if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
