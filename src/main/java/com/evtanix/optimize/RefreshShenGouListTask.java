/*
 * Refreshes the KFSJJKeShenGouJJ list, then scrolls to a position saved on the application object
 * and clears that saved value so it is applied only once.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeShenGouJJ;
import com.evtanix.plat.android.HexinApplication;

public class RefreshShenGouListTask implements Runnable {

	final KFSJJKeShenGouJJ page;

	public RefreshShenGouListTask(KFSJJKeShenGouJJ page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.simpleListAdapter != null) {
			page.simpleListAdapter.notifyDataSetChanged();
			ListSelection select = ((HexinApplication) page.getContext()
					.getApplicationContext()).getListPosition();
			// A null selection or a position of -1 means there is nothing to restore, and in that
			// case the stored value is left in place.
			if (select != null && select.position != -1) {
				page.listview.setSelection(select.position);
				((HexinApplication) page.getContext()
						.getApplicationContext()).setListPosition(null);
			}
		}
	}
}
