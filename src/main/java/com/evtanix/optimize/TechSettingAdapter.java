/*
 * List adapter over the setting items list that MyTechSetting holds. It changes that list in
 * place, so the setting and the adapter always see the same items. moveItem and removeItem notify
 * the list view, while clearItems does not.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.component.MyTechSettingItemView;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TechSettingAdapter extends BaseAdapter {
	public TechSettingAdapter(MyTechSetting setting) {
		this.setting = setting;
	}

	/**
	 * A null list counts as empty.
	 */
	public int getCount() {
		return MyTechSetting.getSettingItems(setting) == null ? 0 : MyTechSetting.getSettingItems(
				setting).size();
	}

	public Object getItem(int position) {
		return MyTechSetting.getSettingItems(setting).get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyTechSettingItemView itemView;
		if (convertView == null) {
			// The inflated layout's root must be a MyTechSettingItemView, since it is cast to one.
			convertView = itemView = (MyTechSettingItemView) LayoutInflater.from(setting.getContext()).inflate(
					R.layout.view_mytech_setting_item, null);

		} else {
			itemView = (MyTechSettingItemView) convertView;
		}
		// Data is bound on every call, so recycled views show the item at this position.
		itemView.setData((TechSettingItem) MyTechSetting.getSettingItems(setting).get(position));

		return convertView;
	}

	/**
	 * Both branches do the same remove-then-insert; {@code to} is an index into the list after
	 * removal, e.g. moving 0 to 2 in [a,b,c] yields [b,c,a].
	 */
	public void moveItem(int from, int to) {
		if (from < to) {
			MyTechSetting.getSettingItems(setting).add(to,
					MyTechSetting.getSettingItems(setting).remove(from));
		} else {
			MyTechSetting.getSettingItems(setting).add(to,
					MyTechSetting.getSettingItems(setting).remove(from));
		}
		notifyDataSetChanged();
	}

	/**
	 * position must be in range, since the list's remove throws otherwise.
	 */
	public void removeItem(int position) {
		MyTechSetting.getSettingItems(setting).remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Removes items from the end down to index 0 and does not call notifyDataSetChanged, so the
	 * caller must.
	 */
	public void clearItems() {
		if (MyTechSetting.getSettingItems(setting) != null) {
			for (int i = -1 + MyTechSetting.getSettingItems(setting).size(); i >= 0; i--) {
				MyTechSetting.getSettingItems(setting).remove(i);

			}
		}

	}

	final MyTechSetting setting;
}
