/*
 * ListView that creates its own CustomShowTypeAdapter and click listener in every constructor and
 * draws 1-pixel dividers in the theme's list_divide_color. Subclasses fill listItems and call
 * updateListView, which hands the array to the adapter. onItemClick is empty here, so rows react
 * only where a subclass overrides it.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.CustomShowTypeAdapter;
import com.evtanix.optimize.TejiListItem;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 分组样式的功能列表：子类在 initialize 里准备 listItems 后调用 updateListView 显示；
 * 行的点击由子类按功能号处理。
 */
public class CustomShowTypeList extends ListView implements AdapterView.OnItemClickListener {

	protected CustomShowTypeAdapter listAdapter;
	protected TejiListItem[] listItems;

	public CustomShowTypeList(Context context) {
		super(context);
		init();
	}

	public CustomShowTypeList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomShowTypeList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		listAdapter = new CustomShowTypeAdapter(this);
		setAdapter(listAdapter);
		setOnItemClickListener(this);
		setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
		// setDivider takes the divider height from the drawable, which a ColorDrawable does not
		// give, so the height is set after it.
		setDividerHeight(1);
	}

	/** 把 listItems 交给列表显示 */
	protected void updateListView() {
		// init sets the adapter in every constructor, so this branch runs only if listAdapter was
		// set to null afterwards.
		if (listAdapter == null) {
			listAdapter = new CustomShowTypeAdapter(this);
			setAdapter(listAdapter);
		}
		listAdapter.setItems(listItems);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
