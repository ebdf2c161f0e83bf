/*
 * Lists cancellable cash-management orders in a draggable column table and lets the user cancel
 * one by tapping its row. request() checks the user session, sets querying and sends a query for
 * frameId using the query page id from PAGE_IDS. receive() posts a ProductCheDanLoader for a
 * QueryResponse, and handleData is the static entry that builds the table through showTable. A
 * DataRecord becomes either a login event (code 3000) or a message dialog. The querying flag lets
 * receive() tell a reply to the list query from a reply to a cancel, and only a cancel reply
 * triggers a new query.
 */
package com.evtanix.android.weituo.component.jhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ProductCheDanCancelListener;
import com.evtanix.optimize.ProductCheDanCloseListener;
import com.evtanix.optimize.ProductCheDanDismissListener;
import com.evtanix.optimize.ProductCheDanEmptyToast;
import com.evtanix.optimize.ProductCheDanLoader;
import com.evtanix.optimize.ProductCheDanRefreshTask;
import com.evtanix.optimize.ProductCheDanTableModel;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 现金理财产品撤单：可撤的委托列表；打开时的参数(5, 功能号)决定功能号（3034 撤单不带渠道，3051 带渠道）。
 * 点一行确认后撤单（账号 2141、合同号 2135，3051 另带渠道），应答的提示显示在对话框里，随后刷新列表。
 * 各功能号的查询/撤单/提交页面号见 PAGE_IDS（3034/20241、3051/20262 来自代码，其余就近选取）。
 */
