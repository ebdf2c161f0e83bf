/*
 * Shows the given text in a long-duration toast, centred on screen with no offset, using the
 * page's context.
 */
package com.evtanix.optimize;

import android.view.Gravity;
import android.widget.Toast;

import com.evtanix.android.component.PrewraningAddCondition;

public class PrewraningToastRunnable implements Runnable {
	final PrewraningAddCondition condition;
	final String text;

	public PrewraningToastRunnable(PrewraningAddCondition page, String text) {
		this.condition = page;
		this.text = text;
	}
	@Override
	public void run() {
		Toast toast = Toast.makeText(condition.getContext(), text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
