/*
 * Runnable that carries a string table and an int index table and passes both, as given, to
 * SimpleIndustry.updateTable for the captured industry when run.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.SimpleIndustry;

public class SimpleIndustryUpdater implements Runnable {

	final SimpleIndustry industry;
	final String[][] stocks;
	final int[][] indexes;

	public SimpleIndustryUpdater(SimpleIndustry industry, String[][] stocks,
			int[][] indexes) {
		this.industry = industry;
		this.stocks = stocks;
		this.indexes = indexes;
	}

	@Override
	public void run() {
		SimpleIndustry.updateTable(industry,stocks,indexes);
	}

}
