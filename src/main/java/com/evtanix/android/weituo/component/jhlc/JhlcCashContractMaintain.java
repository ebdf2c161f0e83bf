/*
 * Lists contracts from FRAME_ID/PAGE_LIST in a draggable column table and lets the user edit and
 * save the selected contract or delete it. request() sends the list query. receive() turns a
 * code-3000 DataRecord into a login event and posts every other response to the UI thread as a
 * CashContractDataRunnable. handleBtnData then either rebuilds the table through showTable or
 * shows the record in a dialog. Row clicks and showTable share selectedContract and selectedBank,
 * which the save and delete requests read, and each request carries the id that instanceId() gets
 * by registering with RequestRegistry.
 */
package com.evtanix.android.weituo.component.jhlc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CashContractDataRunnable;
import com.evtanix.optimize.CashContractDeleteListener;
import com.evtanix.optimize.CashContractDismissButtonListener;
import com.evtanix.optimize.CashContractInfo;
import com.evtanix.optimize.CashContractNoOpClickListener;
import com.evtanix.optimize.CashContractNoOpDismissListener;
import com.evtanix.optimize.CashContractNoRecordToast;
import com.evtanix.optimize.CashContractSaveListener;
import com.evtanix.optimize.CashContractStatusRunnable;
import com.evtanix.optimize.CashContractTableModel;
import com.evtanix.optimize.CashContractTableRefresher;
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

import java.util.Calendar;

/**
 * 现金理财合同维护：列出账户的保留金额合同（3035/20244：合同号 2135、起止日期 36633/36634、金额 36677、
 * 银行 36618）；点一行带出其内容，改金额/日期后保存（20245），清除按钮删除选中的合同（20246，先确认）。
 * 功能号与页面号就近选取（代码未给出）。
 */
public class JhlcCashContractMaintain extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {

	/**
	 * Frame and page ids passed to AppContext.sendRequest: PAGE_LIST fetches the table, while
	 * PAGE_SAVE and PAGE_DELETE carry the ctrl text built below.
	 */
	public static final int FRAME_ID = 3035;
	public static final int PAGE_LIST = 20244;
	public static final int PAGE_SAVE = 20245;
	public static final int PAGE_DELETE = 20246;
	/**
	 * These column ids serve both as keys for reading cells from the table model and as ctrlid
	 * values in outgoing requests, so changing one affects both uses.
	 */
	public static final int COL_CONTRACT = 2135;
	public static final int COL_BEGIN = 36633;
	public static final int COL_END = 36634;
	public static final int COL_AMOUNT = 36677;
	public static final int COL_BANK = 36618;
	/** 删除前确认的对话框 */
	public static final int DIALOG_DELETE = 3004;

	/**
	 * Date fields whose text is sent unchanged in save requests and parsed back by pickDate. Their
	 * text must therefore start with four year digits, two month digits and two day digits.
	 */
	private TextView beginView;
	private TextView endView;
	private EditText amountView;
	private Button saveButton;
	private Button clearButton;
	/**
	 * Column layout of the last accepted response, set together by showTable and read through the
	 * static accessors; it is null until the first table arrives.
	 */
	private int[] columnIds;
	private String[] columnNames;
	private int[] headerIds;
	/**
	 * Key of the row that save and delete act on. showTable sets it to row 0, or to null when the
	 * list is empty, and onItemClick replaces it.
	 */
	private String selectedContract;
	private String selectedBank;

	public JhlcCashContractMaintain(Context context) {
		super(context);
	}

	public JhlcCashContractMaintain(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called with a response that is already on the UI thread. A QueryResponse rebuilds the table,
	 * a DataRecord is shown as a titled message with a single OK button, and any other type is
	 * ignored.
	 */
	public static void handleBtnData(JhlcCashContractMaintain page, ResponseBase data) {
		if (data instanceof QueryResponse) {
			page.showTable((QueryResponse) data);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle()).setMessage(record.getContent())
					.setPositiveButton(page.getResources().getString(R.string.button_ok), new CashContractDismissButtonListener(page))
					.create().show();
		}
	}

	/**
	 * Sends a one-pair ctrl block for the selected contract: ctrlcount=1, ctrlid_0=2135,
	 * ctrlvalue_0=<contract>, with each line ending in CR LF.
	 */
	public static void sendDeleteRequest(JhlcCashContractMaintain page) {
		AppContext.sendRequest(FRAME_ID, PAGE_DELETE, page.instanceId(),
				"ctrlcount=1\r\nctrlid_0=" + COL_CONTRACT + "\r\nctrlvalue_0=" + page.selectedContract + "\r\n");
	}

