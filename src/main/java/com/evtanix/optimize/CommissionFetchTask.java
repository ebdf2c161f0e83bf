/*
 * Background task that fetches the rates of the four member levels in one request and writes them
 * onto the shared MemberLevel entries. It then sends message 1 to the owner's handler. Any
 * exception, whether from the request or from JSON parsing, sets the owner class's static error
 * text and sends message 0 instead.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommissionFetchTask implements Runnable {
	
	final JDZWysjXiNan owner;
	
	private CommissionFetchTask(JDZWysjXiNan owner) {
		this.owner = owner;
	}

	public CommissionFetchTask(JDZWysjXiNan owner, Object access) {
		this(owner);
	}

	@Override
	public void run() {
		String ids = null;
		// The codes of the four levels are joined with commas in jinjiu, jinding, jinzuan, jinzun
		// order and sent as the single id parameter.
		ids = MemberLevel.jinjiu.code + "," + MemberLevel.jinding.code + "," + MemberLevel.jinzuan.code + "," + MemberLevel.jinzun.code;

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		try {
			nvps.add(new BasicNameValuePair("id", ids));
			String httpResult = HttpClientUtil.getString(ExceptionHandler.rateQueryUrl, nvps, 1);
			JSONObject jobject = new JSONObject(httpResult);
			JSONArray jArr = jobject.getJSONArray("result");
			// Each result entry is matched to a level by comparing its cpmc value with the level's
			// label. A level's rate changes only when a matching entry exists, and if two entries
			// share a label the later one wins. org.json's optDouble gives NaN when yjl is
			// missing.
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject obj = jArr.optJSONObject(i);
				if (MemberLevel.jinjiu.label.equals(obj.optString("cpmc"))) {
					MemberLevel.jinjiu.rate = obj.optDouble("yjl");
				}
				if (MemberLevel.jinding.label.equals(obj.optString("cpmc"))) {
					MemberLevel.jinding.rate = obj.optDouble("yjl");
				}
				if (MemberLevel.jinzuan.label.equals(obj.optString("cpmc"))) {
					MemberLevel.jinzuan.rate = obj.optDouble("yjl");
				}
				if (MemberLevel.jinzun.label.equals(obj.optString("cpmc"))) {
					MemberLevel.jinzun.rate = obj.optDouble("yjl");
				}
			}
			JDZWysjXiNan.getHandler(owner).sendEmptyMessage(1);
		}catch (Exception e) {
			JDZWysjXiNan.errorMessage = "请求出错";
			JDZWysjXiNan.getHandler(owner).sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

}
