/*
 * Caches the three text views of an inflated message row so recycled rows skip findViewById.
 */
package com.evtanix.optimize;

import android.widget.TextView;

class MessageItemViewHolder
{
	MessageItemViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView dividerView;
	TextView timeView;
	TextView titleView;
	
	final MessageListAdapter adapter;
}
