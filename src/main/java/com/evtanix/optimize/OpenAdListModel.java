/*
 * A mutable holder whose map is filled through put and is emptied by clear, together with the show
 * URL, so the same object can be filled again.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ad.OpeningAdvertising;

import java.util.HashMap;

/**
 * 开屏广告列表：广告id -> OpenAdItemModel，以及展示统计地址。
 */
public class OpenAdListModel {
	final OpeningAdvertising owner;
	/**
	 * A raw map keyed by the ad id as a string, so a repeated key replaces the earlier item.
	 */
	public HashMap adMap = new HashMap();
	public String showUrl;

	public OpenAdListModel(OpeningAdvertising owner) {
		this.owner = owner;
	}

	public void put(String key, OpenAdItemModel item) {
		adMap.put(key, item);
	}

	public void clear() {
		adMap.clear();
		showUrl = null;
	}
}
