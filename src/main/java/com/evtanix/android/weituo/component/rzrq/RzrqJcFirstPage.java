/*
 * Builds the term-contract menu from the MENU table and opens the chosen page by dispatching a
 * request for its frame id. Each MENU row becomes one RzrqJcFirstPageAdapter item, and onItemClick
 * re-reads the same row by position, so the list must show MENU's rows in MENU's order. The
 * lifecycle callbacks do nothing.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.RzrqJcFirstPageAdapter;
import com.evtanix.optimize.RzrqJcFirstPageItem;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 期限合约: a list of section titles (type 0) and entries whose type is the frame id of the page
 * the entry opens.
 */
public class RzrqJcFirstPage extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener {

	/** Title and frame id of each row; id 0 marks a section title. */
	private static final String[][] MENU = {
		{ "期限合约", "0" },
		{ "意向委托", "3151" },
		{ "撤单", "3153" },
		{ "标的证券查询", "3155" },
		{ "已了结合约查询", "3154" },
		{ "展期申请", "3152" },
	};

	private ListView listView;
	private RzrqJcFirstPageAdapter adapter;

	public RzrqJcFirstPage(Context context) {
		super(context);
	}

	public RzrqJcFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		listView = (ListView) findViewById(R.id.listview);
		// One item per MENU row, with the id parsed from text; row 2 gives "撤单" with 3153.
		RzrqJcFirstPageItem[] items = new RzrqJcFirstPageItem[MENU.length];
		for (int i = 0; i < MENU.length; i++) {
			items[i] = new RzrqJcFirstPageItem(this, MENU[i][0], Integer.parseInt(MENU[i][1]));
		}
		adapter = new RzrqJcFirstPageAdapter(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as the MENU index, which holds only while the adapter
		// shows exactly the MENU rows in order.
		int frameId = Integer.parseInt(MENU[position][1]);
		if (frameId == 0) {
			return;
		}
		// Tapping 撤单 dispatches a request for frame 3153 with a RuntimeParam built from 5 and
		// 3153.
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
