/*
 * Caches a grid cell's image and label views so that a recycled cell skips findViewById.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

public class GridViewHolder {
    ImageView image;
    TextView label;

    GridViewHolder() {}
}
