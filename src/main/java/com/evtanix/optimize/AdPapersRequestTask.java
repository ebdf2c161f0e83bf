/*
 * Fetches the ad list for one position on the calling thread and reports to handler. It sends 105
 * with the AdItem list if any items were read, and 106 otherwise.
 */
package com.evtanix.optimize;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 读取一个广告位的广告列表(券商 web 接口 ad/list?position=…，返回 {"result":[{"imageUrl":..,"linkUrl":..}]})：
 * 成功时把 AdItem 列表作为消息 105 交给广告翻页控件，失败或列表为空时发消息 106。
 */
public class AdPapersRequestTask implements Runnable {

	final Handler handler;
	final String position;

	public AdPapersRequestTask(Handler handler, String position) {
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void run() {
		ArrayList ads = new ArrayList();
		try {
			String json = HttpClientUtil.getString(ExceptionHandler.AD_LIST_URL + position, null, 1);
			// The result value is read as a String and parsed a second time as a list. Any
			// exception is logged and falls through to the send below.
			List list = JsonParser.parseList((String) JsonParser.parseObject(json).get("result"));
			for (int i = 0; list != null && i < list.size(); i++) {
				Map map = (Map) list.get(i);
				AdItem ad = new AdItem();
				ad.imageUrl = (String) map.get("imageUrl");
				ad.linkUrl = (String) map.get("linkUrl");
				ads.add(ad);
			}
		} catch (Exception e) {
			Logger.debug("AdPapersRequestTask", "ad list failed: " + e);
		}
		// Items read before an exception are still sent as 105. An empty list gives 106, even when
		// nothing failed.
		if (ads.size() > 0) {
			handler.obtainMessage(105, ads).sendToTarget();
		} else {
			handler.sendEmptyMessage(106);
		}
	}
}
