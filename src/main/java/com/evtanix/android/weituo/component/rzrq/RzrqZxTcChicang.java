/*
 * Shows the special-position holdings table. request asks page 20389 with an empty body. receive
 * turns the column-wise QueryResponse into a row-by-column TableModel with per-cell colors,
 * installs it in the adapter and posts a header update to the view's thread. Text replies are
 * posted to handleTextDataReply, and the header colors of the last reply are kept for
 * getHeaderTitles.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TcChicangHeaderModel;
import com.evtanix.optimize.TcChicangHeaderUpdateTask;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 专项头寸持仓: the special-position (toucun) holdings of the credit account, one row per security.
 */
public class RzrqZxTcChicang extends ColumnDragableTableWeiTuo implements PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 3143;
	/**
	 * Page id of the holdings query; the body is always empty.
	 */
	public static final int PAGE_ID = 20389;

	/** Header colors, one per column of the last reply. */
	private int[] headerColors;

	public RzrqZxTcChicang(Context context) {
		super(context);
	}

	public RzrqZxTcChicang(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the per-column header colors of the last table reply; null until one has arrived.
	 */
	public static int[] getHeaderTitles(RzrqZxTcChicang page) {
		return page.headerColors;
	}

	@Override
	public void onPageFinishInflate() {
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
	}

	@Override
	public void request() {
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase response) {
		if (response instanceof QueryResponse) {
			QueryResponse data = (QueryResponse) response;
			int rows = data.getRowCount();
			int[] ids = data.getColumnIds();
			// Without column ids no model is built and the previous table stays.
			if (ids == null) {
				return;
			}
			TcChicangHeaderModel result = new TcChicangHeaderModel(this);
			// The reply is column-major and this transposes it into [row][column]. For example, 3
			// rows and 4 ids give 3x4 arrays filled one column at a time.
			String[][] values = new String[rows][ids.length];
			int[][] colors = new int[rows][ids.length];
			int[] titleColors = new int[ids.length];
			for (int j = 0; j < ids.length; j++) {
				titleColors[j] = Color.BLACK;
				String[] column = data.getColumnData(ids[j]);
				int[] columnColors = data.getColumnColors(ids[j]);
				// A column lacking texts or colors leaves its cells null with color 0; each
				// present array must hold at least rows entries.
				if (column != null && columnColors != null) {
					for (int i = 0; i < rows; i++) {
						values[i][j] = column[i];
						colors[i][j] = columnColors[i];
					}
				}
			}
			result.columnIds = ids;
			result.columnNames = data.getColumnNames();
			result.values = values;
			result.colors = colors;
			result.rowCount = rows;
			result.totalCount = data.getTotalCount();
			// The whole reply is treated as one page starting at row 0, while totalCount comes
			// from the reply itself.
			result.pageRowCount = rows;
			result.startRow = 0;
			headerColors = titleColors;
			// The adapter and the inherited model field are both pointed at the new table.
			simpleListAdapter.setModel(result);
			model = result;
			// The header is updated by a task posted to the view's thread, not set here.
			post(new TcChicangHeaderUpdateTask(this, result, result.columnNames));
		} else if (response instanceof DataRecord) {
			final DataRecord record = (DataRecord) response;
			// Text replies are likewise handled on the view's thread.
			post(() -> handleTextDataReply(record));
		}
	}

	/**
	 * Registers on each call and returns the reply id, or -1 when registration throws.
	 */
	private int getInstanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// Reloads the holdings whenever the page comes to the front.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Unregisters so replies stop reaching a removed page.
		RequestRegistry.unregister(this);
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
