/*
 * Shows the transfer-in fund list with the page's current transfer-in index checked. Items and the
 * cancel button share one listener, which tells them apart by which: an item position versus
 * BUTTON_NEGATIVE.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

public class ShowTransferInDialogTask implements Runnable{
	
	final KFSJJjjzh page;

	public ShowTransferInDialogTask(KFSJJjjzh page){
		this.page = page;
	}
	
	@Override
	public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());  
        builder.setTitle("请选择转入基金");
        builder.setSingleChoiceItems(KFSJJjjzh.getTransferInItems(page)
        		, KFSJJjjzh.getTransferInIndex(page)
        		, KFSJJjjzh.getTransferInListener(page));
        builder.setNegativeButton("取消", KFSJJjjzh.getTransferInListener(page));
        builder.show();
	}
}
