/*
 * Runnable that gets the InputMethodManager through the zxgzYXDCX page's context and hides the
 * soft keyboard for the stored view's window token. HIDE_NOT_ALWAYS leaves a keyboard that was
 * opened with SHOW_FORCED on screen.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.zxqygz.zxgzYXDCX;

public class HideKeyboardYxdcxTask implements Runnable {
    final zxgzYXDCX yxdcx;
    final View view;
    public HideKeyboardYxdcxTask(zxgzYXDCX y, View view) {
        this.yxdcx = y;
        this.view = view;
    }

    @Override
    public void run() {
        // 收起键盘
        InputMethodManager imm = (InputMethodManager) yxdcx.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
