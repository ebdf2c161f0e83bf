/*
 * Caches the views of a message group header for reuse; for ad group headers every field stays
 * null.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

public class GroupViewHolder {

	View background;
	View touchArea;
	TextView titleView;
	TextView moreButton;
	
	GroupViewHolder() {
	}
	
}
