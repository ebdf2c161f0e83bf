package com.evtanix.optimize;

/**
 * 一条广告：图片地址和点击后打开的链接(可为空)。空的 AdItem 代表默认图片页。
 */
public class AdItem {
	public String imageUrl;
	public String linkUrl;
}
