/*
 * Table model for a GuoJinWeiTuoTransferResult that takes its row and column counts from that
 * result at construction time.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinWeiTuoTransferResult;

public class TransferResultHeader extends TableModel {
	final GuoJinWeiTuoTransferResult transferResult;
	
	public TransferResultHeader(GuoJinWeiTuoTransferResult result) {
		super(result);
		this.transferResult = result;
		this.rowCount = GuoJinWeiTuoTransferResult.getRowCount(this.transferResult);
		this.columnCount = GuoJinWeiTuoTransferResult.getColumnCount(this.transferResult);
	}
}
