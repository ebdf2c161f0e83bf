/*
 * Configures MarketTableBase for one market list by supplying its request text, frame and page
 * ids, and two column ids. Tapping a row opens the stock through a dispatched request and
 * remembers the scroll position so onForeground can restore it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.StringList;
import com.evtanix.optimize.MarketBaseData;

public class HongKongStockTable extends MarketTableBase {

	public static final int ZHANGFU = 34313;
	public static final int ZHANGDIE = 34387;
	private int savedPosition = -1;

	public HongKongStockTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HongKongStockTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HongKongStockTable(Context context) {
		super(context);
	}

	@Override
	protected void appendRequestParams(StringBuilder sb, int start, int count) {
		// Produces three newline-separated lines; for example, start 20 and count 30 give
		// "rowcount=30", "startrow=20", "reqctrl=3703".
		sb.append("rowcount=").append(count).append("\n")
				.append("startrow=").append(start).append("\n")
				.append("reqctrl=").append(0xE77);
	}

	@Override
	protected int getFrameId() {
		return 2276;
	}

	@Override
	protected int getPageId() {
		return 1304;
	}

	@Override
	public int getDefaultColumnId() {
		return ZHANGFU;
	}

	@Override
	public int getAltColumnId() {
		return ZHANGDIE;
	}

	@Override
	public String formatValue(String text, int position) {
		return text;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long index) {
		// Saved before dispatching so onForeground can return to this scroll position.
		savedPosition = getFirstVisiblePosition();
		MarketBaseData data = adapter.getData();
		// The adapter holds only a window of rows starting at data.offset. For example, with
		// offset 40 and rowCount 20, position 45 maps to row 5, and positions outside 40 to 59 are
		// ignored.
		if (data != null && position >= data.offset && position < data.offset + data.rowCount) {
			String stockCode = data.getCellText(position - data.offset, 55);
			String stockName = data.getCellText(position - data.offset, 4);
			ActionRequestPacket request = new ActionRequestPacket(1, 2264, (byte) 1);
			ClickHandler item = new ClickHandler(stockCode, stockName);
			ListState ps = new ListState();
			StringList list = new StringList();
			StringList namelist = new StringList();
			// Column 55 supplies codes and column 4 names for every loaded row. They are stored as
			// the current page setting together with the tapped row's index within the window.
			for (int i = 0; i < data.rowCount; i++) {
				list.add(data.getCellText(i, 55));
				namelist.add(data.getCellText(i, 4));
			}
			ps.setCount(position - data.offset);
			ps.setFirst(list);
			ps.setSecond(namelist);
			AppContext.setCurrentPageSetting(ps);
			RuntimeParam param = new RuntimeParam(1, item);
			param.prepare();
			request.setParam(param);
			AppContext.dispatchEvent(request);
		}
	}

	@Override
	public void onForeground() {
		// Restores only on API 14 and above, and only after a row has been tapped.
		if (Build.VERSION.SDK_INT >= 14 && savedPosition != -1) {
			setSelection(savedPosition);
		}
	}

	@Override
	protected void handleMenuItem(MenuItem item) {
		super.handleMenuItem(item);
	}
}
