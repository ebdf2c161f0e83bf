package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * Refreshes the fund list of the page once new table data is in place; in query mode it clears the
 * selection and updates the buttons. Does nothing while the adapter is null.
 */
public class RefreshListTask implements Runnable {
	final KFSJJkh page;

	public RefreshListTask(KFSJJkh page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (KFSJJkh.getListAdapter(this.page) != null) {
			KFSJJkh.getListAdapter(this.page).notifyDataSetChanged();
			if (KFSJJkh.getViewMode(this.page) == 1) {
				KFSJJkh.setAllCheckStates(this.page, 0);
				KFSJJkh.updateSelectAllText(this.page);
				KFSJJkh.updateQueryButton(this.page);
			}
		}
	}
}
