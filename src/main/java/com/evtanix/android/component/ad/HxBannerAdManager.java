package com.evtanix.android.component.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据管理。
 */
public class HxBannerAdManager {

	/** 本地广告图片的保留时间：7天（毫秒），超过即删除 */
	public static final long KEEP_IMG_PERIOD = 7L * 24 * 60 * 60 * 1000;

	/**
	 * 解析开屏广告列表数据，返回其 JSON 对象（含 "ad"）；不是 JSON 时返回 null。
	 */
	public static JSONObject parseOpeningAdListData(String data) {
		if (data == null) {
			return null;
		}
		try {
			return new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
