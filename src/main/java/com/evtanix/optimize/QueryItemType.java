package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

/**
 * Hides the stock search panel of the query page when its push-out animation ends, so it stays
 * visible while it runs.
 */
public class QueryItemType implements Animation.AnimationListener {
	final zxgzGPGPQuery query;
	final LinearLayout layout;

	public QueryItemType(zxgzGPGPQuery query, LinearLayout layout) {
		this.query = query;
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
