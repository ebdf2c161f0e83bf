/*
 * Hides the soft keyboard for the window that holds the given view, using the host's context to
 * reach the input method service. HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with
 * SHOW_FORCED.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;

//隐藏键盘
public class WeituoHostHideKeyboardRunnable
		implements
			Runnable
{

	final View view;
	final WeituoHostHuaxin host;

	public WeituoHostHideKeyboardRunnable(WeituoHostHuaxin aWeituoHost, View aView)
	{
		super();
		this.host = aWeituoHost;
		this.view = aView;
	}

	@Override
	public void run()
	{
		((InputMethodManager) host.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
