/*
 * Runnable that passes the given stock strings and the owner's bank list view to
 * DYHBankToStock.updateBankList, so that call can be posted as a task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.dyh.DYHBankToStock;

public class SetBankStocksTask implements Runnable {
	
	final DYHBankToStock owner;
	
	final String[] stocks;
	
	public SetBankStocksTask(final DYHBankToStock owner, final String[] stocks) {
		this.owner = owner;
		this.stocks = stocks;
	}
	
	@Override
	public void run() {
		DYHBankToStock.updateBankList(this.owner, this.stocks, DYHBankToStock.getBankListView(this.owner));
	}
}
