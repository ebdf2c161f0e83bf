/*
 * Runnable that loads one page of a forum's news list. It builds the query with NewsInfo2, adds
 * the current user's zip code as "dictsale" when a user exists, fetches the list URL, and parses
 * the "result" items plus the top-level "totalCount". It posts what 100 with arg1 set to the
 * total, arg2 to the caller's tag and obj to the list, so one handler can tell several tasks apart
 * by tag.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取资讯数据 任务
 *
 */
public class NewsListTask implements Runnable {

	Handler handler;
	String forumId;
	int pageSize;
	int pageNo;
	int subType;
	/**
	 * Returned unchanged in arg2 of every message this task sends.
	 */
	int tag;

	public NewsListTask(int tag, String forumId, int pageSize, int pageNo, int subType, Handler handler) {
		super();
		this.tag = tag;
		this.forumId = forumId;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.subType = subType == 0 ? 0 : subType;
		this.handler = handler;
	}
	
	public NewsListTask(String forumId, Handler handler) {
		// Defaults: tag 0, five items per page, first page, subtype 0.
		this(0, forumId, 5, 1, 0, handler);
	}

	@Override
	public void run() {
		try {
			ArrayList nvps = new NewsInfo2(forumId, "" + pageSize, "" + pageNo, "" + subType,
					FormatUtils.defaultDate()).buildRequestParams();
			// 附加用户的个性化参数
			try {
				// Any failure while reading the user is ignored, so the request still goes out
				// without dictsale.
				UserInfo userInfo = UserInfoManager.getInstance().getUser();
				if (userInfo != null){
					String dictSale = userInfo.getZipCode();
					nvps.add(new BasicNameValuePair("dictsale", dictSale));
				}
			} catch (Exception e) {
			}
			String json = HttpClientUtil.getString(ExceptionHandler.NEWS_LIST_URL, nvps, 1);
			Map result = JsonParser.parseObject(json);
			List infos = NewsInfo2.parseNewsList((String)result.get("result"));
			// The response is parsed a second time to read totalCount; a missing key throws
			// JSONException, which is reported as a failure below.
			JSONObject jsonObject = new JSONObject(json);
			int totalCount = jsonObject.getInt("totalCount");
			Message msg = handler.obtainMessage();
			msg.what = 100;
			msg.arg1 = totalCount;
			msg.arg2 = this.tag;
			msg.obj = infos;
			handler.sendMessage(msg);
			return;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when the load failed: a count of 0 puts the group back to its placeholder.
		handler.sendMessage(handler.obtainMessage(100, 0, this.tag));
	}

}
