/*
 * A credit buy or sell order form. mode, taken from the runtime parameter, chooses selling when it
 * is 2 and buying otherwise. pageId names the lookup page; pageId + 1 takes the order, and pageId
 * also decides which confirm page is used. receive() turns each server answer into a message
 * number for TransactionMessageHandler: 1 for security data, 7 for a search list, 5 for a login
 * text and 2 for any other text. The static handle methods update the form from those answers. The
 * order button checks the three inputs, disables itself and sends the order. A question text opens
 * a confirm dialog, and a placed-order text empties the form and asks for fresh quantities. Most
 * fields are exposed through static getters and setters.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ChoiceClickListener3;
import com.evtanix.optimize.ChoiceDialogTask;
import com.evtanix.optimize.ClickableResetDismissListener;
import com.evtanix.optimize.CodeInputWatcher6;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogDismissListener4;
import com.evtanix.optimize.DismissClickListener11;
import com.evtanix.optimize.FocusClickListener2;
import com.evtanix.optimize.HideKeyboardTask9;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PopupOption;
import com.evtanix.optimize.PriceInputWatcher;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.QuoteRequestScheduler;
import com.evtanix.optimize.RealtimeQuoteListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TransactionButtonClickListener;
import com.evtanix.optimize.TransactionMessageHandler;
import com.evtanix.optimize.TransactionState;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Vector;

/**
 * 国金信用买入/信用卖出 on the credit frame 2604: a code asks the security (lookup page 1992 buy /
 * 1994 sell, "reqtype=262144", ctrl 2102: name 2103, price 2127, buyable 36614 / sellable 36620,
 * "label\nvalue"); a price asks the quantities again (ctrl 2127). The order (1993 / 1995, ctrl 2102
 * code, 2127 price, 36615 quantity, 2167 order type) is answered with a question (text 3016) whose
 * OK sends the confirm page (1983 / 1985) with no ctrls; the result is a text (3051 placed).
 * The page is opened with RuntimeParam(5, 1) for buying or (5, 2) for selling.
 */
public class GuoJinRzrqTransaction extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageLifecycleListener, DataReceiver {

	/**
	 * Frame that every request of this page is sent on, whichever lookup, order or confirm page it
	 * carries.
	 */
	public static final int FRAME_ID = 2604;
	public static final int PAGE_BUY_LOOKUP = 1992;
	public static final int PAGE_SELL_LOOKUP = 1994;
	/**
	 * Text codes: 3016 opens the confirm dialog, 3051 empties and refreshes the form, and 3000 is
	 * routed as message 5 instead of 2.
	 */
	public static final int TEXT_QUESTION = 3016;
	public static final int TEXT_DONE = 3051;
	public static final int TEXT_LOGIN = 3000;
	/** the order form shows (the search list stays hidden) */
	public static final int STATE_ORDER = 4;

	/**
	 * Labels and codes pair by index: the fourth label goes with "c", the second secondary label
	 * with "1". Each label array must stay as long as its code array.
	 */
	private static final String[] PRIMARY_ORDER_TYPES = { "限价委托", "对方最优价格", "本方最优价格", "即时成交剩余撤销",
			"五档即成剩余撤销", "全额成交或撤销" };
	private static final String[] PRIMARY_CODES = { "0", "a", "b", "c", "d", "e" };
	private static final String[] SECONDARY_ORDER_TYPES = { "限价委托", "五档即成剩撤", "五档即成转限价" };
	private static final String[] SECONDARY_CODES = { "0", "1", "2" };

