/*
 * Pager adapter over a fixed array of prebuilt views. Page i is views[i]: it is added to the
 * container when instantiated and removed when destroyed. A null array gives zero pages.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.xinan.PagenaviFinanceXiNan;

public class NaviPagerAdapter extends PagerAdapter {
	
	final PagenaviFinanceXiNan owner;
	private View[] views = null;
	
	public NaviPagerAdapter(PagenaviFinanceXiNan owner, View[] views) {
		super();
		this.owner = owner;
		this.views = views;
	}

	@Override
	public int getCount() {
		if (views == null) {
			return 0;
		} else {
			return views.length;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged, so
		// it recreates the pages instead of keeping the old ones.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views[position];
		container.addView(v);
		return v;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views[position]);
	}
	
}
