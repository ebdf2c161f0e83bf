/*
 * Turns any curve event into message 2 on the view's handler, which makes the view measure again
 * and redraw; the event type and bundle are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;

import com.evtanix.android.component.curve.view.CurveSurfaceView;

public class CurveEventListener
	implements CurveActionListener
{
	final CurveSurfaceView view;

	public CurveEventListener(CurveSurfaceView view)
	{
		this.view = view;
	}

	@Override
	public void onEventAction(int eventType, BundleStore bs)
	{
		Logger.debug("curveview","curveviewonEventAction:ok"); 
		Handler handler = CurveSurfaceView.obtainHandler(view);
		handler.sendEmptyMessage(2);
	}
}
