/*
 * Handles a tap on the query button. If the host component's input passes isInputValid, it asks
 * the component to refresh and then hides the soft keyboard. Invalid input does nothing here.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

public class QueryButtonClickListener implements OnClickListener {

	final WeituoHistoryWeituoQueryCommon queryCommon;
	
	/**
	 * @param queryCommon 本组件
	 */
	public QueryButtonClickListener(WeituoHistoryWeituoQueryCommon queryCommon) {
		this.queryCommon = queryCommon;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		if( WeituoHistoryWeituoQueryCommon.isInputValid(queryCommon) ) {
			queryCommon.requestRefresh();

			// The cast means this listener must be set only on a Button, and the button's window
			// token is what the keyboard is hidden from.
			Button queryButton = (Button) view;
			
			//设置软键盘消失
			InputMethodManager imm = (InputMethodManager)queryCommon.getContext().getSystemService(
				    Context.INPUT_METHOD_SERVICE);
			
			// HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open.
			imm.hideSoftInputFromWindow(queryButton.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}
}
