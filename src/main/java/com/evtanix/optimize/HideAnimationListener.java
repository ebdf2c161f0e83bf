/*
 * Animation listener that hides a layout once its animation ends and, if asked, then moves focus
 * to the page's focus view; start and repeat events are ignored.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

public class HideAnimationListener implements Animation.AnimationListener {
    final RzrqZjhk page;
    final LinearLayout layout;
    final boolean focusAfter;

    public HideAnimationListener(RzrqZjhk page, LinearLayout layout, boolean focusAfter) {
        this.page = page;
        this.layout = layout;
        this.focusAfter = focusAfter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the layout also stops taking space; doing it at the end
        // keeps the layout shown while it animates.
        this.layout.setVisibility(View.GONE);
        if (this.focusAfter) {
            RzrqZjhk.getFocusView(this.page).requestFocus();
        }
    }
}
