/*
 * Finishes a collapse animation: when it ends, the layout is hidden and, if requested, focus moves
 * to the mark's focus view.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class CollapseAnimationListener implements Animation.AnimationListener {
    final RzrqFinancingMark mark;
    
    final LinearLayout layout;
    /**
     * When true, the mark's focus view requests focus once the layout has been hidden.
     */
    final boolean focusOnEnd;

    public CollapseAnimationListener(RzrqFinancingMark mark, LinearLayout layout, boolean focusOnEnd) {
        this.mark = mark;
        this.layout = layout;
        this.focusOnEnd = focusOnEnd;
    }

    /**
     * Only the end of the animation matters, so start and repeat do nothing.
     */
    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The layout also gives up its space once collapsed.
        this.layout.setVisibility(View.GONE);
        if (this.focusOnEnd) {
            RzrqFinancingMark.getFocusView(mark).requestFocus();
        }
    }
}