public class JhlcProductCheDan extends ColumnDragableTableWeiTuo implements PageLifecycleListener,
		ComponentContainer, DataReceiver {

	/**
	 * These values index one row of PAGE_IDS: 0 is query, 1 is cancel and 2 is submit.
	 */
	public static final int TYPE_QUERY = 0;
	public static final int TYPE_CANCEL = 1;
	public static final int TYPE_SUBMIT = 2;
	/** 功能号 3034 / 3051 的查询、撤单、提交页面号 */
	private static final int[][] PAGE_IDS = { { 20242, 20241, 20243 }, { 20261, 20262, 20263 } };

	/**
	 * Column ids used with model.getValue to read a tapped row; the same numbers are the control
	 * ids in the cancel and submit request text.
	 */
	public static final int COL_ACCOUNT = 2141;
	public static final int COL_CONTRACT = 2135;
	public static final int COL_CODE = 2102;
	public static final int COL_NAME = 2103;
	/** 渠道（3051 的委托带渠道，列号就近选取） */
	public static final int COL_CHANNEL = 2139;
	/**
	 * In this file these two appear only as control ids in buildSubmitText.
	 */
	public static final int CTRL_PRODUCT = 36676;
	public static final int CTRL_BANK = 36618;

	/**
	 * Starts at 3034 and parseRuntimeParam may replace it. getPageIdForType picks row 1 of
	 * PAGE_IDS only for exactly 3051, and every other value uses row 0.
	 */
	private int frameId = 3034;
	/**
	 * showTable sets headerIds and modelIds to the same column-id array from the response, and
	 * sets modelValues to the rows-by-columns texts.
	 */
	private int[] headerIds;
	private int[] modelIds;
	private String[][] modelValues;
	/** 网页还在加载（等待框未显示） */
	private boolean loading = true;
	/** 列表查询已发出，尚未收到应答 */
	private volatile boolean querying = false;

	public JhlcProductCheDan(Context context) {
		super(context);
	}

	public JhlcProductCheDan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Static accessors take the page as their argument and expose its private state and methods.
	 */
	public static int getFrameId(JhlcProductCheDan page) {
		return page.frameId;
	}

	/**
	 * Each call registers the page with RequestRegistry again and returns -1 if registration
	 * throws.
	 */
	public static int getInstanceId(JhlcProductCheDan page) {
		return page.instanceId();
	}

	public static int[] getHeaderIds(JhlcProductCheDan page) {
		return page.headerIds;
	}

	public static int[] getModelIds(JhlcProductCheDan page) {
		return page.modelIds;
	}

	public static String[][] getModelValues(JhlcProductCheDan page) {
		return page.modelValues;
	}

	/**
	 * Any response other than a QueryResponse is ignored.
	 */
	public static void handleData(JhlcProductCheDan page, ResponseBase data) {
		if (data instanceof QueryResponse) {
			page.showTable((QueryResponse) data);
		}
	}

	/**
	 * dismissProgressBar acts only after this has set the flag to false.
	 */
	public static void setLoadingFlag(JhlcProductCheDan page, boolean flag) {
		page.loading = flag;
	}

	public static int getSubmitType() {
		return TYPE_SUBMIT;
	}

	/** 当前功能号下某类请求的页面号 */
	public static int getPageIdForType(JhlcProductCheDan page, int type) {
		// Example: with frameId 3051 and TYPE_CANCEL this is PAGE_IDS[1][1] = 20262. With frameId
		// 3034, or any value other than 3051, and TYPE_QUERY it is PAGE_IDS[0][0] = 20242. A type
		// outside 0..2 throws ArrayIndexOutOfBoundsException.
		return PAGE_IDS[page.frameId == 3051 ? 1 : 0][type];
	}

	public static String buildCancelText(JhlcProductCheDan page, String account, String contract) {
		// Builds CRLF-separated key=value lines, first ctrlcount and then an id/value pair per
		// control numbered from 0. For account A1 and contract C9 the text is ctrlcount=2,
		// ctrlid_0=2141, ctrlvalue_0=A1, ctrlid_1=2135, ctrlvalue_1=C9, with each line ending in
		// \r\n.
		return "ctrlcount=2\r\nctrlid_0=" + COL_ACCOUNT + "\r\nctrlvalue_0=" + account + "\r\nctrlid_1=" + COL_CONTRACT
				+ "\r\nctrlvalue_1=" + contract + "\r\n";
	}

	public static String buildCancelTextWithChannel(JhlcProductCheDan page, String account, String contract, String channel) {
		// Same layout with a third pair, ctrlid_2=2139 plus the channel, so ctrlcount is 3.
		return "ctrlcount=3\r\nctrlid_0=" + COL_ACCOUNT + "\r\nctrlvalue_0=" + account + "\r\nctrlid_1=" + COL_CONTRACT
				+ "\r\nctrlvalue_1=" + contract + "\r\nctrlid_2=" + COL_CHANNEL + "\r\nctrlvalue_2=" + channel + "\r\n";
	}

	public static String buildSubmitText(JhlcProductCheDan page, String code, String bankCode, String account, String channel) {
		// Four pairs, in the order product, bank, account and channel, under ctrlcount=4.
		return "ctrlcount=4\r\nctrlid_0=" + CTRL_PRODUCT + "\r\nctrlvalue_0=" + code + "\r\nctrlid_1=" + CTRL_BANK
				+ "\r\nctrlvalue_1=" + bankCode + "\r\nctrlid_2=" + COL_ACCOUNT + "\r\nctrlvalue_2=" + account
				+ "\r\nctrlid_3=" + COL_CHANNEL + "\r\nctrlvalue_3=" + channel + "\r\n";
	}

	@Override
	public void onFinishInflate() {
		// The child views exist only after super.onFinishInflate, so the lookups come after it.
		// The list gets the adapter plus scroll, item-click and drag-touch listeners, and the
		// header has sorting turned off and shares the base class handler.
		super.onFinishInflate();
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

	/** 网页加载完，关掉等待框 */
	public void dismissProgressBar() {
		// Does nothing while loading is true. After hiding the dialog the method sets loading back
		// to true, so a second call does nothing until setLoadingFlag(page, false) runs again.
		if (loading) {
			return;
		}
		// Any exception from reaching the app frame or its data manager is printed and swallowed,
		// and the flag is still reset afterwards.
		try {
			AbstractUIManager manager = UiDialogManager.getAppFrame().getDataManager();
			if (manager != null) {
				manager.hideWaitDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loading = true;
	}

	/** a row asks to confirm cancelling its order */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Ignores taps before any table exists and taps outside the model's current rows. Example:
		// with startRow 0 and rowCount 3, only positions 0 to 2 pass.
		if (model == null || position < model.startRow || position >= model.startRow + model.rowCount) {
			return;
		}
		// showTable always sets startRow to 0, so for tables built here row equals position.
		int row = position - model.startRow;
		String account = model.getValue(row, COL_ACCOUNT);
		String contract = model.getValue(row, COL_CONTRACT);
		// The channel is read for every row and passed to the cancel listener whatever the
		// frameId.
		String channel = model.getValue(row, COL_CHANNEL);
		String message = "产品代码：" + model.getValue(row, COL_CODE) + "\n产品名称：" + model.getValue(row, COL_NAME)
				+ "\n合同号：" + contract + "\n您是否确认撤销该委托？";
		// The dialog only asks for confirmation. The positive button's ProductCheDanCancelListener
		// receives the row's account, contract and channel, and the negative button gets a close
		// listener.
		new AlertDialog.Builder(getContext()).setTitle("产品撤单").setMessage(message)
				.setPositiveButton(getResources().getString(R.string.button_ok),
						new ProductCheDanCancelListener(this, account, contract, channel))
				.setNegativeButton("取消", new ProductCheDanCloseListener(this)).create().show();
	}

	private void showTable(QueryResponse data) {
		// A negative row count or missing column ids returns early and leaves the previous table
		// and fields as they were.
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		if (ids == null || rows < 0) {
			return;
		}
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// A column with no texts or no colors is skipped, so its cells stay null and 0 in
			// every row.
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		// The whole response becomes one page: totalCount and pageRowCount both equal rows, and
		// startRow is 0.
		headerIds = ids;
		modelIds = ids;
		modelValues = values;
		ProductCheDanTableModel tableModel = new ProductCheDanTableModel(this);
		tableModel.columnNames = data.getColumnNames();
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		tableModel.startRow = 0;
		// The adapter receives the model before the header refresh and the empty-list toast are
		// posted to the view's queue.
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new ProductCheDanRefreshTask(this, tableModel, tableModel.columnNames));
		if (rows == 0) {
			post(new ProductCheDanEmptyToast(this));
		}
	}

	private void showMessage(final String title, final String content) {
		// Building the dialog inside a posted Runnable puts it on the view's UI thread.
		post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
						.setPositiveButton(getResources().getString(R.string.button_ok), new ProductCheDanDismissListener(JhlcProductCheDan.this))
						.create().show();
			}
		});
	}

	private int instanceId() {
		// The id this returns is passed to sendRequest. It comes from a fresh RequestRegistry
		// registration on every call, or is -1 when registration throws.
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
		// A QueryResponse clears querying and is handed to a posted loader. A DataRecord with code
		// 3000 only dispatches the login event, so neither a message nor a refresh follows.
		if (data instanceof QueryResponse) {
			querying = false;
			post(new ProductCheDanLoader(this, data));
		} else if (data instanceof DataRecord) {
			// Read before clearing, because whether a refresh follows depends on whether this
			// record answers the list query.
			boolean answersQuery = querying;
			querying = false;
			DataRecord record = (DataRecord) data;
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
				return;
			}
			showMessage(record.getTitle(), record.getContent());
			// the cancelled order leaves the list
			if (!answersQuery) {
				// Example: a cancel reply arrives while querying is false, so the message shows
				// and the list is queried again. An error record answering a query (querying true)
				// shows only the message, so it cannot start a chain of queries.
				request();
			}
		}
	}

	@Override
	public void request() {
		// When not logged in, the login event is dispatched and nothing is sent, and querying
		// stays unchanged.
		if (!AppContext.getUserSession().isLoggedIn()) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// Set before sending so that a DataRecord replying to this query is recognised in receive.
		// The query body is empty.
		querying = true;
		AppContext.sendRequest(frameId, getPageIdForType(this, TYPE_QUERY), instanceId(), "");
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only a parameter of type 5 with an Integer value changes frameId; anything else keeps
		// the current value. request() reads frameId at call time.
		if (param != null && param.getType() == 5 && param.getValue() instanceof Integer) {
			frameId = ((Integer) param.getValue()).intValue();
		}
	}

	/**
	 * Apart from onRemove, the lifecycle and container callbacks do nothing.
	 */
	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Drops the registrations made through instanceId.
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
