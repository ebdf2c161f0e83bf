/*
 * Item click listener that, after any row click, counts the checked positions in the setting list
 * and shows the button bar when at least one row is checked, hiding it with GONE otherwise.
 */
package com.evtanix.optimize;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.SelfcodeSetting;

public class SelfcodeSettingItemClickListener implements AdapterView.OnItemClickListener {

	final SelfcodeSetting setting;

	public SelfcodeSettingItemClickListener(SelfcodeSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SparseBooleanArray checkedItems = SelfcodeSetting.getListView(setting).getCheckedItemPositions();
		int len = checkedItems.size();
		int count = 0;
		// Entries can be present with a false value, so each value is tested rather than trusting
		// size(); e.g. {2:true, 5:false} gives count 1 and the bar stays visible.
		for (int i = len - 1; i >= 0; i--) {
			if (checkedItems.get(checkedItems.keyAt(i))) {
				count++;
			}
		}
		if (count > 0) {
			SelfcodeSetting.getButtonBar(setting).setVisibility(View.VISIBLE);
		} else {
			SelfcodeSetting.getButtonBar(setting).setVisibility(View.GONE);
		}
	}

}
