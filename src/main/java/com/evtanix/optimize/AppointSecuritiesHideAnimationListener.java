/*
 * Animation listener for a collapsing panel. Only the end callback acts: it sets the given layout
 * to GONE so it no longer takes space, then optionally gives focus to the screen's focus view.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

/**
 * 隐藏动画
 */
public class AppointSecuritiesHideAnimationListener implements Animation.AnimationListener {
    
    final RzrqZrtYyjrAppointSecurities securities;
    final boolean requestFocus;
    final LinearLayout layout;
    

    public AppointSecuritiesHideAnimationListener(RzrqZrtYyjrAppointSecurities securities, LinearLayout ll, boolean request) {
        this.securities = securities;
        layout = ll;
        requestFocus = request;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Visibility changes at the end rather than the start, so the layout stays visible while
        // the animation plays.
        layout.setVisibility(View.GONE);
        // The flag is fixed at construction, so a given listener instance moves focus either every
        // time or never.
        if(requestFocus) {
            RzrqZrtYyjrAppointSecurities.getFocusView(securities).requestFocus();
        }
    }
}
