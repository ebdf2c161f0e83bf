/*
 * Adapter behind the KFSJJFirstPage menu list. Each KFSJJMenuItem is either a title (type 0) or a
 * clickable entry (any other type). setItems replaces the rows with a copy of the given array and
 * notifies the list. getView builds a fresh view for each row from the title or entry layout,
 * ignoring convertView. isEnabled keeps title rows from being selected.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class KFSJJMenuAdapter extends BaseAdapter {

	final KFSJJFirstPage page;

	private ArrayList items = new ArrayList();

	/**
	 * Only reachable through the public constructor, whose tag parameter just distinguishes the
	 * overload.
	 */
	private KFSJJMenuAdapter(KFSJJFirstPage page) {
		this.page = page;
	}

	public KFSJJMenuAdapter(KFSJJFirstPage page, KFSJJMenuAdapterTag tag) {
		this(page);
	}

	public void setItems(KFSJJMenuItem[] items) {
		if (items != null) {
			ArrayList temp = new ArrayList();
			for (int i = 0; i < items.length; i++) {
				temp.add(items[i]);
			}
			// Assigning a new list instead of clearing the old one leaves existing references to
			// the old list unchanged; null input is skipped.
			this.items = temp;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Type 0 returns false, so a title row produces no click; every other type value is
		// clickable.
		KFSJJMenuItem it = (KFSJJMenuItem) items.get(position);
		if (it.type != 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View c;
		KFSJJMenuItem it = (KFSJJMenuItem) items.get(position);
		if (it.type == 0) {
			LinearLayout titleti = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_teji_title_label, null);
			TextView lavel = (TextView) titleti.findViewById(R.id.teji_title_label);
			lavel.setText(it.label);
			// The tag is the row index as text, for example "0" for the first row, and only title
			// rows set it.
			titleti.setTag(position+"");
			c = titleti;
		} else {
			LinearLayout item = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, null);
			TextView menuName = (TextView) item
					.findViewById(R.id.kfsjj_menu_name);
			menuName.setText(it.label);
			c = item;
		}
		return c;
	}
}
