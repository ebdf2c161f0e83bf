/*
 * Queries margin debt records for a chosen date range and currency and shows them in a draggable
 * table. Inflation wires the table, the two date fields, the currency field and the query button,
 * and seeds the range with the last seven days. Each query is sent to frame 2604, with the range
 * and the currency name, under a page id chosen by rzrqType; it runs on a button click and each
 * time the page comes to the front. Replies arrive in receive and are turned into handler
 * messages. Listeners and tasks read and set page state through the static helpers at the end.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AlertMessageTask;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DebtEndDateListener;
import com.evtanix.optimize.DebtQueryResultHandler;
import com.evtanix.optimize.DebtStartDateListener;
import com.evtanix.optimize.FundChoiceDialogTask;
import com.evtanix.optimize.FundChoiceListener2;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 融资融券已了结负债查询：rzrqType 0 为融资负债（布局 553），1 为融券负债（布局 554），
 * 按起止日期与币种查询。
 */
public class RzrqFinancingDebtQuery extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {

	/**
	 * Frame id for every request from this page; the page id below picks the query within it.
	 */
	public static final int FRAME_ID = 2604;
	/** 已了结融资负债、融券负债查询的页面号 */
	public static final int PAGE_ID_FINANCING = 1972;
	/**
	 * Used only when rzrqType is 1; any other value, including the default 0, falls back to
	 * PAGE_ID_FINANCING.
	 */
	public static final int PAGE_ID_SECURITY = 1973;
	/** 服务器文本回复：尚未登录信用账户 */
	private static final int TEXT_LOGIN_FIRST = 3060;

	/**
	 * Currency names in selection order. The chosen entry's text, not its index, is sent as
	 * control value 2119, so selectedFundIndex must stay within 0 to 2.
	 */
	private static final String[] FUND_NAMES = { "人民币", "美元", "港币" };

	private TextView startDateView, endDateView;
	private Button queryButton;
	private TextView fundView;
	/**
	 * Index into FUND_NAMES; it starts at 0, so the page opens on the first currency.
	 */
	private int selectedFundIndex;
	private FundChoiceListener2 fundChoiceListener;
	/**
	 * Read from layout attributes in init; request maps it to a page id on every call.
	 */
	private int rzrqType;

	/** 显示用日期 yyyy-MM-dd，查询用日期 yyyyMMdd */
	private String startDateText, endDateText, startDate, endDate;

	/**
	 * Receives the what codes built in receive, with the reply as obj.
	 */
	private DebtQueryResultHandler uiHandler = new DebtQueryResultHandler(this, (DebtStartDateListener) null);

	public RzrqFinancingDebtQuery(Context context) {
		super(context);
	}

