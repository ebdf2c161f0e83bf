/*
 * Handler that swaps the navigation bar's content to the page whose index arrives in the message
 * bundle. It acts only on what == 1 and ignores every other message.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtanix.android.component.MultiPageQueueNaviBar;

public class NaviBarHandler3 extends Handler
{
	public NaviBarHandler3(MultiPageQueueNaviBar naviBar)
	{
		this.naviBar = naviBar;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			default:
				return;
			case 1:
				// A missing key reads as 0, and the index must fall inside the bar's page arrays.
				int index = msg.getData().getInt("navi_index");
				// page views are inflated lazily on first display
				if (MultiPageQueueNaviBar.getPageViews(naviBar)[index] == null)
				{
					// The bar's context must be an Activity for this cast to work.
					Activity activity = (Activity) this.naviBar.getContext();
					LayoutInflater inflater = activity.getLayoutInflater();
					MultiPageQueueNaviBar.getPageViews(naviBar)[index] = inflater
							.inflate(MultiPageQueueNaviBar.getPageLayouts(naviBar)[index], null);
				}

				// Checked again after the inflate attempt, so a page that is still null leaves the
				// current content in place.
				if (MultiPageQueueNaviBar.getPageViews(naviBar)[index] == null)
					break;
				// The bar shows one page at a time, filling it in both directions.
				this.naviBar.removeAllViews();
				this.naviBar.addView(MultiPageQueueNaviBar.getPageViews(naviBar)[index],
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
	}

	final MultiPageQueueNaviBar naviBar;
}
