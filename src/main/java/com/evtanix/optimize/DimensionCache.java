package com.evtanix.optimize;

import android.content.res.Resources;

import com.evtanix.plat.android.HexinApplication;

/**
 * Reads fourteen dimension pixel sizes from the application's resources once, when the class is
 * first loaded, and keeps them in one shared static array for lookup by slot index.
 */
public class DimensionCache {

	/**
	 * Slot order differs from the order the values are read: slot 2 holds yLabelTextFragment and
	 * slot 3 yLabelTextPadding, and readers depend on these slot positions.
	 */
	public static final int[] DIMENS = new int[14];

	static {
		// The application instance must already exist when this class loads, since the resources
		// come from it.
		Resources res = HexinApplication.getInstance().getResources();
		int xLabelTextSize = res
				.getDimensionPixelSize(2131230910);
		int yLabelTextSize = res
				.getDimensionPixelSize(2131230911);
		int yLabelTextPadding = res
				.getDimensionPixelSize(2131230905);
		int pricePadding = res
			.getDimensionPixelSize(2131230906);	
		int yLabelTextMargin = res
			.getDimensionPixelSize(2131230907);
		int yLabelTextFragment = res
				.getDimensionPixelSize(2131230909);
		int xLabelTextFragment = res
				.getDimensionPixelSize(2131230908);
		int xLabelTextMargin = res
				.getDimensionPixelSize(2131230912);
		int xLabelTextStick = res
			.getDimensionPixelSize(2131230913);
		int xLabelTextHeight = res
				.getDimensionPixelSize(2131230914);
		int percentWidth = res
			.getDimensionPixelSize(2131230915);
		int yLabelPaddingVertical = res
				.getDimensionPixelSize(2131230917);
		int percentWidth2= res
				.getDimensionPixelSize(2131230918);
		int xLabelPaddingVertical = res
				.getDimensionPixelSize(2131230919);
		
		DIMENS[0] = xLabelTextSize;
		DIMENS[1] = yLabelTextSize;
		DIMENS[2] = yLabelTextFragment;
		DIMENS[3] = yLabelTextPadding;
		DIMENS[4] = pricePadding;
		DIMENS[5] = yLabelTextMargin;
		DIMENS[6] = xLabelTextFragment;
		DIMENS[7] = xLabelTextMargin;
		DIMENS[8] = xLabelTextStick;
		DIMENS[9] = xLabelTextHeight;
		DIMENS[10] = percentWidth;
		DIMENS[11] = yLabelPaddingVertical;
		DIMENS[12] = percentWidth2;
		DIMENS[13] = xLabelPaddingVertical;


	}
}