	public RzrqFinancingDebtQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		// Reads the rzrqType attribute and defaults to 0 when the layout omits it; the TypedArray
		// must be recycled after reading.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RzrqTransaction);
		rzrqType = typedArray.getInt(ResourceIds.RzrqTransaction_rzrqType, 0);
		typedArray.recycle();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Wires the inherited table fields. The header is made non-sortable and shares the base
		// class handler.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		startDateView = (TextView) findViewById(R.id.start_date_et);
		endDateView = (TextView) findViewById(R.id.end_date_et);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		queryButton = (Button) findViewById(R.id.btn_query);
		queryButton.setOnClickListener(this);
		fundView = (TextView) findViewById(R.id.huobi_type_sp);
		fundView.setOnClickListener(this);
		// Shows the current currency and passes its index to the choice listener, which is built
		// once here with whatever selectedFundIndex holds at inflate time.
		fundView.setText(FUND_NAMES[selectedFundIndex]);
		fundChoiceListener = new FundChoiceListener2(this, selectedFundIndex);
		// 默认查询最近一周
		Calendar c = Calendar.getInstance();
		endDateText = formatShowDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		endDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// Calendar.add rolls across month and year ends, so seven days before the 3rd of a month
		// lands in the previous month. Each end of the range keeps both a display form and a query
		// form.
		c.add(Calendar.DATE, -7);
		startDateText = formatShowDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDate = formatQueryDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDateView.setText(startDateText);
		endDateView.setText(endDateText);
	}

	@Override
	public void onClick(View v) {
		// Query sends at once; the currency field opens its choice dialog through a posted task
		// rather than directly.
		if (v == queryButton) {
			request();
		} else if (v == fundView) {
			post(new FundChoiceDialogTask(this));
		} else if (v == startDateView || v == endDateView) {
			// Opens the picker on the stored yyyyMMdd date of the clicked field. Characters 0-4
			// are the year, 4-6 the month and 6-8 the day. The month is lowered by one because the
			// picker counts from 0, so 03 becomes index 2. The query date must therefore always
			// hold eight digits.
			boolean start = v == startDateView;
			String date = start ? startDate : endDate;
			DatePickerDialog dialog = new DatePickerDialog(getContext(),
					start ? new DebtStartDateListener(this) : new DebtEndDateListener(this),
					Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8)));
			dialog.show();
		}
	}

	@Override
	public void request() {
		// Builds three control id/value pairs separated by CRLF: start date, end date (both
		// yyyyMMdd) and the currency name. A trailing CRLF follows the last value.
		StringBuilder sb = new StringBuilder();
		sb.append("ctrlcount=3\r\nctrlid_0=36633\r\nctrlvalue_0=").append(startDate)
				.append("\r\nctrlid_1=36634\r\nctrlvalue_1=").append(endDate).append("\r\nctrlid_2=2119\r\nctrlvalue_2=").append(FUND_NAMES[selectedFundIndex]).append("\r\n");
		// The instance id comes from registering this page on each call, and is -1 if registration
		// failed.
		AppContext.sendRequest(FRAME_ID, rzrqType == 1 ? PAGE_ID_SECURITY : PAGE_ID_FINANCING, getInstanceId(),
				sb.toString());
	}

	@Override
	public void receive(ResponseBase data) {
		// Does no UI work itself. A table reply becomes what 2; a text reply with code
		// TEXT_LOGIN_FIRST becomes what 1, and any other text reply what 3. Each message carries
		// the reply as obj, and other reply types are dropped.
		Message msg = new Message();
		if (data instanceof QueryResponse) {
			msg.what = 2;
		} else if (data instanceof DataRecord) {
			msg.what = ((DataRecord) data).getCode() == TEXT_LOGIN_FIRST ? 1 : 3;
		} else {
			return;
		}
		msg.obj = data;
		uiHandler.sendMessage(msg);
	}

	private void onQueryResponse(QueryResponse response) {
		// Renders the table reply with a fresh TableModel for this page.
		handleTableDataReply(response, new TableModel(this));
	}

	private void onDataRecord(DataRecord record) {
		// A null title or null content is replaced by an empty string before the alert task is
		// posted.
		post(new AlertMessageTask(this, record.getTitle() == null ? "" : record.getTitle(),
				record.getContent() == null ? "" : record.getContent()));
	}

	private int getInstanceId() {
		// Registers this page as the receiver and returns its id; a RequestException is printed
		// and yields -1.
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onForeground() {
		// Re-queries each time the page comes to the front, using the dates and currency it
		// currently holds.
		request();
	}

	/**
	 * The remaining lifecycle and container callbacks need no work for this page.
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
	 * No bottom bar, no custom title and no menu handling for this page.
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

	public static String formatShowDate(RzrqFinancingDebtQuery page, int year, int month, int day) {
		// The month arrives zero-based, as from Calendar.MONTH, and is raised by one. Fields are
		// zero-padded, so month 0 and day 5 give -01-05 after the year.
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static String formatQueryDate(RzrqFinancingDebtQuery page, int year, int month, int day) {
		// The same date without separators, giving the eight-digit form that request sends and
		// onClick parses.
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static void setStartShowDate(RzrqFinancingDebtQuery page, Object text) {
		// Setters take Object and cast it to String, so a non-String argument throws
		// ClassCastException. They update the stored value only, not the text views.
		page.startDateText = (String) text;
	}

	public static void setEndShowDate(RzrqFinancingDebtQuery page, Object text) {
		page.endDateText = (String) text;
	}

	public static void setStartQueryDate(RzrqFinancingDebtQuery page, Object date) {
		// Query dates must stay in yyyyMMdd form, since onClick parses them by position.
		page.startDate = (String) date;
	}

	public static void setEndQueryDate(RzrqFinancingDebtQuery page, Object date) {
		page.endDate = (String) date;
	}

	public static String getStartShowDate(RzrqFinancingDebtQuery page) {
		return page.startDateText;
	}

	public static String getEndShowDate(RzrqFinancingDebtQuery page) {
		return page.endDateText;
	}

	public static TextView getStartDateView(RzrqFinancingDebtQuery page) {
		return page.startDateView;
	}

	public static TextView getEndDateView(RzrqFinancingDebtQuery page) {
		return page.endDateView;
	}

	public static String[] getFundNames() {
		// Returns the shared array itself, so writes to it change what is shown and sent.
		return FUND_NAMES;
	}

	public static int getSelectedFundIndex(RzrqFinancingDebtQuery page) {
		return page.selectedFundIndex;
	}

	public static void setSelectedFundIndex(RzrqFinancingDebtQuery page, int index) {
		// There is no bounds check: an index outside 0 to 2 makes the next request throw
		// ArrayIndexOutOfBoundsException. Neither fundView nor the choice listener is updated
		// here.
		page.selectedFundIndex = index;
	}

	public static FundChoiceListener2 getFundChoiceListener(RzrqFinancingDebtQuery page) {
		return page.fundChoiceListener;
	}

	public static TextView getFundView(RzrqFinancingDebtQuery page) {
		return page.fundView;
	}

	public static void handleQueryResponse(RzrqFinancingDebtQuery page, QueryResponse response) {
		// Lets code outside this class reach the private reply methods.
		page.onQueryResponse(response);
	}

	public static void handleDataRecord(RzrqFinancingDebtQuery page, DataRecord record) {
		page.onDataRecord(record);
	}
}
