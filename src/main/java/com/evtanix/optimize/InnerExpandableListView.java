/*
 * ExpandableListView that sits inside a PullToRefreshExpandableListView. setEmptyView goes to that
 * wrapper, so the pull-to-refresh container manages the empty view, while setEmptyViewInternal
 * reaches the list's own ExpandableListView implementation.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class InnerExpandableListView extends ExpandableListView implements EmptyViewSupport{

    final PullToRefreshExpandableListView  pullRefreshView;
    public InnerExpandableListView(PullToRefreshExpandableListView pullToRefreshExpandableListView, Context context, AttributeSet attrs) {
        super(context, attrs);
        pullRefreshView = pullToRefreshExpandableListView;
    }
    /**
     * Callers that set an empty view on this inner list get the wrapper's handling rather than the
     * list's own.
     */
    public void setEmptyView(View emptyView){
        pullRefreshView.setEmptyView( emptyView );
    }
    /**
     * Sets the empty view directly on this list.
     */
    public void setEmptyViewInternal(View emptyView){
        super.setEmptyView(emptyView);
    }
    
  
}