	/**
	 * Any value other than 2, including 0, counts as buying in isCreditBuy.
	 */
	private int mode = 1;
	/**
	 * Starts on the buy lookup. The order goes to pageId + 1, and the confirm page is 1983 only
	 * while this equals PAGE_BUY_LOOKUP, otherwise 1985.
	 */
	private int pageId = PAGE_BUY_LOOKUP;
	/**
	 * Becomes 0 while the search list holds matches, and STATE_ORDER otherwise.
	 */
	private int viewState = STATE_ORDER;
	private EditText codeInput, priceInput, amountInput;
	private TextView orderTypeView, availableHintView, quoteTipView, collateralView, limitPriceLabel, pageTitleView;
	private LinearLayout leftLayout;
	private Button submitButton;
	private CheckBox confirmCheckBox, queryRightCheckBox;
	private ListView searchList;
	private ArrayAdapter<String> searchAdapter;
	private TransactionMessageHandler messageHandler;
	private RealtimeQuoteListener quoteRequest;
	private QuoteRequestScheduler quoteScheduler;
	private String stockCode, previousText, pendingStockCode;
	private String buyableText, sellableText;
	/**
	 * Sent as ctrl 2167. It starts at "0" to match the first label shown. The code and
	 * orderTypeIndex are set through separate setters, so nothing here keeps them in step.
	 */
	private String orderTypeCode = "0";
	private int orderTypeIndex = 0;
	/**
	 * clear(true) sets it back to true; otherwise only setCanRequest changes it.
	 */
	private boolean canRequest = true;
	private boolean resetFlag, finishWarningFlag;

	public GuoJinRzrqTransaction(Context context) {
		super(context);
	}

