/*
 * Caches the icon and label of one spinner row so a recycled row avoids repeated lookups.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

class SpinnerYybViewHolder {
	final SpinnerYybAdapter adapter;
	ImageView icon;
	TextView label;

	  SpinnerYybViewHolder(SpinnerYybAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
