/*
 * Lists the products from FRAME_ID/PAGE_LIST, fills a spinner with their names and submits a limit
 * for the chosen product in two steps. The first PAGE_SET request carries CTRL_CONFIRM=0, and its
 * text is kept in pendingText. A DataRecord reply with CODE_CONFIRM opens a dialog whose OK goes
 * to CashLimitConfirmListener, and confirmLimitChange resends the same text with CTRL_CONFIRM=1.
 * Query replies go through uiHandler and records through a posted CashLimitDataRunnable. showTable
 * keeps the last response, the model arrays and paramsList, which submit indexes by the spinner's
 * selectedIndex.
 */
package com.evtanix.android.weituo.component.jhlc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CashLimitConfirmListener;
import com.evtanix.optimize.CashLimitDataRunnable;
import com.evtanix.optimize.CashLimitDateSetListener;
import com.evtanix.optimize.CashLimitDismissListener;
import com.evtanix.optimize.CashLimitHeaderUpdater;
import com.evtanix.optimize.CashLimitMessageHandler;
import com.evtanix.optimize.CashLimitNoOpDismissListener;
import com.evtanix.optimize.CashLimitNoopListener;
import com.evtanix.optimize.CashLimitParams;
import com.evtanix.optimize.CashLimitPickListener;
import com.evtanix.optimize.CashLimitRefresher;
import com.evtanix.optimize.CashLimitSpinnerRunnable;
import com.evtanix.optimize.CashLimitTableModel;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 现金理财限额设置：列出账户持有的现金理财产品及其限额（3036/20247：产品代码 2606、名称 2607、合同号 2135、
 * 限额 2192、生效日期 2194、状态 3619）；下拉条选产品，输入限额、选生效日期后提交（20248，36721=0 校验），
 * 应答 3004 时再确认（36721=1）后生效。功能号与页面号就近选取（代码未给出）。
 */
public class JhlcCashLimitSet extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, PageLifecycleListener, ComponentContainer, DataReceiver {

	/**
	 * Frame and page ids for AppContext.sendRequest: PAGE_LIST fetches the product table and
	 * PAGE_SET carries the limit.
	 */
	public static final int FRAME_ID = 3036;
	public static final int PAGE_LIST = 20247;
	public static final int PAGE_SET = 20248;
	/**
	 * Id of the fifth ctrl pair, whose value is 0 on the first send and 1 on the resend after
	 * confirmation.
	 */
	public static final int CTRL_CONFIRM = 36721;
	/** 服务器要求再确认的应答 */
	public static final int CODE_CONFIRM = 3004;

	private Spinner spinner;
	private ArrayAdapter spinnerAdapter;
	private EditText limitView;
	private TextView dateView;
	/**
	 * The date shown in dateView. It is set only through setSelectedDate so that it always matches
	 * the field, and onClick parses it for the picker.
	 */
	private String selectedDate;
	/**
	 * Spinner position used as an index into paramsList; showTable resets it to 0 when the new
	 * list is too short for it.
	 */
	private int selectedIndex;
	/**
	 * Holds one CashLimitParams per table row, in row order, so a spinner position maps to the
	 * same row.
	 */
	private List paramsList = new ArrayList();
	/**
	 * Last response passed to showTable, stored even when showTable then rejects it; onForeground
	 * redraws from it when it is not null.
	 */
	private QueryResponse lastData;
	private int[] headerIds;
	private int[] modelIds;
	private String[][] modelValues;
	/**
	 * Ctrl text of the latest submitted limit (four pairs, without the confirm pair). It is null
	 * before the first submit, and in that case confirmLimitChange sends nothing.
	 */
	private String pendingText;
	/**
	 * Receives query responses from receive as messages with what=3.
	 */
	private CashLimitMessageHandler uiHandler = new CashLimitMessageHandler(this);

	public JhlcCashLimitSet(Context context) {
		super(context);
	}

