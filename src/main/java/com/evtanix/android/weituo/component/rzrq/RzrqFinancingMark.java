/*
 * Queries margin-related security lists and flow records through frame 2604. It picks one of four
 * page ids by rzrqType and can filter by a stock code. Inflation wires the table, code field, date
 * fields and query button, seeds a seven-day range, hides the date row and then sends handler
 * message 1. request builds a five-control parameter block, and replies reach receive, which hands
 * them to posted tasks or the handler. Most state is private; listeners, tasks and the handler
 * reach it through the static accessors at the end, so those accessors are the contract that
 * outside code depends on.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FundCodeTextWatcher;
import com.evtanix.optimize.HideKeyboardTask4;
import com.evtanix.optimize.MarkDataLoadTask;
import com.evtanix.optimize.MarkDismissListener;
import com.evtanix.optimize.MarkEndDateListener;
import com.evtanix.optimize.MarkErrorMessageTask;
import com.evtanix.optimize.MarkLoginToastTask;
import com.evtanix.optimize.MarkMessageHandler;
import com.evtanix.optimize.MarkRefreshTask;
import com.evtanix.optimize.MarkStartDateListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 融资融券标的证券与流水查询（2604 框架，"reqctrl=5100"，可按 6 位证券代码过滤）。
 * rzrqType：0 融资标的证券（布局 550，标题固定），1 融券券源（布局 552），2 资金流水（按日期），
 * 3 实时合约流水。
 */
public class RzrqFinancingMark extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {

	/**
	 * Frame id for every request; getPageId picks the page within it.
	 */
	public static final int FRAME_ID = 2604;
	/** 各查询的页面号，按 rzrqType 排列 */
	private static final int[] PAGE_IDS = { 1977, 1978, 1982, 1986 };
	/** 文本回复：尚未登录信用账户 */
	private static final int TEXT_LOGIN_FIRST = 3060;

	/**
	 * Index into PAGE_IDS and the switch for the title, capital-flow and contract-flow checks
	 * below. It is read from layout attributes in init.
	 */
	private int rzrqType;
	private TextView titleView;
	private EditText codeEdit;
	private LinearLayout codeLayout, dateLayout;
	private View focusView;
	private TextView startDateView, endDateView;
	private Button queryButton;
	private String startShowDate, endShowDate, startQueryDate, endQueryDate;

	/**
	 * Column ids, header texts and text colours are exposed through the static accessors below;
	 * only the colours have a setter here.
	 */
	private int[] ids;
	private String[] headers;
	private int[] textColors;
	/**
	 * Content of the last non-login text reply. It is stored before MarkErrorMessageTask is
	 * posted, so the task can read it.
	 */
	private String errorMessage;
	private String lastInput;
	/**
	 * Sent as control value 2102 only while hasCodeFilter is also true; otherwise an empty code is
	 * sent.
	 */
	private String stockCode;
	private boolean hasCodeFilter;
	private boolean needCodeQuery = true;
	/**
	 * Starts true and is read and written only through isQueryEnabled and setQueryEnabled.
	 */
	private boolean queryEnabled = true;
	/**
	 * Last id returned by RequestRegistry; it stays -1 until a registration succeeds.
	 */
	private int instanceId = -1;
	private MarkMessageHandler uiHandler = new MarkMessageHandler(this, (FundCodeTextWatcher) null);

	public RzrqFinancingMark(Context context) {
		super(context);
	}

