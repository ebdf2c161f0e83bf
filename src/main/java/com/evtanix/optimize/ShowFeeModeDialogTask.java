/*
 * Shows the fee-mode choice list with the page's current fee-mode index checked. One listener
 * serves both the items, which report their position, and cancel, which reports
 * DialogInterface.BUTTON_NEGATIVE.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

public class ShowFeeModeDialogTask implements Runnable{
	
	final KFSJJjjzh page;

	public ShowFeeModeDialogTask(KFSJJjjzh page){
		this.page = page;
	}
	
	@Override
	public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());  
        builder.setTitle("请选择收费方式");
        builder.setSingleChoiceItems(
        		KFSJJjjzh.getFeeModes(page)
        		, KFSJJjjzh.getFeeModeIndex(page)
        		, KFSJJjjzh.getFeeModeListener(page));
        builder.setNegativeButton("取消", KFSJJjjzh.getFeeModeListener(page));
        builder.show();
	}
}
