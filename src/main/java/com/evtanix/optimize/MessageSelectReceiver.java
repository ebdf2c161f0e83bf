/*
 * Receives a broadcast with a list position, picks the MessageItem2 at that position and passes it
 * to the center's onItemSelected.
 */
package com.evtanix.optimize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.android.component.MessageCenterNew;

public class MessageSelectReceiver extends BroadcastReceiver
{

	public MessageSelectReceiver(MessageCenterNew messageCenter)
	{
		this.messageCenter = messageCenter;
	}

	public void onReceive(Context context, Intent intent)
	{
		int position = intent.getIntExtra(MessageCenterNew.LIST_POSITION,
				MessageCenterNew.INVALIDATA_LIST_POSITION);
		// A missing extra yields the invalid-position sentinel, and the broadcast is then ignored.
		if (position != MessageCenterNew.INVALIDATA_LIST_POSITION)
		{
			MessageItem2 item = null;
			// With the ALL list type, a position past the end of allMessageList falls through to
			// the messageList check.
			if ((MessageCenterNew.getListType(messageCenter) == MessageCenterNew.BMSGTYPE_ALL)
					&& (position < this.messageCenter.allMessageList.size()))
			{
				item = (MessageItem2) this.messageCenter.allMessageList.get(position);

			} else if (position < this.messageCenter.messageList.size())
			{
				item = (MessageItem2) this.messageCenter.messageList.get(position);
			}
			// item stays null when the position is out of range for the chosen list, and null is
			// still passed on.
			MessageCenterNew.onItemSelected(messageCenter, item);
		}
	}

	final MessageCenterNew messageCenter;
}
