/*
 * Runs on the UI handler with a freshly loaded item list and records the list size as the visible
 * threshold. Exactly 20 items adds the progress footer; any other count removes it. It then hands
 * the items to the adapter. A null list changes nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.HotRecommend;

import java.util.List;

class HotRecommendRefreshTask implements Runnable {
	final HotRecommendCallback owner;
	final List list;
	
	HotRecommendRefreshTask(HotRecommendCallback callback, List list2) {
		super();
		this.owner = callback;
		this.list = list2;
	}

	public void run() {
		if (this.list != null) {
            HotRecommend.setVisibleThreshold(this.owner.owner, this.list.size());
            if (HotRecommend.getVisibleThreshold(this.owner.owner) == 20) {
                this.owner.owner.addFooterView(this.owner.owner.progressFooter);
            } else {
                this.owner.owner.removeFooterView(this.owner.owner.progressFooter);
            }
            HotRecommend.getListAdapter(this.owner.owner).setItems(list);
        }

	}
}
