/*
 * A ListView base class that tracks its own scrolling. Each time scrolling comes to rest, it
 * records the first visible row and the direction moved since the last rest, and subclasses read
 * that direction to fetch rows. The long-press menu is built from two parallel resource arrays,
 * titles and ids, read once in init. Every item's clicks go to a SimpleTableMenuItemListener that
 * holds this table, and handleMenuItem forwards them to the subclass's handleContextItem.
 * Subclasses supply row access and the add and delete actions.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.SimpleTableMenuItemListener;

/**
 * 简单表格：按窗口分段加载行的列表，滚动停下后由子类补请求，长按弹出自选股菜单
 * (菜单名称/id 取自 contextMenuName/contextMenuId 属性)。
 */
public abstract class SimpleTable extends ListView implements AbsListView.OnScrollListener {

	/** 上次请求以来的滚动方向：0 未滚动(或在顶部)，1 向上，2 向下 */
	protected int scrollDirection;

	/** 上次请求时的首个可见行 */
	private int requestFirstPosition;

	/**
	 * Titles and ids pair by index, and both stay null when their attribute is absent.
	 */
	private String[] menuItemTitles;

	private int[] menuItemIds;

	private final MenuItem.OnMenuItemClickListener menuItemClickListener = new SimpleTableMenuItemListener(this);

	public SimpleTable(Context context) {
		super(context);
		init(context, null);
	}

	public SimpleTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SimpleTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * All three constructors end here; the one-argument constructor passes null attrs, so only
	 * theme values or the defaults given below apply.
	 */
	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.SimpleTable);
		setFastScrollEnabled(a.getBoolean(ResourceIds.SimpleTable_enableFastScroll, false));
		int menuResource = a.getResourceId(ResourceIds.SimpleTable_contextMenuName, -1);
		if (menuResource != -1) {
			menuItemTitles = getResources().getStringArray(menuResource);
		}
		int menuIdsResource = a.getResourceId(ResourceIds.SimpleTable_contextMenuId, -1);
		if (menuIdsResource != -1) {
			menuItemIds = getResources().getIntArray(menuIdsResource);
		}
		a.recycle();
		// The table is its own scroll listener; another setOnScrollListener call would replace it
		// and stop requestOnScroll from running.
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动后按新的可见行补请求
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			requestOnScroll();
		}
	}

	/**
	 * 滚动停下时调用：记下自上次请求以来的滚动方向，子类据此请求可见行附近的数据。
	 */
	protected void requestOnScroll() {
		// Example: the last request was at row 40. Stopping at 25 gives 1 (up), stopping at 60
		// gives 2 (down), and stopping at 40 leaves the previous direction unchanged. Reaching row
		// 0 always resets it to 0.
		int first = getFirstVisiblePosition();
		if (first == 0) {
			scrollDirection = 0;
		} else if (first < requestFirstPosition) {
			scrollDirection = 1;
		} else if (first > requestFirstPosition) {
			scrollDirection = 2;
		}
		// Saved as the baseline for the next comparison, whatever direction was chosen.
		requestFirstPosition = first;
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		// Missing arrays or arrays of different lengths mean no items are added at all.
		if (menuItemIds != null && menuItemTitles != null && menuItemIds.length == menuItemTitles.length) {
			for (int i = 0; i < menuItemTitles.length; i++) {
				menu.add(0, menuItemIds[i], 0, menuItemTitles[i]).setOnMenuItemClickListener(menuItemClickListener);
			}
			// 长按的行没有数据时不弹菜单
			if (!prepareContextMenu(menu)) {
				// Items are added before the check so prepareContextMenu sees the full set and can
				// adjust it before deciding.
				menu.clear();
			}
		}
	}

	/** 菜单项被点击 */
	public void handleMenuItem(MenuItem item) {
		handleContextItem(item);
	}

	/** 按长按的行调整菜单项，返回 false 表示不弹菜单 */
	protected abstract boolean prepareContextMenu(ContextMenu menu);

	protected abstract void handleContextItem(MenuItem item);

	protected abstract String getStockCode(int row);

	protected abstract String getStockName(int row);

	protected abstract void addSelfStock(String stockCode, String stockName);

	protected abstract void deleteSelfStock(String stockCode);
}
