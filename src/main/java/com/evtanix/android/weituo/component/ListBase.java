/*
 * Generic query table built on ColumnDragableTableWeiTuo. requestRefresh stores the frame, page
 * and body and sends them, and request replays the stored values. receive copies a column-wise
 * reply into row-major arrays and wraps them in a TableModel set on the adapter. The header
 * update, the empty-result toast and text-record alerts go through post as runnables, which reach
 * pageId, rows, columns and headerColors through the static getters.
 */
package com.evtanix.android.weituo.component;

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
import com.evtanix.optimize.ListBaseAlertRunnable;
import com.evtanix.optimize.ListBaseEmptyToast;
import com.evtanix.optimize.ListBaseHeaderUpdater;
import com.evtanix.optimize.ListBaseItemClickListener;
import com.evtanix.optimize.ListBaseModel;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.TableModel;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 通用查询列表：按页面给出的帧号/页面号请求，把返回的表格显示出来；无数据时提示，文本回包弹框，
 * 弹框关闭后重新请求本页。
 */
public class ListBase extends ColumnDragableTableWeiTuo implements DataReceiver {

	/** 列表查询所在的帧号 */
	public static final int FRAMEID = 2621;

	/**
	 * Starts as FRAMEID. The first requestRefresh replaces it, and request reuses the new value.
	 */
	private int frameId = FRAMEID;
	/**
	 * 0 until requestRefresh sets it.
	 */
	private int pageId;
	private int ctrlCount;
	private String ctrlContent;
	private int rows;
	private int columns;
	private int[] headerColors;

	public ListBase(Context context) {
		super(context);
	}

	public ListBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Wires the fields inherited from the parent table: simpleListAdapter, listview, header
		// and handler.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(new ListBaseItemClickListener(this));
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// Header sorting is off, so columns stay in server order.
		header.setSortable(false);
		header.setMhandler(handler);
	}

	/**
	 * 以给定的帧号、页面号请求列表；ctrlCount 为 0 时不带请求内容。
	 */
	public void requestRefresh(int frameId, int pageId, int ctrlCount, String content) {
		this.frameId = frameId;
		this.pageId = pageId;
		this.ctrlCount = ctrlCount;
		this.ctrlContent = content;
		// A ctrlCount of 0 sends an empty body whatever content holds. For example, (2621, p, 0,
		// "x") sends "".
		AppContext.sendRequest(frameId, pageId, getInstanceId(), ctrlCount == 0 ? "" : content);
	}

	@Override
	public void request() {
		// Before any requestRefresh, this sends FRAMEID, page 0 and an empty body, because
		// ctrlCount is 0.
		requestRefresh(frameId, pageId, ctrlCount, ctrlContent);
	}

	@Override
	public void receive(ResponseBase packet) {
		if (packet instanceof QueryResponse) {
			QueryResponse data = (QueryResponse) packet;
			int[] ids = data.getColumnIds();
			// Without column ids the reply is dropped and the previous model stays.
			if (ids == null) {
				return;
			}
			rows = data.getRowCount();
			columns = ids.length;
			// Every header colour is set to black, one per column.
			headerColors = new int[columns];
			String[][] values = new String[rows][columns];
			int[][] colors = new int[rows][columns];
			for (int j = 0; j < columns; j++) {
				headerColors[j] = Color.BLACK;
				String[] texts = data.getColumnData(ids[j]);
				int[] textColors = data.getColumnColors(ids[j]);
				// A column without text or colours keeps null text and colour 0 in every row,
				// while the other columns still fill.
				if (texts == null || textColors == null) {
					continue;
				}
				for (int i = 0; i < rows; i++) {
					// Assumes each column array holds at least rows entries.
					values[i][j] = texts[i];
					colors[i][j] = textColors[i];
				}
			}
			TableModel tableModel = new TableModel(this);
			tableModel.columnIds = ids;
			tableModel.columnNames = data.getColumnNames();
			tableModel.values = values;
			tableModel.colors = colors;
			tableModel.rowCount = rows;
			tableModel.columnCount = columns;
			tableModel.totalCount = data.getTotalCount();
			// The whole reply is treated as one page, so pageRowCount equals rows.
			tableModel.pageRowCount = rows;
			tableModel.pageId = pageId;
			// The adapter gets the model directly, and only the header update and toast go through
			// post.
			simpleListAdapter.setModel(tableModel);
			model = tableModel;
			ListBaseModel headerModel = new ListBaseModel(this);
			headerModel.columnIds = ids;
			headerModel.pageId = pageId;
			post(new ListBaseHeaderUpdater(this, headerModel, data.getColumnNames()));
			// Zero rows still installs the empty model before the toast is posted.
			if (rows == 0) {
				post(new ListBaseEmptyToast(this));
			}
		} else if (packet instanceof DataRecord) {
			DataRecord record = (DataRecord) packet;
			// Title and content are passed on as they are, nulls included.
			post(new ListBaseAlertRunnable(this, record.getTitle(), record.getContent()));
		}
	}

	public int getInstanceId() {
		// Registers on every call. If registration throws, the result is -1.
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static int getPageId(ListBase listBase) {
		return listBase.pageId;
	}

	public static int getRows(ListBase listBase) {
		return listBase.rows;
	}

	public static int getColumns(ListBase listBase) {
		return listBase.columns;
	}

	public static int[] getHeaderColors(ListBase listBase) {
		return listBase.headerColors;
	}
}