	public static void refreshList(JhlcCashContractMaintain page) {
		page.request();
	}

	/**
	 * Builds five id/value pairs in the fixed order contract, begin, end, amount, bank, after
	 * ctrlcount=5, with every line ending in CR LF. A null contract or bank number becomes an
	 * empty value, so a save with nothing selected still sends five pairs.
	 */
	public static String buildSaveRequest(JhlcCashContractMaintain page, CashContractInfo info) {
		StringBuilder sb = new StringBuilder("ctrlcount=5");
		sb.append("\r\nctrlid_0=").append(COL_CONTRACT).append("\r\nctrlvalue_0=").append(info.getContractNo() == null ? "" : info.getContractNo());
		sb.append("\r\nctrlid_1=").append(COL_BEGIN).append("\r\nctrlvalue_1=").append(info.getBeginDate());
		sb.append("\r\nctrlid_2=").append(COL_END).append("\r\nctrlvalue_2=").append(info.getEndDate());
		sb.append("\r\nctrlid_3=").append(COL_AMOUNT).append("\r\nctrlvalue_3=").append(info.getAmount());
		sb.append("\r\nctrlid_4=").append(COL_BANK).append("\r\nctrlvalue_4=").append(info.getBankNo() == null ? "" : info.getBankNo());
		return sb.append("\r\n").toString();
	}

	/**
	 * Sends the save and then immediately asks for the list again; the refresh goes out without
	 * waiting for the save reply.
	 */
	public static void sendSaveRequest(JhlcCashContractMaintain page, String text) {
		AppContext.sendRequest(FRAME_ID, PAGE_SAVE, page.instanceId(), text);
		page.request();
	}

	/**
	 * Enables or disables the view with the given id; an id that is not found under this page is
	 * ignored.
	 */
	public static void setViewsEnabled(JhlcCashContractMaintain page, boolean enabled, int viewId) {
		View view = page.findViewById(viewId);
		if (view != null) {
			view.setEnabled(enabled);
		}
	}

	public static boolean enableState(JhlcCashContractMaintain page) {
		return true;
	}

	public static boolean disableState(JhlcCashContractMaintain page) {
		return false;
	}

	/**
	 * These static accessors expose private state to code that holds only a page reference.
	 */
	public static Button clearButton(JhlcCashContractMaintain page) {
		return page.clearButton;
	}

	public static int[] columnIds(JhlcCashContractMaintain page) {
		return page.columnIds;
	}

	public static String[] columnNames(JhlcCashContractMaintain page) {
		return page.columnNames;
	}

	public static int[] headerIds(JhlcCashContractMaintain page) {
		return page.headerIds;
	}

	public static ColumnListAdapter listAdapter(JhlcCashContractMaintain page) {
		return page.simpleListAdapter;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The list adapter is created here because the list, header and inputs are only reachable
		// after inflation. The header is made unsortable and shares the base class handler.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		beginView = (TextView) findViewById(R.id.query_start_date);
		endView = (TextView) findViewById(R.id.query_end_date);
		amountView = (EditText) findViewById(R.id.modify_reserve_amount);
		saveButton = (Button) findViewById(R.id.btn_ok);
		clearButton = (Button) findViewById(R.id.btn_clear);
		beginView.setOnClickListener(this);
		endView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// Delete starts disabled, and no instance method of this class enables it; only code using
		// clearButton(page) or setViewsEnabled can do so.
		clearButton.setEnabled(false);
		// Both dates start at today. Calendar.MONTH is zero-based and is passed to
		// DateUtil.formatDate unchanged, which matches the zero-based month the DatePickerDialog
		// callback supplies in pickDate.
		Calendar today = Calendar.getInstance();
		String date = DateUtil.formatDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		beginView.setText(date);
		endView.setText(date);
	}

