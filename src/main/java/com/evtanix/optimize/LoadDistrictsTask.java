/*
 * Fetches the list from branchListUrl, narrowed by the selected district's post when one is
 * chosen. It fills the page's branch items and branch names, then sends message 1 so
 * TrialPageHandler refreshes its adapters. Exceptions are only printed, so a failed request sends
 * no message at all.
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

public class LoadDistrictsTask implements Runnable {
    final JDZFxntyksqXiNan page;

    private LoadDistrictsTask(JDZFxntyksqXiNan page) {
        this.page = page;
    }

    /**
     * The handler parameter is ignored; only the page is stored.
     */
    public LoadDistrictsTask(JDZFxntyksqXiNan page, TrialPageHandler handler) {
        this(page);
    }

    @Override
    public void run() {
        Message msg = new Message();
        // message 1 refreshes the lists
        msg.what = 1;

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // The district index is 1-based, so index 2 reads districts.get(1).post; with null
        // districts or an index beyond the list size, the request goes out without parentId.
        if (JDZFxntyksqXiNan.getDistricts(page) != null && JDZFxntyksqXiNan.getDistricts(page).size() >= JDZFxntyksqXiNan.getDistrictIndex(page)) {
            params.add(new BasicNameValuePair("parentId", JDZFxntyksqXiNan.getDistricts(page).get(JDZFxntyksqXiNan.getDistrictIndex(page) - 1).post));
        }
        try {
            String response = HttpClientUtil.getString(ExceptionHandler.branchListUrl, params, 1);
            // The branch list is replaced only after the request returns, while branch names are
            // appended to without being cleared here.
            JDZFxntyksqXiNan.setBranches(page, new ArrayList<BranchItem>());

            JSONArray array = new JSONObject(response).getJSONArray("result");

            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = (JSONObject) array.opt(i);
                BranchItem item = new BranchItem(page,
                        jo.optString("name"), jo.optString("city"),
                        jo.optString("province"), jo.optString("rid"));

                String name = jo.optString("name");
                JDZFxntyksqXiNan.getBranchNames(page).add(name);
                JDZFxntyksqXiNan.getBranches(page).add(item);
            }

            JDZFxntyksqXiNan.getHandler(page).sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
