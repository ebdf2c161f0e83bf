/*
 * Runs once the slide-out animation ends. The panel is set GONE so that it no longer takes space
 * or receives touches, and the keyboard is closed through the value editor's window token.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * 编辑面板滑出后把它隐藏，并收起键盘
 */
public class PanelOutAnimationListener implements Animation.AnimationListener {

	final CheckPreWarningListView view;

	public PanelOutAnimationListener(CheckPreWarningListView view) {
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		View panel = CheckPreWarningListView.getEditPanel(view);
		// The panel may be absent, for example if it was never built, and then only the keyboard
		// step runs.
		if (panel != null) {
			panel.setVisibility(View.GONE);
		}
		View edit = CheckPreWarningListView.getValueEdit(view);
		// Without the editor there is no window token to pass, so the keyboard is left as it is.
		if (edit != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}
}
