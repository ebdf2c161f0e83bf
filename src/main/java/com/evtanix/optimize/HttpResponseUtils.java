/*
 * Static helpers that turn HTTP reply text into data: readString drains a stream into memory and
 * decodes it, and parseKeyValues splits such text into a JSONObject of string values.
 */
package com.evtanix.optimize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 回包文本的读取与解析：整个流读成字符串(UTF-8)，"k1=v1;k2=v2" 形式的键值串转成 JSONObject。
 */
public class HttpResponseUtils {

	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		// Reads until end of stream in 1 KB chunks; the stream is not closed here, so the caller
		// still owns it.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), "UTF-8");
	}

	/**
	 * 按 separator 分成 "键=值" 段，键为第一个 '=' 之前的部分，值为其后全部(值里可再有 '=')；
	 * 没有 '=' 的段跳过。text 为 null 时返回空对象。
	 */
	public static JSONObject parseKeyValues(String text, String separator) {
		JSONObject result = new JSONObject();
		if (text == null) {
			return result;
		}
		// Pattern.quote makes the separator literal, so ";" or "|" are not read as regex; e.g.
		// "a=1;b=x=y" gives {a:"1", b:"x=y"}, and a repeated key keeps its last value.
		for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
			int eq = part.indexOf('=');
			// eq 0 means an empty key, so a part such as "=5" is skipped as well.
			if (eq <= 0) {
				continue;
			}
			try {
				result.put(part.substring(0, eq).trim(), part.substring(eq + 1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
