/*
 * Shows the transfer-out fund list with the page's current transfer-out index checked. Item taps
 * and cancel go to the same listener, which tells them apart by which; SingleChoiceClickListener
 * in mode 1 shows how such a listener reacts to both.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

public class ShowTransferOutDialogTask implements Runnable{
	
	final KFSJJjjzh page;

	public ShowTransferOutDialogTask(KFSJJjjzh page){
		this.page = page;
	}
	
	@Override
	public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext()); 
        builder.setTitle("请选择转出基金");
        builder.setSingleChoiceItems(KFSJJjjzh.getTransferOutItems(page)
        		, KFSJJjjzh.getTransferOutIndex(page)
        		, KFSJJjjzh.getTransferOutListener(page));
        builder.setNegativeButton("取消", KFSJJjjzh.getTransferOutListener(page));
        builder.show();
	}
}
