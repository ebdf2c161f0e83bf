/*
 * Shows funds open for subscription as a draggable table, filtered by a six-digit fund code or by
 * a chosen fund company. request() checks the login state, then fires KFSJJInitRequest, whose
 * company-list answer arrives in receiveData. receiveData fills companyList, sets queryEnabled and
 * calls requestAll, whose table answer reaches receive() and is laid out by showTable. Helper
 * objects built with this page (the code watcher, the company click listener and the posted toast,
 * dialog and header tasks) read and change its state through the static accessors, chiefly
 * selectedCompany, inputChanged, codeIncomplete and queryEnabled. fundCodeText and companyButton
 * only exist after onFinishInflate, so setSelectedCompany and prepareQuery must not run before
 * inflation.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BaseRequest;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.CompanyChoiceClickListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataReceiver2;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.FundCodeWatcher;
import com.evtanix.optimize.HideSoftInputTask2;
import com.evtanix.optimize.KFSJJCompanyItem;
import com.evtanix.optimize.KFSJJInitRequest;
import com.evtanix.optimize.KFSJJRequest;
import com.evtanix.optimize.KFSJJViewHolder;
import com.evtanix.optimize.NotifyAdapterTask;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowCompanyChoiceDialogTask;
import com.evtanix.optimize.ShowLoginFirstTask;
import com.evtanix.optimize.ShowMessageToastTask;
import com.evtanix.optimize.ShowNoFundInfoToastTask;
import com.evtanix.optimize.ShowNoFundProductToastTask;
import com.evtanix.optimize.ShowNoMatchingFundToastTask;
import com.evtanix.optimize.ShowNoRecordToastTask;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.UpdateKFSJJHeaderTask;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可认购基金：募集期基金的列表(2604/2023)。打开时先取基金公司列表(reqctrl=2026，KFSJJInitRequest)，
 * 再查全部基金(reqctrl=2027，ctrl 36676 代码、36685 公司、36694 起始行、36695 行数)；输满6位代码
 * 或选一家公司时按条件重查，代码清空时查回全部。
 */
public class KFSJJKeRenGouJJ extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver, DataReceiver2 {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 2023;
	/** 公司列表应答的列：公司代码、公司名称 */
	public static final int COL_COMPANY_CODE = 36686;
	public static final int COL_COMPANY_NAME = 36685;

	private EditText fundCodeText;
	private Button companyButton;
	private KFSJJViewHolder codeKeyboard;

	private KFSJJInitRequest initRequest;
	/**
	 * Built by receiveData from the company-list answer and cleared and refilled on each answer;
	 * while it is empty, the company button posts a toast instead of the choice dialog.
	 */
	private final List companyList = new ArrayList();
	/**
	 * These two arrays are set only through the static setters, separately from companyList.
	 */
	private String[] companyCodes;
	private String[] companyNames;
	/**
	 * -1 means no company is chosen; showTable treats any value of 0 or more as an active filter
	 * when it picks the empty-result toast.
	 */
	private int selectedCompany = -1;
	private CompanyChoiceClickListener companyClickListener;

	/** 代码不足6位 */
	private boolean codeIncomplete = true;
	/** 按代码查过(之后清空代码框时查回全部) */
	private boolean inputChanged;
	/** 公司列表取到以后才按代码查询 */
	private boolean queryEnabled;

	/**
	 * tableData, tableIds and headerIds are rebuilt by every showTable call and read back through
	 * the static getters; headerIds holds one Color.BLACK entry per column.
	 */
	private String[][] tableData;
	private int[] tableIds;
	private int[] headerIds;
	/**
	 * Holds the content of the last DataRecord whose code is not 3000; it is set before
	 * ShowMessageToastTask is posted and is returned by getMessage.
	 */
	private String message;

	public KFSJJKeRenGouJJ(Context context) {
		super(context);
	}

	public KFSJJKeRenGouJJ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static String[] getCompanyNames(KFSJJKeRenGouJJ page) {
		return page.companyNames;
	}

	public static void setCompanyNames(KFSJJKeRenGouJJ page, String[] names) {
		page.companyNames = names;
	}

	public static String[] getCompanyCodes(KFSJJKeRenGouJJ page) {
		return page.companyCodes;
	}

	public static void setCompanyCodes(KFSJJKeRenGouJJ page, String[] codes) {
		page.companyCodes = codes;
	}

	public static List getCompanyList(KFSJJKeRenGouJJ page) {
		return page.companyList;
	}