	public GuoJinRzrqTransaction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		codeInput = (EditText) findViewById(R.id.gj_code_et);
		priceInput = (EditText) findViewById(R.id.gj_price_et);
		amountInput = (EditText) findViewById(R.id.gj_amount_et);
		orderTypeView = (TextView) findViewById(R.id.gj_order_type);
		availableHintView = (TextView) findViewById(R.id.gj_available_hint);
		quoteTipView = (TextView) findViewById(R.id.gj_quote_tip);
		collateralView = (TextView) findViewById(R.id.gj_collateral);
		limitPriceLabel = (TextView) findViewById(R.id.gj_limit_price_label);
		submitButton = (Button) findViewById(R.id.gj_submit);
		confirmCheckBox = (CheckBox) findViewById(R.id.gj_confirm_check);
		queryRightCheckBox = (CheckBox) findViewById(R.id.gj_query_right_check);
		searchList = (ListView) findViewById(R.id.gj_search_list);
		// The list starts empty; handleQueryResponse fills it with "code name" lines.
		searchAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(this);
		// Both watchers also fire on the setText calls in clear and handleAppointDataResult, not
		// only on typing.
		codeInput.addTextChangedListener(new CodeInputWatcher6(this));
		priceInput.addTextChangedListener(new PriceInputWatcher(this));
		orderTypeView.setOnClickListener(this);
		// Submitting goes through a separate listener class rather than onClick, which handles
		// only the order-type view.
		submitButton.setOnClickListener(new TransactionButtonClickListener(this));
		messageHandler = new TransactionMessageHandler(this);
		// Shows the label that matches the initial orderTypeCode "0".
		orderTypeView.setText(PRIMARY_ORDER_TYPES[0]);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// A missing parameter leaves mode and pendingStockCode as they were.
		if (param == null) {
			return;
		}
		// Type 5 with an Integer sets the mode: (5, 1) buys and (5, 2) sells. A String value of
		// any type is kept as the code to fill in later.
		if (param.getType() == 5 && param.getValue() instanceof Integer) {
			mode = ((Integer) param.getValue()).intValue();
		} else if (param.getValue() instanceof String) {
			pendingStockCode = (String) param.getValue();
		}
	}

	@Override
	public void request() {
		sendRefreshRequest();
	}

	/** The available funds and quantities, without a code. */
	public void sendRefreshRequest() {
		// Asks without ctrl 2102, so the answer carries funds and quantities but no security.
		AppContext.sendRequest(FRAME_ID, pageId, getInstanceId(this), "reqtype=262144");
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		msg.obj = data;
		if (data instanceof AppointDataResult) {
			msg.what = 1;
		} else if (data instanceof QueryResponse) {
			msg.what = 7;
		} else if (data instanceof DataRecord) {
			// A login text (3000) gets its own message number so the handler can treat it apart
			// from order texts.
			msg.what = ((DataRecord) data).getCode() == TEXT_LOGIN ? 5 : 2;
		} else {
			// Any other response type is dropped without reaching the handler.
			return;
		}
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		if (v == orderTypeView) {
			// The order-type choice dialog is posted rather than shown inline.
			post(new ChoiceDialogTask(this));
		}
	}

	/** A security of the search list goes into the code field. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = searchAdapter.getItem(position);
		Message msg = new Message();
		msg.what = 3;
		// Rows read "code name", so the first space-separated token is the code: "000001 abc"
		// gives "000001". A null row sends "".
		msg.obj = item == null ? "" : item.split(" ")[0];
		messageHandler.sendMessage(msg);
	}

	/** The order button: the inputs are checked, then the order is sent. */
	public void onButtonClick() {
		String code = codeInput.getText().toString();
		String price = priceInput.getText().toString();
		String amount = amountInput.getText().toString();
		// Checks run in the order code, price, amount; the first failure alerts and stops. A code
		// is only checked for a length of 6, not for digits.
		if (code.length() != 6) {
			alert("请输入正确的证券代码", 0);
			return;
		}
		if (price.length() == 0) {
			alert("请输入委托价格", 1);
			return;
		}
		if (amount.length() == 0) {
			alert("请输入委托数量", 2);
			return;
		}
		post(new HideKeyboardTask9(this, amountInput));
		// The button stays unclickable until something calls setClickable(true). The result
		// dialogs attach ClickableResetDismissListener for their dismissal.
		submitButton.setClickable(false);
		// The order page is one past the lookup page: 1992 gives 1993 and 1994 gives 1995. The
		// four ctrls are code, price, quantity and order-type code.
		AppContext.sendRequest(FRAME_ID, pageId + 1, getInstanceId(this), "ctrlcount=4\nctrlid_0=2102\nctrlvalue_0="
				+ code + "\nctrlid_1=2127\nctrlvalue_1=" + price + "\nctrlid_2=36615\nctrlvalue_2=" + amount
				+ "\nctrlid_3=2167\nctrlvalue_3=" + orderTypeCode);
	}

	/** An input to fix; action 1 moves to the price, 2 to the quantity. */
	private void alert(String message, int action) {
		// The action number goes to FocusClickListener2, which handles the OK press.
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(R.string.button_ok, new FocusClickListener2(this, action)).create().show();
	}

	/** Empties what was shown for the security; with all, the code too. */
	public void clear(boolean all) {
		// Only a full clear resets canRequest and empties the code; a partial clear keeps the code
		// typed. Each setText also fires the watchers.
		if (all) {
			canRequest = true;
			codeInput.setText("");
		}
		priceInput.setText("");
		amountInput.setText("");
		availableHintView.setText("");
		availableHintView.setVisibility(View.INVISIBLE);
		quoteTipView.setText("");
		// Both quantity texts are dropped, whichever mode is active.
		buyableText = null;
		sellableText = null;
	}

	/** The security asked: price and what may be bought or sold. */
	public static void handleAppointDataResult(GuoJinRzrqTransaction page, AppointDataResult result) {
		String name = result.getValue(2103);
		if (name != null) {
			page.quoteTipView.setText(name);
			page.quoteTipView.setVisibility(View.VISIBLE);
		}
		String price = result.getValue(2127);
		// The server price is filled in only when the field is empty, so a price already typed is
		// kept. Filling it fires PriceInputWatcher.
		if (price != null && page.priceInput.getText().length() == 0) {
			page.priceInput.setText(price);
		}
		TransactionState state = new TransactionState(page);
		// Buying reads field 36614 and selling reads 36620; a missing field leaves the hint as it
		// was.
		String value = result.getValue(page.isCreditBuy(page) ? 36614 : 36620);
		if (value != null) {
			String[] parts = value.split("\n");
			// "label\nvalue" splits in two: "可买\n1200" gives label 可买 and quantity 1200. A single
			// part such as "1200" gets the default label for the mode. A value that is not a
			// number becomes 0 through parseInt.
			TransactionState.setText(state, parts.length > 1 ? parts[0] : (page.isCreditBuy(page) ? "可买" : "可卖"));
			TransactionState.setValue(state, parseInt(parts.length > 1 ? parts[1] : parts[0]));
			handleTransactionState(page, state);
		}
	}

	public static void handleTransactionState(GuoJinRzrqTransaction page, TransactionState state) {
		// Label, number and 股 are joined with no spaces, e.g. 可买1200股.
		page.availableHintView.setText(TransactionState.getText(state) + TransactionState.getValue(state) + "股");
		page.availableHintView.setVisibility(View.VISIBLE);
	}

	/** A question about the order is confirmed; a result is shown and, when placed, the form emptied. */
	public static void handleStockDataMessage(GuoJinRzrqTransaction page, DataRecord record) {
		// A question gets OK and Cancel. Only OK sends the confirm page, with an empty parameter
		// string.
		if (record.getCode() == TEXT_QUESTION) {
			final GuoJinRzrqTransaction p = page;
			AlertDialog dialog = new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle())
					.setMessage(record.getContent()).setPositiveButton(R.string.button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface d, int which) {
									AppContext.sendRequest(FRAME_ID, p.pageId == PAGE_BUY_LOOKUP ? 1983 : 1985,
											getInstanceId(p), "");
									d.dismiss();
								}
							})
					.setNegativeButton(R.string.button_cancel, new DialogDismissListener4(page)).create();
			// Both dialog kinds attach the same dismiss listener, whichever button closes them.
			dialog.setOnDismissListener(new ClickableResetDismissListener(page));
			dialog.show();
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle())
				.setMessage(record.getContent()).setPositiveButton(R.string.button_ok, new DismissClickListener11(page))
				.create();
		dialog.setOnDismissListener(new ClickableResetDismissListener(page));
		dialog.show();
		// Only a placed order empties the whole form, code included, and asks for fresh
		// quantities; any other text is just shown.
		if (record.getCode() == TEXT_DONE) {
			page.clear(true);
			page.sendRefreshRequest();
		}
	}

	/**
	 * One-button dialog for a detail record, with no follow-up request.
	 */
	public static void handleStockDetailMsg(GuoJinRzrqTransaction page, DataRecord record) {
		new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle()).setMessage(record.getContent())
				.setPositiveButton(R.string.button_ok, new DismissClickListener11(page)).create().show();
	}

	/** Securities matching the typed code, for the search list. */
	public static void handleQueryResponse(GuoJinRzrqTransaction page, QueryResponse response) {
		// The list is rebuilt from scratch. A name is appended only when the names column exists
		// and reaches that row.
		page.searchAdapter.clear();
		String[] codes = response.getColumnData(2102);
		String[] names = response.getColumnData(2103);
		for (int i = 0; codes != null && i < codes.length; i++) {
			page.searchAdapter.add(codes[i] + (names != null && i < names.length ? " " + names[i] : ""));
		}
		page.viewState = page.searchAdapter.getCount() > 0 ? 0 : STATE_ORDER;
	}

	/** An order type offered by the server: its label shows, its position becomes the choice. */
	public static void onDropdownSelectionRequest(GuoJinRzrqTransaction page, PopupOption option) {
		// Sets the index from the option's count and its label, but leaves orderTypeCode
		// unchanged.
		page.orderTypeIndex = PopupOption.getCount(option);
		page.orderTypeView.setText(PopupOption.getLabel(option));
	}

	/** The security of a code; the search list hides. */
	public static void requestStockInfo(GuoJinRzrqTransaction page, String code) {
		// The search list state ends even when the code is rejected below.
		page.viewState = STATE_ORDER;
		// Only a 6-character code is looked up; anything else sends nothing.
		if (code == null || code.length() != 6) {
			return;
		}
		AppContext.sendRequest(FRAME_ID, page.pageId, getInstanceId(page),
				"reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code);
	}

	public static void postCodeMessage(GuoJinRzrqTransaction page, String code, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		page.messageHandler.sendMessage(msg);
	}

	private static int parseInt(String s) {
		try {
			// trim() on null throws NullPointerException, a RuntimeException, so null, like "abc",
			// yields 0.
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static boolean isCreditBuy(GuoJinRzrqTransaction page) {
		return page.mode != 2;
	}

	public static boolean isCreditSell(GuoJinRzrqTransaction page) {
		return page.mode == 2;
	}

	/** "0" Shanghai, "1" Shenzhen, from the code typed; null without one. */
	public static String getMarketFlag(GuoJinRzrqTransaction page) {
		String code = page.codeInput.getText().toString();
		if (code.length() == 0) {
			return null;
		}
		// Codes starting with 6, 5 or 9 give "0"; any other start, including letters, gives "1".
		// For example, "000001" gives "1".
		return code.startsWith("6") || code.startsWith("5") || code.startsWith("9") ? "0" : "1";
	}

	public static String[] getPrimaryOrderTypes(GuoJinRzrqTransaction page) {
		// Returns the shared static array itself, so writing into it changes the labels for every
		// page.
		return PRIMARY_ORDER_TYPES;
	}

	public static String[] getSecondaryOrderTypes(GuoJinRzrqTransaction page) {
		return SECONDARY_ORDER_TYPES;
	}

	public static Vector getPrimaryOrderTypeCodes(GuoJinRzrqTransaction page) {
		// A new Vector on each call, so changes to it leave the code arrays untouched.
		return toVector(PRIMARY_CODES);
	}

	public static Vector getSecondaryOrderTypeCodes(GuoJinRzrqTransaction page) {
		return toVector(SECONDARY_CODES);
	}

	private static Vector toVector(String[] values) {
		Vector v = new Vector();
		for (String s : values) {
			v.addElement(s);
		}
		return v;
	}

	public static int getOrderTypeIndex(GuoJinRzrqTransaction page) {
		return page.orderTypeIndex;
	}

	public static void setOrderTypeIndex(GuoJinRzrqTransaction page, int index) {
		page.orderTypeIndex = index;
	}

	public static void setOrderTypeCode(GuoJinRzrqTransaction page, String code) {
		page.orderTypeCode = code;
	}

	public static DialogInterface.OnClickListener getOrderTypeListener(GuoJinRzrqTransaction page) {
		// The listener is built with the index as it is at call time; later index changes do not
		// reach it.
		return new ChoiceClickListener3(page, page.orderTypeIndex);
	}

	public static TextView getOrderTypeView(GuoJinRzrqTransaction page) {
		return page.orderTypeView;
	}

	public static EditText getCodeInput(GuoJinRzrqTransaction page) {
		return page.codeInput;
	}

	public static EditText getPriceInput(GuoJinRzrqTransaction page) {
		return page.priceInput;
	}

	public static EditText getAmountInput(GuoJinRzrqTransaction page) {
		return page.amountInput;
	}

	public static TextView getAvailableHintView(GuoJinRzrqTransaction page) {
		return page.availableHintView;
	}

	public static TextView getQuoteTipView(GuoJinRzrqTransaction page) {
		return page.quoteTipView;
	}

	public static TextView getCollateralView(GuoJinRzrqTransaction page) {
		return page.collateralView;
	}

	public static TextView getLimitPriceLabel(GuoJinRzrqTransaction page) {
		return page.limitPriceLabel;
	}

	public static TextView getPageTitleView(GuoJinRzrqTransaction page) {
		return page.pageTitleView;
	}

	public static void setPageTitleView(GuoJinRzrqTransaction page, TextView view) {
		page.pageTitleView = view;
	}

	public static LinearLayout getLeftLayout(GuoJinRzrqTransaction page) {
		return page.leftLayout;
	}

	public static void setLeftLayout(GuoJinRzrqTransaction page, LinearLayout layout) {
		page.leftLayout = layout;
	}

	public static Button getSubmitButton(GuoJinRzrqTransaction page) {
		return page.submitButton;
	}

	public static CheckBox getConfirmCheckBox(GuoJinRzrqTransaction page) {
		return page.confirmCheckBox;
	}

	public static CheckBox getQueryRightCheckBox(GuoJinRzrqTransaction page) {
		return page.queryRightCheckBox;
	}

	public static ArrayAdapter<String> getSearchAdapter(GuoJinRzrqTransaction page) {
		return page.searchAdapter;
	}

	public static int getViewState(GuoJinRzrqTransaction page) {
		return page.viewState;
	}

	public static String getPendingStockCode(GuoJinRzrqTransaction page) {
		return page.pendingStockCode;
	}

	public static String getBuyableText(GuoJinRzrqTransaction page) {
		return page.buyableText;
	}

	public static void setBuyableText(GuoJinRzrqTransaction page, String text) {
		page.buyableText = text;
	}

	public static String getSellableText(GuoJinRzrqTransaction page) {
		return page.sellableText;
	}

	public static void setSellableText(GuoJinRzrqTransaction page, String text) {
		page.sellableText = text;
	}

	public static RealtimeQuoteListener getQuoteRequest(GuoJinRzrqTransaction page) {
		return page.quoteRequest;
	}

	public static void setQuoteRequest(GuoJinRzrqTransaction page, RealtimeQuoteListener listener) {
		page.quoteRequest = listener;
	}

	public static QuoteRequestScheduler getQuoteScheduler(GuoJinRzrqTransaction page) {
		return page.quoteScheduler;
	}

	public static void setQuoteScheduler(GuoJinRzrqTransaction page, QuoteRequestScheduler scheduler) {
		page.quoteScheduler = scheduler;
	}

	/** The page itself refreshes funds and quantities. */
	public static GuoJinRzrqTransaction getRefreshClient(GuoJinRzrqTransaction page) {
		return page;
	}

	/** The lookup page quotes and quantities are asked on. */
	public static int getRequestPageId(GuoJinRzrqTransaction page) {
		return page.pageId;
	}

	public static void setPageId(GuoJinRzrqTransaction page, int id) {
		// Changing the lookup page also moves the order page (id + 1) and the choice of confirm
		// page.
		page.pageId = id;
	}

	public static boolean canRequest(GuoJinRzrqTransaction page) {
		return page.canRequest;
	}

	public static void setCanRequest(GuoJinRzrqTransaction page, boolean can) {
		page.canRequest = can;
	}

	public static void setPreviousText(GuoJinRzrqTransaction page, String text) {
		page.previousText = text;
	}

	public static void setStockCode(GuoJinRzrqTransaction page, String code) {
		page.stockCode = code;
	}

	public static void setResetFlag(GuoJinRzrqTransaction page, boolean flag) {
		page.resetFlag = flag;
	}

	public static void setFinishWarningFlag(GuoJinRzrqTransaction page, boolean flag) {
		page.finishWarningFlag = flag;
	}

	/**
	 * Each call registers the page again; a RequestException is printed and -1 is returned.
	 */
	public static int getInstanceId(GuoJinRzrqTransaction page) {
		try {
			return RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// what 10 sets the page up for buying or selling, what 9 fills in a code it was opened with
		messageHandler.sendEmptyMessage(10);
		messageHandler.sendEmptyMessage(9);
		// The refresh goes out on the current pageId, right after the two messages are queued.
		sendRefreshRequest();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Unregisters when the page is removed, pairing with the registration made on each
		// request.
		RequestRegistry.unregister(this);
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
}
