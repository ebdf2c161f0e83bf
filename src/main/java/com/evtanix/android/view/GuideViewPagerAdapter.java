/*
 * Feeds GuideView's pre-inflated page layouts to a ViewPager, adding and removing the same View
 * objects rather than creating new ones, so each page View also serves as its own key. The last
 * page gets a KaipingSkipListener built from this adapter.
 */
package com.evtanix.android.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.optimize.KaipingSkipListener;

public class GuideViewPagerAdapter extends PagerAdapter {
	 public final GuideView guideView;

    public   GuideViewPagerAdapter(GuideView guideView) {
		super();
		this.guideView = guideView;
	}
	@Override
    public int getCount() {
        // The page count follows the layouts GuideView built, one per IMAGE_IDS entry.
        return guideView.pageLayouts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) guideView.pageLayouts.get(position);
        // Only the final position gets the click listener; with five image ids that is index 4.
        if (position == GuideView.IMAGE_IDS.length - 1) {
            view.setOnClickListener(new KaipingSkipListener(this));
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position instead of using object, and both refer to the same
        // layout.
        View view = (View) guideView.pageLayouts.get(position);
        ((ViewPager) container).removeView(view);
    }
 
}
