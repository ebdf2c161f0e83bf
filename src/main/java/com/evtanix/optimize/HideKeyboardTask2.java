/*
 * When run, hides the soft keyboard for the given view's window, finding the input method service
 * through the KFSJJjjsg page's context.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

public class HideKeyboardTask2 implements Runnable {
    final KFSJJjjsg page;
    final View view;

    public HideKeyboardTask2(KFSJJjjsg page, View view) {
        this.page = page;
        this.view = view;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) this.page.getContext().getSystemService("input_method");
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED stays
        // up.
        imm.hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
