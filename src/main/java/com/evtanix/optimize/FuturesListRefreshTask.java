/*
 * Tells the outer futures list's adapter that its data changed, so the list redraws; while that
 * adapter is null, it does nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.OuterFuturesListView;

public class FuturesListRefreshTask implements Runnable
{
    final OuterFuturesListView outerView;
    
    public FuturesListRefreshTask( OuterFuturesListView oflv){
        outerView = oflv ;
    }
    
    public void run(){
        if ( OuterFuturesListView.getAdapter(outerView) != null ){
            OuterFuturesListView.getAdapter(outerView).notifyDataSetChanged();
        }
    }
    
}
