/*
 * Runnable that clears the message list by installing an empty list, refreshes the view, and shows
 * the empty view with the no-messages text.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.MessageCenter;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class MessageCenterEmptyTask implements Runnable {

	final MessageCenter center;

	public MessageCenterEmptyTask(MessageCenter center) {
		this.center = center;
	}

	public void run() {
		ArrayList list = new ArrayList();
		MessageCenter.getAdapter(center).setItems(list);
		MessageCenter.getAdapter(center).notifyDataSetChanged();
		MessageCenter.getEmptyView(center).setVisibility(View.VISIBLE);
		MessageCenter.getEmptyView(center).setText(center.getContext().getResources().getString(R.string.msg_no_news));
	}
}
