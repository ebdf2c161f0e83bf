/*
 * Runnable that shows the fixed toast saying no fund matched the query conditions, in the
 * KFSJJKeShenGouJJ page's context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeShenGouJJ;

public class ShowNoShenGouMatchToastTask implements Runnable {

	final KFSJJKeShenGouJJ page;

	public ShowNoShenGouMatchToastTask(KFSJJKeShenGouJJ page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(), "没有查询到符合条件的基金", 3000)
				.show();
	}
}
