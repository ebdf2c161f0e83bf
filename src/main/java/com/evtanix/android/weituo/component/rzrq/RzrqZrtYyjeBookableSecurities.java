/*
 * Shows a table of securities that can be booked for refinancing borrowing, on a draggable column
 * table from the base class. request sends the current query code, where an empty code asks for
 * all the securities. receive turns a table response into a column model for the adapter and
 * header, and turns a text response into a login prompt or a toast. Each of these UI steps is
 * posted to the view. The static helpers let the watcher, handler and task classes read and set
 * this page's private state, such as the query code, the input lock and whether a code query has
 * been made.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BookableSecuritiesHeaderUpdater;
import com.evtanix.optimize.BookableSecuritiesHideKeyboardTask;
import com.evtanix.optimize.BookableSecuritiesLoginPrompt;
import com.evtanix.optimize.BookableSecuritiesMessageHandler;
import com.evtanix.optimize.BookableSecuritiesMessageToast;
import com.evtanix.optimize.BookableSecuritiesNoRecordToast;
import com.evtanix.optimize.BookableSecuritiesNoStockToast;
import com.evtanix.optimize.BookableSecuritiesRequest;
import com.evtanix.optimize.BookableSecuritiesTextWatcher;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 转融通可预约证券查询: the securities that can be booked for refinancing borrowing; all of them,
 * or the one whose six-digit code is typed (ctrl 2102).
 */
