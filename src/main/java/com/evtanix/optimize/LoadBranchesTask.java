/*
 * Fetches the list from districtListUrl, narrowed by the selected industry's ibm when one is
 * chosen. It fills the page's district items and district names, then sends message 1 so
 * TrialPageHandler refreshes its adapters. Errors are only printed, so on failure no message
 * reaches the handler.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoadBranchesTask implements Runnable {
    final JDZFxntyksqXiNan page;

    private LoadBranchesTask(JDZFxntyksqXiNan page) {
        this.page = page;
    }

    /**
     * The handler argument is accepted but not kept.
     */
    public LoadBranchesTask(JDZFxntyksqXiNan page, TrialPageHandler handler) {
        this(page);
    }

    @Override
    public void run() {
        Message msg = new Message();
        // message 1 refreshes the lists
        msg.what = 1;

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // The industry index counts from 1 because the industry names begin with a placeholder, so
        // index 3 picks industries.get(2); with null industries or an index past the list size, no
        // parentId is sent.
        if (JDZFxntyksqXiNan.getIndustries(page) != null && JDZFxntyksqXiNan.getIndustries(page).size() >= JDZFxntyksqXiNan.getIndustryIndex(page)) {
            params.add(new BasicNameValuePair("parentId", JDZFxntyksqXiNan.getIndustries(page).get(JDZFxntyksqXiNan.getIndustryIndex(page) - 1).ibm));
        }
        try {
            String response = HttpClientUtil.getString(ExceptionHandler.districtListUrl, params, 1);
            // A fresh item list replaces the old one once a response arrives, but this method only
            // appends to the names list and never clears it.
            JDZFxntyksqXiNan.setDistricts(page, new ArrayList<DistrictItem>());

            JSONArray array = new JSONObject(response).getJSONArray("result");

            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = (JSONObject) array.opt(i);
                DistrictItem item = new DistrictItem(page,
                        jo.optString("name"), jo.optString("parent"),
                        jo.optString("post"), jo.optString("code"));

                String name = jo.optString("name");
                JDZFxntyksqXiNan.getDistrictNames(page).add(name);
                JDZFxntyksqXiNan.getDistricts(page).add(item);
            }

            JDZFxntyksqXiNan.getHandler(page).sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
