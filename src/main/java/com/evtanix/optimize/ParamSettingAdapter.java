/*
 * Adapter for a parameter-setting list that shows one row per IndexOverride, with its name and an
 * arrow image. The page supplies items through updateData. getView takes the text colour and arrow
 * drawable from ThemeManager for the page's context.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.ParamSetting;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.List;

public class ParamSettingAdapter extends BaseAdapter {
	private List items;
	final ParamSetting setting;

	public ParamSettingAdapter(ParamSetting page) {
		super();
		this.setting = page;
	}

	/**
	 * A null list is ignored and the previous items stay. The second argument is not read.
	 */
	public void updateData(List list, List picStandardList) {
		if (list != null) {
			items = list;
		}
	}
	
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Returns null for every position, so listeners cannot get row objects through the adapter.
	 */
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item must be an IndexOverride, or the cast throws.
		IndexOverride item = (IndexOverride) items.get(position);
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(setting.getContext());
			view = inflater.inflate(R.layout.view_param_setting_item, null);
		}
		TextView paramName = (TextView) view.findViewById(R.id.param_name);
		paramName.setText(item.getName());
		// Colour and arrow image are looked up again on every bind, so recycled rows follow the
		// current theme.
		paramName.setTextColor(ThemeManager.getColorValue(setting.getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		
		ImageView listArrow = (ImageView) view.findViewById(R.id.param_list_arrow);
		listArrow.setBackgroundResource(ThemeManager.getDrawableResource(setting.getContext(), R.drawable.param_list_arrow));
		return view;
	}
	
	private int selectedPosition = -1;
}
