/*
 * Hides the soft keyboard for the window that holds a given view, as a Runnable so the call can be
 * posted to run later.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

public class ZjhqHideKeyboardTask implements Runnable {

    final RzrqZxZjhq owner;
    final View view;

    public ZjhqHideKeyboardTask(RzrqZxZjhq owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /*
     * 隐藏键盘
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. The view's
        // window token identifies which window to act on.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
