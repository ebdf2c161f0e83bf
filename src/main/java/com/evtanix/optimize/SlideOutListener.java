package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * Hides the search log panel when its slide-out animation ends, so it stays visible while it runs.
 */
public class SlideOutListener implements Animation.AnimationListener {
	final XinSBYXDCX page;
	final LinearLayout layout;

	public SlideOutListener(XinSBYXDCX page, LinearLayout layout) {
		this.page = page;
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.setVisibility(View.GONE);
	}
}
