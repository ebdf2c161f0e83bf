/*
 * Hides the given layout with GONE when an animation finishes and, if focusOnHide was set at
 * construction, then moves input focus to the transaction's amount field.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class AnimationEndListener implements Animation.AnimationListener {
	final GuoJinRzrqTransaction transaction;
	final LinearLayout layout;
	final boolean focusOnHide;

	public AnimationEndListener(GuoJinRzrqTransaction transaction,
			LinearLayout layout, boolean focusOnHide) {
		this.transaction = transaction;
		this.layout = layout;
		this.focusOnHide = focusOnHide;
	}
	/**
	 * Start and repeat events are ignored, so all the work happens once, at the end of the
	 * animation.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.setVisibility(View.GONE);
		if (focusOnHide) {
			GuoJinRzrqTransaction.getAmountInput(this.transaction).requestFocus();
		}
	}
}
