/*
 * Fills four expandable ranking groups, one ranking query each. request registers the page for
 * responses, queues the group indexes 0 to 3 and sends the four queries in that order. receive
 * takes the oldest queued index for each response, so it relies on responses arriving in send
 * order. Each response is copied into a fresh SectorTableData on the receiving thread, then a
 * handler post swaps it into sectorTables and refreshes the adapter, which reads those tables for
 * child counts and cells.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.HushenChildClickListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SectorTableData;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.LinkedList;

/**
 * 沪深行情首页：涨幅榜、跌幅榜、快速涨幅、换手率四个可展开的分组，每组是 A 股排名(2312/1208)
 * 按一个字段排序的前几行；点一行打开个股页 2205(HushenChildClickListener)。
 */
public class HushenPage extends ExpandablePage implements PageLifecycleListener, DataReceiver {

	/** 各分组的标题、排序字段和顺序(0 降序，1 升序) */
	private static final String[] GROUP_TITLES = { "涨幅榜", "跌幅榜", "快速涨幅", "换手率" };
	/**
	 * Index i of both arrays belongs to GROUP_TITLES[i]; groups 0 and 1 sort on the same field, 0
	 * descending and 1 ascending, and initData also hands the sort ids to the base as groupValues.
	 */
	private static final int[] GROUP_SORT_IDS = { 34818, 34818, 48, 34312 };
	private static final int[] GROUP_SORT_ORDERS = { 0, 1, 0, 0 };
	/** 每组显示的行数 */
	private static final int GROUP_ROWS = 10;
	/** 各行显示的字段：名称、代码、现价、排序字段 */
	private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 48, 34312 };

	/** 各分组的表格数据，HushenChildClickListener 按分组位置取行 */
	public SectorTableData[] sectorTables;

	/** 已发出、还没有应答的分组，应答按发出的顺序到达 */
	private final LinkedList<Integer> pendingGroups = new LinkedList<Integer>();

	/**
	 * Created with no Looper argument, so it posts to the thread that constructs the page; receive
	 * uses it to apply results there.
	 */
	private final Handler handler = new Handler();

	public HushenPage(Context context) {
		super(context);
	}

	public HushenPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView.setOnChildClickListener(new HushenChildClickListener(this));
		// Every group is expanded at inflation, so its rows appear as soon as its data loads.
		for (int i = 0; i < GROUP_TITLES.length; i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	protected void initData() {
		sectorTables = new SectorTableData[GROUP_TITLES.length];
		// The base class's sectorDatas is the same array, so a table swapped in by receive is seen
		// through both fields.
		sectorDatas = sectorTables;
		groupValues = GROUP_SORT_IDS;
		groupExpanded = new boolean[GROUP_TITLES.length];
		groupLoaded = new boolean[GROUP_TITLES.length];
		// Each slot starts with an empty table so getChildrenCount never reads a null entry before
		// the first response.
		for (int i = 0; i < sectorTables.length; i++) {
			sectorTables[i] = new SectorTableData();
		}
		listAdapter = new GroupAdapter();
	}

	/** 依次请求各分组的排名 */
	public void request() {
		int instanceId = -1;
		// If registration throws, instanceId stays -1 and the queries are still sent with it.
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// The queue is rebuilt before any query goes out, so even a quick response finds its
		// group; clearing drops indexes still waiting from an earlier call, and the lock is shared
		// with receive.
		synchronized (pendingGroups) {
			pendingGroups.clear();
			for (int i = 0; i < GROUP_TITLES.length; i++) {
				pendingGroups.add(i);
			}
		}
		for (int i = 0; i < GROUP_TITLES.length; i++) {
			// For group 1 the text is rowcount=10, startrow=0, sortid=34818, sortorder=1 and
			// marketid=0, one key per line.
			AppContext.sendRequest(2312, 1208, instanceId, "rowcount=" + GROUP_ROWS + "\nstartrow=0\nsortid="
					+ GROUP_SORT_IDS[i] + "\nsortorder=" + GROUP_SORT_ORDERS[i] + "\nmarketid=0\n");
		}
	}

	public void receive(ResponseBase response) {
		Integer group;
		synchronized (pendingGroups) {
			// The index is taken before the type check, so a response that is not a QueryResponse
			// still uses up one queued group; with nothing queued the response is dropped.
			group = pendingGroups.poll();
		}
		if (group == null || !(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		final SectorTableData data = new SectorTableData();
		// At most GROUP_ROWS rows are kept: 25 returned rows give 10, and 4 give 4.
		data.rowCount = Math.min(packet.getRowCount(), GROUP_ROWS);
		data.columnIds = COLUMN_IDS;
		data.columnCount = COLUMN_IDS.length;
		data.texts = new String[data.rowCount][COLUMN_IDS.length];
		data.colors = new int[data.rowCount][COLUMN_IDS.length];
		for (int j = 0; j < COLUMN_IDS.length; j++) {
			String[] texts = packet.getColumnData(COLUMN_IDS[j]);
			int[] colors = packet.getColumnColors(COLUMN_IDS[j]);
			for (int i = 0; i < data.rowCount; i++) {
				// A missing or short column yields "--" as text and 0 as colour for the rows it
				// lacks.
				data.texts[i][j] = texts != null && i < texts.length ? texts[i] : "--";
				data.colors[i][j] = colors != null && i < colors.length ? colors[i] : 0;
			}
		}
		data.totalCount = data.rowCount;
		final int index = group.intValue();
		// The finished table is swapped in whole on the handler's thread, so the adapter never
		// sees a half-filled one; groupLoaded marks the group as answered.
		handler.post(new Runnable() {
			public void run() {
				sectorTables[index] = data;
				groupLoaded[index] = true;
				listAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onPageStateChanged(boolean isForeground, boolean isExpand) {
	}

	@Override
	protected boolean isInterceptEnabled() {
		return false;
	}

	@Override
	protected boolean canScrollUp() {
		return listView != null && listView.getFirstVisiblePosition() > 0;
	}

	@Override
	protected boolean canScrollDown() {
		return listView != null && listView.getLastVisiblePosition() < listView.getCount() - 1;
	}

	@Override
	public void reportEvent(String event) {
	}

	public void onForeground() {
		refreshTheme();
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

	/** 分组：标题；子项：名称、现价和该组排序字段 */
	private class GroupAdapter extends BaseExpandableListAdapter {

		public int getGroupCount() {
			return GROUP_TITLES.length;
		}

		public int getChildrenCount(int groupPosition) {
			// Child counts follow the table that receive stored, so they never exceed GROUP_ROWS.
			return sectorTables[groupPosition].totalCount;
		}

		public Object getGroup(int groupPosition) {
			return GROUP_TITLES[groupPosition];
		}

		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A recycled view is reused only when it is a TextView; anything else is replaced by a
			// new one.
			TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			title.setPadding(16, 12, 16, 12);
			title.setTextColor(textColor);
			title.setText(GROUP_TITLES[groupPosition]);
			return title;
		}

		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			View view = convertView != null ? convertView : View.inflate(getContext(), R.layout.view_simple_table_item, null);
			SectorTableData data = sectorTables[groupPosition];
			// The last cell shows the group's own sort field, for example field 48 for group 2.
			int fieldId = GROUP_SORT_IDS[groupPosition];
			((TextView) view.findViewById(R.id.view_simple_table_item_name)).setText(data.getText(childPosition, 55));
			TextView price = (TextView) view.findViewById(R.id.view_simple_table_item_price);
			price.setText(data.getText(childPosition, 10));
			price.setTextColor(data.getColor(childPosition, 10));
			TextView value = (TextView) view.findViewById(R.id.view_simple_table_item_switch0);
			value.setText(data.getText(childPosition, fieldId));
			((TextView) view.findViewById(R.id.view_simple_table_item_sign0)).setText("");
			return view;
		}
	}
}
