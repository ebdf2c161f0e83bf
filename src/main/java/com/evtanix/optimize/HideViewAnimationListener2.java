/*
 * Animation callback that hides a LinearLayout once its animation finishes, then moves focus to
 * the query's focus view if the requestFocus flag given at construction is set. Start and repeat
 * events are ignored, so the view stays visible while the animation plays.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class HideViewAnimationListener2 implements Animation.AnimationListener
{
    final YhlcProductInfoQuery query;
    final LinearLayout view;
    final boolean requestFocus;

    public HideViewAnimationListener2(YhlcProductInfoQuery query, LinearLayout view, boolean requestFocus)
    {
        this.query = query;
        this.view = view;
        this.requestFocus = requestFocus;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The view also stops taking up layout space.
        view.setVisibility(View.GONE);
        if (this.requestFocus)
            YhlcProductInfoQuery.getFocusView(query).requestFocus();
    }
}
