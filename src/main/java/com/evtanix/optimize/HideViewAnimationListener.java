/*
 * Ends a hide animation on a layout of a RzrqJcBdq page. When the animation finishes, the layout
 * is set to GONE and, if that was requested at construction, focus moves to the page's focus view.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class HideViewAnimationListener implements Animation.AnimationListener {
	
	final RzrqJcBdq page;
	final LinearLayout layout;
	/**
	 * When true, onAnimationEnd requests focus for the page's focus view once the layout is
	 * hidden.
	 */
	final boolean focusAfterHide;

	public HideViewAnimationListener(RzrqJcBdq bdq,
			LinearLayout linearLayout,
			boolean z) {
		page=bdq;
		layout=linearLayout;
		focusAfterHide=z;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
		public void onAnimationEnd(Animation animation) {
		// The layout also stops taking up space.
		layout.setVisibility(View.GONE);
		if(focusAfterHide){
			RzrqJcBdq.getFocusView(page).requestFocus();
		}
		}
}