	public static int getSelectedCompany(KFSJJKeRenGouJJ page) {
		return page.selectedCompany;
	}

	/** 选中一家公司：按钮显示公司名，代码框清空(清空不另发查询) */
	public static void setSelectedCompany(KFSJJKeRenGouJJ page, int index) {
		page.selectedCompany = index;
		// Cleared before setText because Android runs the field's TextWatcher synchronously inside
		// setText, so the watcher already sees false.
		page.inputChanged = false;
		page.fundCodeText.setText("");
		// index must lie inside companyNames, which has to be set through setCompanyNames first,
		// or the lookup throws.
		page.companyButton.setText(page.companyNames[index]);
	}

	public static CompanyChoiceClickListener getCompanyClickListener(KFSJJKeRenGouJJ page) {
		return page.companyClickListener;
	}

	public static EditText getFundCodeText(KFSJJKeRenGouJJ page) {
		return page.fundCodeText;
	}

	public static void setCodeIncomplete(KFSJJKeRenGouJJ page, boolean incomplete) {
		page.codeIncomplete = incomplete;
	}

	public static boolean isInputChanged(KFSJJKeRenGouJJ page) {
		return page.inputChanged;
	}

	public static void setInputChanged(KFSJJKeRenGouJJ page, boolean changed) {
		page.inputChanged = changed;
	}

	public static boolean isQueryEnabled(KFSJJKeRenGouJJ page) {
		return page.queryEnabled;
	}

	/** 按代码重查前：公司条件作废，按钮回到“全部”；之后清空代码框时查回全部 */
	public static void prepareQuery(KFSJJKeRenGouJJ page) {
		page.inputChanged = true;
		// Back to -1, so an empty answer to the code query picks its toast from codeIncomplete
		// alone.
		page.selectedCompany = -1;
		page.companyButton.setText(R.string.kfsjj_button_select);
	}

	public static String[][] getTableData(KFSJJKeRenGouJJ page) {
		return page.tableData;
	}

	public static int[] getTableIds(KFSJJKeRenGouJJ page) {
		return page.tableIds;
	}

	public static int[] getHeaderIds(KFSJJKeRenGouJJ page) {
		return page.headerIds;
	}

	public static String getMessage(KFSJJKeRenGouJJ page) {
		return page.message;
	}

