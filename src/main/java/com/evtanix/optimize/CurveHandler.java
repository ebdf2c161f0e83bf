/*
 * Runs curve view work on this handler's thread, chosen by message code: 0 redraws, 1 enables the
 * cursor, 2 measures again then redraws, and 3 drives a repeating event loop.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.curve.view.CurveSurfaceView;

public class CurveHandler extends Handler
{
	final CurveSurfaceView view;

	public CurveHandler(CurveSurfaceView view)
	{
		this.view = view;
	}

	@Override
	public void handleMessage(Message message)
	{
		if (message != null)
		{
			switch (message.what)
			{
				case 0:
					view.notifyDraw();
					break;
				case 1:
					CurveSurfaceView.enableCursorOf(view);
					break;
				case 2:
					view.forceMeasure();
					view.notifyDraw();
					break;
				case 3:
					int state = CurveEventManager.getInstance().getState();
					// While the view still needs the loop and the manager state is not 1, sends
					// event 11 with the selection and order 1, then reposts itself 20 ms later
					// with the same selection; otherwise it clears the flag and drops pending loop
					// messages.
					if (CurveSurfaceView.isNeedLoop(view) && state != 1)
					{
						int selection = message.arg1;
						BundleStore bundle = new BundleStore(selection);
						bundle.order = 1;
						CurveEventManager.getInstance().sendEvent(CurveSurfaceView.getCurveCode(view), 11, bundle);
						Message loopMessage = Message.obtain();
						loopMessage.what = 3;
						loopMessage.arg1 = selection;
						sendMessageDelayed(loopMessage, 20L);
					}
					else
					{
						CurveSurfaceView.updateNeedLoop(view, false);
						removeMessages(3);
					}
					break;
			}
		}
	}
}
