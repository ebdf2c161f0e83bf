/*
 * A "more" menu page. After inflation it pairs the more_item_names and more_item_pageids arrays
 * into MoreListItem entries and attaches a MoreListAdapter to the list view. Clicking an item with
 * a positive page id dispatches a RequestMessage for it. Page id 2071 is handled separately: if
 * the map SDK's MapView class loads, an EmptyMarker activity is started; otherwise a toast is
 * shown and the RequestMessage is dispatched anyway.
 */
package com.evtanix.android.component.qs.guojin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.EmptyMarker;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.MoreListAdapter;
import com.evtanix.optimize.MoreListItem;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class GuoJinMore extends LinearLayout implements AdapterView.OnItemClickListener,
		ComponentContainer {

	public GuoJinMore(Context context) {
		super(context);
	}

	public GuoJinMore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		naviBar = (NewsMoreNaviBar) findViewById(R.id.newsMoreNaviBar);
		naviBar.setNewsTitle(getContext().getString(R.string.text_more));
		listView = (ListView) findViewById(R.id.listview);
		itemNames = getContext().getResources().getStringArray(
				R.array.more_item_names);
		itemPageIds = getContext().getResources().getIntArray(
				R.array.more_item_pageids);

		// The count comes from the names array, so the page-id array must be at least as long.
		final int count = itemNames.length;
		if (items == null) {
			items = new ArrayList(count);
		}
		for (int i = 0; i < count; ++i) {
			String name = itemNames[i];
			int pageId = itemPageIds[i];
			items.add(new MoreListItem(this, name, pageId));
		}
		if (listView != null) {
			// The adapter is built with this page and reaches the entries through getItems.
			adapter = new MoreListAdapter(this, null);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	private NewsMoreNaviBar naviBar;

	private ListView listView;

	private MoreListAdapter adapter;

	private String[] itemNames;

	private int[] itemPageIds;

	private List items = null;

	public static List getItems(GuoJinMore more) {
		return more.items;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (items != null) {
			// position indexes items directly, so the adapter's row order must match this list.
			int pageId = MoreListItem.getId((MoreListItem) items.get(position));
			// Items with a page id of zero or below do nothing on click.
			if (pageId > 0) {
				if (pageId == 2071) {
					try {
						// This probe only checks that the map SDK is on the classpath. Any
						// exception from it leads to the toast-and-dispatch path and an early
						// return.
						Class.forName("com.baidu.mapapi.map.MapView");
					} catch (Exception e) {
						Toast.makeText(
								getContext(),
								getContext().getString(
										R.string.text_toast_googlemap_unavilable),
								Toast.LENGTH_LONG).show();
						AppContext.dispatchEvent(new RequestMessage(
								1, 2071));
						return;
					}
					// Starts EmptyMarker from the data manager's activity. If there is no manager,
					// the click has no effect.
					AbstractUIManager manager = UiDialogManager.getAppFrame().getDataManager();
					if (manager != null) {
						Activity act = manager.getActivity();
						act.startActivity(new Intent(act, EmptyMarker.class));
					}
				} else {
					AppContext.dispatchEvent(new RequestMessage(
							1, pageId));
				}
			}
		}
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		// Reports that the bottom bar should stay visible on this page.
		return true;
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
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
