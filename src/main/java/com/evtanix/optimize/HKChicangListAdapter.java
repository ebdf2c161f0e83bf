/*
 * Feeds the HK-connect holdings rows to a ListView. setRows swaps the backing list without
 * notifying the list. getView reuses or inflates a row view and lets the owner bind the ChicangRow
 * at that position.
 */
package com.evtanix.optimize;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangStockListHK;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * List adapter for the HK-connect holdings rows (ChicangRow); a null list counts as zero rows.
 */
public class HKChicangListAdapter extends BaseAdapter {
	final WeiTuoChicangStockListHK owner;
	private List rows;

	public HKChicangListAdapter(WeiTuoChicangStockListHK owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing.
		return rows != null && position < rows.size() ? rows.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(owner.getContext()).inflate(R.layout.view_chicang_stock_list_item, null);
		}
		// Each element must be a ChicangRow. When rows is null, getCount returns 0, so no row is
		// requested.
		WeiTuoChicangStockListHK.bindRowOf(owner, view, (ChicangRow) rows.get(position));
		return view;
	}

	/**
	 * The list is not redrawn here; the caller must notify the adapter after setting rows.
	 */
	public void setRows(List rows) {
		this.rows = rows;
	}

	public List getRows() {
		return rows;
	}
}
