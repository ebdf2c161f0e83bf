/*
 * Spacer text view whose measured height depends on a mode: the maximum mode uses maxSize capped
 * by the available height, the minimum mode always uses minSize, and the width is always the
 * available width. Sizes and mode come from layout attributes read in init, and setPaddingMode
 * switches mode and requests a new layout.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.optimize.ResourceIds;

/**
 * 添加窗口的填充
 */
public class AndroidSlidingSpace extends TextView {
	public static final int MODE_INVALID = -1;
	/** Size minimum */
	public static final int MODE_MIN = 1;
	/** Size maximum */
	public static final int MODE_MAX = 2;

	/** 窗口填充模式 */
	private int paddingMode = MODE_MIN;
	// 最大窗口填充尺寸
	private int maxSize = 0;
	// 最小窗口填充尺寸
	private int minSize = 0;

	public AndroidSlidingSpace(Context context) {
		super(context);
	}

	public AndroidSlidingSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads attributes; the other two keep both sizes at 0 and the
		// minimum mode.
		this.init(attrs, 0);
	}

	public AndroidSlidingSpace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(AttributeSet attrs, int defStyle) {
		TypedArray a = this.getContext().obtainStyledAttributes(attrs,
				ResourceIds.AndroidSlidingSpace, defStyle, 0);

		// MODE_INVALID doubles as the missing-dimension default, so an absent attribute leaves
		// that size at 0.
		int maxEndSize = (int) a.getDimension(0, MODE_INVALID);
		int minPadding = (int) a.getDimension(1, MODE_INVALID);
		boolean usingMax = a.getBoolean(2, false);

		if (maxEndSize != MODE_INVALID) {
			this.maxSize = maxEndSize;
		}
		if (minPadding != MODE_INVALID) {
			this.minSize = minPadding;
		}
		if (usingMax) {
			this.paddingMode = MODE_MAX;
		} else {
			this.paddingMode = MODE_MIN;
		}
	}

	/**
	 * 设置窗口填充模式
	 */
	public void setPaddingMode(int mode) {
		if (this.paddingMode != mode) {
			this.paddingMode = mode;
			this.requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightSize = heightSpecSize;
		// With an available height of 500, maxSize 300 measures 300 and maxSize 800 measures 500;
		// the minimum mode ignores the available height.
		if (paddingMode == MODE_MAX) {
			// 使用最大尺寸，不超过测量高度
			int maxSize = this.maxSize;
			if (maxSize < heightSize) {
				heightSize = maxSize;
			}
		} else {
			// 使用最小尺寸
			heightSize = minSize;
		}
		// 设置测量尺寸
		setMeasuredDimension(widthSize, heightSize);
	}
}
