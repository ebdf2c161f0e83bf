/*
 * Reacts to the end of an animation by removing a layout from view, then, if asked, moving input
 * focus to the owner's name input. Start and repeat events are ignored.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

public class HideLayoutAnimationListener implements Animation.AnimationListener {

    final RzrqZxZjhq owner;
    final LinearLayout layout;
    final boolean focusAfter;

    public HideLayoutAnimationListener(RzrqZxZjhq owner, LinearLayout layout, boolean focusAfter) {
        this.owner = owner;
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
        // GONE rather than INVISIBLE, so the layout no longer takes up space once the animation
        // finishes.
        layout.setVisibility(View.GONE);
        // Focus is requested only after the layout is hidden, and only when the creator passed
        // true.
        if (focusAfter) {
            RzrqZxZjhq.getNameInput(owner).requestFocus();
        }
    }

}
