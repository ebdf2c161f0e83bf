/*
 * Pager adapter over a fixed array of views, with each view serving as its own page key. A null
 * array gives zero pages.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.xinan.PagenaviZiXunProductXiNan;

public class ZiXunProductPagerAdapter extends PagerAdapter {
    private View[] views = null;
    final PagenaviZiXunProductXiNan page;

    public ZiXunProductPagerAdapter(PagenaviZiXunProductXiNan page, View[] views) {
        this.page = page;
        this.views = views;
    }

    public int getCount() {
        return views == null ? 0 : views.length;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewPager, int position) {
        View view = views[position];
        viewPager.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewPager, int position, Object object) {
        viewPager.removeView(views[position]);
    }
}
