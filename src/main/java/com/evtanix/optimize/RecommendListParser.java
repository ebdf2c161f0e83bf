/*
 * Converts a JSON array of objects with id, title, imageUrl and url into a StuffTable of four
 * columns with one row per object. Given both path and filename it first writes the raw UTF-8 body
 * to path+filename; otherwise it joins the lines read. JSON, I/O and null pointer errors return
 * null, and parse always returns null.
 */
package com.evtanix.optimize;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendListParser implements NewsStreamProcessor {

	@Override
	public ParseResult2 parseAndSave(InputStream inStream, String path, String filename) {
		if (inStream == null) {
			return null;
		}

		StringBuilder builder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
		try {
			if (path != null && filename != null) {
				// Plain concatenation: path "/cache/" and filename "rec.json" give
				// "/cache/rec.json", so path needs its trailing separator.
				String filepath = path + filename;
				FileOutputStream outputStream = new FileOutputStream(filepath);
				OutputStreamWriter writer = new OutputStreamWriter(outputStream, "utf-8");

				int len = 0;
				byte[] buf = new byte[1024];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The body is read as raw bytes, not through reader, so both the file and the
				// parsed text keep their line breaks.
				while (-1 != (len = inStream.read(buf))) {
					baos.write(buf, 0, len);
				}
				String result = new String(baos.toByteArray(), "utf-8");
				builder.append(result);
				writer.write(result);
				writer.flush();
				writer.close();
				outputStream.close();
			} else {
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
			}
			String str = builder.toString();
			Logger.info("StuffIHXRecommendStruct", str);
			JSONArray jsonarr = new JSONArray(str);
			StuffTable mValue = new StuffTable();
			Hashtable<String, String> pageparams = new Hashtable<String, String>();
			JSONObject obj = null;
			ArrayList<String> idlist = new ArrayList<String>();
			ArrayList<String> titlelist = new ArrayList<String>();
			ArrayList<String> imageUrlList = new ArrayList<String>();
			ArrayList<String> urlList = new ArrayList<String>();
			for (int i = 0; i < jsonarr.length(); i++) {
				obj = (JSONObject) jsonarr.opt(i);
				// A missing key throws JSONException and returns null for the whole array, so the
				// four columns always end with equal lengths.
				String id = obj.getString("id");
				String title = obj.getString("title");
				String imageUrl = obj.getString("imageUrl");
				String url = obj.getString("url");
				idlist.add(id);
				titlelist.add(title);
				imageUrlList.add(imageUrl);
				urlList.add(url);
			}

			Hashtable<String, String[]> table = new Hashtable<String, String[]>();
			String[] idarr = idlist.toArray(new String[0]);
			String[] titlearr = titlelist.toArray(new String[0]);
			String[] imageUrlArr = imageUrlList.toArray(new String[0]);
			String[] urlarr = urlList.toArray(new String[0]);
			table.put("title", titlearr);
			table.put("id", idarr);
			table.put("imageUrl", imageUrlArr);
			table.put("url", urlarr);
			// No page-level fields exist in this response, so values stays empty.
			mValue.values = pageparams;
			mValue.columns = table;
			// For "[]" the loop never runs, giving rowCount 0, four empty columns and columnCount
			// 4.
			mValue.rowCount = titlelist.size();
			mValue.columnCount = table.size();
			return mValue;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public ParseResult2 parse(InputStream inStream) {
		return null;
	}
}