public class RzrqZrtYyjeBookableSecurities extends ColumnDragableTableWeiTuo implements PageLifecycleListener,
		DataReceiver {

	public static final int FRAME_ID = 3131;
	public static final int PAGE_ID = 20713;
	public static final int TEXT_LOGIN = 3000;

	private EditText stockCodeEdit;
	private EditText focusView;
	private BookableSecuritiesMessageHandler messageHandler;
	private int[] headerIds;
	private String beforeText;
	private String stockCode;
	/** 0 query by code, 1 by name */
	private int queryType = 0;
	private String queryCode = "";
	private String queryName = "";
	private boolean codeChanged = true;
	private boolean hasQueried = false;
	private boolean inputEnabled = true;
	private String toastMessage;

	public RzrqZrtYyjeBookableSecurities(Context context) {
		super(context);
	}

	public RzrqZrtYyjeBookableSecurities(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		// Fills in fields inherited from the base table (adapter, list and header), and the header
		// gets the inherited handler with sorting turned off.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		stockCodeEdit = (EditText) findViewById(R.id.stock_code_et);
		focusView = (EditText) findViewById(R.id.focus_hold_view);
		// The handler is created before the watcher is attached, so it already exists by the time
		// typing can reach sendQuery.
		messageHandler = new BookableSecuritiesMessageHandler(this, null);
		stockCodeEdit.addTextChangedListener(new BookableSecuritiesTextWatcher(this));
	}

	@Override
	public void request() {
		// A null query code is sent as an empty value. For example, "600000" gives
		// ctrlvalue_0=600000.
		String text = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + (queryCode == null ? "" : queryCode);
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), text);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			handleTable((QueryResponse) data);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// The login text posts a prompt. Any other text is stored in toastMessage first, so
			// the posted toast can read it through getToastMessage.
			if (record.getCode() == TEXT_LOGIN) {
				post(new BookableSecuritiesLoginPrompt(this));
			} else {
				toastMessage = record.getContent();
				post(new BookableSecuritiesMessageToast(this));
			}
		}
	}

	private void handleTable(QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// With no column ids or a negative row count, the current table is left as it is.
		if (ids == null || rows < 0) {
			return;
		}
		int[] titleColors = new int[ids.length];
		// Both arrays are indexed by row and then by column. A column whose texts or colors are
		// missing stays at null and 0 in every row.
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			titleColors[j] = Color.BLACK;
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			if (texts == null || cs == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				// Each column's text and color arrays must hold at least rows entries, otherwise
				// this throws ArrayIndexOutOfBoundsException.
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		BookableSecuritiesRequest listModel = new BookableSecuritiesRequest(this);
		listModel.columnIds = ids;
		listModel.columnNames = response.getColumnNames();
		listModel.values = values;
		listModel.colors = colors;
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		// The total count and the page size both equal rows, so the whole result is treated as a
		// single page.
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		// headerIds receives one Color.BLACK per column, rather than the column ids.
		headerIds = titleColors;
		simpleListAdapter.setModel(listModel);
		model = listModel;
		post(new BookableSecuritiesHeaderUpdater(this, listModel, listModel.columnNames));
		// An empty result shows the no-stock toast once queryStock has run, and the no-record
		// toast otherwise.
		if (rows == 0) {
			post(hasQueried ? new BookableSecuritiesNoStockToast(this) : new BookableSecuritiesNoRecordToast(this));
		}
	}

	/** Hands the typed code to the handler (what 8 queries it), with the keyboard hidden. */
	public static void sendQuery(RzrqZrtYyjeBookableSecurities page, String code, int what) {
		// Input stays disabled until something calls setInputEnabled(true).
		page.inputEnabled = false;
		page.post(new BookableSecuritiesHideKeyboardTask(page, page.stockCodeEdit));
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		page.messageHandler.sendMessage(msg);
	}

	public static void queryStock(RzrqZrtYyjeBookableSecurities page, String code) {
		page.queryCode = code;
		// Marking the query is what makes a later empty result read as no matching stock.
		page.hasQueried = true;
		page.request();
	}

	/** The code was cleared: all bookable securities again. */
	public static void resetQuery(RzrqZrtYyjeBookableSecurities page) {
		// hasQueried is left as it was, so an empty full list can still show the no-stock toast.
		page.queryCode = "";
		page.request();
	}

	public static int getFrameId(RzrqZrtYyjeBookableSecurities page) {
		return FRAME_ID;
	}

	public static String getToastMessage(RzrqZrtYyjeBookableSecurities page) {
		return page.toastMessage;
	}

	public static int[] getHeaderIds(RzrqZrtYyjeBookableSecurities page) {
		return page.headerIds;
	}

	public static View getFocusView(RzrqZrtYyjeBookableSecurities page) {
		return page.focusView;
	}

	public static EditText getStockCodeEdit(RzrqZrtYyjeBookableSecurities page) {
		return page.stockCodeEdit;
	}

	public static void setBeforeText(RzrqZrtYyjeBookableSecurities page, String text) {
		page.beforeText = text;
	}

	public static void setCodeChanged(RzrqZrtYyjeBookableSecurities page, boolean changed) {
		page.codeChanged = changed;
	}

	public static boolean hasQueried(RzrqZrtYyjeBookableSecurities page) {
		return page.hasQueried;
	}

	public static void setHasQueried(RzrqZrtYyjeBookableSecurities page, boolean queried) {
		page.hasQueried = queried;
	}

	public static boolean isInputEnabled(RzrqZrtYyjeBookableSecurities page) {
		return page.inputEnabled;
	}

	public static void setInputEnabled(RzrqZrtYyjeBookableSecurities page, boolean enabled) {
		page.inputEnabled = enabled;
	}

	public static int getQueryType(RzrqZrtYyjeBookableSecurities page) {
		return page.queryType;
	}

	public static void setQueryCode(RzrqZrtYyjeBookableSecurities page, String code) {
		page.queryCode = code;
	}

	public static void setQueryName(RzrqZrtYyjeBookableSecurities page, String name) {
		page.queryName = name;
	}

	public static void setStockCode(RzrqZrtYyjeBookableSecurities page, String code) {
		page.stockCode = code;
	}

	private int getInstanceId() {
		try {
			// Registers on every request, and the trace is printed and -1 returned if registration
			// fails.
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// Each return to the foreground sends the current query code again, so the list is fetched
		// anew.
		request();
	}

	@Override
	public void onBackground() {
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
}
