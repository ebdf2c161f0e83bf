/*
 * Collects a refinancing borrowing booking and sends it, after first checking that the typed
 * security can be booked. The market and term come from parallel name and value arrays, and the
 * date is kept in two forms, one for display and one for the request. Responses go to
 * AppointSecuritiesHandler as messages, and the handler calls the static methods here to show the
 * name, the bookable status or a result dialog. Typing, choosing and picking are done by listener
 * and task classes, which reach the private fields through the static accessors.
 * onPageFinishInflate must run before any response or query arrives, because it creates the
 * handler.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.AppointSecuritiesCancelListener;
import com.evtanix.optimize.AppointSecuritiesChoiceListener;
import com.evtanix.optimize.AppointSecuritiesClickListener;
import com.evtanix.optimize.AppointSecuritiesCloseListener;
import com.evtanix.optimize.AppointSecuritiesDateListener;
import com.evtanix.optimize.AppointSecuritiesDismissListener;
import com.evtanix.optimize.AppointSecuritiesFocusListener;
import com.evtanix.optimize.AppointSecuritiesHandler;
import com.evtanix.optimize.AppointSecuritiesHideKeyboardTask;
import com.evtanix.optimize.AppointSecuritiesMarketChoiceDialog;
import com.evtanix.optimize.AppointSecuritiesTextWatcher;
import com.evtanix.optimize.AppointSecuritiesTypeChoiceDialog;
import com.evtanix.optimize.AppointStatus;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 转融通预约借入证券: market, term, code, date and quantity of a refinancing borrowing to book. A
 * complete code asks the security's name and the quantity still bookable (20706, ctrl 2102 code,
 * 36761 market); the booking (20707: 2102, 36761, 36762 term days, 36633 yyyyMMdd, 36621 quantity)
 * is answered with a text. The query button opens the bookable securities (3131).
 */
