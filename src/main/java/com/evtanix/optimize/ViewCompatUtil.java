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

	public static void postOnAnimation(View paramView, Runnable paramRunnable)
	{
		if (Build.VERSION.SDK_INT >= 16)
		{
			ViewCompatApi16.postOnAnimation(paramView, paramRunnable);
		}
		else
		{
			paramView.postDelayed(paramRunnable, 16L);
		}
	}
}
