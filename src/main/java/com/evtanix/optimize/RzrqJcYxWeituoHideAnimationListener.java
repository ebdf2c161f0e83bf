/*
 * Animation callback that hides a layout once its animation ends. When the flag is set, it also
 * moves focus to the RzrqJcYxWeituo page's focus view. Start and repeat events are ignored.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

public class RzrqJcYxWeituoHideAnimationListener implements Animation.AnimationListener {
    final LinearLayout layout;
    /**
     * When true, focus moves to getFocusView only after the layout has been set to GONE.
     */
    final boolean requestFocus;
    final RzrqJcYxWeituo rzrqJCYxWeituoUI;

    public RzrqJcYxWeituoHideAnimationListener(
                RzrqJcYxWeituo rzrqJCYxWeituo,
                LinearLayout linearLayout, boolean z) {
        this.rzrqJCYxWeituoUI = rzrqJCYxWeituo;
        this.layout = linearLayout;
        this.requestFocus = z;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The layout also gives up its space.
        this.layout.setVisibility(View.GONE);
        // When false, focus is left where it was.
        if (this.requestFocus) {
            RzrqJcYxWeituo.getFocusView(this.rzrqJCYxWeituoUI).requestFocus();
        }
    }
}
