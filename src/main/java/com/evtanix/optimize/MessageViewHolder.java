/*
 * Caches the title, source and clickable background views of a message row.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

public class MessageViewHolder {
	
	View divider;
	TextView titleView;
	TextView sourceView;
	
	MessageViewHolder() {
	}
	
}
