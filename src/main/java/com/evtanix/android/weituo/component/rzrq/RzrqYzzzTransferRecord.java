/*
 * Shows the transfer history between the credit account and the bank as a draggable column table.
 * request() sends an empty query, and receive turns a QueryResponse into row-by-column text and
 * color matrices held by a TransferRecordAdapter. That adapter becomes both the list adapter's
 * model and the inherited model, and the header is refreshed through a posted Runnable. Text
 * replies are also posted and shown by the inherited handleTextDataReply. The static getters
 * expose the last table size and the headerIds array.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.TransferRecordAdapter;
import com.evtanix.optimize.TransferRecordHeaderUpdater;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券银证转账记录：信用账户与银行之间的转账流水（2606 框架）。
 */
public class RzrqYzzzTransferRecord extends ColumnDragableTableWeiTuo implements PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2606;
	/** 转账记录查询的页面号 */
	public static final int PAGE_ID = 1996;

	/**
	 * rows, columns and headerIds are replaced only when a reply passes the null and negative
	 * checks, so a rejected reply leaves the previous table's values readable.
	 */
	private int rows;
	private int columns;
	private int[] headerIds;

	public RzrqYzzzTransferRecord(Context context) {
		super(context);
	}

	public RzrqYzzzTransferRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The adapter, list view and header are inherited fields. This page registers itself as
		// the scroll and drag-touch listener, and gives the header the inherited handler.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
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
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse response = (QueryResponse) data;
			int rows = response.getRowCount();
			int[] columnIds = response.getColumnIds();
			// A null column list or negative row count drops the reply without touching the
			// current table. Zero rows still builds an empty model.
			if (columnIds == null || rows < 0) {
				return;
			}
			this.rows = rows;
			columns = columnIds.length;
			// headerIds gets one entry per column, and each entry is set to Color.BLACK whatever
			// the column holds.
			headerIds = new int[columnIds.length];
			String[][] values = new String[rows][columnIds.length];
			int[][] colors = new int[rows][columnIds.length];
			for (int j = 0; j < columnIds.length; j++) {
				headerIds[j] = Color.BLACK;
				String[] texts = response.getColumnData(columnIds[j]);
				int[] cs = response.getColumnColors(columnIds[j]);
				// A column missing either text or colors is skipped whole, leaving null strings
				// and color 0 in that column for every row.
				if (texts == null || cs == null) {
					continue;
				}
				// Assumes each column's arrays are at least rows long. With 2 rows and 3 columns,
				// values becomes a 2x3 grid filled as values[i][j] = texts[i].
				for (int i = 0; i < rows; i++) {
					values[i][j] = texts[i];
					colors[i][j] = cs[i];
				}
			}
			TransferRecordAdapter frame = new TransferRecordAdapter(this);
			frame.columnIds = columnIds;
			frame.columnNames = response.getColumnNames();
			frame.totalCount = rows;
			frame.values = values;
			frame.colors = colors;
			// The same frame is set on the adapter and stored as model. The header update is
			// posted to run later on the view's UI thread.
			simpleListAdapter.setModel(frame);
			model = frame;
			post(new TransferRecordHeaderUpdater(this, frame, frame.columnNames));
		} else if (data instanceof DataRecord) {
			// Text replies are shown through a posted task, so the dialog is created on the UI
			// thread, not on the thread that called receive.
			post(new TextReplyTask(this, (DataRecord) data));
		}
	}

	/** 文本回复（如未登录、查询失败）以对话框显示 */
	private static class TextReplyTask implements Runnable {
		private final RzrqYzzzTransferRecord page;
		private final DataRecord record;

		TextReplyTask(RzrqYzzzTransferRecord page, DataRecord record) {
			this.page = page;
			this.record = record;
		}

		/**
		 * Holds the page and record only until it runs once on the UI thread.
		 */
		public void run() {
			page.handleTextDataReply(record);
		}
	}

	private int getInstanceId() {
		try {
			// Registers on every request. A failure returns -1 instead of a remembered id.
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onForeground() {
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
		// Unregistering stops further replies from being routed to this removed page.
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
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	public static int getRows(RzrqYzzzTransferRecord page) {
		return page.rows;
	}

	public static int getColumns(RzrqYzzzTransferRecord page) {
		return page.columns;
	}

	public static int[] getHeaderIds(RzrqYzzzTransferRecord page) {
		return page.headerIds;
	}
}
