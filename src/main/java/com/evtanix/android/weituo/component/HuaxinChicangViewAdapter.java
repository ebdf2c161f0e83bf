/*
 * Pages a ViewPager over the host component's pageViews list. The count and each page come
 * straight from that shared list, so the host must fill it before setting this adapter. Each
 * page's view also serves as its key object.
 */
package com.evtanix.android.weituo.component;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class HuaxinChicangViewAdapter extends PagerAdapter {

        final WeiTuoChichangPersonalCapitalHuaxin host;

        public HuaxinChicangViewAdapter(WeiTuoChichangPersonalCapitalHuaxin huaxin) {
            host = huaxin;
        }

        @Override
        public int getCount() {
            return host.pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = (View) host.pageViews.get(position);
            ((ViewPager) container).addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks the view up again by position instead of using object; both are the same view,
            // because instantiateItem returns it.
            View v = (View) host.pageViews.get(position);
            ((ViewPager) container).removeView(v);
        }

    }
