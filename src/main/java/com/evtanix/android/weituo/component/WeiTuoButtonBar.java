/*
 * Turns the bar's children into page shortcuts. Each child's tag holds a numeric page id, and a
 * click dispatches a request for that page. The static refresh selects the child whose id matches
 * the application's current page. Inflation creates the handler and hooks every child, so
 * onAttachedToWindow and onClick rely on it having run.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ButtonBarHandler;
import com.evtanix.optimize.ButtonBarRefreshRunnable;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.HexinApplication;

/**
 * 交易页下方的按钮条：布局里的每个子按钮以 tag 写要打开的页面 id，点了就打开；当前页面对应的按钮显示为选中。
 */
public class WeiTuoButtonBar extends LinearLayout implements View.OnClickListener {

	private ButtonBarHandler handler;

	public WeiTuoButtonBar(Context context) {
		super(context);
	}

	public WeiTuoButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 当前页面对应的按钮选中，其余不选 */
	public static void refresh(WeiTuoButtonBar bar) {
		HexinApplication app = HexinApplication.getInstance();
		// With no application instance the current id is 0, which also matches children whose tag
		// is missing or not a number.
		int current = app == null ? 0 : app.getPageId();
		for (int i = 0; i < bar.getChildCount(); i++) {
			View child = bar.getChildAt(i);
			child.setSelected(pageIdOf(child) == current);
		}
	}

	/**
	 * Missing and non-numeric tags both give 0, while a tag of "2605" gives 2605.
	 */
	private static int pageIdOf(View child) {
		Object tag = child.getTag();
		if (tag == null) {
			return 0;
		}
		try {
			return Integer.parseInt(tag.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handler = new ButtonBarHandler(this);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(new ButtonBarRefreshRunnable(this));
	}

	@Override
	public void onClick(View v) {
		int pageId = pageIdOf(v);
		// Only children with a positive page id react, so an untagged child, which maps to 0, does
		// nothing on click.
		if (pageId > 0) {
			AppContext.dispatchEvent(new RequestMessage(1, pageId));
			handler.post(new ButtonBarRefreshRunnable(this));
		}
	}
}
