/*
 * Builds three option groups from MarketGroupLoader and shows them in one ExpandableListView.
 * Group clicks work as an accordion. A child click moves that group's selection. When the changed
 * group is group 1, group 2 is rebuilt with the field table for the new category. saveSelect reads
 * the current selections through StockSortInfo and writes them under six keys, so it must run
 * after the user has made the choices to be kept.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.evtanix.optimize.ExpandableAdapter;
import com.evtanix.optimize.MarketGroupLoader;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.SortGroup;
import com.evtanix.optimize.SortOption;
import com.evtanix.optimize.StockSortInfo;

import java.util.ArrayList;

/**
 * 行情排名设置的三组选项(排序方式、类别、排序字段)，一次只展开一组，每组一个选中项。
 * 类别改变时第三组换成该类别对应的字段表(3012/3080/3081)。saveSelect 把选择存进
 * "_sp_hexin_table"，MarketGroupLoader 和行情表从那里读出。
 */
public class AssociatedExpandableList extends LinearLayout implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener {

	/**
	 * Holds the SortGroup list that the list view shows; other classes reach it through the static
	 * getAdapter.
	 */
	private ExpandableAdapter adapter;
	private MarketGroupLoader loader;
	public ExpandableListView mList;

	public static ExpandableAdapter getAdapter(AssociatedExpandableList list) {
		return list.adapter;
	}

	public AssociatedExpandableList(Context context) {
		super(context);
		init(context);
	}

	public AssociatedExpandableList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The loader must exist before the adapter, because the adapter is built from
		// loader.getGroups().
		loader = new MarketGroupLoader(context);
		mList = new ExpandableListView(context);
		// A cache color hint of 0 is transparent, so rows keep the parent's background while
		// scrolling instead of being filled with a solid color.
		mList.setCacheColorHint(0);
		addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		adapter = new ExpandableAdapter(context, loader.getGroups());
		mList.setOnChildClickListener(this);
		mList.setOnGroupClickListener(this);
		mList.setAdapter(adapter);
	}

	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Every other expanded group is collapsed first, so at most one group is open after any
		// click.
		for (int i = 0; i < adapter.getGroupCount(); ++i) {
			if (groupPosition != i && parent.isGroupExpanded(i)) {
				parent.collapseGroup(i);
			}
		}
		if (parent.isGroupExpanded(groupPosition)) {
			parent.collapseGroup(groupPosition);
		} else {
			parent.expandGroup(groupPosition);
		}
		// Returning true consumes the click; otherwise the list's own toggle would run after this
		// one and undo it.
		return true;
	}

	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// A click on the child that is already selected changes nothing and returns false, so the
		// list's default handling runs.
		if (v instanceof ViewGroup) {
			SortGroup group = (SortGroup) adapter.getGroup(groupPosition);
			if (group.getSelectedIndex() != childPosition) {
				group.setSelectedIndex(childPosition);
				adapter.setGroup(groupPosition, group);
				// Group 1 is the category group; the count check makes sure group 2 exists before
				// switchOrderByGroup reads it.
				if (groupPosition == 1 && adapter.getGroupCount() > 2) {
					switchOrderByGroup(group.getId());
				}
				// Refreshing after setGroup makes the list redraw with the new selection marks.
				adapter.refreshData();
				return true;
			}
		}
		return false;
	}

	/** 类别改变后，第三组换成该类别的字段表；原选中字段在新表里也有时保持选中 */
	private void switchOrderByGroup(int categoryId) {
		// Any id other than 3080 or 3081, including an unknown category, falls back to the 3012
		// table.
		int marketId = loader.resolveThirdGroupId(categoryId);
		ArrayList options = marketId == 3080 ? loader.getThirdGroups3080()
				: marketId == 3081 ? loader.getThirdGroups3081() : loader.getThirdGroups3012();
		SortGroup old = (SortGroup) adapter.getGroup(2);
		SortGroup group = new SortGroup(old.getTitle(), options);
		// If the old group's id is found at index 4 of the new options, index 4 is selected; if it
		// is absent, the new group keeps SortGroup's default selection.
		for (int i = 0; i < options.size(); i++) {
			if (((SortOption) options.get(i)).getId() == old.getId()) {
				group.setSelectedIndex(i);
				break;
			}
		}
		adapter.setGroup(2, group);
	}

	/** 保存当前选择：排序方式、类别(市场)、排序字段及其名称和请求串 */
	public void saveSelect() {
		// StockSortInfo is built from this view, and toQueryString is stored under "marketOrder"
		// next to the separate fields.
		StockSortInfo info = new StockSortInfo(this);
		Context context = getContext();
		SharedPreferencesHelper.putInt(context, "_sp_hexin_table", "market_sort_order_id", info.getSortOrder());
		SharedPreferencesHelper.putInt(context, "_sp_hexin_table", "gg_market_id", info.getMarketId());
		SharedPreferencesHelper.putString(context, "_sp_hexin_table", "market_name", info.getCategoryName());
		SharedPreferencesHelper.putInt(context, "_sp_hexin_table", "market_order_by_id", info.getSortId());
		SharedPreferencesHelper.putString(context, "_sp_hexin_table", "market_order_by_name", info.getSortName());
		SharedPreferencesHelper.putString(context, "_sp_hexin_table", "marketOrder", info.toQueryString());
	}
}
