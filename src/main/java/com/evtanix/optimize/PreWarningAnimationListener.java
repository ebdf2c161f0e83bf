/*
 * Animation callback for CheckPreWarningListView that acts only when an animation starts: it
 * records the edit panel as the view's last panel, then shows or hides the value editor according
 * to the view's state.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;

import com.evtanix.android.component.CheckPreWarningListView;

public class PreWarningAnimationListener implements Animation.AnimationListener {
    final CheckPreWarningListView view;

    public PreWarningAnimationListener(CheckPreWarningListView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        CheckPreWarningListView.setLastPanel(this.view, CheckPreWarningListView.getEditPanel(this.view));
        // State 1 moves focus to the value edit field and shows it along with the finish button;
        // state 3 moves focus to the focus edit field and hides both; any other state changes only
        // the last panel.
        if(CheckPreWarningListView.getState(this.view) == 1) {
            CheckPreWarningListView.getValueEdit(this.view).requestFocus();
            CheckPreWarningListView.getFinishButton(this.view).setVisibility(View.VISIBLE);
            CheckPreWarningListView.getValueEdit(this.view).setVisibility(View.VISIBLE);
        } else if(CheckPreWarningListView.getState(this.view) == 3) {
            CheckPreWarningListView.getFocusEdit(this.view).requestFocus();
            CheckPreWarningListView.getFinishButton(this.view).setVisibility(View.GONE);
            CheckPreWarningListView.getValueEdit(this.view).setVisibility(View.GONE);
        }

    }
}
