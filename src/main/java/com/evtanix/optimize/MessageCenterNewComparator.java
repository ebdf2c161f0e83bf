/*
 * Orders MessageItem2 objects by timestamp, newest first. The raw compare casts both arguments, so
 * any other type throws ClassCastException.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenterNew;

import java.util.Comparator;

public class MessageCenterNewComparator implements Comparator {

	final MessageCenterNew center;

	public MessageCenterNewComparator(MessageCenterNew center) {
		this.center = center;
	}

	public int compare(Object o1, Object o2) {

		return compareItems((MessageItem2) o1, (MessageItem2) o2);
	}

	// newest first
	public int compareItems(MessageItem2 item1, MessageItem2 item2) {

		// Example: timestamps 100 and 200 return 1, placing the item with 200 first; equal
		// timestamps return 0.
		if (MessageItem2.getTimestamp(item1) < MessageItem2.getTimestamp(item2)) {
			return 1;
		} else if (MessageItem2.getTimestamp(item1) > MessageItem2.getTimestamp(item2)) {
			return -1;
		} else {
			return 0;
		}
	}
}
