/*
 * Builds a menu page from MENU. onPageFinishInflate turns each row into a FirstPageItem for the
 * list. A tap looks the row up again by its position in MENU, so the adapter items and MENU must
 * stay in the same order. Tapping an entry dispatches a request to that entry's frame, and tapping
 * a section title does nothing.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.FirstPageAdapter;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 转融通预约借入: a list of section titles (type 0) and entries whose type is the frame id of the page
 * the entry opens.
 */
public class RzrqZrtYyjrFirstPage extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener {

	/** Title and frame id of each row; id 0 marks a section title. */
	private static final String[][] MENU = {
		{ "转融通预约借入", "0" },
		{ "预约借入证券", "3132" },
		{ "提前归还申请", "3123" },
		{ "预约借入查询", "3121" },
		{ "预约借入撤单", "3122" },
		{ "提前归还撤单", "3124" },
		{ "可预约证券查询", "3131" },
		{ "约定转融券", "0" },
		{ "约定转融券业务开通", "3045" },
	};

	private ListView listView;
	private FirstPageAdapter adapter;

	public RzrqZrtYyjrFirstPage(Context context) {
		super(context);
	}

	public RzrqZrtYyjrFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		listView = (ListView) findViewById(R.id.listview);
		FirstPageItem[] items = new FirstPageItem[MENU.length];
		for (int i = 0; i < MENU.length; i++) {
			// Integer.parseInt needs the second column of every MENU row to be a decimal integer,
			// or inflating the page throws.
			items[i] = new FirstPageItem(this, MENU[i][0], Integer.parseInt(MENU[i][1]));
		}
		adapter = new FirstPageAdapter(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as the MENU index. This holds because the adapter was given
		// exactly one item per MENU row and no header is added to the list.
		int frameId = Integer.parseInt(MENU[position][1]);
		if (frameId == 0) {
			return;
		}
		RequestMessage request = new RequestMessage(0, frameId);
		// The frame id is also passed as a type-5 Integer parameter, which is the form
		// RzrqZrtYyjrListQuery.parseRuntimeParam accepts when it chooses which of its three frames
		// it serves.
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
