/*
 * Runnable that, when run, posts a RefreshDataTask back to the owner. The refresh event is
 * therefore dispatched in a later post, not during this run.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PrewraningSelectType;

public class PostRefreshTask implements Runnable {
    final PrewraningSelectType owner;

    public PostRefreshTask(PrewraningSelectType prewraningSelectType) {
		super();
		owner = prewraningSelectType;
	}

    @Override
	public void run() {
        RefreshDataTask refreshDataTask = new RefreshDataTask(this);
		owner.post(refreshDataTask);
	}
}
