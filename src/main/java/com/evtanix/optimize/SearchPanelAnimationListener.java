package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Ends the slide-out of the order page's search-history panel: the panel is hidden once it has
 * slid away, and when the user left the panel by picking a stock the volume input gets the focus.
 */
public class SearchPanelAnimationListener implements Animation.AnimationListener {

	final Transaction transaction;
	final LinearLayout layout;
	final boolean focusVolume;

	public SearchPanelAnimationListener(Transaction transaction, LinearLayout layout, boolean focusVolume) {
		this.transaction = transaction;
		this.layout = layout;
		this.focusVolume = focusVolume;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden at the end, not the start, so the panel stays visible while it slides.
		layout.setVisibility(View.GONE);
		if (focusVolume) {
			Transaction.getVolumeInput(transaction).requestFocus();
		}
	}
}
