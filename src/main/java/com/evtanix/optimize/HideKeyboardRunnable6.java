/*
 * Hides the soft keyboard for the window that holds the given view, using the input method service
 * from the owner's context.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class HideKeyboardRunnable6 implements Runnable {

    final GuoJinRzrqFinancingMark owner;

    final View view;

    public HideKeyboardRunnable6(GuoJinRzrqFinancingMark owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; a view not
        // attached to a window gives a null token.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
