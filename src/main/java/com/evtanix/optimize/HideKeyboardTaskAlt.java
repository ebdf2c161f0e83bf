/*
 * When run, hides the soft keyboard attached to the given view's window, using the KFSJJjjsh
 * page's context to reach the input method service.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

public class HideKeyboardTaskAlt implements Runnable {
    final KFSJJjjsh page;
    final View view;

    public HideKeyboardTaskAlt(KFSJJjjsh page, View view) {
        this.page = page;
        this.view = view;
    }

    public void run() {
        // "input_method" is Context.INPUT_METHOD_SERVICE; flag 2 (HIDE_NOT_ALWAYS) leaves a
        // keyboard shown with SHOW_FORCED open.
        InputMethodManager imm = (InputMethodManager) this.page.getContext().getSystemService("input_method");
        imm.hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
