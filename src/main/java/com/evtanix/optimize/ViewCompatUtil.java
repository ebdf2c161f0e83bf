/*
 * Uses the API 16 view calls when the device supports them and falls back to older equivalents
 * otherwise.
 */
package com.evtanix.optimize;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewCompatUtil
{

	// 背景改变操作
	public static void setBackground(View view, Drawable drawable)
	{
		if (Build.VERSION.SDK_INT >= 16)
		{
			ViewCompatApi16.setBackground(view, drawable);
		}
		else
		{
			view.setBackgroundDrawable(drawable);
		}
	}

	public static void postOnAnimation(View view, Runnable action)
	{
		if (Build.VERSION.SDK_INT >= 16)
		{
			ViewCompatApi16.postOnAnimation(view, action);
		}
		else
		{
			// 16 ms approximates one frame at 60 Hz.
			view.postDelayed(action, 16L);
		}
	}
}
