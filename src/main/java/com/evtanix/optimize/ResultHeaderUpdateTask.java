/*
 * Runnable that sets a header model and values on the WeiTuoTransferResultCRJ header, attaches
 * that header to the list and refreshes the list adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.wjs.WeiTuoTransferResultCRJ;

/**
 * 更新模型和界面
 */
public class ResultHeaderUpdateTask implements Runnable
{   
	final WeiTuoTransferResultCRJ transferResult;
	final ResultHeaderModel headerModel;
	final String[] headerValues;
	
	public ResultHeaderUpdateTask(WeiTuoTransferResultCRJ tr, ResultHeaderModel hmodel,
			String[] values) {
		transferResult = tr;
		headerModel = hmodel;
		headerValues = values;
	}
	
	public void run() { 
        // The model is set first, and the header is attached to the list only after its model and
        // values are in place.
        transferResult.header.setModel(headerModel);
        transferResult.header.setValues(headerValues, WeiTuoTransferResultCRJ.getHeaderColumns(transferResult));
        
        transferResult.listview.setListHeader(transferResult.header);
        // A null adapter skips the refresh, but the header is still attached.
        if (transferResult.simpleListAdapter != null) {
            transferResult.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