	/**
	 * Registers the page with RequestRegistry on every call and returns the id it hands out; on
	 * RequestException the trace is printed and -1 is returned and used as the instance id.
	 */
	public int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The adapter and list are wired before the header and input views; the header shares the
		// inherited handler and has sorting switched off.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		fundCodeText = (EditText) findViewById(R.id.jjcode_et);
		fundCodeText.addTextChangedListener(new FundCodeWatcher(this));
		fundCodeText.setOnClickListener(this);
		companyButton = (Button) findViewById(R.id.company_choice);
		companyButton.setOnClickListener(this);
		// The listener receives selectedCompany as it stands now, which is -1 from the field
		// initializer unless it was changed earlier.
		companyClickListener = new CompanyChoiceClickListener(this, selectedCompany);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.company_choice) {
			// The custom keyboard is hidden before either the toast or the company dialog is
			// posted.
			hideCodeKeyboard();
			// companyList stays empty until the company-list answer arrives, and also when that
			// answer has no name column or no rows.
			if (companyList.isEmpty()) {
				post(new ShowNoFundInfoToastTask(this));
			} else {
				post(new ShowCompanyChoiceDialogTask(this));
			}
		} else if (id == R.id.jjcode_et) {
			showCodeKeyboard();
		}
	}

	private void showCodeKeyboard() {
		// The keyboard holder and its CellItem are created once and reused on later clicks;
		// onRemove releases the model.
		if (codeKeyboard == null) {
			codeKeyboard = new KFSJJViewHolder(this, null);
			codeKeyboard.view = fundCodeText;
			codeKeyboard.model = new CellItem(getContext(), 0);
			codeKeyboard.model.attachEditText(fundCodeText);
			codeKeyboard.position = 0;
		}
		// The system soft input is disabled on the field and a task is posted to hide it, so only
		// the CellItem keyboard appears; show is skipped when that keyboard is already up.
		AppContext.disableSoftInput(fundCodeText);
		post(new HideSoftInputTask2(this, fundCodeText));
		if (!codeKeyboard.model.isShowing()) {
			codeKeyboard.model.show(true, getContext());
		}
	}

	private void hideCodeKeyboard() {
		if (codeKeyboard != null && codeKeyboard.model.isShowing()) {
			codeKeyboard.model.hide();
		}
	}

	/** 全部基金的第一屏 */
	private void requestAll() {
		// Sends an empty code and an empty company, start row 0 and 20 rows, that is the first 20
		// rows of the unfiltered list, under a freshly registered instance id.
		StringBuilder sb = new StringBuilder();
		sb.append("reqctrl=2027\nctrlcount=4\n");
		sb.append("ctrlid_0=36676\nctrlvalue_0=\n");
		sb.append("ctrlid_1=36685\nctrlvalue_1=\n");
		sb.append("ctrlid_2=36694\nctrlvalue_2=0\n");
		sb.append("ctrlid_3=36695\nctrlvalue_3=20");
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), sb.toString());
	}

	/** KFSJJInitRequest 的应答：基金公司列表，取到后查全部基金 */
	@Override
	public void receiveData(ResponseBase data, BaseRequest request) {
		// Any other response type is dropped, and then no table query follows.
		if (!(data instanceof QueryResponse)) {
			return;
		}
		QueryResponse response = (QueryResponse) data;
		String[] codes = response.getColumnData(COL_COMPANY_CODE);
		String[] names = response.getColumnData(COL_COMPANY_NAME);
		// Cleared first, so a repeated request() replaces the companies instead of appending them.
		companyList.clear();
		// A missing name column gives zero iterations; when the code column is missing, each item
		// uses its name as its code, so a row named X gets code X.
		for (int i = 0; names != null && i < response.getRowCount(); i++) {
			KFSJJCompanyItem item = new KFSJJCompanyItem(this);
			item.code = codes == null ? names[i] : codes[i];
			item.name = names[i];
			companyList.add(item);
		}
		// queryEnabled is set even when no company arrived, and the first table query is sent
		// straight after.
		queryEnabled = true;
		requestAll();
	}

	@Override
	public void receive(ResponseBase data) {
		// Tables go straight to showTable. A DataRecord with code 3000 dispatches the same 2602
		// RequestMessage that request() sends when not logged in, and returns without a toast.
		if (data instanceof QueryResponse) {
			showTable((QueryResponse) data);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
				return;
			}
			message = record.getContent();
			post(new ShowMessageToastTask(this));
		}
	}

	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// Without column ids, the old table and model stay in place and only a toast is posted.
		if (ids == null) {
			post(new ShowNoFundProductToastTask(this));
			return;
		}
		// Cells of a column whose text array or color array is missing stay null and 0.
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		headerIds = new int[ids.length];
		for (int j = 0; j < ids.length; j++) {
			headerIds[j] = Color.BLACK;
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
		tableData = values;
		tableIds = ids;
		KFSJJRequest tableModel = new KFSJJRequest(this);
		tableModel.columnNames = data.getColumnNames();
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		// The server total is used when it is positive, otherwise the row count: a total of 0 with
		// 15 rows gives 15.
		tableModel.totalCount = data.getTotalCount() > 0 ? data.getTotalCount() : rows;
		tableModel.pageRowCount = rows;
		tableModel.startRow = data.getPageStart();
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new UpdateKFSJJHeaderTask(this, tableModel, data.getColumnNames()));
		// An empty answer gets the no-match toast when a company is chosen or the code is
		// complete, and the no-record toast only in the unfiltered case.
		if (rows == 0) {
			post(selectedCompany >= 0 || !codeIncomplete ? new ShowNoMatchingFundToastTask(this)
					: new ShowNoRecordToastTask(this));
		}
		post(new NotifyAdapterTask(this));
	}

	@Override
	public void request() {
		// When not logged in, a toast is posted, the 2602 RequestMessage with flag false is
		// dispatched, and no query is sent.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			post(new ShowLoginFirstTask(this));
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The init request is created once with this page as its receiver, so every request()
		// fetches the company list again and, through receiveData, the first 20 rows of all funds.
		if (initRequest == null) {
			initRequest = new KFSJJInitRequest(this);
			initRequest.setReceiver(this);
		}
		initRequest.request();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		// Only the custom keyboard is hidden; the table and the filter fields are left as they
		// are.
		hideCodeKeyboard();
	}

	@Override
	public void onRemove() {
		// Releases the keyboard model if it was ever built, then removes both the init request and
		// this page from RequestRegistry.
		if (codeKeyboard != null) {
			codeKeyboard.model.release();
		}
		if (initRequest != null) {
			RequestRegistry.unregister(initRequest);
		}
		RequestRegistry.unregister(this);
	}

	@Override
	public void onPageFinishInflate() {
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
		return new PageLayoutConfig();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
