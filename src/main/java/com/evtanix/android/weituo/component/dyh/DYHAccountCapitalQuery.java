/*
 * Rows move in two stages. receive copies the reply into received under a lock, and a posted
 * RefreshAccountCapitalTask then works with the page through its public static helpers.
 * prepareRefresh splits received into three currency lists, setDisplayList picks one of them, and
 * updateModel builds the table model from whichever list is picked. Every row is a String array in
 * COLUMN_IDS order, so indexes into a row come from indexOf on that array.
 */
package com.evtanix.android.weituo.component.dyh;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AccountCapitalRequestModel;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RefreshAccountCapitalTask;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 多银行资金管理-账户资金查询：查询(2902/4816)各资金账户的资金(资金账户 2102、银行 2118、币种 2167、资金余额 2117、
 * 可用资金 2119)，按币种分成人民币(默认)、美元(1)、港币(2)三组；RuntimeParam 的整数选组，所选组没有行时依次
 * 显示别的组。
 */
public class DYHAccountCapitalQuery extends ColumnDragableTableWeiTuo implements PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 2902;
	public static final int PAGE_ID = 4816;
	/**
	 * The order of this array fixes each row's layout and matches columnHeaders entry for entry.
	 */
	private static final int[] COLUMN_IDS = { 2102, 2118, 2167, 2117, 2119 };
	private static final int COLUMN_CURRENCY = 2167;

	private final String[] columnHeaders = { "资金账户", "银行", "币种", "资金余额", "可用资金" };
	private int[] headerColors;
	/**
	 * Defaults to 0 and changes only when parseRuntimeParam receives an Integer.
	 */
	private int accountType;
	private final ArrayList<String[]> defaultAccountList = new ArrayList<String[]>();
	private final ArrayList<String[]> firstAccountList = new ArrayList<String[]>();
	private final ArrayList<String[]> secondAccountList = new ArrayList<String[]>();
	/**
	 * Points to defaultAccountList until setDisplayList replaces it.
	 */
	private ArrayList<String[]> displayList = defaultAccountList;
	/**
	 * Written by receive and read by prepareRefresh. Both hold its own lock while they do.
	 */
	private final ArrayList<String[]> received = new ArrayList<String[]>();

	public DYHAccountCapitalQuery(Context context) {
		super(context);
	}

	public DYHAccountCapitalQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int[] getColumnIds() {
		return COLUMN_IDS;
	}

	public static String[] getColumnHeaders(DYHAccountCapitalQuery page) {
		return page.columnHeaders;
	}

	public static int getAccountType(DYHAccountCapitalQuery page) {
		return page.accountType;
	}

	public static ArrayList<String[]> getDefaultAccountList(DYHAccountCapitalQuery page) {
		return page.defaultAccountList;
	}

	public static ArrayList<String[]> getFirstAccountList(DYHAccountCapitalQuery page) {
		return page.firstAccountList;
	}

	public static ArrayList<String[]> getSecondAccountList(DYHAccountCapitalQuery page) {
		return page.secondAccountList;
	}

	public static void setDisplayList(DYHAccountCapitalQuery page, ArrayList<String[]> list) {
		page.displayList = list;
	}

	public static int[] getHeaderColors(DYHAccountCapitalQuery page) {
		return page.headerColors;
	}

	public static void setHeaderColors(DYHAccountCapitalQuery page, int[] colors) {
		page.headerColors = colors;
	}

	/** 收到的行按币种分组 */
	public static void prepareRefresh(DYHAccountCapitalQuery page) {
		// All three lists are cleared first, so calling this again regroups from received without
		// duplicating rows.
		page.defaultAccountList.clear();
		page.firstAccountList.clear();
		page.secondAccountList.clear();
		// Resolves to index 2, the position of 2167 in COLUMN_IDS.
		int currency = indexOf(COLUMN_CURRENCY);
		synchronized (page.received) {
			for (String[] row : page.received) {
				// Any currency other than the two named ones, including "" from a missing cell,
				// goes to the default list. For example, the currencies ["人民币", "美元", ""] give 2
				// default rows, 1 first-list row and 0 second-list rows.
				String c = row[currency];
				if ("美元".equals(c)) {
					page.firstAccountList.add(row);
				} else if ("港币".equals(c)) {
					page.secondAccountList.add(row);
				} else {
					page.defaultAccountList.add(row);
				}
			}
		}
	}

	/** 用显示的组建表格模型 */
	public static void updateModel(DYHAccountCapitalQuery page) {
		AccountCapitalRequestModel m = new AccountCapitalRequestModel(page);
		m.frameId = FRAME_ID;
		int rows = page.displayList.size();
		m.values = new String[rows][COLUMN_IDS.length];
		m.colors = new int[rows][COLUMN_IDS.length];
		for (int i = 0; i < rows; i++) {
			// Row arrays are assigned, not copied, so the model shares them with the lists.
			m.values[i] = page.displayList.get(i);
			for (int j = 0; j < COLUMN_IDS.length; j++) {
				// -16777216 is Color.BLACK, opaque black in ARGB.
				m.colors[i][j] = -16777216;
			}
		}
		// All counts equal the list size, and startRow is 0, so the whole list is one page.
		m.rowCount = rows;
		m.columnCount = COLUMN_IDS.length;
		m.totalCount = rows;
		m.pageRowCount = rows;
		m.startRow = 0;
		page.model = m;
	}

	/**
	 * A linear search that returns -1 when the id is absent.
	 */
	private static int indexOf(int id) {
		for (int i = 0; i < COLUMN_IDS.length; i++) {
			if (COLUMN_IDS[i] == id) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
	}

	@Override
	public void request() {
		// The page registers again on every call. On failure the request goes out with id -1.
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		AppContext.sendRequest(FRAME_ID, PAGE_ID, id, "");
	}

	/** 表格应答：按本页的列取出各行，交给 RefreshAccountCapitalTask 在界面线程分组显示 */
	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse table = (QueryResponse) data;
			// A negative row count is treated as 0.
			int rows = Math.max(table.getRowCount(), 0);
			String[][] columns = new String[COLUMN_IDS.length][];
			for (int j = 0; j < COLUMN_IDS.length; j++) {
				columns[j] = table.getColumnData(COLUMN_IDS[j]);
			}
			synchronized (received) {
				received.clear();
				for (int i = 0; i < rows; i++) {
					String[] row = new String[COLUMN_IDS.length];
					for (int j = 0; j < COLUMN_IDS.length; j++) {
						// A missing column, or one shorter than the row count, gives "" cells, so
						// every row keeps five entries. For example, 3 rows with only 2 bank
						// values leave row 2's bank as "".
						row[j] = columns[j] == null || i >= columns[j].length ? "" : columns[j][i];
					}
					received.add(row);
				}
			}
			post(new RefreshAccountCapitalTask(this));
		} else if (data instanceof DataRecord) {
			final DataRecord record = (DataRecord) data;
			post(new Runnable() {
				@Override
				public void run() {
					// handleTextDataReply is inherited. It is posted here so it runs on the view's
					// thread.
					handleTextDataReply(record);
				}
			});
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// A null parameter or a non-Integer value leaves accountType unchanged.
		if (param != null && param.getValue() instanceof Integer) {
			accountType = ((Integer) param.getValue()).intValue();
		}
	}

	@Override
	public void onForeground() {
		// The page queries again each time it comes to the foreground.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		RequestRegistry.unregister(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
