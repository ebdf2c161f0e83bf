package com.evtanix.optimize;

import android.os.AsyncTask;

import com.evtanix.android.component.huaxin.SlidingLayout;

public class SlidingLayoutAnimTask
		extends
			AsyncTask<Integer, Integer, Integer>
{

	final SlidingLayout layout;

	public SlidingLayoutAnimTask(SlidingLayout aLayout)
	{
		layout = aLayout;
	}

	protected Integer animateSlide(Integer[] paramArrayOfInteger)
	{
		int i = SlidingLayout.getSlideParams(layout).rightMargin;
		while (true)
		{
			i += paramArrayOfInteger[0].intValue();
			if (i < SlidingLayout.getMinRightMargin(layout))
			{
				i = SlidingLayout.getMinRightMargin(layout);
				break;
			}
			else if (i > SlidingLayout.getMaxRightMargin(layout))
			{
				i = SlidingLayout.getMaxRightMargin(layout);
				break;
			}
			else
			{
				publishProgress(new Integer[]
					{
						Integer.valueOf(i)
					});
				SlidingLayout.sleep(layout, 15L);
			}
		}
		int j = -1;
		if (paramArrayOfInteger[0].intValue() > 0)
			j = 1;
		SlidingLayout.setSlideVisible(layout, j != 1);
		SlidingLayout.setSliding(layout, false);
		return Integer.valueOf(i);
	}

	protected void applyProgressMargin(Integer[] paramArrayOfInteger)
	{
		SlidingLayout.getSlideParams(layout).rightMargin = paramArrayOfInteger[0]
				.intValue();
		SlidingLayout.getSlideView(layout).setLayoutParams(
				SlidingLayout.getSlideParams(layout));
		SlidingLayout.onSlideProgress(layout);
	}

	protected void applyRightMargin(Integer paramInteger)
	{
		SlidingLayout.getSlideParams(layout).rightMargin = paramInteger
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
