/*
 * Caches the child views of one shop list item so the adapter can rebind a recycled view without
 * looking them up again.
 */
package com.evtanix.optimize;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class JfShopViewHolder
{

	final JfShopListAdapter adapter;

	ImageView iconView;

	TextView nameView;

	TextView sourceView;

	TextView priceView;

	TextView faceValueView;

	Button exchangeButton;

	JfShopViewHolder(JfShopListAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
