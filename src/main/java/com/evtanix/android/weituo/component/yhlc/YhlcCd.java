/*
 * Lists cancellable entries in a draggable table and starts a cancel confirmation when a row is
 * tapped. request() sends the list query or, without a login, signals uiHandler and dispatches
 * RequestMessage(0, 2602). QueryResponse replies travel through YhlcCdHandler to showTable, which
 * builds a new model each time; DataRecord replies store a title and text, post ShowRetMsgTask3
 * and query the list again. onItemClick keeps the tapped row's product code, contract and account
 * in fields that the static getters expose to the confirmation step.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DismissListener2;
import com.evtanix.optimize.NoCancelInfoToast2;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RefreshClickListener3;
import com.evtanix.optimize.RepurchaseConfirmTask5;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowRetMsgTask3;
import com.evtanix.optimize.YhlcCdHandler;
import com.evtanix.optimize.YhlcCdHeaderModel;
import com.evtanix.optimize.YhlcCdTableUpdateTask;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 银行理财撤单：可撤的银行理财委托列表（3082/20359）；点一行确认后撤单（reqctrl=2026：产品代码 36676、
 * 合同号 2135、账号 2141），应答的提示文字显示在对话框里，随后刷新列表。
 */
public class YhlcCd extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 3082;
	public static final int PAGE_ID = 20359;
	public static final int UPDATE_TABLE_DATA = 1;
	public static final int HANDLER_LOGIN_FIRST = 3;
	/**
	 * Column ids that onItemClick reads from the tapped row.
	 */
	public static final int COL_CODE = 36676;
	public static final int COL_NAME = 36748;
	public static final int COL_CONTRACT = 2135;
	public static final int COL_ACCOUNT = 2141;

	/**
	 * Separate from the inherited handler, which is the one given to the header.
	 */
	private YhlcCdHandler uiHandler;
	private int[] columnIds;
	private String[] columnTitles;
	private int[] headerFlags;
	private String productCode;
	private String contractNo;
	private String accountCode;
	private String retMsgTitle;
	private String retMsgContent;

	public YhlcCd(Context context) {
		super(context);
	}

	public YhlcCd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		uiHandler = new YhlcCdHandler(this);
		// Assigns the inherited simpleListAdapter, listview and header fields; the list reports
		// scrolls, taps and drags back to this view.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		View refresh = findViewById(R.id.refresh_buttom);
		// The refresh button is optional in the layout; without it there is no refresh tap.
		if (refresh != null) {
			refresh.setOnClickListener(new RefreshClickListener3(this));
		}
	}

	@Override
	public void request() {
		if (!AppContext.getUserSession().isLoggedIn()) {
			uiHandler.sendEmptyMessage(HANDLER_LOGIN_FIRST);
			RequestMessage requestMessage = new RequestMessage(0, 2602);
			requestMessage.setFlag(false);
			AppContext.dispatchEvent(requestMessage);
			return;
		}
		// Empty parameters; instanceId() registers the view again on each request.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, instanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			Message msg = uiHandler.obtainMessage(UPDATE_TABLE_DATA, data);
			uiHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			// This branch runs on the replying thread, so the dialog is posted to the UI thread
			// and the list is asked for again straight away.
			DataRecord record = (DataRecord) data;
			retMsgTitle = record.getTitle();
			retMsgContent = record.getContent();
			post(new ShowRetMsgTask3(this));
			// the cancelled order leaves the list
			request();
		}
	}

	/** a row asks to confirm cancelling its order */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps outside the current rows are ignored; for example startRow 0 with rowCount 5
		// accepts positions 0 to 4 and rejects 5, and before the first table model is null.
		if (model == null || position < model.startRow || position >= model.startRow + model.rowCount) {
			return;
		}
		// Converts the list position into a row index inside the model.
		int row = position - model.startRow;
		productCode = model.getValue(row, COL_CODE);
		contractNo = model.getValue(row, COL_CONTRACT);
		accountCode = model.getValue(row, COL_ACCOUNT);
		String name = model.getValue(row, COL_NAME);
		// The three values are stored before posting, so the confirmation can read them back
		// through the static getters.
		post(new RepurchaseConfirmTask5(this, "银行理财撤单", "产品代码：" + productCode + "\n产品名称：" + name
				+ "\n合同号：" + contractNo + "\n您是否确认撤销该委托？"));
	}

	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A reply with no column ids or a negative row count is dropped and the previous table
		// stays.
		if (ids == null || rows < 0) {
			return;
		}
		columnIds = ids;
		columnTitles = data.getColumnNames();
		// Each header flag is set to Color.BLACK.
		headerFlags = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] cellColors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			headerFlags[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// A column missing texts or colors is skipped, so its cells stay null with color 0;
			// otherwise both arrays need at least rows entries.
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				cellColors[i][j] = textColors[i];
			}
		}
		YhlcCdHeaderModel tableModel = new YhlcCdHeaderModel(this);
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.values = values;
		tableModel.colors = cellColors;
		// The whole result is treated as one page: total, page size and row count all equal rows,
		// starting at row 0.
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		tableModel.startRow = 0;
		// Adapter and the inherited model field share the same object, so onItemClick indexes the
		// rows on screen.
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// Redrawing is posted to the UI thread with the column titles.
		post(new YhlcCdTableUpdateTask(this, tableModel, columnTitles));
		// An empty result still replaces the table before the toast is posted.
		if (rows == 0) {
			post(new NoCancelInfoToast2(this));
		}
	}

	public void showRetMsgDialog(String title, String content) {
		// A single OK button whose DismissListener2 receives this view.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
				.setPositiveButton(getResources().getString(R.string.button_ok), new DismissListener2(this)).create().show();
	}

	private int instanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static int getInstanceId(YhlcCd cd) {
		// Registers again on every call, as request() does.
		return cd.instanceId();
	}

	public static void refresh(YhlcCd cd) {
		cd.request();
	}

	public static void handleTableData(YhlcCd cd, QueryResponse data) {
		cd.showTable(data);
	}

	public static int[] getColumnIds(YhlcCd cd) {
		return cd.columnIds;
	}

	public static String[] getColumnTitles(YhlcCd cd) {
		return cd.columnTitles;
	}

	public static int[] getHeaderFlags(YhlcCd cd) {
		return cd.headerFlags;
	}

	public static String getProductCode(YhlcCd cd) {
		return cd.productCode;
	}

	public static String getContractNo(YhlcCd cd) {
		return cd.contractNo;
	}

	public static String getAccountCode(YhlcCd cd) {
		return cd.accountCode;
	}

	public static String getRetMsgTitle(YhlcCd cd) {
		return cd.retMsgTitle;
	}

	public static String getRetMsgContent(YhlcCd cd) {
		return cd.retMsgContent;
	}

	@Override
	public void onForeground() {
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
}
