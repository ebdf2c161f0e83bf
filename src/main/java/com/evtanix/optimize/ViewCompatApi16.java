/*
 * Calls methods that exist only from API 16, so callers must check the SDK level first. On older
 * systems these calls fail with NoSuchMethodError.
 */
package com.evtanix.optimize;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * API 16+ 的 View 调用，供 ViewCompatUtil 在新版本系统上使用。
 */
public class ViewCompatApi16
{

	public static void setBackground(View view, Drawable drawable)
	{
		view.setBackground(drawable);
	}

	public static void postOnAnimation(View view, Runnable runnable)
	{
		view.postOnAnimation(runnable);
	}
}
