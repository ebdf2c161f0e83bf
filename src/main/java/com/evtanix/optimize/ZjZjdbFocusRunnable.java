/*
 * Hides the system soft keyboard for the window that the given view belongs to, so the page's
 * custom keyboard can be shown instead.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * ZjZjdbFocusRunnable - 自绘键盘弹出前收起系统键盘
 */
public class ZjZjdbFocusRunnable implements Runnable {

    final zjZjdb fundAllocationView;
    final View token;

    public ZjZjdbFocusRunnable(zjZjdb fundAllocationView, View token) {
        this.fundAllocationView = fundAllocationView;
        this.token = token;
    }

    /**
     * The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, and "input_method" is
     * Context.INPUT_METHOD_SERVICE.
     */
    @Override
    public void run() {
        ((InputMethodManager) fundAllocationView.getContext().getSystemService(
                "input_method")).hideSoftInputFromWindow(token.getWindowToken(), 2);
    }
}
