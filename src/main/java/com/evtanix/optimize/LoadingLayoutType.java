package com.evtanix.optimize;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.internal.FlipLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.RotateLoadingLayout;

/**
 * An enumeration which defines the different types of {@link LoadingLayout}, in terms of the look of the Views.
 * 
 * @see #ROTATE
 * @see #FLIP
 */
public enum LoadingLayoutType {
	/**
	 * The default style.
	 * 
	 * @see RotateLoadingLayout
	 */
	ROTATE,

	/**
	 * The alternative style.
	 * 
	 * @see FlipLoadingLayout
	 */
	FLIP;

	public static LoadingLayoutType getDefault() {
		return ROTATE;
	}

	/**
	 * 1 maps to FLIP; 0 and any unknown value fall back to ROTATE.
	 */
	public static LoadingLayoutType fromValue(int value) {
		switch (value) {
		case 0:
		default:
			return ROTATE;
		case 1:
			return FLIP;
		}
	}

	/**
	 * Builds the loading view for this style; any unexpected value gets the rotate layout.
	 */
	public LoadingLayout createLayout(Context context,
			PullToRefreshMode mode, PullToRefreshOrientation scrollDirection,
			TypedArray attrs) {
		switch (this) {
		case ROTATE:
		default:
			return new RotateLoadingLayout(context, mode, scrollDirection,
					attrs);
		case FLIP:
			return new FlipLoadingLayout(context, mode, scrollDirection, attrs);
		}
	}
}
