/*
 * Animation listener that hides a panel once its animation finishes: the layout becomes GONE only
 * at the end, and focus then moves to the screen's focus view if requested.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

/**
 * 隐藏动画监听器
 *
 */
public class BookableSecuritiesHideAnimationListener implements Animation.AnimationListener {

    final LinearLayout layout;
    final boolean requestFocus;
    final RzrqZrtYyjeBookableSecurities securities;

    public BookableSecuritiesHideAnimationListener(RzrqZrtYyjeBookableSecurities securities, LinearLayout ll, boolean request) {
        this.securities = securities;
        layout = ll;
        requestFocus = request;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Hiding at the end keeps the layout visible while it animates out, and GONE frees its
        // space.
        layout.setVisibility(View.GONE);
        // Set once at construction, so this instance either always or never moves focus afterward.
        if (requestFocus) {
            RzrqZrtYyjeBookableSecurities.getFocusView(securities).requestFocus();
        }
    }
    
}
