/*
 * Wraps its content in a single FrameLayout, created from the first non-null view, so later
 * setContentView calls swap that layout's child in place; dismiss does nothing while dismissLocked
 * is set.
 */
package com.evtanix.android.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class PopupView extends PopupWindow {

	int offsetX;// PopupViewRootLayout 绘制时使用的偏移量
	int offsetY;
	private FrameLayout contentLayout;
	private boolean dismissLocked;

	@Override
	public void dismiss() {
		if (!dismissLocked) {
			super.dismiss();
		}
	}

	@Override
	public void setContentView(View contentView) {
		replaceContent(contentView);
	}

	public void replaceContent(View view) {
		if (contentLayout == null) {
			if (view == null) {
				return;
			}
			contentLayout = new FrameLayout(view.getContext());
			super.setContentView(contentLayout);
		}
		contentLayout.removeAllViews();
		if (view != null) {
			contentLayout.addView(view);
		}
	}
}
