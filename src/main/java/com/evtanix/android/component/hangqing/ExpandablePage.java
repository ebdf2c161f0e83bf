/*
 * Abstract base for a grouped quote page built on an `ExpandableListView`. On inflation, theme
 * values are loaded first, then `initData`, then the list is built and given the adapter.
 * Expanding or collapsing a group updates `groupExpanded` and calls `onPageStateChanged`. The
 * theme fields are reloaded by `refreshTheme`, which also redraws the groups. Subclasses supply
 * the adapter, the per-group arrays, the scroll and intercept checks, and event reporting.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.evtanix.optimize.SectorTableData;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 行情里按分组展开的页面的基类：一个 ExpandableListView，子类在 initData 里给出适配器和
 * 各分组的状态数组；分组展开/收起时记下状态并通知子类。主题色在 refreshTheme 里读出，
 * 子类给分组里的按钮上色时用。
 */
public abstract class ExpandablePage extends LinearLayout implements
		ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

	/** 页面可见性变化的观察者(如行情首页的导航条) */
	public interface VisibilityObserver {
		void visibleChanged(boolean visible);
	}

	protected ExpandableListView listView;
	protected BaseExpandableListAdapter listAdapter;

	/** 各分组的表格数据、参数值、展开和已加载标记 */
	protected SectorTableData[] sectorDatas;
	/**
	 * Like `sectorDatas` and `groupExpanded`, indexed by group position and created by the
	 * subclass in `initData`.
	 */
	protected int[] groupValues;
	protected boolean[] groupExpanded;
	protected boolean[] groupLoaded;

	/** 进入页面时要定位到的分组，-1 表示不定位 */
	protected int selectedGroup = -1;

	protected VisibilityObserver visibilityObserver;

	/** 行为统计的前缀 */
	protected String behaviorTag;

	/** 当前主题下按钮的背景、文字颜色和关注图标背景 */
	protected int itemBackgroundRes;
	protected int textColor;
	protected int attentionBackgroundRes;

	public ExpandablePage(Context context) {
		super(context);
	}

	public ExpandablePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandablePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		// Theme values are loaded before `initData` so a subclass can use the colours while
		// building its adapter.
		loadThemeValues();
		// Must run before the list is created; the adapter it sets is attached a few lines later.
		initData();
		listView = new ExpandableListView(getContext());
		// Removes the built-in expand arrow, and a cache colour hint of 0 keeps the list
		// background transparent while scrolling.
		listView.setGroupIndicator(null);
		listView.setCacheColorHint(0);
		listView.setOnGroupExpandListener(this);
		listView.setOnGroupCollapseListener(this);
		addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// If `initData` left no adapter, the list stays empty.
		if (listAdapter != null) {
			listView.setAdapter(listAdapter);
		}
	}

	/** 按当前主题重新取颜色并重画各分组 */
	protected void refreshTheme() {
		loadThemeValues();
		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		if (listAdapter != null) {
			// Rebuilding the group views makes them pick up the colours just reloaded.
			listAdapter.notifyDataSetChanged();
		}
	}

	private void loadThemeValues() {
		itemBackgroundRes = ThemeManager.getDrawableResource(getContext(), R.drawable.gg_item_bg);
		textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		attentionBackgroundRes = ThemeManager.getDrawableResource(getContext(), R.drawable.titlebar_item_bg);
	}

	public void onGroupExpand(int groupPosition) {
		// Positions beyond the subclass's array are not recorded, but the subclass is still
		// notified.
		if (groupExpanded != null && groupPosition < groupExpanded.length) {
			groupExpanded[groupPosition] = true;
		}
		// Always reports foreground, since a group change only comes from the visible list.
		onPageStateChanged(true, true);
	}

	public void onGroupCollapse(int groupPosition) {
		if (groupExpanded != null && groupPosition < groupExpanded.length) {
			groupExpanded[groupPosition] = false;
		}
		onPageStateChanged(true, false);
	}

	/** 分组展开/收起后调用 */
	protected abstract void onPageStateChanged(boolean isForeground, boolean isExpand);

	/** 是否拦截列表的触摸(用于下拉刷新) */
	protected abstract boolean isInterceptEnabled();

	/** 建立适配器和各分组的状态数组，在列表创建前调用 */
	protected abstract void initData();

	protected abstract boolean canScrollUp();

	protected abstract boolean canScrollDown();

	/** 记录一次用户行为 */
	public abstract void reportEvent(String event);
}
