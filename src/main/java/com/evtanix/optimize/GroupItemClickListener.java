/*
 * Click listener on a group header's touch area. It logs the view, sets the group's brief to the
 * owner's current title, and then dispatches request 5024 with the group as parameter 12.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.JDZZXXINAN;

class GroupItemClickListener implements View.OnClickListener {
	
	final NewsInfo group;
	final XiNanExpandableAdapter adapter;
	
	GroupItemClickListener(XiNanExpandableAdapter adapter, NewsInfo group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("JDZZXXINAN", v.toString());
		group.brief = JDZZXXINAN.getCurrentTitle(adapter.owner);
		RequestMessage requestMessage = new RequestMessage(1, 5024);
		requestMessage.setParam(new RuntimeParam(12, group));
		AppContext.dispatchEvent(requestMessage);
	}

}
