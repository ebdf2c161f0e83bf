/*
 * Shows a fixed toast telling the user that no fund company matched the query.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

public class ShowNoResultToastTask implements Runnable{
	final KFSJJkh page;

	public ShowNoResultToastTask(KFSJJkh page){
		this.page = page;
	}
	
	@Override
	public void run() {
		Toast.makeText(page.getContext()
				, "没有查询到符合条件的基金公司"
				, 3000).show();
	}
}
