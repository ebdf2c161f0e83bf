/*
 * When an animation ends, it removes the given layout from view and, if asked at construction,
 * moves focus to the transaction's amount input. Start and repeat events are ignored.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 动画收缩监听器
 * 
 */
public class CollapseAnimationListener3 implements Animation.AnimationListener {
    public CollapseAnimationListener3(XinSBTransaction s, LinearLayout v, boolean b) {
        super();
        transaction = s;
        layout = v;
        refocus = b;
    }

    final XinSBTransaction transaction;
    final LinearLayout layout;
    /**
     * Fixed per listener; a listener built with false only hides the layout.
     */
    final boolean refocus;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation )
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // nothing
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation )
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        // nothing
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation )
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 隐藏布局
        layout.setVisibility(View.GONE);

        // GONE frees the layout's space rather than just hiding it, and the amount input is
        // focused only after that has been applied.
        if (refocus) {
            // 数量输入框获取焦点
            XinSBTransaction.getAmountInput(transaction).requestFocus();
        }
    }
}
