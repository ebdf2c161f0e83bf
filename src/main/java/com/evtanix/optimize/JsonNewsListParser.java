/*
 * Reads a stream as text and turns a JSON array into a StuffItemTable, one StuffItem per element
 * filled from six string keys. A null stream, a JSON error or a missing key yields null;
 * parseAndSave always returns null.
 */
package com.evtanix.optimize;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonNewsListParser implements NewsStreamProcessor {

	@Override
	public ParseResult2 parse(InputStream inStream) {
		String jsonStr = readStreamAsString(inStream);
		if (null != jsonStr) {
			ParseResult2 result = parseJsonArray(jsonStr);
			if (null != result) {
				return result;
			}
		}
		return null;
	}

	@Override
	public ParseResult2 parseAndSave(InputStream inStream, String path, String filename) {
		return null;
	}

	/**
	 * Every element must be an object holding all six keys; one missing key throws JSONException
	 * and discards the items already built. Items are added in array order.
	 */
	private ParseResult2 parseJsonArray(String jsonStr) {
		try {
			if (null != jsonStr) {
				JSONArray jsonArr = new JSONArray(jsonStr);
				int length = jsonArr.length();
				StuffItemTable mStuffTable = new StuffItemTable();
				for (int i = 0; i < length; i++) {
					StuffItem item = new StuffItem();
					JSONObject obj = jsonArr.getJSONObject(i);
					item.id = obj.getString("id");
					item.title = obj.getString("url");
					item.time = obj.getString("destionurl");
					item.url = obj.getString("type");
					item.summary = obj.getString("starttime");
					item.author = obj.getString("endtime");
					mStuffTable.addItem(item);
				}
				return mStuffTable;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将返回的json字符串从inStream下载下来
	 */
	private String readStreamAsString(InputStream inStream) {
		if (null == inStream) {
			Log.e("NewsDataTouTiaoImageProcessor", "getJSONString:inStream is null");
			return null;
		} else {
			// 返回JSON对应的String
			StringBuilder builder = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
				String line = null;
				// Line breaks are dropped as lines are appended. On an IOException the text read
				// so far is still returned, so parseJsonArray may then fail on a cut-off array.
				while ((line = in.readLine()) != null) {
					builder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("NewsDataTouTiaoImageProcessor", "json string:" + builder.toString());
			return builder.toString();
		}
	}
}
