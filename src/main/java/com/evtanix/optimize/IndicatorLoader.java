/*
 * Fetches a per-stock JSON file over HTTP and turns one indicator's entry into an IndicatorConfig:
 * load makes the request and hands the body to parse, which reads j, k, d and the two string
 * arrays.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取云指标参数文件(每只股票一个，如 600/519/600519.txt)。文件是 JSON，按指标名(macd、kdj、wr、rsi)
 * 各有一项：{"macd":{"j":"9","k":"12","d":"26","dates":["20240105",...],"types":["1",...]}, ...}
 */
public class IndicatorLoader {

	/**
	 * Only static use; no instances.
	 */
	private IndicatorLoader() {
	}

	/**
	 * 取 url 的文件并解析 indicatorName 一项(为 null 时取 macd)；取不到、解析失败或没有该项时返回 null。
	 */
	public static IndicatorConfig load(String url, String indicatorName) {
		HashMap header = new HashMap();
		// max-age=0 asks caches along the way to revalidate, so updated parameters are fetched.
		header.put("Cache-Control", "max-age=0");
		HttpResponse2 response = HttpUtil.requestBytes(url, header, true);
		if (response == null || response.statusCode != 200 || response.contentBytes == null) {
			Logger.error("curvedata", "IndicatorLoader: no cloud params from " + url);
			return null;
		}
		// The body is decoded with the platform default charset.
		return parse(new String(response.contentBytes), indicatorName == null ? "macd" : indicatorName);
	}

	static IndicatorConfig parse(String content, String indicatorName) {
		try {
			JSONObject root = new JSONObject(content);
			// optJSONObject gives null for a missing key or a value that is not an object, and
			// both cases return null.
			JSONObject item = root.optJSONObject(indicatorName);
			if (item == null) {
				return null;
			}
			IndicatorConfig config = new IndicatorConfig();
			// Missing j, k or d stay "-1"; a numeric value such as 9 comes back as the string "9".
			config.jValue = item.optString("j", "-1");
			config.kValue = item.optString("k", "-1");
			config.dValue = item.optString("d", "-1");
			// A missing array leaves the field null rather than an empty list, so readers must
			// check for null.
			config.dates = toList(item.optJSONArray("dates"));
			config.types = toList(item.optJSONArray("types"));
			return config;
		} catch (JSONException e) {
			Logger.error("curvedata", "IndicatorLoader: bad cloud params " + e.getMessage());
			return null;
		}
	}

	private static ArrayList toList(JSONArray array) throws JSONException {
		if (array == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getString(i));
		}
		return list;
	}
}
