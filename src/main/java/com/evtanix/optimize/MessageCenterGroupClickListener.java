/*
 * Group click listener that returns true, which marks every group click as handled, so the list
 * does not expand or collapse a group when it is tapped.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.MessageCenterNew;

public class MessageCenterGroupClickListener implements
		ExpandableListView.OnGroupClickListener {

	final MessageCenterNew center;
	
	public MessageCenterGroupClickListener(MessageCenterNew center) {
		this.center = center;
	}

	public boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		return true;
	}

}
