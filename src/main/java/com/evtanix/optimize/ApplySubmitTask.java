/*
 * Builds and sends a trial-card application as a Runnable. It reads name, mobile, the selected
 * branch and the selected level from the page, adds the common parameter, and posts the form to
 * applyUrl. The result's code and message are handed to ApplyResultTask through page.post. Any
 * failure while reading fields, sending the request or parsing the JSON sets the static
 * errorMessage and sends message 0 to the page handler.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApplySubmitTask implements Runnable {
    final JDZFxntyksqXiNan page;

    private ApplySubmitTask(JDZFxntyksqXiNan page) {
        this.page = page;
    }

    /**
     * The handler argument is accepted but not kept.
     */
    public ApplySubmitTask(JDZFxntyksqXiNan page, TrialPageHandler handler) {
        this(page);
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        try {
            params.add(new BasicNameValuePair("khxm", JDZFxntyksqXiNan.getNameEdit(page).getText().toString()));
            params.add(new BasicNameValuePair("sj", JDZFxntyksqXiNan.getMobileEdit(page).getText().toString()));
            // The branch index counts from 1, so index 1 selects branches.get(0); an index of 0
            // makes get(-1) throw and ends in the catch below.
            params.add(new BasicNameValuePair("yyb", JDZFxntyksqXiNan.getBranches(page).get(JDZFxntyksqXiNan.getBranchIndex(page) - 1).rid));
            params.add(new BasicNameValuePair("nsqdj", String.valueOf(JDZFxntyksqXiNan.getSelectedLevel())));
            params.add(ExceptionHandler.getCommonParam());

            String response = HttpClientUtil.getString(ExceptionHandler.applyUrl, params, 1);

            // getInt throws when code is missing or not numeric, which also lands in the catch;
            // optString yields an empty string for a missing message.
            JSONObject retObject = new JSONObject(response).getJSONObject("result");
            String message = retObject.optString("message");
            int code = retObject.getInt("code");

            page.post(new ApplyResultTask(this, code, message));
        } catch (Exception e) {
            Message msg = new Message();
            // message 0 shows the error dialog
            msg.what = 0;
            JDZFxntyksqXiNan.errorMessage = "提交申请信息出错！";
            JDZFxntyksqXiNan.getHandler(page).sendMessage(msg);
            e.printStackTrace();
        }
    }
}
