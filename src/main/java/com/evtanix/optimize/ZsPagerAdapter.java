/*
 * Pages through the first page's list of grid views. Each page is the grid at that position; it is
 * added to the container when instantiated and removed when destroyed.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.zheshang.FirstPageForZs;

/**
 * The pages of the first page's icon grid, one GridView each.
 */
public class ZsPagerAdapter extends PagerAdapter {
	final FirstPageForZs page;

	public ZsPagerAdapter(FirstPageForZs page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing.
		return FirstPageForZs.getGridViews(page) == null ? 0 : FirstPageForZs.getGridViews(page).size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the grid view itself, so comparing identity is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View grid = (View) FirstPageForZs.getGridViews(page).get(position);
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
