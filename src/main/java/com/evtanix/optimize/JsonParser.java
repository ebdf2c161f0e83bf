package com.evtanix.optimize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns the JSON text of the broker web API into plain maps and lists. Callers read each value as
 * a String and parse nested JSON again (e.g. parseObject(reply).get("result")), so the values of a
 * map are strings: nested objects and arrays keep their JSON text.
 */
public class JsonParser {
	private JsonParser() {
	}

	/** A JSON object as a map of strings; null for null/blank text. */
	public static Map parseObject(String json) throws JSONException {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		return toStringMap(new JSONObject(json));
	}

	/** A JSON array: object elements become maps of strings, others their string value; null for null/blank text. */
	public static List parseList(String json) throws JSONException {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		JSONArray array = new JSONArray(json);
		List result = new ArrayList(array.length());
		for (int i = 0; i < array.length(); i++) {
			Object item = array.get(i);
			if (item instanceof JSONObject) {
				result.add(toStringMap((JSONObject) item));
			} else {
				result.add(item == JSONObject.NULL ? null : String.valueOf(item));
			}
		}
		return result;
	}

	private static Map toStringMap(JSONObject object) {
		Map map = new HashMap();
		Iterator keys = object.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = object.opt(key);
			map.put(key, value == null || value == JSONObject.NULL ? null : String.valueOf(value));
		}
		return map;
	}
}
