/*
 * Keeps a grid cell's image and text views in the view's tag so they can be reused.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

public class PictureViewHolder {
	ImageView icon;
	TextView text;

	PictureViewHolder() {}
}
