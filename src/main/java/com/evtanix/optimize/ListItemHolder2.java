/*
 * Holds the icon and text views for one list row, plus the YybListAdapter given at construction.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder2
{
    public ImageView icon;
    public TextView text;

    final YybListAdapter owner;

    ListItemHolder2(YybListAdapter owner)
    {
        this.owner = owner;
    }
}