public class RzrqZrtYyjrAppointSecurities extends LinearLayout implements View.OnClickListener,
		PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 3132;
	public static final int PAGE_STOCK = 20706;
	public static final int PAGE_APPOINT = 20707;
	public static final int CTRL_CODE = 2102;
	public static final int CTRL_NAME = 2103;
	public static final int CTRL_MARKET = 36761;
	public static final int CTRL_TERM = 36762;
	public static final int CTRL_DATE = 36633;
	public static final int CTRL_AMOUNT = 36621;
	/**
	 * Field ids read from the security query result in handleAppointData.
	 */
	public static final int CTRL_BOOKABLE = 36764;
	public static final int CTRL_RATE = 36765;
	public static final int TEXT_LOGIN = 3000;
	/** the booking was made */
	public static final int TEXT_DONE = 3051;

	/**
	 * Entries at the same index pair a shown name with its sent value.
	 */
	private static final String[] MARKET_NAMES = { "上海", "深圳" };
	private static final String[] MARKET_VALUES = { "1", "2" };
	private static final String[] TYPE_NAMES = { "7天", "14天", "28天", "91天", "182天" };
	private static final String[] TYPE_VALUES = { "7", "14", "28", "91", "182" };

	private AppointSecuritiesHandler messageHandler;
	private EditText stockCodeEdit, amountEdit, focusView;
	private TextView marketView, typeView, dateView, nameView, statusView;
	private Button queryButton, submitButton;
	private int marketIndex = 0;
	private int typeIndex = 0;
	/**
	 * These start at entry 0 to match the default indices, so the setters must keep each index and
	 * value in step.
	 */
	private String marketValue = MARKET_VALUES[0];
	private String typeValue = TYPE_VALUES[0];
	private String stockCode = "";
	private String beforeText, lastQueryCode;
	private String displayDate, requestDate;
	private boolean codeChanged = true;
	private boolean codeSelected = false;
	private boolean inputEnabled = true;

	public RzrqZrtYyjrAppointSecurities(Context context) {
		super(context);
	}

	public RzrqZrtYyjrAppointSecurities(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		stockCodeEdit = (EditText) findViewById(R.id.stock_code_et);
		amountEdit = (EditText) findViewById(R.id.zrt_amount_et);
		focusView = (EditText) findViewById(R.id.focus_hold_view);
		marketView = (TextView) findViewById(R.id.zrt_market);
		typeView = (TextView) findViewById(R.id.zrt_type);
		dateView = (TextView) findViewById(R.id.zrt_date);
		nameView = (TextView) findViewById(R.id.stock_name);
		statusView = (TextView) findViewById(R.id.zrt_status);
		queryButton = (Button) findViewById(R.id.zrt_query);
		submitButton = (Button) findViewById(R.id.zrt_submit);
		marketView.setText(MARKET_NAMES[marketIndex]);
		typeView.setText(TYPE_NAMES[typeIndex]);
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, and both formatters add 1. For example, MONTH 2 and day 5
		// give "-03-05" for display and "0305" for the request, after the year.
		displayDate = formatDisplayDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		requestDate = formatRequestDate(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dateView.setText(displayDate);
		marketView.setOnClickListener(this);
		typeView.setOnClickListener(this);
		dateView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		queryButton.setOnClickListener(new AppointSecuritiesClickListener(this));
		stockCodeEdit.addTextChangedListener(new AppointSecuritiesTextWatcher(this));
		// Created last, and it must exist before receive or sendQuery is called.
		messageHandler = new AppointSecuritiesHandler(this);
	}

	@Override
	public void request() {
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		msg.obj = data;
		if (data instanceof AppointDataResult) {
			msg.what = 1;
		} else if (data instanceof DataRecord) {
			// The login text becomes what 5, any other text what 2, and field data what 1. Any
			// other response type is dropped.
			msg.what = ((DataRecord) data).getCode() == TEXT_LOGIN ? 5 : 2;
		} else {
			return;
		}
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		if (v == marketView) {
			post(new AppointSecuritiesMarketChoiceDialog(this));
		} else if (v == typeView) {
			post(new AppointSecuritiesTypeChoiceDialog(this));
		} else if (v == dateView) {
			// The picker is seeded from requestDate in yyyyMMdd form. Characters 0 to 4 are the
			// year, 4 to 6 the month (minus 1 for Calendar), and 6 to 8 the day, so "…0305" gives
			// month index 2 and day 5.
			new DatePickerDialog(getContext(), new AppointSecuritiesDateListener(this),
					Integer.parseInt(requestDate.substring(0, 4)), Integer.parseInt(requestDate.substring(4, 6)) - 1,
					Integer.parseInt(requestDate.substring(6, 8))).show();
		} else if (v == submitButton) {
			submit();
		}
	}

	private void submit() {
		String code = stockCodeEdit.getText().toString();
		String amount = amountEdit.getText().toString();
		// Only the length of the code is checked, and a rejected code uses alert action 2 while an
		// empty quantity uses action 1.
		if (code.length() != 6) {
			alert("请输入正确的证券代码", 2);
			return;
		}
		if (amount.length() == 0) {
			alert("请输入借入数量", 1);
			amountEdit.requestFocus();
			return;
		}
		post(new AppointSecuritiesHideKeyboardTask(this, amountEdit));
		// Five controls are sent in order: code, market value, term days, request date and
		// quantity. The defaults give market "1" and term "7".
		AppContext.sendRequest(FRAME_ID, PAGE_APPOINT, getInstanceId(), "ctrlcount=5\nctrlid_0=" + CTRL_CODE
				+ "\nctrlvalue_0=" + code + "\nctrlid_1=" + CTRL_MARKET + "\nctrlvalue_1=" + marketValue
				+ "\nctrlid_2=" + CTRL_TERM + "\nctrlvalue_2=" + typeValue + "\nctrlid_3=" + CTRL_DATE
				+ "\nctrlvalue_3=" + requestDate + "\nctrlid_4=" + CTRL_AMOUNT + "\nctrlvalue_4=" + amount);
	}

	/** An input the user must fix; action 2 puts the focus back on the page. */
	private void alert(String message, int action) {
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(R.string.button_ok, new AppointSecuritiesFocusListener(this, action)).create();
		dialog.setOnDismissListener(new AppointSecuritiesDismissListener(this));
		// The query button cannot be clicked while the alert is showing.
		queryButton.setClickable(false);
		dialog.show();
	}

	/** Empties what was shown for the security; with all, the code and quantity too. */
	public void clear(boolean all) {
		// clear(false) keeps the code and quantity. clear(true) also empties the code field, which
		// fires its text watcher.
		nameView.setText("");
		statusView.setText("");
		if (all) {
			stockCode = "";
			stockCodeEdit.setText("");
			amountEdit.setText("");
		}
	}

	public static void handleAppointData(RzrqZrtYyjrAppointSecurities page, AppointDataResult result) {
		String name = result.getValue(CTRL_NAME);
		page.nameView.setText(name == null ? "" : name);
		String bookable = result.getValue(CTRL_BOOKABLE);
		String rate = result.getValue(CTRL_RATE);
		AppointStatus status = new AppointStatus(page);
		int count = 0;
		try {
			// A missing or non-numeric bookable value counts as 0, while " 500 " is trimmed and
			// parsed as 500.
			count = bookable == null ? 0 : Integer.parseInt(bookable.trim());
		} catch (NumberFormatException e) {
			count = 0;
		}
		AppointStatus.setState(status, count > 0 ? 1 : 0);
		// For example, 500 with rate 0.5 gives "可预约数量：500  费率：0.5", and any count of 0 or less
		// gives the no-bookable text.
		AppointStatus.setText(status, count > 0 ? "可预约数量：" + count + (rate == null ? "" : "  费率：" + rate)
				: "该证券暂无可预约数量");
		// The status is handed to the handler as what 4 instead of being shown here.
		Message msg = new Message();
		msg.what = 4;
		msg.obj = status;
		page.messageHandler.sendMessage(msg);
	}

	public static void handleAppointStatus(RzrqZrtYyjrAppointSecurities page, AppointStatus status) {
		page.statusView.setText(AppointStatus.getText(status));
		// Submit is enabled only for state 1, so a count of zero blocks booking until a later
		// query returns a positive count.
		page.submitButton.setEnabled(AppointStatus.getState(status) == 1);
	}

	/** The answer to a booking: shown; a booking made empties the form. */
	public static void handleStockData(RzrqZrtYyjrAppointSecurities page, DataRecord record) {
		AlertDialog dialog = new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle())
				.setMessage(record.getContent())
				.setPositiveButton(R.string.button_ok, new AppointSecuritiesCancelListener(page)).create();
		dialog.setOnDismissListener(new AppointSecuritiesCloseListener(page));
		dialog.show();
		// The dialog is shown first, and a successful booking then empties the whole form.
		if (record.getCode() == TEXT_DONE) {
			page.clear(true);
		}
	}

	/** Hands a complete code to the handler (what 8 asks the security). */
	public static void sendQuery(RzrqZrtYyjrAppointSecurities page, Object code, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		page.messageHandler.sendMessage(msg);
	}

	public static void requestStockInfo(RzrqZrtYyjrAppointSecurities page, String code) {
		// A null code, or one that is not six characters long, sends nothing.
		if (code == null || code.length() != 6) {
			return;
		}
		// Uses the market chosen at the time of sending, so a market change affects only queries
		// sent afterwards.
		AppContext.sendRequest(FRAME_ID, PAGE_STOCK, page.getInstanceId(), "ctrlcount=2\nctrlid_0=" + CTRL_CODE
				+ "\nctrlvalue_0=" + code + "\nctrlid_1=" + CTRL_MARKET + "\nctrlvalue_1=" + page.marketValue);
	}

	public static String formatDisplayDate(RzrqZrtYyjrAppointSecurities page, int year, int month, int day) {
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static String formatRequestDate(RzrqZrtYyjrAppointSecurities page, int year, int month, int day) {
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static String[] getMarketNames() {
		return MARKET_NAMES;
	}

	public static String[] getMarketValues() {
		return MARKET_VALUES;
	}

	public static String[] getTypeNames() {
		return TYPE_NAMES;
	}

	public static String[] getTypeValues() {
		return TYPE_VALUES;
	}

	public static AppointSecuritiesChoiceListener getMarketChoiceListener(RzrqZrtYyjrAppointSecurities page) {
		// The choice listener receives the current index as the checked item, with 1 marking the
		// market and 2 the term.
		return new AppointSecuritiesChoiceListener(page, page.marketIndex, 1);
	}

	public static AppointSecuritiesChoiceListener getTypeChoiceListener(RzrqZrtYyjrAppointSecurities page) {
		return new AppointSecuritiesChoiceListener(page, page.typeIndex, 2);
	}

	public static int getMarketIndex(RzrqZrtYyjrAppointSecurities page) {
		return page.marketIndex;
	}

	public static void setMarketIndex(RzrqZrtYyjrAppointSecurities page, int index) {
		page.marketIndex = index;
	}

	public static void setMarketValue(RzrqZrtYyjrAppointSecurities page, String value) {
		page.marketValue = value;
	}

	public static int getTypeIndex(RzrqZrtYyjrAppointSecurities page) {
		return page.typeIndex;
	}

	public static void setTypeIndex(RzrqZrtYyjrAppointSecurities page, int index) {
		page.typeIndex = index;
	}

	public static void setTypeValue(RzrqZrtYyjrAppointSecurities page, String value) {
		page.typeValue = value;
	}

	public static TextView getMarketView(RzrqZrtYyjrAppointSecurities page) {
		return page.marketView;
	}

	public static TextView getTypeView(RzrqZrtYyjrAppointSecurities page) {
		return page.typeView;
	}

	public static TextView getDateView(RzrqZrtYyjrAppointSecurities page) {
		return page.dateView;
	}

	public static String getDisplayDate(RzrqZrtYyjrAppointSecurities page) {
		return page.displayDate;
	}

	public static void setDisplayDate(RzrqZrtYyjrAppointSecurities page, Object date) {
		// The cast throws ClassCastException if the object is not a String, and likewise in
		// setRequestDate and setLastQueryCode.
		page.displayDate = (String) date;
	}

	public static void setRequestDate(RzrqZrtYyjrAppointSecurities page, Object date) {
		page.requestDate = (String) date;
	}

	public static View getFocusView(RzrqZrtYyjrAppointSecurities page) {
		return page.focusView;
	}

	public static Button getQueryButton(RzrqZrtYyjrAppointSecurities page) {
		return page.queryButton;
	}

	/** The id behaviour records of this page's dialogs carry. */
	public static int getRequestId() {
		return FRAME_ID;
	}

	public static String getStockCode(RzrqZrtYyjrAppointSecurities page) {
		return page.stockCode;
	}

	public static void setStockCode(RzrqZrtYyjrAppointSecurities page, String code) {
		page.stockCode = code;
	}

	public static EditText getStockCodeEdit(RzrqZrtYyjrAppointSecurities page) {
		return page.stockCodeEdit;
	}

	public static EditText getStockCodeView(RzrqZrtYyjrAppointSecurities page) {
		// Returns the same field as getStockCodeEdit.
		return page.stockCodeEdit;
	}

	public static boolean isInputEnabled(RzrqZrtYyjrAppointSecurities page) {
		return page.inputEnabled;
	}

	public static void setBeforeText(RzrqZrtYyjrAppointSecurities page, String text) {
		page.beforeText = text;
	}

	public static void setCodeChanged(RzrqZrtYyjrAppointSecurities page, boolean changed) {
		page.codeChanged = changed;
	}

	public static void setCodeSelected(RzrqZrtYyjrAppointSecurities page, boolean selected) {
		page.codeSelected = selected;
	}

	public static void setLastQueryCode(RzrqZrtYyjrAppointSecurities page, Object code) {
		page.lastQueryCode = (String) code;
	}

	private int getInstanceId() {
		try {
			// Registers on every send, and the trace is printed and -1 returned if registration
			// fails.
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Drops the registration made by getInstanceId.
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