	public JhlcCashLimitSet(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows a reply record as a dialog: a CODE_CONFIRM record offers OK and cancel, and any other
	 * record gets a single OK. Responses that are not records are ignored.
	 */
	public static void handleBtnData(JhlcCashLimitSet page, ResponseBase data) {
		if (!(data instanceof DataRecord)) {
			return;
		}
		DataRecord record = (DataRecord) data;
		AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle())
				.setMessage(record.getContent());
		if (record.getCode() == CODE_CONFIRM) {
			builder.setPositiveButton(page.getResources().getString(R.string.button_ok), new CashLimitConfirmListener(page, CODE_CONFIRM))
					.setNegativeButton("取消", new CashLimitNoopListener(page));
		} else {
			builder.setPositiveButton(page.getResources().getString(R.string.button_ok), new CashLimitDismissListener(page));
		}
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new CashLimitNoOpDismissListener(page));
		dialog.show();
	}

	public static void handleData(JhlcCashLimitSet page, QueryResponse data) {
		if (data != null) {
			page.showTable(data);
		}
	}

	public static QueryResponse getLastData(JhlcCashLimitSet page) {
		return page.lastData;
	}

	/**
	 * Resends the pending limit with the confirm pair set to 1: pendingText plus ctrlid_4=36721
	 * and ctrlvalue_4=1, prefixed with ctrlcount=5 by sendLimit.
	 */
	public static void confirmLimitChange(JhlcCashLimitSet page) {
		if (page.pendingText != null) {
			page.sendLimit(page.pendingText + "ctrlid_4=" + CTRL_CONFIRM + "\r\nctrlvalue_4=1\r\n", 5);
		}
	}

	public static void refreshList(JhlcCashLimitSet page) {
		page.request();
	}

	public static String formatDate(JhlcCashLimitSet page, int year, int month, int day) {
		return DateUtil.formatDate(year, month, day);
	}

	public static void setSelectedDate(JhlcCashLimitSet page, String date) {
		// Updates the field and the stored date together so the two never differ.
		page.selectedDate = date;
		page.dateView.setText(date);
	}

	public static int[] getHeaderIds(JhlcCashLimitSet page) {
		return page.headerIds;
	}

	public static int[] getModelIds(JhlcCashLimitSet page) {
		return page.modelIds;
	}

	public static String[][] getModelValues(JhlcCashLimitSet page) {
		return page.modelValues;
	}

	public static ColumnListAdapter getListAdapter(JhlcCashLimitSet page) {
		return page.simpleListAdapter;
	}

	public static void setSpinnerAdapter(JhlcCashLimitSet page, ArrayAdapter adapter) {
		page.spinnerAdapter = adapter;
	}

	public static ArrayAdapter spinnerAdapter(JhlcCashLimitSet page) {
		return page.spinnerAdapter;
	}

	public static Spinner spinner(JhlcCashLimitSet page) {
		return page.spinner;
	}

	public static int getSelectedIndex(JhlcCashLimitSet page) {
		return page.selectedIndex;
	}

	public static List getParamsList(JhlcCashLimitSet page) {
		return page.paramsList;
	}

	/** 所选产品的限额请求（校验：36721=0） */
	public static String buildRequestText(JhlcCashLimitSet page, CashLimitParams params) {
		// Returns four CR LF-terminated pairs without a ctrlcount line: ids 2606 and 2135 take the
		// params' order and money keys, 2192 the trimmed limit text and 2194 selectedDate, all
		// read at call time.
		return "ctrlid_0=2606\r\nctrlvalue_0=" + params.getOrderKey() + "\r\nctrlid_1=2135\r\nctrlvalue_1=" + params.getMoneyKey()
				+ "\r\nctrlid_2=2192\r\nctrlvalue_2=" + page.limitView.getText().toString().trim()
				+ "\r\nctrlid_3=2194\r\nctrlvalue_3=" + page.selectedDate + "\r\n";
	}

	public static void sendLimitRequest(JhlcCashLimitSet page, String text) {
		// The text is stored before sending so the confirmed resend reuses exactly these values
		// even if the inputs change in the meantime.
		page.pendingText = text;
		page.sendLimit(text + "ctrlid_4=" + CTRL_CONFIRM + "\r\nctrlvalue_4=0\r\n", 5);
	}

	/**
	 * Adds the ctrlcount line in front; callers pass 5 because the four pairs from
	 * buildRequestText plus the confirm pair make five.
	 */
	private void sendLimit(String ctrls, int count) {
		AppContext.sendRequest(FRAME_ID, PAGE_SET, instanceId(), "ctrlcount=" + count + "\r\n" + ctrls);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		// No item-click listener is set on the list, so the product is chosen only through the
		// spinner.
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		spinner = (Spinner) findViewById(R.id.product_code_spinner);
		spinner.setOnItemSelectedListener(this);
		limitView = (EditText) findViewById(R.id.modify_reserve_amount);
		dateView = (TextView) findViewById(R.id.query_start_date);
		dateView.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		Calendar today = Calendar.getInstance();
		// Starts the date at today; Calendar.MONTH is zero-based, as is the month the date-set
		// callback receives.
		setSelectedDate(this, DateUtil.formatDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
	}

	@Override
	public void onClick(View view) {
		if (view == dateView) {
			// Seeds the picker from selectedDate: characters 0-3 are the year, 4-5 the month minus
			// one for DatePickerDialog's zero-based months, and 6-7 the day.
			new DatePickerDialog(getContext(), new CashLimitDateSetListener(this), Integer.parseInt(selectedDate.substring(0, 4)),
					Integer.parseInt(selectedDate.substring(4, 6)) - 1, Integer.parseInt(selectedDate.substring(6, 8))).show();
		} else if (view.getId() == R.id.btn_ok) {
			// Submit does nothing while no products are loaded or the limit is blank after
			// trimming.
			if (paramsList.isEmpty() || limitView.getText().toString().trim().length() == 0) {
				return;
			}
			// The confirmation shows the selected row's name, the trimmed limit and the date; OK
			// goes to CashLimitPickListener and cancel to CashLimitDismissListener.
			CashLimitParams params = (CashLimitParams) paramsList.get(selectedIndex);
			new AlertDialog.Builder(getContext()).setTitle("限额设置")
					.setMessage("产品：" + params.getStockKey() + "\n限额：" + limitView.getText().toString().trim()
							+ "\n生效日期：" + selectedDate + "\n您是否确认设置？")
					.setPositiveButton(getResources().getString(R.string.button_ok), new CashLimitPickListener(this))
					.setNegativeButton("取消", new CashLimitDismissListener(this)).create().show();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only the position is recorded; the params are looked up in paramsList at submit time.
		selectedIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void showTable(QueryResponse data) {
		// lastData is stored before the checks below, so a response with no column ids or a
		// negative row count still becomes what onForeground redraws from, even though the model
		// stays as it was.
		lastData = data;
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		if (ids == null || rows < 0) {
			return;
		}
		// Converts the column-by-column response into row-major arrays: for 2 rows and 6 columns,
		// values is 2 by 6 and values[i][j] comes from column ids[j]. Columns without text or
		// colors stay null and 0.
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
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
		// The cell text is not set on the model here; it is kept in modelValues next to modelIds
		// and read through the static accessors.
		headerIds = ids;
		modelIds = ids;
		modelValues = values;
		CashLimitTableModel tableModel = new CashLimitTableModel(this);
		tableModel.columnNames = data.getColumnNames();
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		tableModel.startRow = 0;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// Builds one params object per row from the model cells by column id, plus a matching name
		// array for the spinner, so spinner position i and paramsList index i refer to the same
		// row.
		List list = new ArrayList();
		String[] names = new String[rows];
		for (int i = 0; i < rows; i++) {
			CashLimitParams params = new CashLimitParams(this, (CashLimitRefresher) null);
			params.setOrderKey(tableModel.getValue(i, 2606));
			params.setStockKey(tableModel.getValue(i, 2607));
			params.setMoneyKey(tableModel.getValue(i, 2135));
			params.setAmountKey(tableModel.getValue(i, 2192));
			params.setDateKey(tableModel.getValue(i, 2194));
			params.setStatusKey(tableModel.getValue(i, 3619));
			list.add(params);
			names[i] = params.getStockKey();
		}
		paramsList = list;
		// Keeps the previous selection when it is still in range and otherwise falls back to the
		// first row. With zero rows it becomes 0 while paramsList is empty, and the submit check
		// stops at that.
		if (selectedIndex >= rows) {
			selectedIndex = 0;
		}
		// Spinner and header updates are posted so they run after this method returns.
		post(new CashLimitSpinnerRunnable(this, names));
		post(new CashLimitHeaderUpdater(this, tableModel, tableModel.columnNames));
	}

	/**
	 * Registers this page with RequestRegistry on every call and returns its id; on
	 * RequestException the stack trace is printed and -1 is returned.
	 */
	private int instanceId() {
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
		// Query results travel through uiHandler with what=3. A code-3000 record raises the login
		// event instead of a dialog, other records are posted as CashLimitDataRunnable, and
		// responses of any other type are dropped.
		if (data instanceof QueryResponse) {
			Message msg = uiHandler.obtainMessage(3, data);
			uiHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			if (((DataRecord) data).getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
				return;
			}
			post(new CashLimitDataRunnable(this, data));
		}
	}

	@Override
	public void request() {
		// Without a logged-in session the list request is replaced by the login event
		// (RequestMessage 0, 2602, flag false).
		if (!AppContext.getUserSession().isLoggedIn()) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		AppContext.sendRequest(FRAME_ID, PAGE_LIST, instanceId(), "");
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	/** 回到前台时先用上次的数据重画 */
	@Override
	public void onForeground() {
		if (lastData != null) {
			post(new CashLimitRefresher(this));
		}
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Undoes the RequestRegistry registration made by instanceId.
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
