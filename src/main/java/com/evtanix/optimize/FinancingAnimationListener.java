/*
 * Finishes a hiding animation. When the animation ends, the given layout is set to GONE so it no
 * longer takes space, and if isResume was true the owner's focus view requests focus. The start
 * and repeat callbacks do nothing.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class FinancingAnimationListener implements Animation.AnimationListener {
    final GuoJinRzrqFinancingMark owner;
    
    private LinearLayout linearLayout;

    private boolean isResume;

    public FinancingAnimationListener(GuoJinRzrqFinancingMark owner,LinearLayout linearLayout, boolean isResume)
    {
        this.owner = owner;
        this.linearLayout=linearLayout;
        this.isResume=isResume;
    }
    public void onAnimationStart(Animation animation) 
    {
    }
    public void onAnimationRepeat(Animation animation) 
    {
    }
    public void onAnimationEnd(Animation animation) 
    {
        // GONE is applied only at the end, so the layout stays on screen while the animation
        // plays.
        linearLayout.setVisibility(View.GONE);
        if(isResume){
        	GuoJinRzrqFinancingMark.getFocusView(owner).requestFocus();
        }
    }
}
