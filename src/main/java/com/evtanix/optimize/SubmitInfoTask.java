/*
 * Background task that sends the owner's account change as form parameters and reads the code and
 * message from the reply's result object. It posts a SubmitResultTask to the owner to show the
 * outcome. Any exception, such as a request failure, malformed JSON or a missing code, sets the
 * owner class's static error text and sends message 0 to the owner's handler instead.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SubmitInfoTask implements Runnable {
	
	final JDZWysjXiNan owner;
	
	private SubmitInfoTask(JDZWysjXiNan owner) {
		this.owner = owner;
	}

	public SubmitInfoTask(JDZWysjXiNan owner, Object access) {
		this(owner);
	}

	@Override
	public void run() {
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.clear();
		nvps.add(new BasicNameValuePair("ywlx", "2"));
		nvps.add(new BasicNameValuePair("ddly", "3"));
		nvps.add(new BasicNameValuePair("khh", JDZWysjXiNan.getAccountInfo(owner).getGender()));
		nvps.add(new BasicNameValuePair("yyb", JDZWysjXiNan.getAccountInfo(owner).getZipCode()));
		// A new product of 0 is sent as an empty string; any other value is sent as its decimal
		// text, so 3 becomes "3".
		nvps.add(new BasicNameValuePair("xfwcp", (JDZWysjXiNan.getNewProduct(owner) == 0 ? "" : JDZWysjXiNan.getNewProduct(owner) + "")));
		nvps.add(new BasicNameValuePair("yfwcp", JDZWysjXiNan.getAccountInfo(owner).getAddress()));
		nvps.add(new BasicNameValuePair("djrq", JDZWysjXiNan.getDateString(owner, "yyyyMMdd")));
		nvps.add(new BasicNameValuePair("yyj", JDZWysjXiNan.getAccountInfo(owner).getLevel()));
		nvps.add(new BasicNameValuePair("xyj", JDZWysjXiNan.getNewCommission(owner) + ""));
		
		nvps.add(ExceptionHandler.getCommonParam());
		
		try {
			String httpResult = HttpClientUtil.getString(ExceptionHandler.submitUrl, nvps, 1);
			JSONObject jsonObj = new JSONObject(httpResult);
			JSONObject result = jsonObj.getJSONObject("result");
			final String msg = result.optString("message");
			// getInt throws when code is absent or not numeric, which sends control to the failure
			// branch. optString gives an empty message when message is absent.
			final int code = result.getInt("code");
			owner.post(new SubmitResultTask(this, code, msg));
		} catch (Exception e) {
			Message message = new Message();
			message.what = 0;
			JDZWysjXiNan.errorMessage = "提交信息失败";
			JDZWysjXiNan.getHandler(owner).sendMessage(message);
		}
	}

}
