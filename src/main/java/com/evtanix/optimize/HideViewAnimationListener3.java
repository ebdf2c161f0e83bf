/*
 * Animation listener that hides a layout once its animation ends, setting it to GONE so it also
 * gives up its space. If asked at construction, it then moves focus to the amount input. Start and
 * repeat events are ignored.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class HideViewAnimationListener3 implements Animation.AnimationListener{
    
    final GuoJinRzrqTransaction transaction;
    
    final LinearLayout layout;
    
    final boolean requestFocusOnEnd;
    
    public HideViewAnimationListener3(GuoJinRzrqTransaction transaction,
            LinearLayout layout, boolean requestFocusOnEnd) {
        this.transaction = transaction;
        this.layout = layout;
        this.requestFocusOnEnd = requestFocusOnEnd;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Hiding at the end rather than at the start keeps the layout visible while the animation
        // plays.
        layout.setVisibility(View.GONE);
        if (requestFocusOnEnd) {
            GuoJinRzrqTransaction.getAmountInput(transaction).requestFocus();
        }
    } 
}
