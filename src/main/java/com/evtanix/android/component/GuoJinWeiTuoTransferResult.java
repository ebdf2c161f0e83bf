/*
 * Shows the account's bank-transfer records as a draggable column table. On foreground, request()
 * sends query 2621/1829 under an id that RequestRegistry issues for this view. receive() gets the
 * reply and turns a QueryResponse into row-by-column text and colour arrays. It also keeps the row
 * count, column count and header ids in fields that the static getters expose. The table model is
 * swapped at once, and the header update is posted to the view's thread. A DataRecord reply is
 * posted to handleTextDataReply. onRemove unregisters the view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;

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
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TransferHeaderUpdateTask;
import com.evtanix.optimize.TransferResultHeader;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 国金银证转账结果：本账户的转账流水表(与 WeiTuoTransferResult 相同的 2621/1829 查询)。
 */
public class GuoJinWeiTuoTransferResult extends ColumnDragableTableWeiTuo implements PageLifecycleListener,
		ComponentContainer, DataReceiver {

	/**
	 * Sent with PAGE_ID in request(); the pair picks the transfer-record query.
	 */
	public static final int FRAME_ID = 2621;
	/** 转账流水查询的页面号 */
	public static final int PAGE_ID = 1829;

	/**
	 * Set by receive() and read only through the static getters. Each stays 0 or null until the
	 * first valid QueryResponse.
	 */
	private int rowCount;
	private int columnCount;
	/**
	 * Holds one entry per reply column. Every entry is set to Color.BLACK, so despite the name it
	 * holds colours, not ids.
	 */
	private int[] headerIds;

	public GuoJinWeiTuoTransferResult(Context context) {
		super(context);
	}

	public GuoJinWeiTuoTransferResult(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The adapter must exist before setAdapter below. receive() later calls setModel on this
		// same object.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// Header sorting is off; rows keep the server's order.
		header.setSortable(false);
		// Passes the inherited handler to the header.
		header.setMhandler(handler);
	}

	@Override
	public void request() {
		// Each call registers again through getInstanceId(). If registration fails, the query goes
		// out with id -1.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse response = (QueryResponse) data;
			int rows = response.getRowCount();
			int[] columnIds = response.getColumnIds();
			// A reply with no column ids or a negative row count is dropped, and the fields keep
			// the previous reply's values. Zero rows still goes through and yields empty arrays.
			if (columnIds == null || rows < 0) {
				return;
			}
			rowCount = rows;
			columnCount = columnIds.length;
			headerIds = new int[columnIds.length];
			String[][] values = new String[rows][columnIds.length];
			int[][] colors = new int[rows][columnIds.length];
			// Fills column by column. For example, 3 rows and 4 columns give 3×4 values and
			// colors, where values[i][j] is row i of column columnIds[j].
			for (int j = 0; j < columnIds.length; j++) {
				headerIds[j] = Color.BLACK;
				String[] texts = response.getColumnData(columnIds[j]);
				int[] cs = response.getColumnColors(columnIds[j]);
				// A column that has no text or no colours is skipped whole. Its cells stay null
				// text and colour 0.
				if (texts == null || cs == null) {
					continue;
				}
				for (int i = 0; i < rows; i++) {
					// Reads exactly rows entries from each column array.
					values[i][j] = texts[i];
					colors[i][j] = cs[i];
				}
			}
			TransferResultHeader frame = new TransferResultHeader(this);
			frame.columnIds = columnIds;
			frame.columnNames = response.getColumnNames();
			frame.totalCount = rows;
			frame.values = values;
			frame.colors = colors;
			// The model goes to the adapter and to the inherited model field before the header
			// task is posted, so the task sees the new frame.
			simpleListAdapter.setModel(frame);
			model = frame;
			post(new TransferHeaderUpdateTask(this, frame, frame.columnNames));
		} else if (data instanceof DataRecord) {
			// A text reply, such as not logged in or query failed, is handled on the view's
			// thread, not on the thread that called receive().
			post(new TextReplyTask(this, (DataRecord) data));
		}
	}

	/** 文本回复（如未登录、查询失败）以对话框显示 */
	private static class TextReplyTask implements Runnable {
		private final GuoJinWeiTuoTransferResult page;
		private final DataRecord record;

		TextReplyTask(GuoJinWeiTuoTransferResult page, DataRecord record) {
			this.page = page;
			this.record = record;
		}

		public void run() {
			page.handleTextDataReply(record);
		}
	}

	private int getInstanceId() {
		try {
			// Returns the id RequestRegistry gives this view. The reply for the sent query comes
			// back to receive().
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			// If registration throws, the trace is printed and -1 is returned, so the request
			// still goes out.
			return -1;
		}
	}

	@Override
	public void onForeground() {
		// Re-queries each time the page comes to the front, so the table is refreshed on every
		// return.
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
		// Ends registration so no further replies reach this removed view.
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

	/**
	 * Static accessors read the fields from the last accepted reply.
	 */
	public static int getRowCount(GuoJinWeiTuoTransferResult page) {
		return page.rowCount;
	}

	public static int getColumnCount(GuoJinWeiTuoTransferResult page) {
		return page.columnCount;
	}

	public static int[] getHeaderIds(GuoJinWeiTuoTransferResult page) {
		return page.headerIds;
	}
}
