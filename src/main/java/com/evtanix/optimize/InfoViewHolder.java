/*
 * Caches the views of one expandable info row, so ProductDetailsAdapter.getView can rebind a
 * recycled row without looking the views up again.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

public class InfoViewHolder
{
    TextView titleView;
    
    RatingBar ratingBar;
    
    ToggleButton arrowToggle;
    
    TextView detailView;
    
    View divider;
    
    View infoLayout;
    
    InfoViewHolder( )
    {}
    
}
