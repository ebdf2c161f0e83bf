/*
 * Handler that applies the UI changes HotRecommendCallback requests on the HotRecommend list, by
 * message code.
 */
package com.evtanix.optimize;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.HotRecommend;

public class HotRecommendHandler extends Handler {
	final HotRecommend owner;
	public HotRecommendHandler(HotRecommend recommend) {
		super();
		this.owner = recommend;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Code 1 only refreshes the adapter when the list already has one.
			if (HotRecommend.getListAdapter(this.owner) != null) {
				HotRecommend.getListAdapter(this.owner).notifyDataSetChanged();
			}
			break;
		case 2:
			// Code 2 shows a toast asking the user to check the network, only on SDK levels above
			// 14, and then drops the progress footer.
			if(Build.VERSION.SDK_INT > 14){
				CustomToast.makeText(this.owner.getContext(), "未请求到数据，请检查网络！", 2000, 3).show();
			}
            // Each footer removal is guarded by getFooterViewsCount, so it runs only while the
            // list has some footer.
            if(owner.getFooterViewsCount() > 0) {
            	owner.removeFooterView(owner.progressFooter);
            }
			break;
		case 3:
			// Code 3 drops the footer only when the visible threshold is 0;
			// HotRecommendRefreshTask sets that threshold from the size of the last loaded list.
			if (HotRecommend.getVisibleThreshold(this.owner) == 0) {
                if(owner.getFooterViewsCount() > 0) {
                	owner.removeFooterView(owner.progressFooter);
                }
			}
			break;
		case 4:
			if(owner.getFooterViewsCount() > 0) {
				owner.removeFooterView(owner.progressFooter);
            }
			break;
		default:
			break;
		}
	}
}
