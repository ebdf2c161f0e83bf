/*
 * When an animation ends, hides the given layout and, if show is true, moves focus to the
 * XinguShengou amount input. The start and repeat callbacks do nothing.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.XinguShengou;

public class XinguAnimationListener implements Animation.AnimationListener
{
	final XinguShengou xinguComponent;
	final LinearLayout layout;
	final boolean show;
	public XinguAnimationListener(XinguShengou xinguComponent,
			LinearLayout layout, boolean show) {
		super();
		this.xinguComponent = xinguComponent;
		this.layout = layout;
		this.show = show;
	}
	/*
     * (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    /*
     * (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    /*
     * (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The layout becomes GONE whatever show is, so it also stops taking space in its parent.
        layout.setVisibility(View.GONE);
        if (show)
        {
        	XinguShengou.getAmountInput(xinguComponent).requestFocus();
        }
    }

}
