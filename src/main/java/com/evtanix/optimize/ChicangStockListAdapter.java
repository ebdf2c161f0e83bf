/*
 * BaseAdapter over a raw List of ChicangStockFieldValues for a WeiTuoChicangStockList. The count
 * and the items come from the list passed to setItems, and each row is inflated or reused and then
 * filled by the owner's static bindItemView.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.List;

public class ChicangStockListAdapter extends BaseAdapter {

	/**
	 * Stored by reference through setItems and never copied; a null list is treated as empty by
	 * every accessor.
	 */
	private List items;
	final WeiTuoChicangStockList owner;
	
	private ChicangStockListAdapter(final WeiTuoChicangStockList owner) {
		this.owner = owner;
	}
	
	public ChicangStockListAdapter(final WeiTuoChicangStockList owner,
			final ChicangStockListRefreshRunnable runnable) {
		this(owner);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (this.items != null && this.items.size() > 0) {
			count = this.items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object items = null;
		// A position at or past the size returns null instead of throwing; for example, size 3 and
		// position 3 give null.
		if (this.items != null && this.items.size() > 0 && this.items.size() > position) {
			items = this.items.get(position);
		}
		return items;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (this.items != null && this.items.size() > 0 && this.items.size() > position) {
			// A recycled row is reused as it is and rebound; only a missing convertView inflates a
			// new row, and that row is inflated with no parent.
			if (convertView == null) {
				view = LayoutInflater.from(this.owner.getContext()).inflate(
																						R.layout.view_chicang_stock_list_item,
																						null
																					);	
			}
			else {
				view = convertView;
			}
			// Every element must be a ChicangStockFieldValues, or this cast throws.
			ChicangStockFieldValues chicangStockFieldValues = (ChicangStockFieldValues) this.items.get(position);
			WeiTuoChicangStockList.bindItemView(
													this.owner, 
													view,
													chicangStockFieldValues
												);
		}
		return view;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return this.items;
	}
}
