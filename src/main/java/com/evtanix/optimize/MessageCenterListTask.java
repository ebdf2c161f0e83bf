/*
 * Runnable that installs a new message list in the center's adapter and refreshes the view, since
 * setItems alone does not redraw.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenter;

import java.util.ArrayList;

public class MessageCenterListTask implements Runnable {

	final MessageCenter center;

	final ArrayList list;

	public MessageCenterListTask(MessageCenter center, ArrayList list) {
		this.center = center;
		this.list = list;
	}

	public void run() {
		MessageCenter.getAdapter(this.center).setItems(list);
		MessageCenter.getAdapter(this.center).notifyDataSetChanged();
	}
}
