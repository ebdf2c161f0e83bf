package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CollapseAnimationListener4;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DismissOnClickListener5;
import com.evtanix.optimize.FocusOnClickListener;
import com.evtanix.optimize.HideInputMethodRunnable;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PriceChangeClient2;
import com.evtanix.optimize.PriceInputWatcher5;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RefreshClickListener4;
import com.evtanix.optimize.RequestDismissClickListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SearchStateHolder;
import com.evtanix.optimize.TransactionDismissListener4;
import com.evtanix.optimize.TransactionDismissRefreshListener;
import com.evtanix.optimize.TransactionDismissResetListener;
import com.evtanix.optimize.TransactionHandler3;
import com.evtanix.optimize.TransactionTextWatcher;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 国金买入 (new order page) on the buy frame 2682 page 1804: a code asks the security
 * ("reqtype=262144", ctrl 2102, reqctrl 4491: name 2103, price 2127, buyable 36614 "label\nvalue");
 * a price asks the buyable count again (PriceChangeClient2, reqctrl 4492). The order (ctrl 2102
 * code, 2127 price, 36615 quantity, reqctrl 4507) is answered with a question (text 3016/3020) or a
 * risk warning (3047) whose OK sends the confirm 2617/1835 with no ctrls; other texts are results.
 */
