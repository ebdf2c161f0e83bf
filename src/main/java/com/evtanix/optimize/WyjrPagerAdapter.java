/*
 * Serves a fixed list of page views to a ViewPager, using each view itself as the key for its
 * page.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.xinan.JDZWyjrXiNan;

import java.util.List;

/**
 * JDZWyjrXiNan内部类。PagerAdapter
 * 
 */
public class WyjrPagerAdapter extends PagerAdapter {
	List pages;
	final JDZWyjrXiNan page;

	public WyjrPagerAdapter(JDZWyjrXiNan wyjrxinan, List list) {
		page = wyjrxinan;
		pages = list;
	}

	public int getCount() {
		// A null list counts as zero pages.
		return pages == null ? 0 : pages.size();
	}

	public Object instantiateItem(ViewGroup viewgroup, int i) {
		((ViewPager) viewgroup).addView((View) pages.get(i), 0);
		// Returning the view itself is what lets isViewFromObject match pages by identity.
		return pages.get(i);
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		((ViewPager) viewgroup).removeView((View) pages.get(i));
	}
}
