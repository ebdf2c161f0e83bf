/*
 * Runnable that hides the soft keyboard for the window holding the given view. It gets the
 * InputMethodManager from the KFSJJxzxy's context.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class KFSJJxzxyHideKeyboardTask implements Runnable {

	final KFSJJxzxy owner;
	final View view;
	
	public KFSJJxzxyHideKeyboardTask(KFSJJxzxy owner, View view){
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void run() {
		InputMethodManager manager = (InputMethodManager) owner.getContext()    
		        .getSystemService(Context.INPUT_METHOD_SERVICE);    
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. A view not
		// attached to a window gives a null token.
		manager.hideSoftInputFromWindow(view.getWindowToken(),    
		        InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
