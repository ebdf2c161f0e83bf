/*
 * Ranking summary list with six rows, each a ranking (price change up or down, fast rise,
 * turnover, volume ratio, turnover amount) showing its top stock, price and sort value. `request`
 * queues the row indices, then sends six 2312/1208 queries, each for one row, under one
 * registration. `receive` pops the oldest index for each reply, so replies must arrive in send
 * order. The parsed leader and price colour are written on the UI thread, and the adapter redraws.
 * Clicking a row with data opens page 2205 for its top stock.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.MarketRowInfo;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.LinkedList;

/**
 * 行情首页的排行表(另一种样式)：每行一个排行(MarketRowInfo：名称、市场、排序字段，与 MarketTableConfig
 * 的沪深排行相同)，显示该排行第一名的股票、现价和排序字段的值(A 股排名 2312/1208 各取一行，
 * 应答按发出顺序到达)；点一行打开该股票的个股页 2205。
 */
public class HangQingMarketTable extends ListView implements AdapterView.OnItemClickListener,
		PageLifecycleListener, DataReceiver {

	/**
	 * `NAMES`, `SORT_IDS` and `SORT_ORDERS` are parallel by row. The first two rows share sort
	 * field 34818 and differ only in order, 0 versus 1.
	 */
	private static final String[] NAMES = { "涨幅榜", "跌幅榜", "快速涨幅", "换手率", "量比", "成交额" };
	private static final int[] SORT_IDS = { 34818, 34818, 48, 34312, 34311, 19 };
	private static final int[] SORT_ORDERS = { 0, 1, 0, 0, 0, 0 };

	private MarketRowInfo[] rows;
	/** 各行第一名的名称、代码、现价、排序字段的值和现价颜色 */
	private String[][] leaders;
	private int[] priceColors;

	/**
	 * Row indices awaiting a reply, oldest first. It is locked because `receive` may run on a
	 * thread other than `request`.
	 */
	private final LinkedList<Integer> pendingRows = new LinkedList<Integer>();

	private final Handler handler = new Handler();

	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			// `rows` is filled in `onFinishInflate` before the adapter is attached.
			return rows.length;
		}

		public Object getItem(int position) {
			return rows[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every field below is set on each call.
			View view = convertView != null ? convertView
					: View.inflate(getContext(), R.layout.view_simple_table_item, null);
			// Null until this row's reply arrives, which shows "--".
			String[] leader = leaders[position];
			((TextView) view.findViewById(R.id.view_simple_table_item_name)).setText(rows[position].name
					+ (leader == null ? "" : " " + leader[0]));
			TextView price = (TextView) view.findViewById(R.id.view_simple_table_item_price);
			price.setText(leader == null ? "--" : leader[2]);
			// ORing in 0xFF000000 forces full opacity. A colour of 0x00FF0000 becomes 0xFFFF0000,
			// and a missing colour 0 becomes opaque black.
			price.setTextColor(priceColors[position] | 0xFF000000);
			((TextView) view.findViewById(R.id.view_simple_table_item_switch0)).setText(leader == null ? "--" : leader[3]);
			((TextView) view.findViewById(R.id.view_simple_table_item_sign0)).setText("");
			return view;
		}
	};

	public HangQingMarketTable(Context context) {
		super(context);
	}

	public HangQingMarketTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rows = new MarketRowInfo[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			rows[i] = new MarketRowInfo(this);
			rows[i].name = NAMES[i];
			// Every row uses market 0.
			rows[i].marketId = 0;
			rows[i].sortId = SORT_IDS[i];
		}
		// Inner arrays start null, marking rows with no data yet.
		leaders = new String[NAMES.length][];
		priceColors = new int[NAMES.length];
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] leader = leaders[position];
		// Rows with no data yet ignore clicks.
		if (leader == null) {
			return;
		}
		ActionRequestPacket request = new ActionRequestPacket(1, 2205, (byte) 1);
		// `leader[0]` is the name and `leader[1]` the code, following the id order used in
		// `receive`.
		RuntimeParam param = new RuntimeParam(1, new ClickHandler(leader[0], leader[1]));
		param.prepare();
		request.setParam(param);
		AppContext.dispatchEvent(request);
	}

	public void request() {
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		synchronized (pendingRows) {
			// Refilled before any query goes out so an early reply already finds its index.
			// Indices left from an earlier round are discarded.
			pendingRows.clear();
			for (int i = 0; i < rows.length; i++) {
				pendingRows.add(i);
			}
		}
		for (int i = 0; i < rows.length; i++) {
			// For row 1 the body is
			// `rowcount=1\nstartrow=0\nsortorder=1\nmarketid=0\nsortid=34818\n`.
			AppContext.sendRequest(2312, 1208, instanceId, "rowcount=1\nstartrow=0\nsortorder=" + SORT_ORDERS[i]
					+ "\nmarketid=" + rows[i].marketId + "\nsortid=" + rows[i].sortId + "\n");
		}
	}

	public void receive(ResponseBase response) {
		final Integer row;
		synchronized (pendingRows) {
			// Polled before any checks, so every reply, even an empty or non-query one, uses up
			// one index and later replies stay matched to their rows.
			row = pendingRows.poll();
		}
		if (row == null || !(response instanceof QueryResponse) || ((QueryResponse) response).getRowCount() <= 0) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		// The fourth id is the row's own sort field, so `leader` holds name, code, price and sort
		// value.
		int[] ids = { 55, 4, 10, rows[row.intValue()].sortId };
		final String[] leader = new String[ids.length];
		for (int j = 0; j < ids.length; j++) {
			String[] column = packet.getColumnData(ids[j]);
			// Only the first row is used; a missing or empty column gives "--".
			leader[j] = column != null && column.length > 0 ? column[0] : "--";
		}
		int[] colors = packet.getColumnColors(10);
		final int color = colors != null && colors.length > 0 ? colors[0] : 0;
		handler.post(new Runnable() {
			public void run() {
				// `leaders` and `priceColors` are written only here, on the UI thread, where the
				// adapter also reads them.
				leaders[row.intValue()] = leader;
				priceColors[row.intValue()] = color;
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void onForeground() {
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		RequestRegistry.unregister(this);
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
