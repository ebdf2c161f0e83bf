/*
 * Holds a title and a detail TextView for one list row.
 */
package com.evtanix.optimize;

import android.widget.TextView;

public class TextViewHolder
{
    TextView titleView;
    TextView detailView;
    
    TextViewHolder( )
    {}
}
