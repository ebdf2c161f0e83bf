/*
 * Mutable holder of display settings for a CJTJListItem row: a title, a subtitle, a high and a low
 * value, a start and an end time, a volume, and the colors for rising and falling values. It only
 * stores values through plain getters and setters and does no checking or drawing.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CJTJListItem;

public class CJTJListItemStyle {
	private String title;
	private String subtitle;
	private float high;
	private float low;
	private long startTime;
	private long endTime;
	private long volume;
	private int upColor;
	private int downColor;
	final CJTJListItem item;

	/**
	 * Numbers start at zero and title and subtitle at null; upColor defaults to opaque red and
	 * downColor to opaque green, both as ARGB ints.
	 */
	public CJTJListItemStyle(CJTJListItem item) {
		this.item = item;
		this.high = 0.f;
		this.low = 0.f;
		this.startTime =0;
		this.endTime = 0;
		this.volume = 0;
		this.upColor = 0xffff0000;
		this.downColor = 0xff00ff00;
	}

	public int getUpColor() {
		return upColor;
	}

	public void setUpColor(int upColor) {
		this.upColor = upColor;
	}

	public int getDownColor() {
		return downColor;
	}

	public void setDownColor(int downColor) {
		this.downColor = downColor;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public float getHigh() {
		return high;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public float getLow() {
		return low;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

}
