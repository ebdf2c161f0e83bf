/*
 * Turns a JSON text stream into a column-oriented StuffTable. The whole stream is read as text,
 * the object's "item" array is walked, and each element's id, title, stime and url strings go into
 * four parallel String arrays keyed by those names. Any read, JSON or null-pointer failure makes
 * parse return null instead of a partial table, and parseAndSave does no work and returns null.
 */
package com.evtanix.optimize;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStuffParser implements NewsStreamProcessor {

	@Override
	public ParseResult2 parse(InputStream stream) {
		if (null == stream) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		// Lines are joined without separators, so line breaks inside the JSON are dropped; the
		// reader uses the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(stream));
		StuffTable table = null;
		try {
			String line = br.readLine();
			while (line != null) {
				builder.append(line);
				line = br.readLine();
			}
			Logger.info("StuffInnerLetterStruct", builder.toString());

			JSONObject jsonMess = new JSONObject(builder.toString());
			JSONArray jsonArray = jsonMess.getJSONArray("item");
			table = new StuffTable();
			Hashtable values = new Hashtable();
			ArrayList isArr = new ArrayList();
			ArrayList vsArr = new ArrayList();
			ArrayList csArr = new ArrayList();
			ArrayList bsArr = new ArrayList();
			JSONObject json = null;
			// Each element must carry all four keys as strings, because getString throws
			// JSONException otherwise and the whole table is discarded; with 3 items each array
			// holds 3 entries in item order.
			for (int i = 0; i < jsonArray.length(); i++) {
				json = (JSONObject) jsonArray.opt(i);
				isArr.add(json.getString("id"));
				vsArr.add(json.getString("title"));
				csArr.add(json.getString("stime"));
				bsArr.add(json.getString("url"));
			}
			Hashtable ht = new Hashtable();
			String[] is = (String[]) isArr.toArray(new String[0]);
			String[] vs = (String[]) vsArr.toArray(new String[0]);
			String[] cs = (String[]) csArr.toArray(new String[0]);
			String[] bs = (String[]) bsArr.toArray(new String[0]);
			ht.put("title", vs);
			ht.put("id", is);
			ht.put("stime", cs);
			ht.put("url", bs);
			table.values = values;
			table.columns = ht;
			// rowCount is the item count and columnCount is 4, the number of keys put in ht; an
			// empty item array gives a table with four empty columns and 0 rows.
			table.rowCount = vsArr.size();
			table.columnCount = ht.size();
		} catch (NullPointerException e) {
			e.printStackTrace();
			table = null;
		} catch (JSONException e) {
			e.printStackTrace();
			table = null;
		} catch (IOException e) {
			e.printStackTrace();
			table = null;
		}
		return table;
	}


	@Override
	public ParseResult2 parseAndSave(InputStream stream, String id, String category) {
		return null;
	}

}
