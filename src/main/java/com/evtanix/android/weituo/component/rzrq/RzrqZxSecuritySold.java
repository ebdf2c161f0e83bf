/*
 * Drives a special-position table and an order form that share one SecuritySoldHandler. receive
 * sorts each reply into a message code and hands it to that handler. Typing a complete code or
 * tapping a row leads to a security query, and the sell button sends the order after checking the
 * fields. The loading flag blocks a second order until the next table reply clears it in
 * applyQueryResponse. Each request registers this page with RequestRegistry to get the id its
 * replies come back to, and onRemove unregisters it.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SecuritySoldHandler;
import com.evtanix.optimize.SoldState;
import com.evtanix.optimize.TableModel;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 专项融券卖出: short sale from the account's special position (头寸). The table lists the
 * special positions (20380); a row or a typed code asks the security's name, price and the
 * quantity left in the position (20381); the sale is sent with code, price and quantity (20382)
 * and answered with a text (3070 = the order was placed).
 */
public class RzrqZxSecuritySold extends ColumnDragableTableWeiTuo implements View.OnClickListener, TextWatcher,
		PageLifecycleListener, DataReceiver {

	/**
	 * Frame id sent with every request of this page; the page ids below choose the list query, the
	 * security query or the order.
	 */
	public static final int FRAME_ID = 3141;
	public static final int PAGE_LIST = 20380;
	public static final int PAGE_STOCK = 20381;
	public static final int PAGE_ORDER = 20382;
	/**
	 * Field ids used both as ctrlid_N in request bodies and as keys for reading AppointDataResult
	 * values.
	 */
	public static final int CTRL_CODE = 2102;
	public static final int CTRL_NAME = 2103;
	public static final int CTRL_PRICE = 2127;
	public static final int CTRL_MAX = 36620;
	public static final int CTRL_AMOUNT = 36621;
	public static final int TEXT_PLACED = 3070;
	/**
	 * A text reply with code 3000 is routed as message 5 instead of 2.
	 */
	public static final int TEXT_LOGIN = 3000;

	private SecuritySoldHandler messageHandler;
	private EditText codeInput, priceInput, amountInput;
	private TextView nameView, statusView;
	private Button sellButton;
	/**
	 * True from sending an order until the next table reply; onClick ignores taps while it is set.
	 */
	private boolean loading;
	/**
	 * Last code asked for, so repeated edit events with the same six digits don't resend the
	 * query; cleared when the code drops below six characters.
	 */
	private String lastCode = "";

	public RzrqZxSecuritySold(Context context) {
		super(context);
	}

	public RzrqZxSecuritySold(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		// The list reports scroll, item clicks and touch to this page, so onItemClick below
		// receives row taps.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		codeInput = (EditText) findViewById(R.id.zx_code_et);
		priceInput = (EditText) findViewById(R.id.zx_price_et);
		amountInput = (EditText) findViewById(R.id.zx_amount_et);
		nameView = (TextView) findViewById(R.id.zx_name);
		statusView = (TextView) findViewById(R.id.zx_status);
		sellButton = (Button) findViewById(R.id.zx_submit);
		codeInput.addTextChangedListener(this);
		sellButton.setOnClickListener(this);
		// receive sends every accepted reply through this handler, so it must be set before any
		// reply arrives.
		messageHandler = new SecuritySoldHandler(this);
	}

	@Override
	public void request() {
		// An empty body asks the full list of special positions; getInstanceId registers the page
		// so the reply reaches receive.
		AppContext.sendRequest(FRAME_ID, PAGE_LIST, getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		msg.obj = data;
		// The reply type picks the message: 1 for security details, 7 for the table, 5 for text
		// 3000 and 2 for any other text. Other types are dropped without a message.
		if (data instanceof AppointDataResult) {
			msg.what = 1;
		} else if (data instanceof QueryResponse) {
			msg.what = 7;
		} else if (data instanceof DataRecord) {
			msg.what = ((DataRecord) data).getCode() == TEXT_LOGIN ? 5 : 2;
		} else {
			return;
		}
		messageHandler.sendMessage(msg);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** A complete six-digit code asks the security once. */
	@Override
	public void afterTextChanged(Editable s) {
		String code = s.toString();
		// Example: typing 123456 sends one query, and another edit leaving 123456 sends nothing.
		// Deleting a digit clears lastCode, so retyping the same code asks again. Seven or more
		// characters neither ask nor reset.
		if (code.length() == 6 && !code.equals(lastCode)) {
			lastCode = code;
			AppContext.sendRequest(FRAME_ID, PAGE_STOCK, getInstanceId(),
					"ctrlcount=1\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + code);
		} else if (code.length() < 6) {
			lastCode = "";
		}
	}

	/** A tap on a special position puts its code in the form. */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Reads the model field once so the bounds check and the value read use the same table.
		// Positions outside 0..rowCount-1 are ignored.
		TableModel m = model;
		if (m == null || position < 0 || position >= m.rowCount) {
			return;
		}
		Message msg = new Message();
		// Message 3 carries the row's code value to the handler instead of writing the EditText
		// here.
		msg.what = 3;
		msg.obj = m.getValue(position, CTRL_CODE);
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		// Other views, and any tap while an order is pending, are ignored.
		if (v != sellButton || loading) {
			return;
		}
		String code = codeInput.getText().toString();
		String price = priceInput.getText().toString();
		String amount = amountInput.getText().toString();
		// Only the code length and non-empty price and quantity are checked; the texts are sent as
		// typed.
		if (code.length() != 6) {
			showMsgDialog(0, "请输入正确的证券代码");
			return;
		}
		if (price.length() == 0 || amount.length() == 0) {
			showMsgDialog(0, "请输入卖出价格和数量");
			return;
		}
		// The button is disabled before sending so a second tap cannot place a duplicate order;
		// applyQueryResponse re-enables it.
		setLoading(this, true);
		// Three id/value pairs. Example: code 123456, price 10.5 and amount 100 give
		// ctrlvalue_0=123456 for 2102, ctrlvalue_1=10.5 for 2127 and ctrlvalue_2=100 for 36621.
		AppContext.sendRequest(FRAME_ID, PAGE_ORDER, getInstanceId(), "ctrlcount=3\nctrlid_0=" + CTRL_CODE
				+ "\nctrlvalue_0=" + code + "\nctrlid_1=" + CTRL_PRICE + "\nctrlvalue_1=" + price + "\nctrlid_2="
				+ CTRL_AMOUNT + "\nctrlvalue_2=" + amount);
	}

	public void showMsgDialog(int type, Object message) {
		// A null message is shown as empty text.
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message == null ? "" : message.toString())
				.setPositiveButton(R.string.button_ok, null).create().show();
	}

	/** Empties the form; with all, the code too. */
	public void clear(boolean all) {
		if (all) {
			// lastCode is reset together with the code, so typing the same code again asks anew.
			lastCode = "";
			codeInput.setText("");
		}
		nameView.setText("");
		priceInput.setText("");
		amountInput.setText("");
		statusView.setText("");
	}

	/** The security asked: its name, price and what the special position still allows. */
	public static void applyAppointResult(RzrqZxSecuritySold page, AppointDataResult result) {
		String name = result.getValue(CTRL_NAME);
		// A missing name shows blank.
		page.nameView.setText(name == null ? "" : name);
		String price = result.getValue(CTRL_PRICE);
		// The reply's price fills the input only when the input is empty, so a price the user
		// typed is kept.
		if (price != null && page.priceInput.getText().length() == 0) {
			page.priceInput.setText(price);
		}
		// The status line is built as a SoldState and queued as message 4 instead of being set
		// directly; applySoldState formats such a state.
		SoldState state = new SoldState(page);
		SoldState.setLabel(state, "头寸可卖");
		// A missing or non-numeric maximum becomes 0.
		SoldState.setCount(state, parseInt(result.getValue(CTRL_MAX)));
		Message msg = new Message();
		msg.what = 4;
		msg.obj = state;
		page.messageHandler.sendMessage(msg);
	}

	public static void applySoldState(RzrqZxSecuritySold page, SoldState state) {
		// Example: label 头寸可卖 with count 500 shows 头寸可卖：500.
		page.statusView.setText(SoldState.getLabel(state) + "：" + SoldState.getCount(state));
	}

	/** The sale was placed: the text is shown, the form emptied and the positions asked again. */
	public static void applyStockData(RzrqZxSecuritySold page, DataRecord record) {
		// Message 8 with an empty string is queued before the dialog. request() then reloads the
		// positions so the remaining quantities reflect the order.
		Message msg = new Message();
		msg.what = 8;
		msg.obj = "";
		page.messageHandler.sendMessage(msg);
		page.showMsgDialog(0, record.getContent());
		page.request();
	}

	public static void applyQueryResponse(RzrqZxSecuritySold page, QueryResponse response) {
		// Any table reply ends loading and re-enables the sell button, including the list reload
		// that applyStockData starts after an order.
		setLoading(page, false);
		page.handleTableDataReply(response, new TableModel(page));
	}

	public static EditText getCodeInput(RzrqZxSecuritySold page) {
		return page.codeInput;
	}

	public static void setStatusText(RzrqZxSecuritySold page, String text) {
		page.statusView.setText(text == null ? "" : text);
	}

	public static void setLoading(RzrqZxSecuritySold page, boolean loading) {
		page.loading = loading;
		page.sellButton.setEnabled(!loading);
	}

	private static int parseInt(String s) {
		try {
			// Trims the text before parsing; null or unparsable text gives 0.
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Registers on every call and returns the id replies are routed by; gives -1 when registration
	 * throws.
	 */
	private int getInstanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// Reloads the position list each time the page comes to the front.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Unregisters so replies no longer reach a removed page.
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
