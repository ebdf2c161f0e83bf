/*
 * Feeds a spinner with the city list held by a GuoJinMoreDepartmentList screen, and labels each
 * row with the first value of that city's map. Every method fetches the list again through the
 * screen's static getCities accessor, so a list replaced by the loader shows up once the adapter
 * is notified. getView and getDropDownView inflate different spinner layouts but recycle rows the
 * same way, keeping the row's TextView as the view's tag.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.HashMap;
import java.util.Map;

public class CityAdapter extends BaseAdapter {
	
	/**
	 * Owning screen; the adapter keeps no copy of its city list.
	 */
	final GuoJinMoreDepartmentList guoJinMoreDepartmentList;

	public CityAdapter(GuoJinMoreDepartmentList guojinmoredepartmentlist) {
		guoJinMoreDepartmentList = guojinmoredepartmentlist;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the spinner stays empty until loading finishes.
		return GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList) != null ? GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList).size() : 0;
	}
	@Override
	public Object getItem(int pos) {
		return GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList) != null ? GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList).get(pos) : null;
	}
	@Override
	public long getItemId(int pos) {
		// The position itself serves as the id.
		return GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList) != null ? pos : 0L;
	}
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		// With no cities a null view is returned and convertView is discarded.
		if (GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList) == null || GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList).size() <= 0) {
			view = null;
		} else {
			TextView text1;
			if (convertView == null) {
				view = LayoutInflater.from(guoJinMoreDepartmentList.getContext()).inflate(R.layout.simple_spinner_item, parent, false);
				text1 = (TextView) view.findViewById(android.R.id.text1);
				// Every inflated view is tagged here, and the getTag cast in the else branch
				// depends on that.
				view.setTag(text1);
			} else {
				text1 = (TextView) view.getTag();
			}
			HashMap city = (HashMap) GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList).get(pos);
			// Each city map holds a single region-to-name pair, so the first entry's value is the
			// name; for {3="A"} the label becomes "A". An empty map throws NoSuchElementException
			// here.
			Map.Entry entry = (Map.Entry) city.entrySet().iterator().next();
			String cityName = (String) entry.getValue();
			// A null or empty name leaves whatever text a reused view already showed.
			if ((cityName != null) && !"".equals(cityName)) {
				text1.setText(cityName);
				text1.setTextColor(guoJinMoreDepartmentList.getResources().getColor(R.color.black));
			}
		}
		return view;
	}
	@Override
	public View getDropDownView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		if (GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList) == null || GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList).size() <= 0) {
			view = null;
		} else {
			TextView text1;
			if (convertView == null) {
				view = LayoutInflater.from(guoJinMoreDepartmentList.getContext()).inflate(R.layout.simple_spinner_dropdown_item, parent, false);
				text1 = (TextView) view.findViewById(android.R.id.text1);
				view.setTag(text1);
			} else {
				text1 = (TextView) view.getTag();
			}
			HashMap city = (HashMap) GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList).get(pos);
			Map.Entry entry = (Map.Entry) city.entrySet().iterator().next();
			String cityName = (String) entry.getValue();
			if ((cityName != null) && !"".equals(cityName)) {
				text1.setText(cityName);
			}
		}
		return view;
	}
}