public class GuoJinTransactionNew extends LinearLayout implements View.OnClickListener,
		View.OnKeyListener, AdapterView.OnItemClickListener, PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 2682;
	public static final int PAGE_ID = 1804;
	public static final int TEXT_DANGER = 3047;
	public static final int TEXT_LOGIN = 3000;

	private static int frameId = FRAME_ID;

	private EditText codeInput, priceInput, countInput;
	private TextView stockNameView, buyableView, estimateView;
	private Button confirmButton;
	private ListView searchList;
	private ArrayAdapter<String> searchAdapter;
	private WeiTuoChicangStockList chicangList;
	private TransactionHandler3 handler;
	private PriceChangeClient2 priceClient;
	private String buyableCount;
	private String previousCode;
	private boolean codeSelected;
	private boolean priceQueryEnabled;

	public GuoJinTransactionNew(Context context) {
		super(context);
	}

	public GuoJinTransactionNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		codeInput = (EditText) findViewById(R.id.gj_code_et);
		priceInput = (EditText) findViewById(R.id.gj_price_et);
		countInput = (EditText) findViewById(R.id.gj_amount_et);
		stockNameView = (TextView) findViewById(R.id.stock_name);
		buyableView = (TextView) findViewById(R.id.gj_available_hint);
		estimateView = (TextView) findViewById(R.id.gj_hint);
		confirmButton = (Button) findViewById(R.id.gj_submit);
		searchList = (ListView) findViewById(R.id.gj_search_list);
		chicangList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
		searchAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(this);
		codeInput.addTextChangedListener(new TransactionTextWatcher(this));
		codeInput.setOnKeyListener(this);
		priceInput.addTextChangedListener(new PriceInputWatcher5(this));
		confirmButton.setOnClickListener(this);
		handler = new TransactionHandler3(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getValue() instanceof String) {
			postCode((String) param.getValue());
		}
	}

	private void postCode(String code) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = code;
		handler.sendMessage(msg);
	}

	@Override
	public void request() {
		updateStock(this, codeInput.getText().toString());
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
			int code = ((DataRecord) data).getCode();
			msg.what = code == TEXT_LOGIN ? 5 : code == TEXT_DANGER ? 9 : 2;
		} else {
			return;
		}
		handler.sendMessage(msg);
	}

	/** A typed code: six digits ask the security, fewer ask the matching list. */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		String code = codeInput.getText().toString();
		if (code.length() == 6 && !code.equals(previousCode)) {
			Message msg = new Message();
			msg.what = 8;
			msg.obj = code;
			handler.sendMessage(msg);
		} else if (code.length() > 0 && code.length() < 6 && !codeSelected) {
			// the held securities, filtered by the typed digits, fill the search list
			AppContext.sendRequest(2605, 1808, getInstanceId(this), "");
		}
		return false;
	}

	/** A security of the search list: the list folds away, then the quantity gets focus. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = searchAdapter.getItem(position);
		LinearLayout panel = (LinearLayout) findViewById(R.id.stock_search);
		Animation collapse = new AlphaAnimation(1f, 0f);
		collapse.setDuration(200);
		collapse.setAnimationListener(new CollapseAnimationListener4(this, panel, true));
		panel.startAnimation(collapse);
		Message msg = new Message();
		msg.what = 6;
		msg.obj = item == null ? "" : item.split(" ")[0];
		handler.sendMessage(msg);
	}

	/** The order button: the inputs are checked (a failure goes to the handler as what 4), then the order is sent. */
	@Override
	public void onClick(View v) {
		String code = codeInput.getText().toString();
		String price = priceInput.getText().toString();
		String count = countInput.getText().toString();
		if (code.length() != 6) {
			postInputError(getResources().getString(R.string.stock_not_exist), 0);
			return;
		}
		if (price.length() == 0) {
			postInputError(getResources().getString(R.string.buy_price_notice), 1);
			return;
		}
		if (count.length() == 0) {
			postInputError(getResources().getString(R.string.buy_volume_notice), 2);
			return;
		}
		post(new HideInputMethodRunnable(this, countInput));
		confirmButton.setClickable(false);
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(this), "ctrlcount=3\nctrlid_0=2102\nctrlvalue_0="
				+ code + "\nctrlid_1=2127\nctrlvalue_1=" + price + "\nctrlid_2=36615\nctrlvalue_2=" + count
				+ "\nreqctrl=4507");
	}

	/** An input to fix; index 1 is the price, 2 the count. */
	private void postInputError(String text, int index) {
		SearchStateHolder state = new SearchStateHolder(this);
		SearchStateHolder.setSelectedText(state, text);
		SearchStateHolder.setSelectedIndex(state, index);
		Message msg = new Message();
		msg.what = 4;
		msg.obj = state;
		handler.sendMessage(msg);
	}

	/** Empties what was shown for the security; with all, the code too. */
	public void clear(boolean all) {
		if (all) {
			codeInput.setText("");
			previousCode = null;
		}
		stockNameView.setText("");
		priceInput.setText("");
		countInput.setText("");
		buyableCount = null;
		buyableView.setVisibility(View.INVISIBLE);
		estimateView.setVisibility(View.INVISIBLE);
		priceQueryEnabled = false;
	}

	public static void handleAppointData(GuoJinTransactionNew page, AppointDataResult result) {
		String name = result.getValue(2103);
		if (name != null) {
			page.stockNameView.setText(name);
		}
		String count = result.getValue(36614);
		if (count != null) {
			String[] parts = count.split("\n");
			page.buyableCount = parts.length > 1 ? parts[1] : parts[0];
			page.buyableView.setText("可买" + page.buyableCount + "股");
			page.buyableView.setVisibility(View.VISIBLE);
		}
		// the price query starts once the security is known, so the filled-in price asks nothing twice
		String price = result.getValue(2127);
		if (price != null && page.priceInput.getText().length() == 0) {
			page.priceInput.setText(price);
		}
		page.priceQueryEnabled = true;
	}

	/** A risk warning (3047): going on sends the confirm, cancel closes; the button is usable again after. */
	public static void handleSecondaryRecord(GuoJinTransactionNew page, DataRecord record) {
		showConfirm(page, page.getResources().getString(R.string.danger_prompt), record.getContent(),
				page.getResources().getString(R.string.continue_buy));
	}

	private static void showConfirm(GuoJinTransactionNew page, String title, String message, String ok) {
		AlertDialog dialog = new AlertDialog.Builder(page.getContext()).setTitle(title).setMessage(message)
				.setPositiveButton(ok, new RequestDismissClickListener(page))
				.setNegativeButton(R.string.button_cancel, new DismissOnClickListener5(page)).create();
		dialog.setOnDismissListener(new TransactionDismissResetListener(page));
		dialog.show();
	}

	/** The question about the order (3016/3020) asks to confirm; any other text is a result: OK refreshes the holdings. */
	public static void handleDataRecord(GuoJinTransactionNew page, DataRecord record) {
		int code = record.getCode();
		if (code == 3016 || code == 3020) {
			showConfirm(page, page.getResources().getString(R.string.wt_buy_title), record.getContent(), "确认买入");
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle())
				.setMessage(record.getContent());
		if (page.chicangList != null) {
			builder.setPositiveButton(R.string.button_ok, new RefreshClickListener4(page));
		} else {
			builder.setPositiveButton(R.string.button_ok, new DismissOnClickListener5(page));
		}
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new TransactionDismissRefreshListener(page));
		dialog.show();
		page.confirmButton.setClickable(true);
	}

	/** An input that failed the check: a notice whose OK moves focus to the field (index 1 price, 2 count). */
	public static void handleSearchState(GuoJinTransactionNew page, SearchStateHolder state) {
		AlertDialog dialog = new AlertDialog.Builder(page.getContext())
				.setTitle(page.getResources().getString(R.string.system_info))
				.setMessage(SearchStateHolder.getSelectedText(state))
				.setPositiveButton(R.string.button_ok,
						new FocusOnClickListener(page, SearchStateHolder.getSelectedIndex(state))).create();
		dialog.setOnDismissListener(new TransactionDismissListener4(page));
		dialog.show();
	}

	/** Held securities whose code starts with the typed digits, for the search list. */
	public static void handleListData(GuoJinTransactionNew page, QueryResponse response) {
		page.searchAdapter.clear();
		String typed = page.codeInput.getText().toString();
		String[] codes = response.getColumnData(2102);
		String[] names = response.getColumnData(2103);
		for (int i = 0; codes != null && i < codes.length; i++) {
			if (codes[i] != null && codes[i].startsWith(typed)) {
				page.searchAdapter.add(codes[i] + (names != null && i < names.length ? " " + names[i] : ""));
			}
		}
	}

	public static void setCodeSelected(GuoJinTransactionNew page, boolean selected) {
		page.codeSelected = selected;
	}

	/** The security of a code is asked. */
	public static void updateStock(GuoJinTransactionNew page, String code) {
		if (code == null || code.length() != 6) {
			return;
		}
		// a code from the list or the opening parameter is written in first; the watcher then sees no change
		if (!code.equals(page.codeInput.getText().toString())) {
			page.codeInput.setText(code);
		}
		page.previousCode = code;
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(page),
				"reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code + "\nreqctrl=4491");
	}

	/** The code before an edit: once it changes, the security shown no longer holds. */
	public static void beforeCodeTextChanged(GuoJinTransactionNew page, String old) {
		if (old.length() == 6 && old.equals(page.previousCode)) {
			page.previousCode = null;
			page.codeSelected = false;
			page.priceQueryEnabled = false;
		}
	}

	public static TextView getStockNameView(GuoJinTransactionNew page) {
		return page.stockNameView;
	}

	public static ArrayAdapter<String> getSearchAdapter(GuoJinTransactionNew page) {
		return page.searchAdapter;
	}

	public static int getFrameId() {
		return frameId;
	}

	public static Button getConfirmButton(GuoJinTransactionNew page) {
		return page.confirmButton;
	}

	public static EditText getPriceView(GuoJinTransactionNew page) {
		return page.priceInput;
	}

	public static EditText getCountView(GuoJinTransactionNew page) {
		return page.countInput;
	}

	public static TextView getEstimateView(GuoJinTransactionNew page) {
		return page.estimateView;
	}

	public static TextView getBuyableView(GuoJinTransactionNew page) {
		return page.buyableView;
	}

	public static boolean isPriceQueryEnabled(GuoJinTransactionNew page) {
		return page.priceQueryEnabled;
	}

	public static PriceChangeClient2 getPriceClient(GuoJinTransactionNew page) {
		return page.priceClient;
	}

	public static void setPriceClient(GuoJinTransactionNew page, PriceChangeClient2 client) {
		page.priceClient = client;
	}

	public static String getBuyableCount(GuoJinTransactionNew page) {
		return page.buyableCount;
	}

	public static void setBuyableCount(GuoJinTransactionNew page, String count) {
		page.buyableCount = count;
	}

	/** The holdings list under the form, refreshed after an order. */
	public static WeiTuoChicangStockList getRefreshClient(GuoJinTransactionNew page) {
		return page.chicangList;
	}

	public static int getInstanceId(GuoJinTransactionNew page) {
		try {
			return RequestRegistry.register(page);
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
