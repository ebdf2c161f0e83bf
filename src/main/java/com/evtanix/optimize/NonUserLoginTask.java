/*
 * Logs in an account identified by id and password. It posts both to the login endpoint with user
 * type 2 and caches the account through UserInfoManager.parseUserInfo. It then restarts the
 * session string as "2&" plus the raw response. Success sends message 1 so that the manager's
 * handler runs the next fetch, and every failure sends 101.
 */
package com.evtanix.optimize;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class NonUserLoginTask implements Runnable {

	final UserInfoManager owner;

	NonUserLoginTask(UserInfoManager owner) {
		this.owner = owner;
	};

	@Override
	public void run() {
		String originData = null;
		try {
			Message endMsg = owner.handler.obtainMessage(1);
			owner.sessionData = "";
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("utype", "2"));
			nameValuePairs.add(new BasicNameValuePair("id", owner.getUserId()));
			nameValuePairs.add(new BasicNameValuePair("pwd", owner
					.getPassword()));

			String strData = HttpClientUtil.getString(
					ExceptionHandler.USER_LOGIN_URL, nameValuePairs, 1);

			// 数据转换
			Map dateTalbe = JsonParser.parseObject(strData);
			originData = (String) dateTalbe.get("result");
			if (UserInfoManager.parseUserInfo(originData)) {
				owner.sessionData = "2&" + strData;
				owner.handler.sendMessage(endMsg);
			} else {
				JSONObject exceptionJsonObjet = new JSONObject(originData);
				String errorMsg = exceptionJsonObjet.optString("message");
				String exceptionVal = exceptionJsonObjet.optString("code");
				// Codes -1 and -2 travel as arg1 with the server message as obj; any other failure
				// forwards the whole result text.
				if ("-1".equals(exceptionVal) || "-2".equals(exceptionVal)) {
					owner.handler.sendMessage(owner.handler.obtainMessage(101,
							Integer.valueOf(exceptionVal), 0, errorMsg));
				} else {
					owner.handler.sendMessage(owner.handler.obtainMessage(101,
							originData));
				}
			}

		} catch (Exception e) {
			// originData is still null if the request or the outer parse failed, and the handler
			// then substitutes its default text.
			e.printStackTrace();
			owner.handler.sendMessage(owner.handler.obtainMessage(101,
					originData));
		}
	}
}
