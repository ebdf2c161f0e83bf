package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** End of the HK order page's search-panel slide-out: the panel is hidden; with focusVolume the volume input gets the focus. */
public class SearchAnimationListener implements Animation.AnimationListener {
	final TransactionHKStock page;
	final LinearLayout layout;
	final boolean focusVolume;

	public SearchAnimationListener(TransactionHKStock page, LinearLayout layout, boolean focusVolume) {
		this.page = page;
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
		layout.setVisibility(View.GONE);
		if (focusVolume) {
			TransactionHKStock.getVolumeInput(page).requestFocus();
		}
	}
}
