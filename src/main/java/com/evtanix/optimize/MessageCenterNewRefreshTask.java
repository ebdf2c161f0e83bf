/*
 * Runnable that re-applies the center's current position field through
 * MessageCenterNew.updatePosition.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenterNew;

public class MessageCenterNewRefreshTask implements Runnable {

	final MessageCenterNew center;

	public MessageCenterNewRefreshTask(MessageCenterNew center) {
		this.center = center;
	}

	public void run() {
		MessageCenterNew.updatePosition(center, center.position);
	}
}
