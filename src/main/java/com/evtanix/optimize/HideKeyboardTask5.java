/*
 * Closes the soft keyboard attached to the given view's window, looking up the input method
 * service through the transaction's context.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * 隐藏键盘task
 * 
 */
public class HideKeyboardTask5 implements Runnable {
	final RzrqTransaction transaction;
	final View view;
	public HideKeyboardTask5(RzrqTransaction transaction,View view){
	    this.transaction=transaction;
	    this.view=view;
	}

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) transaction.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The view must be attached to a window, because its window token selects the input to
        // hide. HIDE_NOT_ALWAYS leaves a keyboard that the user forced open still showing.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
};
