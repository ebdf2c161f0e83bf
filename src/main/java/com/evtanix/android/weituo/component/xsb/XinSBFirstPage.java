/*
 * Shows the three-board trading menu as a list built from the page configuration node FRAME_ID
 * (2962). initMenu() runs once, in onFinishInflate. It fills the adapter with a title row followed
 * by one row per child page, and keeps a parallel pageIds array. onItemClick() uses the row
 * position to pick the page id and dispatches an open request for it. Unlike the other pages here,
 * getBottomVisiable() returns true.
 */
package com.evtanix.android.weituo.component.xsb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.FirstPageClickListener;
import com.evtanix.optimize.FirstPageMenuAdapter2;
import com.evtanix.optimize.FirstPageMenuItem3;
import com.evtanix.optimize.Node2;
import com.evtanix.optimize.PageConfig;
import com.evtanix.optimize.PageItem;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;

/**
 * 三板交易菜单：菜单项是页面配置里本页(2962)的子页面(标题、页面id)，第一行是本页标题(标题行不能点)。
 */
public class XinSBFirstPage extends ListView implements AdapterView.OnItemClickListener, PageLifecycleListener,
		ComponentContainer {

	public static final int FRAME_ID = 2962;

	private FirstPageMenuAdapter2 menuAdapter;
	/**
	 * Parallel to the adapter rows. Index 0 belongs to the title row and stays 0, while index i+1
	 * holds the id of child page i. It stays null if the configuration cannot be read.
	 */
	private int[] pageIds;
	private FirstPageClickListener clickListener;

	public XinSBFirstPage(Context context) {
		super(context);
	}

	public XinSBFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		clickListener = new FirstPageClickListener(this);
		menuAdapter = new FirstPageMenuAdapter2(this, clickListener);
		setAdapter(menuAdapter);
		setOnItemClickListener(this);
		initMenu();
	}

	/** 菜单来自本页的页面配置：标题行，再是各子页面 */
	private void initMenu() {
		// With no data manager, or a node that is not a PageConfig, the method returns early. The
		// menu then stays empty and pageIds stays null, so clicks do nothing.
		Node2 node = AppContext.getDataManager() == null ? null : AppContext.getDataManager().getNode(FRAME_ID);
		if (!(node instanceof PageConfig)) {
			return;
		}
		PageConfig config = (PageConfig) node;
		int count = config.getChildCount();
		// For a configuration with 3 children, items and pageIds both get length 4. Row 0 is the
		// title, with type 0, and rows 1 to 3 are children, with type 1.
		FirstPageMenuItem3[] items = new FirstPageMenuItem3[count + 1];
		pageIds = new int[count + 1];
		items[0] = new FirstPageMenuItem3(this, config.getTitle(), 0);
		for (int i = 0; i < count; i++) {
			PageItem page = config.getItem(i);
			// A missing child still gets a row, with an empty title and page id 0, so row
			// positions keep matching the child indices.
			items[i + 1] = new FirstPageMenuItem3(this, page == null ? "" : page.getTitle(), 1);
			pageIds[i + 1] = page == null ? 0 : page.getItemId();
		}
		menuAdapter.setItems(items);
	}

	/** 点一项打开它的页面(FirstPageClickListener 是视图的点击监听，总是打开 2958，不是菜单行的) */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0, the title row, and positions outside pageIds are ignored. A click on
		// position 2 dispatches RequestMessage(1, pageIds[2]), which is the second child's id.
		if (pageIds != null && position > 0 && position < pageIds.length) {
			AppContext.dispatchEvent(new RequestMessage(1, pageIds[position]));
		}
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return new PageLayoutConfig();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