	@Override
	public void onClick(View view) {
		// Either date field opens a picker for itself. Save checks the amount and asks for
		// confirmation. Clear asks for confirmation only when a contract is selected.
		if (view == beginView || view == endView) {
			pickDate((TextView) view);
		} else if (view == saveButton) {
			String amount = amountView.getText().toString().trim();
			// An amount that is blank after trimming stops here with a message, so no request is
			// built.
			if (amount.length() == 0) {
				new AlertDialog.Builder(getContext()).setMessage("请输入保留金额")
						.setPositiveButton(getResources().getString(R.string.button_ok), new CashContractNoOpClickListener(this))
						.create().show();
				return;
			}
			// Captures the selection and inputs at click time and hands them to the confirm
			// listener, so edits made while the dialog is open are not part of this save.
			CashContractInfo info = new CashContractInfo(this);
			info.setContractNo(selectedContract);
			info.setBeginDate(beginView.getText().toString());
			info.setEndDate(endView.getText().toString());
			info.setAmount(amount);
			info.setBankNo(selectedBank);
			AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("合同维护")
					.setMessage("保留金额：" + amount + "\n起始日期：" + info.getBeginDate() + "\n终止日期：" + info.getEndDate() + "\n您是否确认保存？")
					.setPositiveButton(getResources().getString(R.string.button_ok), new CashContractSaveListener(this, info))
					.setNegativeButton("取消", new CashContractDismissButtonListener(this)).create();
			dialog.setOnDismissListener(new CashContractNoOpDismissListener(this));
			dialog.show();
		} else if (view == clearButton && selectedContract != null) {
			new AlertDialog.Builder(getContext()).setTitle("合同维护").setMessage("您是否确认删除合同" + selectedContract + "？")
					.setPositiveButton(getResources().getString(R.string.button_ok), new CashContractDeleteListener(this, DIALOG_DELETE))
					.setNegativeButton("取消", new CashContractDismissButtonListener(this)).create().show();
		}
	}

	/**
	 * Seeds the picker from the field's own text: characters 0-3 are the year, 4-5 the month minus
	 * one (DatePickerDialog counts months from zero), and 6-7 the day. The chosen date is written
	 * back through DateUtil.formatDate.
	 */
	private void pickDate(final TextView view) {
		String date = view.getText().toString();
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker picker, int year, int month, int day) {
				view.setText(DateUtil.formatDate(year, month, day));
			}
		}, Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
				Integer.parseInt(date.substring(6, 8))).show();
	}

	/** a row brings its contract into the inputs */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Ignores positions outside the loaded rows. Because showTable always sets startRow to 0,
		// row equals position whenever this check passes.
		if (model == null || position < model.startRow || position >= model.startRow + model.rowCount) {
			return;
		}
		int row = position - model.startRow;
		// Copies the clicked row's contract and bank into the selection and its dates and amount
		// into the inputs, so a later save edits that contract.
		selectedContract = model.getValue(row, COL_CONTRACT);
		selectedBank = model.getValue(row, COL_BANK);
		beginView.setText(model.getValue(row, COL_BEGIN));
		endView.setText(model.getValue(row, COL_END));
		amountView.setText(model.getValue(row, COL_AMOUNT));
	}

	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// A null column list or a negative row count leaves all current state untouched.
		if (ids == null || rows < 0) {
			return;
		}
		// Converts the column-by-column response into row-major arrays, where cell [i][j] holds
		// row i of column ids[j]. For 3 rows and 5 columns both arrays are 3 by 5. A column
		// without text or colors stays null and 0 in every row.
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
		// The same ids serve as both the row layout and the header layout. The model installed
		// below covers every row, starting from 0, as one page.
		columnIds = ids;
		headerIds = ids;
		columnNames = data.getColumnNames();
		CashContractTableModel tableModel = new CashContractTableModel(this);
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		tableModel.startRow = 0;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// Defaults the selection to the first row so save and clear work before any click. The
		// date and amount inputs are not filled from that row.
		selectedContract = rows > 0 ? tableModel.getValue(0, COL_CONTRACT) : null;
		selectedBank = rows > 0 ? tableModel.getValue(0, COL_BANK) : null;
		// UI updates run later through post; with zero rows a no-record notice is posted as well.
		post(new CashContractTableRefresher(this, tableModel, columnNames));
		post(new CashContractStatusRunnable(this, tableModel));
		if (rows == 0) {
			post(new CashContractNoRecordToast(this));
		}
	}

	/**
	 * Registers this page with RequestRegistry on every call and returns the id it gives back; on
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
		// A DataRecord with code 3000 is not shown. It raises the same login event (RequestMessage
		// 0, 2602, flag false) that request() raises without a logged-in session, and every other
		// response is handed to the UI thread.
		if (data instanceof DataRecord && ((DataRecord) data).getCode() == 3000) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		post(new CashContractDataRunnable(this, data));
	}

	@Override
	public void request() {
		// Without a logged-in session no list request is sent; the login event is dispatched
		// instead.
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

	@Override
	public void onForeground() {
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
