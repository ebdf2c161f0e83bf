/*
 * A plain holder filled field by field after construction. Only the owner is fixed, and every
 * other field starts at zero or null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ad.OpeningAdvertising;

/**
 * 一条开屏广告：id、起止时间（秒）、图片地址、本地文件名、显示秒数。
 */
public class OpenAdItemModel {
	final OpeningAdvertising owner;
	public int id;
	public String startTime;
	public String endTime;
	public String imgUrl;
	public String fileName;
	public int showTime;

	public OpenAdItemModel(OpeningAdvertising owner) {
		this.owner = owner;
	}
}
