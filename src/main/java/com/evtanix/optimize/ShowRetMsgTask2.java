/*
 * Shows the page's return-message dialog, reading title and content when run, so the latest values
 * are used.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

public class ShowRetMsgTask2 implements Runnable{

	final KFSJJjjzh page;
	
	public ShowRetMsgTask2(KFSJJjjzh page){
		this.page = page;
	}
	
	@Override
	public void run() {
		page.showRetMsgDialog(KFSJJjjzh.getRetMsgTitle(page)
				, KFSJJjjzh.getRetMsgContent(page)
		);
	}

}
