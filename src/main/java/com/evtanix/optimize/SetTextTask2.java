/*
 * Runnable that writes the given text into the DYHBankToStock message view when it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.dyh.DYHBankToStock;

public class SetTextTask2 implements Runnable {
	
	final DYHBankToStock owner;
	
	final String text;
	
	public SetTextTask2(final DYHBankToStock owner, final String text) {
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public void run() {
		DYHBankToStock.getMessageView(this.owner).setText(this.text);
	}
}
