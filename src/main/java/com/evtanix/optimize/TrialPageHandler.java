/*
 * Dispatches the application page's messages on the looper of the thread that built it. The load
 * tasks send 1 after filling lists, and LoadIndustriesTask and ApplySubmitTask send 0 on failure.
 * Any other what value is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

public class TrialPageHandler extends Handler {
    final JDZFxntyksqXiNan page;

    public TrialPageHandler(JDZFxntyksqXiNan page) {
        this.page = page;
    }

    // 0: loading failed, 1: lists updated, 2: response received
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                UserInfoManager.getInstance().endTask();
                page.onLoadFailed();
                break;
            case 1:
                // Each adapter is checked for null, so lists without an adapter yet are skipped.
                if (JDZFxntyksqXiNan.getBranchAdapter(page) != null) {
                    JDZFxntyksqXiNan.getBranchAdapter(page).notifyDataSetChanged();
                }
                if (JDZFxntyksqXiNan.getDistrictAdapter(page) != null) {
                    JDZFxntyksqXiNan.getDistrictAdapter(page).notifyDataSetChanged();
                }
                if (JDZFxntyksqXiNan.getIndustryAdapter(page) != null) {
                    JDZFxntyksqXiNan.getIndustryAdapter(page).notifyDataSetChanged();
                }
                break;
            case 2:
                // msg.obj must be a BinaryMessage, or the cast throws ClassCastException.
                JDZFxntyksqXiNan.onBinaryMessage(page, (BinaryMessage) msg.obj);
                break;
        }
    }
}
