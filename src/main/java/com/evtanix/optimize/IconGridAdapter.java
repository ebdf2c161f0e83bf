/*
 * Adapter for one page of the icon grid kept by FirstPageForZs: getCount, getItem and getItemId
 * map a position on this page to index pageIndex * 8 + position in the page's full item list.
 * Cells are plain TextViews with the icon drawn above the name and are reused through convertView.
 * Each bind stores the cell's IconItem as its tag, and the single shared onClick reads it back to
 * navigate.
 */
package com.evtanix.optimize;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.zheshang.FirstPageForZs;

/**
 * One page of the first page's icon grid: 8 icons (4 x 2) starting at pageIndex * 8; a tap opens
 * the icon's page.
 */
public class IconGridAdapter extends BaseAdapter implements View.OnClickListener {
	static final int PAGE_SIZE = 8;

	final FirstPageForZs page;
	private int pageIndex;

	public IconGridAdapter(FirstPageForZs page) {
		this.page = page;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public int getCount() {
		int total = FirstPageForZs.getItems(page) == null ? 0 : FirstPageForZs.getItems(page).size();
		// Example: with 19 items, page 2 gives min(8, 19 - 16) = 3 cells, and any page past the
		// end gives 0.
		return Math.max(0, Math.min(PAGE_SIZE, total - pageIndex * PAGE_SIZE));
	}

	@Override
	public Object getItem(int position) {
		return FirstPageForZs.getItems(page).get(pageIndex * PAGE_SIZE + position);
	}

	@Override
	public long getItemId(int position) {
		return pageIndex * PAGE_SIZE + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		// The click listener is set only when a cell is created; the tag set below on every bind
		// tells which item was tapped.
		if (cell == null) {
			cell = new TextView(page.getContext());
			cell.setLayoutParams(FirstPageForZs.getItemLayoutParams(page));
			cell.setGravity(Gravity.CENTER);
			cell.setOnClickListener(this);
		}
		IconItem item = (IconItem) getItem(position);
		cell.setText(item.name);
		cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
		cell.setTag(item);
		return cell;
	}

	@Override
	public void onClick(View v) {
		// The tag is always an IconItem, set in getView.
		FirstPageForZs.handleNavigation(page, ((IconItem) v.getTag()).pageId);
	}
}
