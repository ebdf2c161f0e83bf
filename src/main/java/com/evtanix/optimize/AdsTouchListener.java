/*
 * Restarts the carousel's timing when the user drags the ads view while auto-iteration is on.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.NewsTouTiaoAdsView;

public class AdsTouchListener implements View.OnTouchListener
{
    final NewsTouTiaoAdsView adsView;
    
    public AdsTouchListener(NewsTouTiaoAdsView newsAdsView){
        adsView = newsAdsView;
    }
    
    public boolean onTouch(View v, MotionEvent event){
        // Only move events count, and only while needIterator is set; taps and releases pass
        // straight through.
        if ( event.getAction() == MotionEvent.ACTION_MOVE && adsView.needIterator)
        {
        
           adsView.removeTask();
           adsView.iteratorviews();
        }
        // Returning false leaves the event to the view's own handling, so the pager still scrolls.
        return false;
    }
}
