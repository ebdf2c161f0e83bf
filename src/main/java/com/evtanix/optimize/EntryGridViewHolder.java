/*
 * Keeps the icon and label views of one grid cell, so getView skips repeated lookups.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

public class EntryGridViewHolder {
    ImageView icon;
    TextView label;

    EntryGridViewHolder() {
    }
}
