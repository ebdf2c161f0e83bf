/*
 * Hands every click, from whichever view it came, to RzrqTransaction.handleActionClick for the
 * transaction given at construction.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class ClickDelegateListener implements View.OnClickListener{
	final RzrqTransaction transaction;
	public ClickDelegateListener(RzrqTransaction transaction){
		this.transaction=transaction;
	}
    @Override
    public void onClick(View v) {
    	RzrqTransaction.handleActionClick(transaction);
    }
};
