/*
 * Builds the repurchase menu from the MENU table and opens the page of a tapped entry.
 * onPageFinishInflate turns each MENU row into a RePurchaseHostItem with type 0 for section titles
 * and 1 for entries, then gives them to the adapter. onItemClick reads the frame id from the same
 * MENU row and dispatches a RequestMessage carrying that id as a runtime parameter. The lifecycle
 * callbacks are empty.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RePurchaseHostAdapter;
import com.evtanix.optimize.RePurchaseHostItem;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 北京报价回购菜单(2978；买入、已预约页的按钮回到这里)：分组标题(type 0)和各功能项，功能项打开它的页面 id，
 * 同时把该 id 作为参数交给页面(RePurChaseLSWeiTuoPage 据 2977/3054 切换历史委托/预约委托)。
 */
public class RePurchaseHost extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener {

	/** Title and frame id of each row; id 0 marks a section title. */
	private static final String[][] MENU = {
		{ "回购交易", "0" },
		{ "报价回购买入", "2979" },
		{ "提前购回", "2980" },
		{ "预约提前购回", "2981" },
		{ "撤销预约", "2982" },
		{ "终止续约", "2985" },
		{ "撤单", "2986" },
		{ "回购查询", "0" },
		{ "全部合约", "2987" },
		{ "到期合约", "2988" },
		{ "申请流水", "2989" },
		{ "质押物", "2990" },
		{ "预约委托", "3054" },
		{ "历史委托", "2977" },
	};

	private ListView listView;
	private RePurchaseHostAdapter adapter;

	public RePurchaseHost(Context context) {
		super(context);
	}

	public RePurchaseHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		// The list is set up here rather than in onFinishInflate, so it stays empty until
		// onPageFinishInflate runs.
		listView = (ListView) findViewById(R.id.listview);
		RePurchaseHostItem[] items = new RePurchaseHostItem[MENU.length];
		for (int i = 0; i < MENU.length; i++) {
			// The type comes from the id string: "0" (e.g. 回购查询) gives 0, anything else gives 1.
			items[i] = new RePurchaseHostItem(this, MENU[i][0], "0".equals(MENU[i][1]) ? 0 : 1);
		}
		adapter = new RePurchaseHostAdapter(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes MENU directly, so MENU order must match the order the items were built
		// in; a non-numeric id would throw NumberFormatException.
		int frameId = Integer.parseInt(MENU[position][1]);
		// Section titles do not open anything.
		if (frameId == 0) {
			return;
		}
		RequestMessage request = new RequestMessage(1, frameId);
		// The frame id is used twice: as the request target and as the value of parameter 5.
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
