/*
 * Runnable that applies a stored visibility value, such as View.VISIBLE or View.GONE, to a stored
 * view when run; the owning layout is kept alongside.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//keeps 3 capture
public class ViewVisibilityTask
    implements Runnable
{

    final WeiTuoStockToBankLayout owner;
    final View view;
    final int visibility;

    public ViewVisibilityTask(WeiTuoStockToBankLayout weituostocktobanklayout, View view1, int i)
    {
        super();
        owner = weituostocktobanklayout;
        view = view1;
        visibility = i;
    }

    @Override
    public void run()
    {
        view.setVisibility(visibility);
    }
}
