/*
 * Header table model for WeiTuoTransferResultCRJ, with frame id 0 and the column ids and names
 * taken from that screen when the model is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.wjs.WeiTuoTransferResultCRJ;

/**
 * 组装表头
 */
public class ResultHeaderModel extends TableModel
{ 
	final WeiTuoTransferResultCRJ transferResult;
	
	public ResultHeaderModel(WeiTuoTransferResultCRJ tr) { 
		super(tr);
		transferResult = tr;
   		this.frameId = 0;
   		this.columnIds = WeiTuoTransferResultCRJ.getDataIds(transferResult);
   		this.columnNames = WeiTuoTransferResultCRJ.getColumnNames(transferResult);
	}
}
