package com.evtanix.optimize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.android.component.MessageCenterNew;

/**
 * Receives a selected list position and forwards the matching item.
 */
public class MessageSelectReceiver extends BroadcastReceiver
{

	public MessageSelectReceiver(MessageCenterNew paramNewsCenter)
	{
		this.messageCenter = paramNewsCenter;
	}

	public void onReceive(Context paramContext, Intent paramIntent)
	{
		int i = paramIntent.getIntExtra(MessageCenterNew.LIST_POSITION,
				MessageCenterNew.INVALIDATA_LIST_POSITION);
		// The sentinel default skips intents that carry no position.
		if (i != MessageCenterNew.INVALIDATA_LIST_POSITION)
		{
			MessageItem2 localNewsItem = null;
			// In the all-messages mode an out-of-range index falls through to messageList rather
			// than selecting nothing.
			if ((MessageCenterNew.getListType(messageCenter) == MessageCenterNew.BMSGTYPE_ALL)
					&& (i < this.messageCenter.allMessageList.size()))
			{
				localNewsItem = (MessageItem2) this.messageCenter.allMessageList.get(i);

			} else if (i < this.messageCenter.messageList.size())
			{
				localNewsItem = (MessageItem2) this.messageCenter.messageList.get(i);
			}
			// Called with null when the index is out of range for the chosen list.
			MessageCenterNew.onItemSelected(messageCenter, localNewsItem);
		}
	}

	final MessageCenterNew messageCenter;
}
