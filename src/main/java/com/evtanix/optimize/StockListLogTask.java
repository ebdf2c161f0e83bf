/*
 * Runnable that logs the given text and, unless it is null, blank or ends with "stocklist=",
 * dispatches a RequestMessage built from 1 and 2250 through AppContext; the layout field is held
 * but not read in run.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ChicangSetLayout;

public class StockListLogTask implements Runnable {
	final ChicangSetLayout layout;

	final String text;

	public StockListLogTask(ChicangSetLayout layout, String text) {
		super();
		this.layout = layout;
		this.text = text;
	}

	@Override
	public void run() {
		Logger.info("sendlog", "ChicangSetLayout receive run " + text);

		if (text != null && !"".equals(text.trim())) {
			boolean bChicang = text.endsWith("stocklist=");
			Logger.info("sendlog", "ChicangSetLayout receive run" + bChicang);

			if (!bChicang) {
				RequestMessage packet2 = new RequestMessage(1, 2250);
				AppContext.dispatchEvent(packet2);
			}
		}
	}
}
