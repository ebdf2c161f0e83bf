/*
 * Tracks the first visible list item and reports that index minus one to
 * MessageCenterNew.updatePosition, but only when the index changes.
 */
package com.evtanix.optimize;

import android.widget.AbsListView;

import com.evtanix.android.component.MessageCenterNew;

public class MessageCenterScrollListener implements AbsListView.OnScrollListener {

	final MessageCenterNew center;
	
	int lastFirstVisible;
	
	public MessageCenterScrollListener(MessageCenterNew center) {
		this.center = center;
		lastFirstVisible = -1;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// lastFirstVisible starts at -1, so the first callback reports. Example: a first item of 0
		// reports -1, scrolling to 3 then reports 2, and repeated callbacks at 3 report nothing.
		if (lastFirstVisible > firstVisibleItem) { 
			lastFirstVisible = firstVisibleItem;
			MessageCenterNew.updatePosition(center,firstVisibleItem - 1);
		} else if (lastFirstVisible == -1 || lastFirstVisible < firstVisibleItem) {
			lastFirstVisible = firstVisibleItem;
			MessageCenterNew.updatePosition(center,firstVisibleItem - 1);
		}
	}
}
