/*
 * Implements the appointment-withdrawal page for cash-management contracts: a table of contracts
 * and appointments above a form with contract, date and amount. request() loads the list
 * (3053/20261) when logged in. receive() handles code 3000 itself and posts every other response
 * as an AppointmentDataRunnable, while handleBtnData turns a table into showTable and a DataRecord
 * into an alert. Submitting the form or deleting a row builds the same four-control text through
 * requestText, with op "1" for submit and "2" for delete. The public static accessors and setters
 * let the Appointment* listener and runnable classes read and change the page's private state,
 * such as selectedIndex, deleteConfirming, contractNoItem and the remembered date and amount.
 */
package com.evtanix.android.weituo.component.jhlc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointmentActionClickListener;
import com.evtanix.optimize.AppointmentCancelClickListener;
import com.evtanix.optimize.AppointmentDataRunnable;
import com.evtanix.optimize.AppointmentDateSetListener;
import com.evtanix.optimize.AppointmentDismissButtonListener;
import com.evtanix.optimize.AppointmentDismissListener;
import com.evtanix.optimize.AppointmentEmptyRunnable;
import com.evtanix.optimize.AppointmentHeaderRunnable;
import com.evtanix.optimize.AppointmentItemClickListener;
import com.evtanix.optimize.AppointmentSubmitClickListener;
import com.evtanix.optimize.AppointmentTableModel;
import com.evtanix.optimize.AppointmentTableRefresher;
import com.evtanix.optimize.AppointmentTitleUpdater;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ColumnListAdapter;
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

import java.util.Calendar;

/**
 * 现金理财预约取款：列出账户的现金理财合同及其预约取款（3053/20261：合同号 2606、预约日期 2110、取款金额 2944）；
 * 点一行可修改（带出合同、日期、金额到表单）或删除（确认后 20262，36721=2）；表单提交（20262，36721=1）。
 * 应答 3094 时确定后清空表单、刷新列表。功能号与列表页面号就近选取（代码只给出 20262）。
 */
public class JhlcAppointmentWithdrawals extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {

	/**
	 * request() sends FRAME_ID with PAGE_LIST; PAGE_SUBMIT is not referenced in this class, so the
	 * listener classes decide where submit text goes.
	 */
	public static final int FRAME_ID = 3053;
	public static final int PAGE_LIST = 20261;
	public static final int PAGE_SUBMIT = 20262;
	/**
	 * These ids serve both as ctrlid values in the request text and as column keys for
	 * model.getValue.
	 */
	public static final int COL_CONTRACT = 2606;
	public static final int COL_DATE = 2110;
	public static final int COL_AMOUNT = 2944;
	/** 提交/删除成功的应答，确定后刷新 */
	public static final int CODE_DONE = 3094;
	/**
	 * selectedIndex holds a row index, or UNSELECT_INDEX when no row is chosen; deleteRequestText
	 * picks op "2" only for DELETE_INDEX.
	 */
	private static final int UNSELECT_INDEX = -1;
	private static final int DELETE_INDEX = -2;

	private TextView titleText;
	private TextView contractNoText;
	private TextView dateText;
	private TextView listDateText;
	private EditText cashBankNoText;
	private TextView bankNoText;
	/**
	 * onClick reads this as eight characters, with the year in 0–4, the month in 4–6 and the day
	 * in 6–8, so every setter must keep that layout.
	 */
	private String selectedDate;
	private int selectedIndex = UNSELECT_INDEX;
	private boolean deleteConfirming;
	private String contractNoItem;
	/**
	 * The amount and date of the appointment chosen for deletion, filled through the setters and
	 * used by deleteRequestText.
	 */
	private String cashBankNoPref;
	private String listDateStrPref;
	/**
	 * Starts as a single empty entry; after a non-empty table arrives it holds the first row's
	 * contract.
	 */
	private String[] contractValues = new String[] { "" };
	private final String[] noRecordValues = new String[] { "无可预约合同" };
	private final String[] blankValues = new String[] { "" };
	private int[] columnIds;
	private String[] columnNames;
	private int[] headerIds;

	public JhlcAppointmentWithdrawals(Context context) {
		super(context);
	}

