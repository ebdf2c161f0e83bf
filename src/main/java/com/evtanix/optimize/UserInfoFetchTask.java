/*
 * Second step of the login chain: looks up the service provider for the current user's zip code
 * and copies its name and phone into both cached users. It appends "&" plus the raw response to
 * the session string. It then queries value-added products for fixed ids and sets
 * owner.hasProducts from totalCount, before sending message 3 to start the product step.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class UserInfoFetchTask implements Runnable {

	final UserInfoManager owner;

	UserInfoFetchTask(UserInfoManager owner) {
		this.owner = owner;
	};

	@Override
	public void run() {
		String originData = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("id", owner.getUser()
					.getZipCode()));
			String strData = HttpClientUtil.getString(ExceptionHandler.SERVICE_PROVIDER_URL,
					nameValuePairs, 1);

			// 数据解析
			Map dateTalbe = JsonParser.parseObject(strData);
			originData = (String) dateTalbe.get("result");
			List serviceProviders = JsonParser.parseList(originData);
			String mobile = "", telephone = "";
			// Only a list of exactly one provider is used; none or several leave both fields as
			// empty strings, which still overwrite the users' values.
			if (serviceProviders != null && serviceProviders.size() == 1) {
				Map map = (Map) serviceProviders.get(0);
				mobile = (String) map.get("name");
				telephone = (String) map.get("telphone");
			}
			if (UserInfoManager.normalUser != null) {
				UserInfoManager.normalUser.setMobile(mobile);
				UserInfoManager.normalUser.setTelephone(telephone);
			}
			if (UserInfoManager.permanentUser != null) {
				UserInfoManager.permanentUser.setMobile(mobile);
				UserInfoManager.permanentUser.setTelephone(telephone);

			}

			owner.sessionData += "&" + strData;

			// 标记增值产品
			List<NameValuePair> zengzhiparam = new NewsInfo2("1009,1008,1010,1011",
					"1", "1", "1", FormatUtils.defaultDate()).buildRequestParams();
			UserInfo normal = UserInfoManager.getInstance().getUser();
			if(normal != null){
				zengzhiparam.add(new BasicNameValuePair("dictsale", normal.getZipCode()));
			}
			String zenzhidata = HttpClientUtil.getString(
					ExceptionHandler.VALUE_ADDED_PRODUCT_URL,zengzhiparam, 1);
			// getInt throws when totalCount is missing; the catch then reports 101 with the
			// provider result, because originData is already set by then.
			JSONObject zengzhiresult = new JSONObject(zenzhidata);
			int count = zengzhiresult.getInt("totalCount");
			if (count > 0) {
				owner.hasProducts = true;
			} else {
				owner.hasProducts = false;
			}

			owner.handler.sendEmptyMessage(3);

		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.sendMessage(owner.handler.obtainMessage(101,
					originData));
		}
	}
}
