/*
 * Bridges HotAppListener events to the HotRecommend list's UI handler. An update sends code 1, a
 * loaded item list is posted as a HotRecommendRefreshTask, and a status change is mapped to code
 * 2, 3 or 4. HotRecommendHandler turns those codes into UI changes.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.HotRecommend;

import java.util.List;

public class HotRecommendCallback implements HotAppListener {
	final HotRecommend owner;
	
	private HotRecommendCallback(HotRecommend recommend) {
		this.owner = recommend;
	}

	public HotRecommendCallback(HotRecommend recommend, HotRecommendCtorMarker marker) {
		this(recommend);
	}

	public void onAppsUpdated(List apps) {
        Message message = new Message();
        message.what = 1;
        (HotRecommend.getUiHandler(this.owner)).sendMessage(message);
	}
	
	public void onAppsLoaded(List items) {
		(HotRecommend.getUiHandler(this.owner)).post(new HotRecommendRefreshTask(this, items));
	}
	
	public void onStatusChanged(int repeatState) {
        Message message = new Message();
        // Status 3 sends 4; statuses 4, 5 and 7 send 2; statuses 2 and 6 send 3. For example,
        // status 5 leads to the network toast and footer removal. Other statuses send nothing.
        switch (repeatState) {
        case 3:
            message.what = 4;
            HotRecommend.getUiHandler(this.owner).sendMessage(message);
            break;
        case 4:
        case 5:
        case 7:
            message.what = 2;
            HotRecommend.getUiHandler(this.owner).sendMessage(message);
            break;
        case 2:
        case 6:
            message.what = 3;
            HotRecommend.getUiHandler(this.owner).sendMessage(message);
            break;
        default:
            break;
        }
	}
}
