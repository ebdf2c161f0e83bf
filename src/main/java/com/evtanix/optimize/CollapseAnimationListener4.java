package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * Ends a collapse animation by setting the layout GONE, optionally moving focus to the count input
 * of the transaction view.
 */
public class CollapseAnimationListener4 implements Animation.AnimationListener {

	final boolean focusOnEnd;
	final GuoJinTransactionNew transaction;
	//动画结束后隐藏布局，按需让数量输入框获得焦点；
	final LinearLayout layout;
	public CollapseAnimationListener4(
			GuoJinTransactionNew guojintransactionnew, LinearLayout linearlayout,
			boolean flag) {
		transaction = guojintransactionnew;
		layout = linearlayout;
		focusOnEnd = flag;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE is set only here, so the layout stays on screen while the animation plays and then
		// frees its space.
		layout.setVisibility(View.GONE);
		if (focusOnEnd)
			GuoJinTransactionNew.getCountView(transaction).requestFocus();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
