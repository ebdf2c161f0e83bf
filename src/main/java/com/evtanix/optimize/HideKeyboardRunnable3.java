/*
 * Hides the soft keyboard of the window that contains the given view, getting the input method
 * service through the page's context.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class HideKeyboardRunnable3 implements Runnable {
	
	final RzrqJcBdq page;
	final View view;

	public HideKeyboardRunnable3(RzrqJcBdq rzrqJcBdq, View view2) {
		this.page=rzrqJcBdq;
		this.view=view2;
	}
	
	@Override
	public void run() {
		((InputMethodManager) this.page.getContext().getSystemService("input_method"))
				.hideSoftInputFromWindow(this.view.getWindowToken(),
						2);
	}

}
