/*
 * Choice dialog listener that stores the clicked index as the selected index on FinanceJjlcXiNan,
 * marks the selection as changed and closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FinanceJjlcXiNan;

public class XiNanDialogClickListener implements DialogInterface.OnClickListener 
{
	final FinanceJjlcXiNan xiNan;  
	
	public XiNanDialogClickListener(FinanceJjlcXiNan fjx) { 
		xiNan = fjx;
	}

	public void onClick(DialogInterface dialog, int which) 
	{  
		FinanceJjlcXiNan.setSelectedIndex(xiNan, which); 
    	FinanceJjlcXiNan.setSelectionChanged(xiNan, true);
    	dialog.dismiss();
	}
}
