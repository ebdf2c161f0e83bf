/*
 * Adapter for the new-stock home page's function list. setData supplies parallel arrays of titles
 * and page ids. Each row shows its title, and getItemId returns the page id for that row.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.zheshang.NewStockFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 新股首页的功能列表：每行一个标题，对应的页面 id 由页面按行号取。
 */
public class NewStockFirstPageAdapter extends BaseAdapter {
	final NewStockFirstPage page;
	/**
	 * Empty arrays make getCount return 0 before setData is called.
	 */
	private String[] titles = new String[0];
	private int[] pageIds = new int[0];

	public NewStockFirstPageAdapter(NewStockFirstPage page) {
		this.page = page;
	}

	public void setData(String[] titles, int[] pageIds) {
		// If either array is null, the call keeps the old data and does not notify the list.
		if (titles != null && pageIds != null) {
			this.titles = titles;
			this.pageIds = pageIds;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Arrays of different lengths are cut to the shorter one. For example, 5 titles and 4 ids
		// give 4 rows.
		return Math.min(titles.length, pageIds.length);
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its page id, so a click handler can read the target page from the id.
		return pageIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only the title text is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.kfsjj_menu_name)).setText(titles[position]);
		return convertView;
	}
}
