/*
 * Caches the single title TextView of a title row for reuse by ProductDetailsAdapter.
 */
package com.evtanix.optimize;

import android.widget.TextView;

public class TitleViewHolder
{
    TextView titleView;
    
    TitleViewHolder( )
    {}
    
}
