/*
 * Closes the soft keyboard for the given view's window; HIDE_NOT_ALWAYS leaves it up if the user
 * forced it open. Run it once the view is attached, because a detached view has no window token.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

public class HideSoftInputTask3 implements Runnable{
	
	final KFSJJjjzh page;
	final View view;

	public HideSoftInputTask3(KFSJJjjzh page,View v){
		this.page = page;
		this.view = v;
	}
	
	@Override
	public void run() {
		InputMethodManager imm = 
				(InputMethodManager)page.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
