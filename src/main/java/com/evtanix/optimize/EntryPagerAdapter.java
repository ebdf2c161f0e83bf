/*
 * Pages through a fixed list of prebuilt views. Each page is the view itself, added to the
 * container when it is shown and removed when it is destroyed.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.xinan.FirstPageXiNan;

import java.util.ArrayList;

public class EntryPagerAdapter extends PagerAdapter {
    final FirstPageXiNan owner;
    
    /**
     * Holds the caller's list by reference; a null list yields zero pages.
     */
    private ArrayList<View> views = null;

    public EntryPagerAdapter(FirstPageXiNan owner, ArrayList<View> views2, FirstPageItemClickListener listener) {
        this.owner = owner;
        this.views = views2;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View adapterView = views.get(position);
        // The view is inserted at index 0 of the container and returned as the page key.
        container.addView(adapterView, 0);
        return adapterView;
    }
    
}
