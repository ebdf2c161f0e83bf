/*
 * Animation listener that, when the animation ends, hides the given layout and, if focusOnEnd is
 * set, moves focus to the owner's input field. Start and repeat events are ignored.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.GuoJinRzrqZjhk;

public class ZjhkAnimationEndListener implements Animation.AnimationListener {
    final GuoJinRzrqZjhk owner;
    final LinearLayout layout;
    final boolean focusOnEnd;

    public ZjhkAnimationEndListener(GuoJinRzrqZjhk owner, LinearLayout layout, boolean focusOnEnd) {
        this.owner = owner;
        this.layout = layout;
        this.focusOnEnd = focusOnEnd;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The layout takes no space once hidden.
        layout.setVisibility(View.GONE);
        // With focusOnEnd false, focus is left where it was.
        if (focusOnEnd) {
            GuoJinRzrqZjhk.getInputEdit(owner).requestFocus();
        }
    }
}
