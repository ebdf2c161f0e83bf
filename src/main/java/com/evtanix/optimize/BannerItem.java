package com.evtanix.optimize;

/**
 * One banner of the quote page's banner config (BannerManager.parseItems): image, texts, link,
 * position (the display order) and the valid time range in seconds.
 */
public class BannerItem {
	public String imgUrl;
	public int position;
	public String title;
	public String subtitle;
	public String jumpUrl;
	public String subColor;
	public int startTime;
	public int endTime;
	final BannerManager manager;

	public BannerItem(BannerManager manager) {
		this.manager = manager;
	}

	/** Banners are shown in the order of their position. */
	public int getSortOrder() {
		return position;
	}
}
