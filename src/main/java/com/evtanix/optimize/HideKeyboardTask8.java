/*
 * Runnable that hides the soft keyboard. It gets the InputMethodManager from the query page's
 * context and asks it to hide input for the window that holds the given view. With
 * HIDE_NOT_ALWAYS, a keyboard shown with SHOW_FORCED stays open.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

public class HideKeyboardTask8 implements Runnable {
    final zxgzGPGPQuery query;
    final View view;
    public HideKeyboardTask8(zxgzGPGPQuery q, View a) {
        this.query = q;
        this.view = a;
    }

    @Override
    public void run() {
        // 收起键盘
        InputMethodManager imm = (InputMethodManager)query.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
