/*
 * Holds the icon and text views of one LoginYybAdapter row.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

class YybListItemHolder
{
    ImageView icon;
    TextView text;
}
