/*
 * Builds a fixed menu list from the MENU rows and turns a tap on any non-title row into a request
 * that opens the frame whose id that row carries. onPageFinishInflate must run before any tap,
 * because it creates the rows, the adapter and the click listener. The remaining lifecycle
 * callbacks do nothing.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.MenuAdapter2;
import com.evtanix.optimize.MenuItem4;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 专项融券: a list of section titles (type 0) and entries whose type is the frame id of the page
 * the entry opens.
 */
public class RzrqZXFirstPage extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener {

	/** Title and frame id of each row; id 0 marks a section title. */
	private static final String[][] MENU = {
		{ "专项融券", "0" },
		{ "专项融券卖出", "3141" },
		{ "买券还券", "3144" },
		{ "直接还券", "3142" },
		{ "头寸持仓", "3143" },
	};

	private ListView listView;
	private MenuAdapter2 adapter;

	public RzrqZXFirstPage(Context context) {
		super(context);
	}

	public RzrqZXFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		listView = (ListView) findViewById(R.id.listview);
		MenuItem4[] items = new MenuItem4[MENU.length];
		for (int i = 0; i < MENU.length; i++) {
			// Each row is built with the page, its title and its parsed id, so an id that is not
			// numeric would throw NumberFormatException while the page is being built.
			items[i] = new MenuItem4(this, MENU[i][0], Integer.parseInt(MENU[i][1]));
		}
		// The second argument is passed as null, and the rows are set straight after.
		adapter = new MenuAdapter2(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes MENU directly, so the adapter must show exactly one row per MENU
		// entry, in MENU order; for example, position 2 gives 3144.
		int frameId = Integer.parseInt(MENU[position][1]);
		// Section titles carry id 0, and a tap on one does nothing.
		if (frameId == 0) {
			return;
		}
		// The frame id is used both as the request target and as a type-5 runtime parameter for
		// the page being opened.
		RequestMessage request = new RequestMessage(0, frameId);
		request.setParam(new RuntimeParam(5, Integer.valueOf(frameId)));
		AppContext.dispatchEvent(request);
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
}
