/*
 * Animates the slide view's right margin off the UI thread. The background loop steps the margin
 * by params[0] and publishes each in-range value for the UI thread to apply; the final clamped
 * value is applied after the loop ends.
 */
package com.evtanix.optimize;

import android.os.AsyncTask;

import com.evtanix.android.component.huaxin.SlidingLayout;

public class SlidingLayoutAnimTask
		extends
			AsyncTask<Integer, Integer, Integer>
{

	final SlidingLayout layout;

	public SlidingLayoutAnimTask(SlidingLayout slidingLayout)
	{
		layout = slidingLayout;
	}

	protected Integer animateSlide(Integer[] params)
	{
		int rightMargin = SlidingLayout.getSlideParams(layout).rightMargin;
		// For example, starting at 0 with step -20 and minimum -100, it publishes -20 through
		// -100; then -120 is clamped to -100 and the loop stops. Each step sleeps 15 ms.
		while (true)
		{
			rightMargin += params[0].intValue();
			if (rightMargin < SlidingLayout.getMinRightMargin(layout))
			{
				rightMargin = SlidingLayout.getMinRightMargin(layout);
				break;
			}
			else if (rightMargin > SlidingLayout.getMaxRightMargin(layout))
			{
				rightMargin = SlidingLayout.getMaxRightMargin(layout);
				break;
			}
			else
			{
				publishProgress(new Integer[]
					{
						Integer.valueOf(rightMargin)
					});
				SlidingLayout.sleep(layout, 15L);
			}
		}
		int direction = -1;
		// A positive step passes false to setSlideVisible and a negative one passes true; sliding
		// is cleared before the final margin is returned.
		if (params[0].intValue() > 0)
			direction = 1;
		SlidingLayout.setSlideVisible(layout, direction != 1);
		SlidingLayout.setSliding(layout, false);
		return Integer.valueOf(rightMargin);
	}

	protected void applyProgressMargin(Integer[] values)
	{
		SlidingLayout.getSlideParams(layout).rightMargin = values[0]
				.intValue();
		SlidingLayout.getSlideView(layout).setLayoutParams(
				SlidingLayout.getSlideParams(layout));
		SlidingLayout.onSlideProgress(layout);
	}

	protected void applyRightMargin(Integer rightMargin)
	{
		SlidingLayout.getSlideParams(layout).rightMargin = rightMargin
				.intValue();
		SlidingLayout.getSlideView(layout).setLayoutParams(
				SlidingLayout.getSlideParams(layout));
	}

	@Override
	protected Integer doInBackground(Integer[] params)
	{
		return animateSlide(params);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		applyRightMargin(result);
	}

	@Override
	protected void onProgressUpdate(Integer[] values)
	{
		applyProgressMargin(values);
	}
}
