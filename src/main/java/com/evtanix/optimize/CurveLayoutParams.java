package com.evtanix.optimize;

/**
 * Layout parameters of an item of the chart layout tree (LayoutItem / LayoutGroup).
 * width / height: a size in px, -1 to fill the parent, 0 to keep the measured size.
 */
public class CurveLayoutParams {

	public int width;
	public int height;
	public int leftMargin;
	public int topMargin;
	public int rightMargin;
	public int bottomMargin;
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
	/** Padding on every side, kept next to the per-side paddings. */
	public int padding;
	/** 0: laid out in the row/column of the group; 1: placed on top of it. */
	public int layer;
	/** Share of the parent in percent. */
	public int weight;
	public int percentWidth;
	public int percentHeight;
	public boolean alignRight;
	public boolean alignBottom;
	public boolean keepOffsetX;
	public boolean keepOffsetY;
	public boolean overlay;
}
