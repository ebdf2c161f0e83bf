/*
 * Turns a JSON array of recommendation objects into a StuffTable with one column per field (id,
 * title, imageUrl, url, productuseintroduction) and one row per object. When both path and
 * filename are given, the raw response is first saved as UTF-8 to path+filename before parsing;
 * otherwise the lines are read and joined. JSON, I/O and null pointer errors end in null, and
 * parse always returns null.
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

public class HotRecommendParser implements NewsStreamProcessor {

	@Override
	public ParseResult2 parseAndSave(InputStream inStream, String path, String filename) {
		if (inStream == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
		try {
			if (path != null && filename != null) {
				// The name is joined as is, so path must already end with its separator.
				String filepath = path + filename;
				FileOutputStream outputStream = new FileOutputStream(filepath);
				OutputStreamWriter writer = new OutputStreamWriter(outputStream, "utf-8");

				int len = 0;
				byte[] buf = new byte[1024];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Bytes come straight from inStream, not through reader, so the full body, line
				// breaks included, goes both to the file and to the parsed text.
				while (-1 != (len = inStream.read(buf))) {
					baos.write(buf, 0, len);
				}
				String result = new String(baos.toByteArray(), "utf-8");
				builder.append(result);
				writer.write(result);
				writer.flush();
				writer.close();
				outputStream.close();

				// 记录本次请求时间
				SharedPreferencesHelper.putLong(AppContext.getActivityHolder().getActivity(),
						"_sp_recommend_request_time", filename, System.currentTimeMillis());
			} else {
				// readLine drops line breaks, so the joined lines run together; JSON still parses
				// because breaks only matter between tokens.
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
			}
			String str = builder.toString();
			Logger.info("StuffHotRecommendStruct", str);
			JSONArray jsonarr = new JSONArray(str);
			StuffTable mValue = new StuffTable();
			Hashtable<String, String> pageparams = new Hashtable<String, String>();
			JSONObject obj = null;
			ArrayList<String> idlist = new ArrayList<String>();
			ArrayList<String> titlelist = new ArrayList<String>();
			ArrayList<String> imageUrlList = new ArrayList<String>();
			ArrayList<String> urlList = new ArrayList<String>();
			ArrayList<String> productuseintroductionList = new ArrayList<String>();
			for (int i = 0; i < jsonarr.length(); i++) {
				obj = (JSONObject) jsonarr.opt(i);
				// getString throws JSONException when any key is missing, which drops the whole
				// result rather than one row, so all five columns hold the same number of entries.
				String id = obj.getString("id");
				String title = obj.getString("title");
				String imageUrl = obj.getString("imageUrl");
				String url = obj.getString("url");
				String productuseintroduction = obj.getString("productuseintroduction");
				idlist.add(id);
				titlelist.add(title);
				imageUrlList.add(imageUrl);
				urlList.add(url);
				productuseintroductionList.add(productuseintroduction);
			}

			Hashtable<String, String[]> table = new Hashtable<String, String[]>();
			String[] idarr = idlist.toArray(new String[0]);
			String[] titlearr = titlelist.toArray(new String[0]);
			String[] imageUrlArr = imageUrlList.toArray(new String[0]);
			String[] urlarr = urlList.toArray(new String[0]);
			String[] productuseintroductionArr = productuseintroductionList.toArray(new String[0]);
			table.put("title", titlearr);
			table.put("id", idarr);
			table.put("imageUrl", imageUrlArr);
			table.put("url", urlarr);
			table.put("productuseintroduction", productuseintroductionArr);
			// values is an empty table here; this response supplies no page-level fields.
			mValue.values = pageparams;
			mValue.columns = table;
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
