/*
 * Third step of the login chain: requests product details for the level computed by
 * getMaxUserLevel. On success it appends "&" plus the raw response to the session string and sends
 * message 2, which ends the task and notifies the caller.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ProductInfoTask implements Runnable {

	final UserInfoManager owner;

	ProductInfoTask(UserInfoManager owner) {
		this.owner = owner;
	};

	@Override
	public void run() {
		String originData = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("id",owner.getMaxUserLevel()));
			String strData = HttpClientUtil.getString(ExceptionHandler.PRODUCT_INFO_URL,
					nameValuePairs, 1);

			// 解析
			Map dateTalbe = JsonParser.parseObject(strData);
			originData = (String) dateTalbe.get("result");
			// An empty array "[]" counts as success even though parseProductInfo rejects it, so a
			// level with no products still completes login.
			if (UserInfoManager.parseProductInfo(originData)
					|| "[]".equals(originData)) {
				owner.sessionData += "&" + strData;
				owner.handler.sendEmptyMessage(2);
			} else {
				owner.handler.sendMessage(owner.handler.obtainMessage(101,
						originData));
			}

		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.sendMessage(owner.handler.obtainMessage(101,
					originData));
		}
	}
}
