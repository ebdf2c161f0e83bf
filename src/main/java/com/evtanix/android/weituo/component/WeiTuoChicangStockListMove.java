/*
 * Shows a holdings table in a draggable-column list. onForeground calls request, which registers
 * this view with RequestRegistry and sends query 2605/1807 under that id; replies come back
 * through receive. A QueryResponse is copied column by column into a row-by-column grid that feeds
 * a MoveTableModel on the adapter. A DataRecord is handed to a posted MoveCallTask. The static
 * methods at the end expose the cached arrays and the private dialog to outside helpers, and
 * onRemove unregisters the view.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.MoveCallTask;
import com.evtanix.optimize.MoveDialogClickListener;
import com.evtanix.optimize.MoveDialogDismissListener;
import com.evtanix.optimize.MoveHeaderUpdateTask;
import com.evtanix.optimize.MoveTableModel;
import com.evtanix.optimize.NoFundInfoToast;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 持仓列表(可拖动表格版)：进入页面时查询持仓资金(2605/1807)，按应答的列序显示；没有行时提示"没有资金信息"，
 * 服务器的文字消息以对话框显示。
 */
public class WeiTuoChicangStockListMove extends ColumnDragableTableWeiTuo implements PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 2605;
	public static final int PAGE_ID = 1807;

	/**
	 * Column ids of the last table reply, in reply order; null until a table arrives.
	 */
	private int[] modelIds;
	/**
	 * Cell text of the last table, indexed [row][column] in the same column order as modelIds.
	 */
	private String[][] modelValues;
	/**
	 * One header color per reply column; receive sets every entry to Color.BLACK.
	 */
	private int[] headerParams;

	public WeiTuoChicangStockListMove(Context context) {
		super(context);
	}

	public WeiTuoChicangStockListMove(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		// The super call runs first so the inflated children exist before they are looked up. The
		// header is made unsortable and shares the base class handler.
		super.onFinishInflate();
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
		// Each call registers the view again through getInstanceId, so the id is -1 if
		// registration threw. No control values are sent.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), null);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse table = (QueryResponse) data;
			int rows = table.getRowCount();
			int[] ids = table.getColumnIds();
			// A reply with no column ids or a negative row count returns early and leaves the
			// previous model and arrays in place.
			if (ids == null || rows < 0) {
				return;
			}
			headerParams = new int[ids.length];
			// The grid is rows by columns; for example, 3 rows and 5 ids give 3x5 arrays of text
			// and of colors.
			String[][] values = new String[rows][ids.length];
			int[][] colors = new int[rows][ids.length];
			for (int j = 0; j < ids.length; j++) {
				headerParams[j] = Color.BLACK;
				String[] texts = table.getColumnData(ids[j]);
				int[] textColors = table.getColumnColors(ids[j]);
				// A column with no text or no colors is skipped, so its cells stay null in values
				// and 0 in colors.
				if (texts == null || textColors == null) {
					continue;
				}
				// Each column array must hold at least rows entries, or the copy throws
				// ArrayIndexOutOfBoundsException.
				for (int i = 0; i < rows; i++) {
					values[i][j] = texts[i];
					colors[i][j] = textColors[i];
				}
			}
			modelIds = ids;
			modelValues = values;
			// All rows form one page, so totalCount and pageRowCount both equal rows.
			MoveTableModel moveModel = new MoveTableModel(this);
			moveModel.columnNames = table.getColumnNames();
			moveModel.colors = colors;
			moveModel.rowCount = rows;
			moveModel.columnCount = ids.length;
			moveModel.totalCount = rows;
			moveModel.pageRowCount = rows;
			simpleListAdapter.setModel(moveModel);
			model = moveModel;
			// The header update and the empty toast are posted, so they run later on the view's
			// message queue rather than inside receive.
			post(new MoveHeaderUpdateTask(this, moveModel, table.getColumnNames()));
			// An empty reply still installs the empty model before the no-fund toast is posted.
			if (rows == 0) {
				post(new NoFundInfoToast(this));
			}
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			post(new MoveCallTask(this, record.getTitle(), record.getContent()));
		}
	}

	private void showDialog(String title, String message) {
		Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
				.setPositiveButton(getResources().getString(R.string.button_ok), new MoveDialogClickListener(this)).create();
		dialog.setOnDismissListener(new MoveDialogDismissListener(this));
		dialog.show();
	}

	/**
	 * Returns the id from RequestRegistry.register, or -1 when it throws; the exception is only
	 * printed.
	 */
	private int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void onForeground() {
		// The query is sent again every time the page comes to the foreground.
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
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	/**
	 * These static bridges return the live fields, not copies, so changes made by a caller show up
	 * in this view.
	 */
	public static void showDialogFor(WeiTuoChicangStockListMove move, String title, String message) {
		move.showDialog(title, message);
	}

	public static int[] getHeaderParams(WeiTuoChicangStockListMove move) {
		return move.headerParams;
	}

	public static int[] getModelIds(WeiTuoChicangStockListMove move) {
		return move.modelIds;
	}

	public static String[][] getModelValues(WeiTuoChicangStockListMove move) {
		return move.modelValues;
	}
}