	public JhlcAppointmentWithdrawals(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns FRAME_ID without reading the page; deleteBtnCode below likewise returns PAGE_LIST.
	 */
	public static int btnAdapter(JhlcAppointmentWithdrawals page) {
		return FRAME_ID;
	}

	public static int deleteBtnCode(JhlcAppointmentWithdrawals page) {
		return PAGE_LIST;
	}

	/**
	 * Registers the page on each call; returns -1 if registration throws.
	 */
	public static int subframeId(JhlcAppointmentWithdrawals page) {
		int id = -1;
		try {
			id = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static boolean isDeleteConfirming(JhlcAppointmentWithdrawals page) {
		return page.deleteConfirming;
	}

	public static void setDeleteConfirming(JhlcAppointmentWithdrawals page, boolean confirming) {
		page.deleteConfirming = confirming;
	}

	public static int deleteIndex() {
		return DELETE_INDEX;
	}

	public static int unselectIndex() {
		return UNSELECT_INDEX;
	}

	public static int selectedIndex(JhlcAppointmentWithdrawals page) {
		return page.selectedIndex;
	}

	public static void setSelectedIndex(JhlcAppointmentWithdrawals page, int index) {
		page.selectedIndex = index;
	}

	/** 删除请求：合同、删除的预约日期与金额（点删除时记下），36721=2 */
	public static String deleteRequestText(JhlcAppointmentWithdrawals page, int index) {
		// The order is contract, remembered date, remembered amount. An index of DELETE_INDEX (-2)
		// gives op "2"; any other index, UNSELECT_INDEX included, gives "1".
		return page.requestText(page.contractNoItem, page.listDateStrPref, page.cashBankNoPref, index == DELETE_INDEX ? "2" : "1");
	}

	private String requestText(String contract, String date, String amount, String op) {
		// The result is four CRLF-terminated ctrlid/ctrlvalue pairs with op as the value of
		// control 36721; values are concatenated as given, so a null field appears as the text
		// "null".
		return "ctrlcount=4\r\nctrlid_0=" + COL_CONTRACT + "\r\nctrlvalue_0=" + contract + "\r\nctrlid_1=" + COL_DATE
				+ "\r\nctrlvalue_1=" + date + "\r\nctrlid_2=" + COL_AMOUNT + "\r\nctrlvalue_2=" + amount
				+ "\r\nctrlid_3=36721\r\nctrlvalue_3=" + op + "\r\n";
	}

	public static void handleBtnData(JhlcAppointmentWithdrawals page, ResponseBase data) {
		if (data instanceof QueryResponse) {
			page.showTable((QueryResponse) data);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle())
					.setMessage(record.getContent());
			// Only code 3094 gets AppointmentActionClickListener on OK; every other record's OK
			// just dismisses.
			if (record.getCode() == CODE_DONE) {
				builder.setPositiveButton(page.getResources().getString(R.string.button_ok),
						new AppointmentActionClickListener(page, CODE_DONE));
			} else {
				builder.setPositiveButton(page.getResources().getString(R.string.button_ok),
						new AppointmentDismissButtonListener(page));
			}
			builder.create().show();
		}
	}

	public static String formatDate(JhlcAppointmentWithdrawals page, int year, int month, int day) {
		// The page argument is unused; this delegates to DateUtil.formatDate.
		return DateUtil.formatDate(year, month, day);
	}

	public static void setSelectedDate(JhlcAppointmentWithdrawals page, String date) {
		// The field changes immediately, while the title update is posted to the view's queue.
		page.selectedDate = date;
		page.post(new AppointmentTitleUpdater(page));
	}

	public static String selectedDate(JhlcAppointmentWithdrawals page) {
		return page.selectedDate;
	}

	/** 把一组值显示到 viewId 的文字框（取第一个） */
	public static void setItemValues(JhlcAppointmentWithdrawals page, String[] values, int viewId) {
		// Shows only the first value; null or empty input clears the view, and an id that is not a
		// TextView is ignored.
		View view = page.findViewById(viewId);
		if (view instanceof TextView) {
			((TextView) view).setText(values != null && values.length > 0 ? values[0] : "");
		}
	}

	public static String[] noRecordValues(JhlcAppointmentWithdrawals page) {
		return page.noRecordValues;
	}

	public static String[] blankValues(JhlcAppointmentWithdrawals page) {
		return page.blankValues;
	}

	public static String[] contractValues(JhlcAppointmentWithdrawals page) {
		return page.contractValues;
	}

	public static TextView titleText(JhlcAppointmentWithdrawals page) {
		return page.titleText;
	}

	public static TextView contractNoText(JhlcAppointmentWithdrawals page) {
		return page.contractNoText;
	}

	public static TextView cashBankNoText(JhlcAppointmentWithdrawals page) {
		return page.cashBankNoText;
	}

	public static TextView dateText(JhlcAppointmentWithdrawals page) {
		return page.dateText;
	}

	public static TextView listDateText(JhlcAppointmentWithdrawals page) {
		return page.listDateText;
	}

	public static TextView bankNoText(JhlcAppointmentWithdrawals page) {
		return page.bankNoText;
	}

	public static String contractNoItem(JhlcAppointmentWithdrawals page) {
		return page.contractNoItem;
	}

	public static void setContractNoItem(JhlcAppointmentWithdrawals page, String contract) {
		page.contractNoItem = contract;
	}

	public static void setCashBankNoPref(JhlcAppointmentWithdrawals page, String value) {
		page.cashBankNoPref = value;
	}

	public static void setListDateStrPref(JhlcAppointmentWithdrawals page, String value) {
		page.listDateStrPref = value;
	}

	/** 0：只有一个合同（清空时合同框也清空） */
	public static int multiChoice(JhlcAppointmentWithdrawals page) {
		// Returns 1 only when the current model has more than one row; a null model or one row
		// gives 0.
		return page.model != null && page.model.rowCount > 1 ? 1 : 0;
	}

	public static void showConfirmDialog(JhlcAppointmentWithdrawals page, String message) {
		AlertDialog dialog = new AlertDialog.Builder(page.getContext()).setTitle("预约取款").setMessage(message)
				.setPositiveButton(page.getResources().getString(R.string.button_ok), new AppointmentCancelClickListener(page))
				.setNegativeButton("取消", new AppointmentDismissButtonListener(page)).create();
		dialog.setOnDismissListener(new AppointmentDismissListener(page));
		dialog.show();
	}

	public static int[] columnIds(JhlcAppointmentWithdrawals page) {
		return page.columnIds;
	}

	public static String[] columnNames(JhlcAppointmentWithdrawals page) {
		return page.columnNames;
	}

	public static int[] headerIds(JhlcAppointmentWithdrawals page) {
		return page.headerIds;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		// Unlike the plain table pages, rows here accept clicks, which open the modify/delete
		// menu.
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		titleText = (TextView) findViewById(R.id.title);
		contractNoText = (TextView) findViewById(R.id.code);
		dateText = (TextView) findViewById(R.id.query_start_date);
		listDateText = (TextView) findViewById(R.id.query_end_date);
		cashBankNoText = (EditText) findViewById(R.id.modify_reserve_amount);
		bankNoText = (TextView) findViewById(R.id.bank_name);
		dateText.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		Calendar today = Calendar.getInstance();
		// Defaults to today; Calendar.MONTH is zero-based (January is 0) and is passed to
		// formatDate unchanged.
		selectedDate = DateUtil.formatDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		dateText.setText(selectedDate);
	}

	@Override
	public void onClick(View view) {
		if (view == dateText) {
			new DatePickerDialog(getContext(), new AppointmentDateSetListener(this), Integer.parseInt(selectedDate.substring(0, 4)),
					Integer.parseInt(selectedDate.substring(4, 6)) - 1, Integer.parseInt(selectedDate.substring(6, 8))).show();
		} else if (view.getId() == R.id.btn_ok) {
			String contract = contractNoText.getText().toString();
			String amount = cashBankNoText.getText().toString().trim();
			// Returns silently when the contract or amount is empty, or when the list has no rows.
			if (contract.length() == 0 || amount.length() == 0 || model == null || model.rowCount == 0) {
				return;
			}
			// The text is built before the confirm dialog is shown, so later edits to the form do
			// not change what the listener holds.
			String text = requestText(contract, selectedDate, amount, "1");
			new AlertDialog.Builder(getContext()).setTitle("预约取款")
					.setMessage("合同号：" + contract + "\n取款日期：" + selectedDate + "\n取款金额：" + amount + "\n您是否确认提交？")
					.setPositiveButton(getResources().getString(R.string.button_ok), new AppointmentSubmitClickListener(this, text))
					.setNegativeButton("取消", new AppointmentDismissButtonListener(this)).create().show();
		}
	}

	/** a row offers to modify or delete its appointment */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions are adapter positions; anything outside startRow..startRow+rowCount-1 is
		// ignored.
		if (model == null || position < model.startRow || position >= model.startRow + model.rowCount) {
			return;
		}
		int row = position - model.startRow;
		selectedIndex = row;
		// The row's contract is remembered for the menu title and for any later delete request.
		contractNoItem = model.getValue(row, COL_CONTRACT);
		new AlertDialog.Builder(getContext()).setTitle(contractNoItem)
				.setItems(new String[] { "修改", "删除", "取消" }, new AppointmentItemClickListener(this, row)).create().show();
	}

	private void showTable(QueryResponse data) {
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
			// A column lacking texts or colours keeps null texts and colour 0.
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		columnIds = ids;
		// columnIds and headerIds share the same array.
		headerIds = ids;
		columnNames = data.getColumnNames();
		AppointmentTableModel tableModel = new AppointmentTableModel(this);
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		tableModel.startRow = 0;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// With zero rows, contractValues and contractNoItem keep their previous values and only
		// the empty-state runnable is posted.
		if (rows == 0) {
			post(new AppointmentEmptyRunnable(this));
			return;
		}
		// The first row's contract becomes the only choice, and contractNoItem is cleared, so a
		// row must be clicked again before a delete.
		contractValues = new String[] { tableModel.getValue(0, COL_CONTRACT) };
		contractNoItem = null;
		post(new AppointmentTableRefresher(this, tableModel, columnNames));
		post(new AppointmentHeaderRunnable(this, blankValues));
	}

	@Override
	public void receive(ResponseBase data) {
		// Code 3000 is handled here by sending the login event; every other response, including
		// tables, is posted for handling on the view's queue.
		if (data instanceof DataRecord && ((DataRecord) data).getCode() == 3000) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		post(new AppointmentDataRunnable(this, data));
	}

	@Override
	public void request() {
		if (!AppContext.getUserSession().isLoggedIn()) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The list request carries an empty-string body.
		AppContext.sendRequest(FRAME_ID, PAGE_LIST, subframeId(this), "");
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
		// Unregisters the page, undoing every register call made in subframeId.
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
