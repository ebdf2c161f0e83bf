/*
 * Finishes a collapse animation. When the animation ends, it hides the given layout with GONE so
 * the layout no longer takes space. If this was requested at construction, it also moves focus to
 * the transaction's amount field. Start and repeat events are ignored.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class CollapseAnimationListener2 implements Animation.AnimationListener {

	final RzrqTransaction transaction;
	final LinearLayout layout;
	/**
	 * When true, onAnimationEnd asks the amount edit for focus after hiding the layout.
	 */
	final boolean focusAfterEnd;
	public CollapseAnimationListener2(RzrqTransaction transaction,LinearLayout layout,boolean focusAfterEnd){
	    this.transaction=transaction;
	    this.layout=layout;
	    this.focusAfterEnd=focusAfterEnd;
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
        if (focusAfterEnd) {
            RzrqTransaction.getAmountEdit(transaction).requestFocus();
        }
    }
};
