package com.evtanix.optimize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the new-stock list of the new-stock web service: a JSON array of objects (code, name,
 * price, date ...), one per stock, kept as they are.
 */
public class StockParser {

	/** the stocks of the array text; an empty list for empty or malformed text */
	public static List parse(String data) {
		List stocks = new ArrayList();
		if (data == null || data.length() == 0) {
			return stocks;
		}
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject stock = array.optJSONObject(i);
				if (stock != null) {
					stocks.add(stock);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stocks;
	}

	/** one list row: name, code and issue price */
	public static String describe(Object stock) {
		JSONObject s = (JSONObject) stock;
		return s.optString("name") + "  " + s.optString("code") + "  " + s.optString("price");
	}
}
