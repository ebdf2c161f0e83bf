/*
 * Shows a table of products returned by the server, and narrows it to one product once a code is
 * entered. Queries go out through send, which checks the login first. Replies come back through
 * receive, and table replies are posted to showTable. showTable copies the columns into a
 * ProductInfoModel, gives it to the list adapter, and posts the header, refresh and product-name
 * updates. Static methods that take the page as an argument read and change its private state.
 * queryProduct sends a code and marks the page as queried, clearResult asks for every product
 * again, and request fetches the full list only while no code query has run.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.LoginFirstToast;
import com.evtanix.optimize.NoRecordToast;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ProductInfoHandler;
import com.evtanix.optimize.ProductInfoHeaderUpdateTask;
import com.evtanix.optimize.ProductInfoHideKeyboardTask;
import com.evtanix.optimize.ProductInfoModel;
import com.evtanix.optimize.ProductInfoTextWatcher;
import com.evtanix.optimize.ProductInfoToastTask;
import com.evtanix.optimize.ProductListRefreshTask;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 银行理财产品查询：进入时列出在售的银行理财产品（3084/20361，代码为空）；输入满 6 位代码后只查该产品
 * （ctrl 36676），代码清空时恢复全部。功能号与页面号就近选取（代码未给出）。
 */
public class YhlcProductInfoQuery extends ColumnDragableTableWeiTuo implements PageLifecycleListener,
		ComponentContainer, DataReceiver {

	/**
	 * Frame, page and control ids sent with every query. CTRL_NAME is the column read for the
	 * product name when exactly one row comes back.
	 */
	public static final int FRAME_ID = 3084;
	public static final int PAGE_ID = 20361;
	public static final int CTRL_CODE = 36676;
	public static final int CTRL_NAME = 36748;

	private EditText codeInput;
	private TextView productNameView;
	private ProductInfoHandler uiHandler;
	/**
	 * inputReady, needQuery and lastText are set and read only through the static accessors.
	 * queried is also set by queryProduct and checked by request().
	 */
	private boolean inputReady = true;
	private boolean needQuery = true;
	private boolean queried;
	private String lastText;
	private String productCode;
	private String errorMessage;
	/**
	 * Column ids of the last table shown. It stays null until the first reply reaches showTable.
	 */
	private int[] headerFlags;

	public YhlcProductInfoQuery(Context context) {
		super(context);
	}

	public YhlcProductInfoQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		// The list, header, handler and adapter fields assigned here are inherited. The watcher is
		// created first because the ProductInfoHandler and the code input both get the same
		// instance.
		super.onFinishInflate();
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		ProductInfoTextWatcher watcher = new ProductInfoTextWatcher(this);
		uiHandler = new ProductInfoHandler(this, watcher);
		codeInput = (EditText) findViewById(R.id.found_code_et);
		codeInput.addTextChangedListener(watcher);
		productNameView = (TextView) findViewById(R.id.productName);
	}

	public static View getFocusView(YhlcProductInfoQuery page) {
		return page.listview;
	}

	public static EditText getCodeInput(YhlcProductInfoQuery page) {
		return page.codeInput;
	}

	public static void setInputReady(YhlcProductInfoQuery page, boolean ready) {
		page.inputReady = ready;
	}

	public static boolean isInputReady(YhlcProductInfoQuery page) {
		return page.inputReady;
	}

	public static void setNeedQuery(YhlcProductInfoQuery page, boolean need) {
		page.needQuery = need;
	}

	public static boolean isQueried(YhlcProductInfoQuery page) {
		return page.queried;
	}

	public static void setQueried(YhlcProductInfoQuery page, boolean queried) {
		page.queried = queried;
	}

	public static void setLastText(YhlcProductInfoQuery page, String text) {
		page.lastText = text;
	}

	public static void setProductCode(YhlcProductInfoQuery page, String code) {
		page.productCode = code;
	}

	public static void setProductName(YhlcProductInfoQuery page, String name) {
		page.productNameView.setText(name);
	}

	public static int[] getHeaderFlags(YhlcProductInfoQuery page) {
		return page.headerFlags;
	}

	public static String getErrorMessage(YhlcProductInfoQuery page) {
		return page.errorMessage;
	}

	/** 代码输入满 6 位：交给 handler 查询 */
	public static void sendCodeMessage(YhlcProductInfoQuery page, String code, int what) {
		// The code travels as the message's obj under the caller's what value, and the
		// ProductInfoHandler decides what to do with it.
		Message msg = page.uiHandler.obtainMessage(what, code);
		page.uiHandler.sendMessage(msg);
	}

	public static void queryProduct(YhlcProductInfoQuery page, String code) {
		// The keyboard is hidden by a posted task. queried is set before sending, so a later
		// request() does not replace the one-product result with the full list.
		page.post(new ProductInfoHideKeyboardTask(page, page.codeInput));
		page.queried = true;
		page.send(code);
	}

	/** 代码清空：重新列出全部产品 */
	public static void clearResult(YhlcProductInfoQuery page) {
		// Dropping productCode also stops showTable from filling in a product name. The empty
		// control value asks for every product.
		page.productCode = null;
		page.send("");
	}

	private void send(String code) {
		// Without a login nothing is sent. A toast is posted, and a RequestMessage(0, 2602) with
		// its flag cleared is dispatched instead.
		if (!AppContext.getUserSession().isLoggedIn()) {
			post(new LoginFirstToast(this));
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The body carries one control, the code, as key=value lines ended by CR LF. An empty code
		// yields "ctrlvalue_0=" with nothing after it. The instance id is -1 if registration
		// threw.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, instanceId(),
				"ctrlcount=1\r\nctrlid_0=" + CTRL_CODE + "\r\nctrlvalue_0=" + code + "\r\n");
	}

	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A reply without column ids, or with a negative row count, is dropped and the previous
		// table stays.
		if (ids == null || rows < 0) {
			return;
		}
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		// Cells are filled column by column. A column missing its texts or its colors is skipped,
		// which leaves null texts and 0 colors in that column of every row.
		for (int j = 0; j < ids.length; j++) {
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		headerFlags = ids;
		// The model treats the whole reply as one page: the total, page and row counts all equal
		// the rows received, starting at row 0.
		ProductInfoModel tableModel = new ProductInfoModel(this);
		tableModel.columnIds = ids;
		tableModel.columnNames = data.getColumnNames();
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		tableModel.startRow = 0;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// The name shows only after a code query that matched one row. For example, productCode
		// "123456" with 1 row shows the cell of column 36748, while the full list, or 0 or 2 rows,
		// gives an empty name.
		final String name = productCode != null && rows == 1 ? tableModel.getValue(0, CTRL_NAME) : "";
		post(new Runnable() {
			public void run() {
				productNameView.setText(name);
			}
		});
		post(new ProductInfoHeaderUpdateTask(this, tableModel, tableModel.columnNames));
		post(new ProductListRefreshTask(this));
		// An empty reply still replaces the table, and a no-record toast follows.
		if (rows == 0) {
			post(new NoRecordToast(this));
		}
	}

	private int instanceId() {
		// Registers the page with RequestRegistry on each call. If that throws, the stack trace is
		// printed and -1 is returned.
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			final QueryResponse table = (QueryResponse) data;
			// Table replies reach showTable through post, so the model and the views are changed
			// on the view's UI thread.
			post(new Runnable() {
				public void run() {
					showTable(table);
				}
			});
		} else if (data instanceof DataRecord) {
			// The record's content is stored in errorMessage, which getErrorMessage exposes,
			// before the toast task is posted.
			errorMessage = ((DataRecord) data).getContent();
			post(new ProductInfoToastTask(this));
		}
	}

	@Override
	public void request() {
		// The full list is asked for only while no code query has run. Once queryProduct has set
		// queried, the shown result is kept.
		if (!queried) {
			send("");
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Drops the registration that instanceId() makes on each send.
		RequestRegistry.unregister(this);
	}

	@Override
	public void onPageFinishInflate() {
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
		return new PageLayoutConfig();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
