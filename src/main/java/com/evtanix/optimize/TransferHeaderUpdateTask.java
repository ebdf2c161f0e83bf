/*
 * Runnable that installs a header model and its values on a GuoJinWeiTuoTransferResult. It sets
 * the model first, then the values together with the result's header ids. Finally it attaches the
 * header to the list view and notifies the adapter, when one exists, so the rows are redrawn.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinWeiTuoTransferResult;

public class TransferHeaderUpdateTask implements Runnable {
	final GuoJinWeiTuoTransferResult result;
	final TransferResultHeader model;
	final String[] values;
	
	public TransferHeaderUpdateTask(GuoJinWeiTuoTransferResult result, TransferResultHeader header, String[] values) {	
		this.result = result;
		this.model = header;
		this.values = values;
	}
	
	public void run() {
        this.result.header.setModel(model);
        this.result.header.setValues(this.values, GuoJinWeiTuoTransferResult.getHeaderIds(this.result));
		this.result.listview.setListHeader(this.result.header);
		 if (this.result.simpleListAdapter != null) {
             this.result.simpleListAdapter.notifyDataSetChanged();
         }
	}
}
