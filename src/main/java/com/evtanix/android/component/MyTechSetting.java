/*
 * Lists the indicators TechDataManager currently shows, one multiple-choice row each, and rebuilds
 * them on every onForeground. settingItems and shownTechs are filled in the same loop, so row i
 * and tech i stay paired. removeItemAt moves the tech at a row index from the manager's show list
 * to the front of its hide list. The title bar's bottom view holds a delete button wired to
 * DeleteCheckedListener, and static accessors expose the list view, adapter, rows and selection
 * count.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DeleteCheckedListener;
import com.evtanix.optimize.IndexOverride;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestParams;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TechDataManager;
import com.evtanix.optimize.TechSettingAdapter;
import com.evtanix.optimize.TechSettingItem;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的指标(2305，指标设置页的“编辑”)：列出图表上显示的指标，可多选；标题栏“删除”把选中的
 * 指标移到不显示的指标里(添加指标页 1725 可以再加回来)，然后返回。
 */
public class MyTechSetting extends LinearLayout implements PageLifecycleListener, ComponentContainer,
		AdapterView.OnItemClickListener {

	private ListView listView;
	private View emptyView;
	private TechSettingAdapter adapter;
	/** 列表行 */
	private List settingItems = new ArrayList();
	/** 与列表行一一对应的显示中的指标 */
	private List shownTechs = new ArrayList();
	/**
	 * onItemClick keeps this count in step with the checked rows, and loadItems resets it to 0.
	 */
	private int selectedCount;

	public MyTechSetting(Context context) {
		super(context);
	}

	public MyTechSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static ListView getListView(MyTechSetting setting) {
		return setting.listView;
	}

	public static TechSettingAdapter getAdapter(MyTechSetting setting) {
		return setting.adapter;
	}

	public static List getSettingItems(MyTechSetting setting) {
		return setting.settingItems;
	}

	public static void setSelectedCount(MyTechSetting setting, int count) {
		setting.selectedCount = count;
	}

	/** 没有指标时显示提示 */
	public static void updateEmptyState(MyTechSetting setting) {
		boolean empty = setting.settingItems.isEmpty();
		setting.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		setting.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/** 把第 index 行的指标从显示的指标移到不显示的指标 */
	public static void removeItemAt(MyTechSetting setting, int index) {
		// Out-of-range indexes are ignored.
		if (index < 0 || index >= setting.shownTechs.size()) {
			return;
		}
		// Only shownTechs shrinks here. Removing several rows by their original indexes works only
		// from the highest down, because each removal shifts later rows by one: removing 1 and
		// then 3 hits the old row 4.
		RequestParams tech = (RequestParams) setting.shownTechs.remove(index);
		TechDataManager manager = TechDataManager.getInstance();
		// Both lists are edited as copies and handed back through setTechLists. LinkedList.remove
		// matches by equals, and addFirst puts the most recently removed tech first in the hide
		// list.
		LinkedList show = new LinkedList(manager.getShowList());
		LinkedList hide = new LinkedList(manager.getHideList());
		show.remove(tech);
		hide.addFirst(tech);
		manager.setTechLists(show, hide);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.listview);
		emptyView = findViewById(R.id.empty);
		// Multiple-choice mode makes the ListView track checks and call setChecked on the
		// Checkable rows.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(this);
		adapter = new TechSettingAdapter(this);
		listView.setAdapter(adapter);
	}

	private void loadItems() {
		settingItems.clear();
		shownTechs.clear();
		TechDataManager manager = TechDataManager.getInstance();
		LinkedList show = manager.getShowList();
		HashMap byKey = manager.getTechsByKey();
		if (show != null) {
			for (Object o : show) {
				RequestParams tech = (RequestParams) o;
				String key = tech.getName();
				Object known = byKey != null ? byKey.get(key) : null;
				// An entry that is not an IndexOverride, or no entry at all, leaves the key as the
				// title.
				String title = known instanceof IndexOverride ? ((IndexOverride) known).getName() : key;
				// The size read before the add is this row's index: the first row gets 0.
				settingItems.add(new TechSettingItem(this, title, key, key, settingItems.size(), false));
				shownTechs.add(tech);
			}
		}
		// The count reset and clearChoices run together, so both agree after a reload.
		selectedCount = 0;
		listView.clearChoices();
		adapter.notifyDataSetChanged();
		updateEmptyState(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The check state is read after the click has toggled it, so a checked row adds 1 and an
		// unchecked row subtracts 1.
		selectedCount += listView.isItemChecked(position) ? 1 : -1;
	}

	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig struct = new PageLayoutConfig();
		// The delete button sits in the bottom view of the title structure, and the rows to delete
		// are handled by its listener.
		struct.setBottomView(ViewFactory.createLeftTitleBar(getContext(), "删除", 1, new DeleteCheckedListener(this)));
		return struct;
	}

	public boolean getBottomVisiable() {
		return false;
	}

	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public void onComponentContainerForeground() {
	}

	public void onComponentContainerBackground() {
	}

	public void onComponentContainerRemove() {
	}

	public void onForeground() {
		// The rows are rebuilt on each return to the page, so changes made on other pages show up.
		loadItems();
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
	}

	public void onActivity() {
	}

	public void parseRuntimeParam(RuntimeParam param) {
	}

	public void lock() {
	}

	public void unlock() {
	}
}
