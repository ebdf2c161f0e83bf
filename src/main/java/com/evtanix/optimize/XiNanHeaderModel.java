/*
 * Table header model for FinanceJjlcXiNan, fixed to frame id 4993.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FinanceJjlcXiNan;

/**
 * 表头
 */
public class XiNanHeaderModel extends TableModel 
{
	final FinanceJjlcXiNan xiNan;

	public XiNanHeaderModel(FinanceJjlcXiNan fjx) { 
		super(fjx);
		xiNan = fjx;
		frameId = 4993;
	}
	   
}
