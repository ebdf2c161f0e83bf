/*
 * Hides the soft keyboard for the window holding the given view, reaching the input method service
 * through the owner's context.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.GuoJinRzrqZjhk;

public class HideKeyboardTask3 implements Runnable {
    final GuoJinRzrqZjhk owner;
    final View view;

    public HideKeyboardTask3(GuoJinRzrqZjhk owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * The view must be attached to a window so that it has a token; flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public void run() {
        ((InputMethodManager) owner.getContext()
                .getSystemService("input_method"))
                .hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
}
