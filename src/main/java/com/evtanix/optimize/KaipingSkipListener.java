/*
 * Handles a skip click on the guide pager. It first stores true under sp_key_kaiping_remember in
 * the _sp_kaiping_image_show_info preferences. It then starts the guide view's stored intent from
 * its activity and finishes that activity.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.view.GuideView;
import com.evtanix.android.view.GuideViewPagerAdapter;

public class KaipingSkipListener implements View.OnClickListener {
    final GuideViewPagerAdapter adapter;

    public KaipingSkipListener(GuideViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SharedPreferencesHelper.putBoolean(GuideView.getActivity(this.adapter.guideView).getApplicationContext(), "_sp_kaiping_image_show_info", "sp_key_kaiping_remember", true);
        GuideView.getActivity(this.adapter.guideView).startActivity(GuideView.getIntent(this.adapter.guideView));
        GuideView.getActivity(this.adapter.guideView).finish();
    }
}
