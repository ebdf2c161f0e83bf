/*
 * Runnable that fetches one news item by appending newsId to the detail URL. It unwraps the
 * "result" field of the JSON reply and posts the parsed NewsInfo2 to the handler with what 100.
 * Any of the caught exceptions instead produces an empty message with what 101.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 获取资讯详细内容 任务
 *
 */
public class NewsDetailTask implements Runnable {

	Handler handler;
	String newsId;

	public NewsDetailTask(String newsId, Handler handler) {
		super();
		this.newsId = newsId;
		this.handler = handler;
	}

	@Override
	public void run() {
		NewsInfo2 newsInfo;
		try {
			String queryUrl = ExceptionHandler.NEWS_DETAIL_URL + newsId;
			String json = HttpClientUtil.getString(queryUrl, null, 1);
			Map result = JsonParser.parseObject(json);
			// A missing "result" key passes null to parseNewsDetail; a null result map throws
			// NullPointerException, which is reported as a failure below.
			newsInfo = NewsInfo2.parseNewsDetail((String)result.get("result"));
			// parseNewsDetail catches its own JSONException and returns an object with default
			// fields, so a malformed inner payload still arrives as a 100 message.
			Message msg = handler.obtainMessage();
			msg.what = 100;
			msg.obj = newsInfo;
			handler.sendMessage(msg);
			// Returning here means a successful run does not also send the 101 message.
			return;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(101);
	}

}
