package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.component.MyTechSettingItemView;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TechSettingAdapter extends BaseAdapter {
	public TechSettingAdapter(MyTechSetting paramMyTechSetting) {
		this.setting = paramMyTechSetting;
	}

	/**
	 * A null item list counts as zero rows.
	 */
	public int getCount() {
		return MyTechSetting.getSettingItems(setting) == null ? 0 : MyTechSetting.getSettingItems(
				setting).size();
	}

	public Object getItem(int paramInt) {
		return MyTechSetting.getSettingItems(setting).get(paramInt);
	}

	/**
	 * Every item has id 0.
	 */
	public long getItemId(int paramInt) {
		return 0L;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		MyTechSettingItemView itemView;
		if (paramView == null) {
			paramView = itemView = (MyTechSettingItemView) LayoutInflater.from(setting.getContext()).inflate(
					R.layout.view_mytech_setting_item, null);

		} else {
			// Recycled views are assumed to be MyTechSettingItemView instances.
			itemView = (MyTechSettingItemView) paramView;
		}
		itemView.setData((TechSettingItem) MyTechSetting.getSettingItems(setting).get(paramInt));

		return paramView;
	}

	/**
	 * Both branches do the same remove-then-insert; paramInt2 is an index into the list after
	 * removal, e.g. moving 0 to 2 in [a,b,c] yields [b,c,a].
	 */
	public void moveItem(int paramInt1, int paramInt2) {
		if (paramInt1 < paramInt2) {
			MyTechSetting.getSettingItems(setting).add(paramInt2,
					MyTechSetting.getSettingItems(setting).remove(paramInt1));
		} else {
			MyTechSetting.getSettingItems(setting).add(paramInt2,
					MyTechSetting.getSettingItems(setting).remove(paramInt1));
		}
		notifyDataSetChanged();
	}

	public void removeItem(int paramInt) {
		MyTechSetting.getSettingItems(setting).remove(paramInt);
		notifyDataSetChanged();
	}

	/**
	 * Removes items from the end and does not notify the adapter.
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
