/*
 * Builds rows from the page's String[][] item table, which is read through KFSJJkh on every call,
 * so refresh only has to notify. In view mode 1 each row has a check box bound to the page's
 * checked-states array; other modes use a layout without one. Row views are reused through an
 * XtlcKhItemViewHolder stored as their tag.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Lists the fund companies of the page, where column 0 is the code and column 1 the name; in query
 * mode each row has a check box.
 */
public class ItemListAdapter extends BaseAdapter {
	final KFSJJkh page;

	private ItemListAdapter(KFSJJkh page) {
		this.page = page;
	}

	/**
	 * The second argument only selects this constructor and is ignored.
	 */
	public ItemListAdapter(KFSJJkh page, ShowQueryFailedTask unused) {
		this(page);
	}

	@Override
	public int getCount() {
		return KFSJJkh.getItemTable(page) == null ? 0 : KFSJJkh.getItemTable(page).length;
	}

	@Override
	public Object getItem(int position) {
		return KFSJJkh.getItemTable(page) == null ? null : KFSJJkh.getItemTable(page)[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XtlcKhItemViewHolder holder;
		// The layout is chosen only when a row is created, and a reused row keeps it; a mode 1
		// bind on a row made in another mode would meet a null checkBox.
		if (convertView == null) {
			holder = new XtlcKhItemViewHolder();
			if (KFSJJkh.getViewMode(page) == 1) {
				convertView = KFSJJkh.getLayoutInflater(page).inflate(R.layout.view_list_xtlc_wkh, null);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.select);
			} else {
				convertView = KFSJJkh.getLayoutInflater(page).inflate(R.layout.view_list_xtlc_ykh, null);
			}
			holder.codeView = (TextView) convertView.findViewById(R.id.tv_jgdm);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_jgmc);
			convertView.setTag(holder);
		} else {
			holder = (XtlcKhItemViewHolder) convertView.getTag();
		}
		String[][] table = KFSJJkh.getItemTable(page);
		if (table != null) {
			if (KFSJJkh.getViewMode(page) == 1) {
				// The listener is replaced before setChecked, so the change lands on this row.
				holder.checkBox.setOnCheckedChangeListener(new KhItemCheckListener(this, position));
				// A nonzero entry means checked; the states array must be at least as long as the
				// table.
				holder.checkBox.setChecked(KFSJJkh.getCheckedStates(page)[position] != 0);
			}
			// Each table row needs at least two columns, code then name.
			holder.codeView.setText(table[position][0]);
			holder.nameView.setText(table[position][1]);
		}
		return convertView;
	}
}
