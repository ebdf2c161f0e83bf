/*
 * A titled group of messages for the expandable message list. Its messages list starts as null and
 * must be set before the adapter reads the group.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MessageCenterNew;

import java.util.ArrayList;

public class MessageGroup
{

	public MessageGroup(MessageCenterNew messageCenter)
	{
		this.messageCenter = messageCenter;
		this.messages = null;
	}

	public String title;
	public long lastUpdate;
	public ArrayList messages;
	final MessageCenterNew messageCenter;
}
