/*
 * Fetches the industry list from industryListUrl with no parameters and rebuilds the page's
 * industry items and names. It then reports the outcome to the page handler: message 1 after
 * success and message 0 after any failure. TrialPageHandler maps 0 to endTask plus onLoadFailed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoadIndustriesTask implements Runnable {
    final JDZFxntyksqXiNan page;

    private LoadIndustriesTask(JDZFxntyksqXiNan page) {
        this.page = page;
    }

    public LoadIndustriesTask(JDZFxntyksqXiNan page, TrialPageHandler handler) {
        this(page);
    }

    @Override
    public void run() {
        // Names are reset before the request and start with the placeholder 请选择, so name position
        // i matches industries.get(i - 1); this is why the other load tasks subtract 1 from the
        // selected index.
        JDZFxntyksqXiNan.getIndustryNames(page).clear();
        JDZFxntyksqXiNan.getIndustryNames(page).add("请选择");

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            String response = HttpClientUtil.getString(ExceptionHandler.industryListUrl, params, 1);
            // If the request throws, this line is never reached, so the old items stay while the
            // names hold only the placeholder.
            JDZFxntyksqXiNan.setIndustries(page, new ArrayList<IndustryItem>());

            JSONArray array = new JSONObject(response).getJSONArray("result");

            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = (JSONObject) array.opt(i);
                IndustryItem item = new IndustryItem(page,
                        jo.optString("name"), jo.optString("ibm"),
                        jo.optString("cbm"));

                String name = jo.optString("name");
                JDZFxntyksqXiNan.getIndustryNames(page).add(name);
                JDZFxntyksqXiNan.getIndustries(page).add(item);
            }

            // message 1 refreshes the lists, message 0 reports the failure
            JDZFxntyksqXiNan.getHandler(page).sendMessage(JDZFxntyksqXiNan.getHandler(page).obtainMessage(1));

        } catch (Exception e) {
            e.printStackTrace();
            JDZFxntyksqXiNan.getHandler(page).sendMessage(JDZFxntyksqXiNan.getHandler(page).obtainMessage(0));
        }

    }
}
