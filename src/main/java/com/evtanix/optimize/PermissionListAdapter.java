/*
 * Reads its rows from the page's item list on every call, so the page owns the data and only
 * notifyDataSetChanged is needed after the list changes. Each row is a checked text view whose
 * clicks this adapter handles, finding the item through the position stored as the row's tag.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evtanix.android.component.zheshang.MicroLoanPermissionOpen;

/**
 * 权限列表：每行权限名和状态，未开通的可以选中(单选)，已开通的不能选。
 */
public class PermissionListAdapter extends BaseAdapter implements View.OnClickListener {
	final MicroLoanPermissionOpen page;

	public PermissionListAdapter(MicroLoanPermissionOpen page, PermissionItem unused) {
		this.page = page;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem has no such guard, so it must only be called with
		// positions below getCount.
		return MicroLoanPermissionOpen.getItems(page) == null ? 0 : MicroLoanPermissionOpen.getItems(page).size();
	}

	@Override
	public Object getItem(int position) {
		return MicroLoanPermissionOpen.getItems(page).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) convertView;
		if (row == null) {
			row = (CheckedTextView) LayoutInflater.from(page.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice,
					parent, false);
			// The listener is set only when a row is first inflated, and recycled rows keep it.
			row.setOnClickListener(this);
		}
		PermissionItem item = (PermissionItem) getItem(position);
		// Reset on every bind because a recycled row may have shown another position.
		row.setTag(Integer.valueOf(position));
		row.setText(item.getPermission() + "  " + (item.getStatus() == null ? "" : item.getStatus()));
		row.setChecked(PermissionItem.isSelected(item));
		row.setEnabled(!page.isPermissionOpen(position));
		return row;
	}

	@Override
	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		// Repeats the enabled check, so a row whose permission is already open never changes the
		// selection.
		if (page.isPermissionOpen(position)) {
			return;
		}
		PermissionItem item = (PermissionItem) getItem(position);
		// The new state is read before resetList runs, so the toggle is based on the row as it was
		// before the reset.
		boolean select = !PermissionItem.isSelected(item);
		page.resetList();
		item.setSelected(select);
		// The page's checked index follows the toggle. For example, clicking unselected row 2
		// stores 2, and clicking it again stores -1.
		MicroLoanPermissionOpen.setCheckedIndex(page, select ? position : -1);
		notifyDataSetChanged();
	}
}
