package com.evtanix.optimize;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtanix.android.component.MultiPageQueueNaviBar;

public class NaviBarHandler3 extends Handler
{
	public NaviBarHandler3(MultiPageQueueNaviBar paramNaviBar)
	{
		this.naviBar = paramNaviBar;
	}

	/**
	 * Only what 1 is handled; other messages are ignored.
	 */
	public void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
			default:
				return;
			case 1:
				// The index is not range-checked against the page arrays.
				int i = paramMessage.getData().getInt("navi_index");
				// page views are inflated lazily on first display
				if (MultiPageQueueNaviBar.getPageViews(naviBar)[i] == null)
				{
					Activity localActivity = (Activity) this.naviBar.getContext();
					LayoutInflater localLayoutInflater = localActivity.getLayoutInflater();
					MultiPageQueueNaviBar.getPageViews(naviBar)[i] = localLayoutInflater
							.inflate(MultiPageQueueNaviBar.getPageLayouts(naviBar)[i], null);
				}

				// Inflation may still leave the slot null; then the current content stays.
				if (MultiPageQueueNaviBar.getPageViews(naviBar)[i] == null)
					break;
				// Only one page is shown at a time, filling the whole bar.
				this.naviBar.removeAllViews();
				this.naviBar.addView(MultiPageQueueNaviBar.getPageViews(naviBar)[i],
						new LinearLayout.LayoutParams(-1, -1));
			}
	}

	final MultiPageQueueNaviBar naviBar;
}
