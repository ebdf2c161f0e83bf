/*
 * Animation listener that sets the given layout to GONE when its animation ends and, if
 * focusAfterHide was passed as true, moves focus to the owner's focus view. Start and repeat
 * events do nothing.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class HideLayoutAnimationListener2 implements Animation.AnimationListener {

    final GuoJinRzrqFinancingMark owner;

    final LinearLayout layout;

    final boolean focusAfterHide;

    public HideLayoutAnimationListener2(GuoJinRzrqFinancingMark owner, LinearLayout layout,
            boolean focusAfterHide) {
        this.owner = owner;
        this.layout = layout;
        this.focusAfterHide = focusAfterHide;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the layout no longer takes space once the animation ends.
        layout.setVisibility(View.GONE);
        if (focusAfterHide)
            GuoJinRzrqFinancingMark.getFocusView(owner).requestFocus();
    }
}
