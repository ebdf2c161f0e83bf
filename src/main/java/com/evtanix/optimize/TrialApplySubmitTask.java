/*
 * Submits an activation request. It collects the trimmed name, account and mobile fields, the
 * customer type, the selected gender, a fixed jkqd of 1 and the common parameter, then posts them
 * to activateUrl. The parsed code and message go to a TrialApplyResultTask posted on the page. Any
 * exception, from a missing spinner selection to malformed JSON, sets the static dialogMessage and
 * sends message 0.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TrialApplySubmitTask implements Runnable {
    final JDZFxntykjhXiNan page;

    private TrialApplySubmitTask(JDZFxntykjhXiNan page) {
        this.page = page;
    }

    /**
     * The handler argument is accepted but not kept.
     */
    public TrialApplySubmitTask(JDZFxntykjhXiNan page, JdzFxntykjhMessageHandler handler) {
        this(page);
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        try {
            // trim strips surrounding whitespace, so " abc " is sent as "abc".
            params.add(new BasicNameValuePair("khxm", JDZFxntykjhXiNan
                    .getNameEdit(page).getText().toString().trim()));
            params.add(new BasicNameValuePair("khlb", JDZFxntykjhXiNan
                    .getCustomerType(page)));
            params.add(new BasicNameValuePair("tykh", JDZFxntykjhXiNan
                    .getAccountEdit(page).getText().toString().trim()));
            params.add(new BasicNameValuePair("sj", JDZFxntykjhXiNan
                    .getMobileEdit(page).getText().toString().trim()));
            params.add(new BasicNameValuePair("xb", JDZFxntykjhXiNan
                    .getGenderSpinner(page).getSelectedItem().toString()));
            params.add(new BasicNameValuePair("jkqd", "1"));
            params.add(ExceptionHandler.getCommonParam());

            String response = HttpClientUtil.getString(ExceptionHandler.activateUrl, params, 1);

            JSONObject retObject = new JSONObject(response)
                    .getJSONObject("result");
            String message = retObject.optString("message");
            // A missing or non-numeric code makes getInt throw and routes to the catch, while a
            // missing message becomes an empty string.
            int code = retObject.getInt("code");

            page.post(new TrialApplyResultTask(this, code, message));
        } catch (Exception e) {
            JDZFxntykjhXiNan.dialogMessage = "数据出错，请重试。";
            // message 0 shows the error dialog
            JDZFxntykjhXiNan.getHandler(page).sendEmptyMessage(0);
            e.printStackTrace();
        }
    }
}