	public RzrqFinancingMark(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		// Reads rzrqType with a default of 0; the TypedArray must be recycled after reading.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RzrqTransaction);
		rzrqType = typedArray.getInt(ResourceIds.RzrqTransaction_rzrqType, 0);
		typedArray.recycle();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		titleView = (TextView) findViewById(R.id.tv_title);
		codeEdit = (EditText) findViewById(R.id.stock_code_et);
		// Every edit of the code field is seen by a FundCodeTextWatcher built with this page.
		codeEdit.addTextChangedListener(new FundCodeTextWatcher(this));
		codeLayout = (LinearLayout) findViewById(R.id.edit_layout);
		dateLayout = (LinearLayout) findViewById(R.id.time_selection);
		focusView = findViewById(R.id.focus);
		startDateView = (TextView) findViewById(R.id.start_date_et);
		endDateView = (TextView) findViewById(R.id.end_date_et);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		queryButton = (Button) findViewById(R.id.btn_query);
		queryButton.setOnClickListener(this);
		// Seeds a seven-day range ending today in both display and yyyyMMdd forms, even for types
		// whose requests never carry dates.
		Calendar c = Calendar.getInstance();
		endShowDate = formatShowDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		endQueryDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		c.add(Calendar.DATE, -7);
		startShowDate = formatShowDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startQueryDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDateView.setText(startShowDate);
		endDateView.setText(endShowDate);
		// The date row starts hidden, and getDateLayout exposes it to outside code. Message 1 is
		// sent only after every view above is set up.
		dateLayout.setVisibility(View.GONE);
		uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onClick(View v) {
		if (v == queryButton) {
			// The keyboard task is posted, so it runs after request has already sent the query.
			post(new HideKeyboardTask4(this, v));
			request();
		} else if (v == startDateView || v == endDateView) {
			boolean start = v == startDateView;
			// Parses the stored yyyyMMdd value by position and lowers the month by one for the
			// zero-based picker, so month digits 12 become index 11.
			String date = start ? startQueryDate : endQueryDate;
			new DatePickerDialog(getContext(), start ? new MarkStartDateListener(this) : new MarkEndDateListener(this),
					Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8))).show();
		}
	}

	/** 首次进入及点查询：不带代码取前 20 条；资金流水带起止日期 */
	@Override
	public void request() {
		// Parameters are separated by newlines, not CRLF. Control 2102 carries the code filter and
		// 36694 and 36695 carry the fixed values 0 and 20. Controls 36633 and 36634 carry the
		// start and end dates, which are empty strings unless rzrqType is 2. Example: rzrqType 1
		// with no filter sends empty values for 2102, 36633 and 36634 to page 1978.
		StringBuffer param = new StringBuffer();
		param.append("reqctrl=5100\n");
		param.append("ctrlcount=5\n");
		param.append("ctrlid_0=2102\nctrlvalue_0=").append(hasCodeFilter && stockCode != null ? stockCode : "");
		param.append("\nctrlid_1=36694\nctrlvalue_1=0");
		param.append("\nctrlid_2=36695\nctrlvalue_2=20");
		param.append("\nctrlid_3=36633\nctrlvalue_3=").append(isCapitalFlowQuery(this) ? startQueryDate : "");
		param.append("\nctrlid_4=36634\nctrlvalue_4=").append(isCapitalFlowQuery(this) ? endQueryDate : "");
		// Page id and instance id are resolved on each call, so a new registration is used by the
		// next request.
		AppContext.sendRequest(FRAME_ID, getPageId(this), getInstanceId(), param.toString());
	}

	@Override
	public void receive(ResponseBase data) {
		// Table replies are loaded on the UI thread through a posted task. A text reply with code
		// TEXT_LOGIN_FIRST posts a login toast. Any other text reply stores its content in
		// errorMessage before the error task is posted. Both text cases then send handler message
		// 4, and other reply types are ignored.
		if (data instanceof QueryResponse) {
			post(new MarkDataLoadTask(this, (QueryResponse) data));
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			if (record.getCode() == TEXT_LOGIN_FIRST) {
				post(new MarkLoginToastTask(this));
			} else {
				errorMessage = record.getContent();
				post(new MarkErrorMessageTask(this));
			}
			uiHandler.sendEmptyMessage(4);
		}
	}

	public void showMsgDialog(int type, String message) {
		// A null message is shown as an empty string. The OK button is wired to a dismiss listener
		// that holds this dialog.
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), getResources().getString(R.string.system_info),
				message == null ? "" : message, getResources().getString(R.string.button_ok));
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new MarkDismissListener(this, dialog));
		dialog.show();
	}

	public int getInstanceId() {
		try {
			// On RequestException the previous instanceId is kept and returned, so after a failure
			// it may be an earlier id or -1.
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void onForeground() {
		// Each return to the foreground re-sends the query with the current code filter and dates.
		request();
	}

	/**
	 * The other lifecycle and container callbacks need no work.
	 */
	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Stops replies from reaching a page that has been removed.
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

	/**
	 * No bottom bar, custom title or menu handling.
	 */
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

	// ---- 供 optimize 中的监听器、任务访问 ----

	public static int getPageId(RzrqFinancingMark mark) {
		// An rzrqType outside 0 to 3 falls back to index 0. Type 2 gives 1982, while type 7 or -1
		// gives 1977.
		return PAGE_IDS[mark.rzrqType >= 0 && mark.rzrqType < PAGE_IDS.length ? mark.rzrqType : 0];
	}

	public static boolean isTitleFixed(RzrqFinancingMark mark) {
		// Only type 0 counts as a fixed title.
		return mark.rzrqType == 0;
	}

	public static boolean isCapitalFlowQuery(RzrqFinancingMark mark) {
		// Type 2 is the only type whose requests carry the date range.
		return mark.rzrqType == 2;
	}

	public static boolean isContractFlowQuery(RzrqFinancingMark mark) {
		return mark.rzrqType == 3;
	}

	/** 按代码查询，交给处理器发送请求 */
	public static void requestByCode(RzrqFinancingMark mark, String code, int what) {
		// Does not send anything itself. It hands the code as obj, with the caller's what code, to
		// uiHandler, and the handler's treatment of that code decides what follows.
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		mark.uiHandler.sendMessage(msg);
	}

	/** 清空列表，等待新的查询结果 */
	public static void resetList(RzrqFinancingMark mark) {
		// Clears the adapter first, then posts a refresh so the emptied table is redrawn on the UI
		// thread.
		mark.simpleListAdapter.clearData();
		mark.post(new MarkRefreshTask(mark));
	}

	public static String formatShowDate(RzrqFinancingMark mark, int year, int month, int day) {
		// The month is zero-based, as from Calendar.MONTH, and is raised by one with zero padding,
		// so month 11 gives -12-.
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static String formatQueryDate(RzrqFinancingMark mark, int year, int month, int day) {
		// Eight-digit form that request sends and onClick parses back by position.
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static void setStartShowDate(RzrqFinancingMark mark, Object text) {
		// Casts to String, so a non-String argument throws ClassCastException. The date text views
		// are not updated here.
		mark.startShowDate = (String) text;
	}

	public static void setEndShowDate(RzrqFinancingMark mark, Object text) {
		mark.endShowDate = (String) text;
	}

	public static void setStartQueryDate(RzrqFinancingMark mark, Object date) {
		// Must stay in yyyyMMdd form, since onClick parses it by position.
		mark.startQueryDate = (String) date;
	}

	public static void setEndQueryDate(RzrqFinancingMark mark, Object date) {
		mark.endQueryDate = (String) date;
	}

	public static String getStartShowDate(RzrqFinancingMark mark) {
		return mark.startShowDate;
	}

	public static String getEndShowDate(RzrqFinancingMark mark) {
		return mark.endShowDate;
	}

	public static TextView getStartDateView(RzrqFinancingMark mark) {
		return mark.startDateView;
	}

	public static TextView getEndDateView(RzrqFinancingMark mark) {
		return mark.endDateView;
	}

	public static EditText getCodeEdit(RzrqFinancingMark mark) {
		return mark.codeEdit;
	}

	public static LinearLayout getCodeLayout(RzrqFinancingMark mark) {
		return mark.codeLayout;
	}

	public static LinearLayout getDateLayout(RzrqFinancingMark mark) {
		return mark.dateLayout;
	}

	public static View getFocusView(RzrqFinancingMark mark) {
		return mark.focusView;
	}

	public static TextView getTitleView(RzrqFinancingMark mark) {
		return mark.titleView;
	}

	public static int[] getIds(RzrqFinancingMark mark) {
		return mark.ids;
	}

	public static String[] getHeaders(RzrqFinancingMark mark) {
		return mark.headers;
	}

	public static int[] getTextColors(RzrqFinancingMark mark) {
		return mark.textColors;
	}

	public static void setTextColors(RzrqFinancingMark mark, int[] colors) {
		// Replaces the reference; the array passed in is stored as is.
		mark.textColors = colors;
	}

	public static String getErrorMessage(RzrqFinancingMark mark) {
		// Holds only the content of the most recent non-login text reply, and may be null.
		return mark.errorMessage;
	}

	public static void setLastInput(RzrqFinancingMark mark, String input) {
		mark.lastInput = input;
	}

	public static void setStockCode(RzrqFinancingMark mark, String code) {
		// The code is sent only while hasCodeFilter is also true.
		mark.stockCode = code;
	}

	public static boolean hasCodeFilter(RzrqFinancingMark mark) {
		return mark.hasCodeFilter;
	}

	public static void setHasCodeFilter(RzrqFinancingMark mark, boolean filter) {
		// With this off, request sends an empty code even when stockCode is set.
		mark.hasCodeFilter = filter;
	}

	public static void setNeedCodeQuery(RzrqFinancingMark mark, boolean need) {
		mark.needCodeQuery = need;
	}

	public static boolean isQueryEnabled(RzrqFinancingMark mark) {
		return mark.queryEnabled;
	}

	public static void setQueryEnabled(RzrqFinancingMark mark, boolean enabled) {
		mark.queryEnabled = enabled;
	}
}
