/*
 * Lets the user pick a sort order in a TwoGroupAssociatedExpandableList. OK saves the selection's
 * query string, sort name, sort id and two group indexes to "_sp_hexin_table" preferences, then
 * dispatches UiEvent(1). Cancel dispatches the same event without saving anything.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.SelectedItemInfo;
import com.evtanix.plat.android.YintaiSecurity.R;

public class GGDdeSortLayout extends RelativeLayout implements View.OnClickListener {
	private TwoGroupAssociatedExpandableList orderList;

	private Button okButton;

	private Button cancelButton;

	public GGDdeSortLayout(Context context) {
		super(context);
	}

	public GGDdeSortLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All three views must exist in the inflated layout, since they are used without null
		// checks.
		orderList = (TwoGroupAssociatedExpandableList) findViewById(R.id.order_list);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
		    SelectedItemInfo info = orderList.getSelectItemInfo();
		    // loadGroups must run before the getters, which read the order it builds.
		    info.loadGroups();
		    
			String nckey = info.toQueryString();
			String orderBy = info.getSortName(); 

			// Other code reads these keys back, so renaming one breaks the saved order it
			// restores.
			SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table", "zjlxGgOrder", nckey);
			SharedPreferencesHelper.putString(getContext(), "_sp_hexin_table", "zjlx_gg_order_by", orderBy);
			SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table", "zjlx_gg_order_by_id", info.getSortId());
			SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table", "gg_dde_group1_select_index", info.getSortValue());
			SharedPreferencesHelper.putInt(getContext(), "_sp_hexin_table", "gg_dde_group2_select_index", info.getSecondValue());
			
			AppContext.dispatchEvent(new UiEvent(1));
		} else if (v == cancelButton) {
			AppContext.dispatchEvent(new UiEvent(1));
		}
	}
}
