/*
 * Pager adapter over a fixed array of pre-built views. Each page's key object is the view itself:
 * it is added to the pager when the page is instantiated and removed when it is destroyed. A null
 * array gives zero pages.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

public class ProductManagementPagerAdapter extends PagerAdapter {
    private View[] views = null;
    final ProductManagementXiNan page;

    public ProductManagementPagerAdapter(ProductManagementXiNan page, View[] views) {
        this.page = page;
        this.views = views;
    }

    public int getCount() {
        return views == null ? 0 : views.length;
    }

    /**
     * Identity comparison works because instantiateItem returns the very view it added.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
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
