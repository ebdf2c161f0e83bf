/*
 * Runs a single order form. A CodeInputWatcher4 watches the code field, and the static helpers
 * clear the form and send the stock and price lookups for a code. onClick checks the three fields
 * before sending the order. Replies come through receive and are posted to the UI thread, where
 * showStock fills the form and showResult shows the outcome. Nothing is requested on foreground or
 * through request; server traffic starts only from a code lookup or the order button.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ClickActionListener2;
import com.evtanix.optimize.CodeInputWatcher4;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DismissStatListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 专项买券还券: buys securities to return the special-position short debt. A complete code asks the
 * security's name and the quantity still owed (20384) and its price (20385); the order (20386,
 * code, price, quantity) is answered with a text.
 */
public class RzrqZxMqhq extends LinearLayout implements View.OnClickListener, PageLifecycleListener, DataReceiver {

	public static final int FRAME_ID = 3144;
	public static final int PAGE_STOCK = 20384;
	public static final int PAGE_PRICE = 20385;
	public static final int PAGE_ORDER = 20386;
	public static final int CTRL_CODE = 2102;
	public static final int CTRL_NAME = 2103;
	public static final int CTRL_PRICE = 2127;
	public static final int CTRL_OWED = 36614;
	public static final int CTRL_AMOUNT = 36615;

	private EditText codeEditText, priceInput, amountInput;
	private TextView nameView, statusView;
	private Button buyButton;
	private String previousText;
	/**
	 * Starts empty, so a refresh in showResult before setStockCode is called sends an empty code.
	 */
	private String stockCode = "";
	private boolean needRequest = true;

	public RzrqZxMqhq(Context context) {
		super(context);
	}

	public RzrqZxMqhq(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		codeEditText = (EditText) findViewById(R.id.zx_code_et);
		priceInput = (EditText) findViewById(R.id.zx_price_et);
		amountInput = (EditText) findViewById(R.id.zx_amount_et);
		nameView = (TextView) findViewById(R.id.zx_name);
		statusView = (TextView) findViewById(R.id.zx_status);
		buyButton = (Button) findViewById(R.id.zx_submit);
		// Code edits go to a CodeInputWatcher4 built with this page.
		codeEditText.addTextChangedListener(new CodeInputWatcher4(this));
		buyButton.setOnClickListener(this);
	}

	/**
	 * Left empty because the form needs no data before a code is entered.
	 */
	@Override
	public void request() {
	}

	@Override
	public void receive(ResponseBase data) {
		// View.post runs each handler on the UI thread, where the views may be changed. Replies of
		// any other type are ignored.
		if (data instanceof AppointDataResult) {
			final AppointDataResult result = (AppointDataResult) data;
			post(new Runnable() {
				public void run() {
					showStock(result);
				}
			});
		} else if (data instanceof DataRecord) {
			final DataRecord record = (DataRecord) data;
			post(new Runnable() {
				public void run() {
					showResult(record);
				}
			});
		}
	}

	private void showStock(AppointDataResult result) {
		String name = result.getValue(CTRL_NAME);
		// Each field is applied only when the reply carries it, so a reply without a name or owed
		// quantity leaves those views as they were.
		if (name != null) {
			nameView.setText(name);
		}
		String owed = result.getValue(CTRL_OWED);
		if (owed != null) {
			statusView.setText("专项融券未还数量：" + owed);
		}
		String price = result.getValue(CTRL_PRICE);
		// A price is written only into an empty field, so a price the user has typed is not
		// overwritten.
		if (price != null && priceInput.getText().length() == 0) {
			priceInput.setText(price);
		}
	}

	private void showResult(DataRecord record) {
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(record.getTitle())
				.setMessage(record.getContent()).setPositiveButton(R.string.button_ok, null).create();
		// The listener is set on the dialog rather than on the button, so it runs however the
		// dialog is closed.
		dialog.setOnDismissListener(new DismissStatListener(this));
		dialog.show();
		// On code 3070 the amount is cleared and the name and owed quantity are requested again
		// for stockCode.
		if (record.getCode() == 3070) {
			amountInput.setText("");
			requestStockData(this, stockCode, 0);
		}
	}

	@Override
	public void onClick(View v) {
		if (v != buyButton) {
			return;
		}
		String code = codeEditText.getText().toString();
		String price = priceInput.getText().toString();
		String amount = amountInput.getText().toString();
		// The code must be exactly 6 characters long. Price and amount only need to be non-empty,
		// and their text is sent as typed.
		if (code.length() != 6) {
			new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请输入正确的证券代码")
					.setPositiveButton(R.string.button_ok, null).create().show();
			return;
		}
		if (price.length() == 0) {
			new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请输入买入价格")
					.setPositiveButton(R.string.button_ok, new ClickActionListener2(this, 1)).create().show();
			return;
		}
		if (amount.length() == 0) {
			new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请输入买入数量")
					.setPositiveButton(R.string.button_ok, new ClickActionListener2(this, 2)).create().show();
			return;
		}
		// The order carries three controls in the same key=value form as the lookups: 2102 the
		// code, 2127 the price and 36615 the amount.
		AppContext.sendRequest(FRAME_ID, PAGE_ORDER, getInstanceId(), "ctrlcount=3\nctrlid_0=" + CTRL_CODE
				+ "\nctrlvalue_0=" + code + "\nctrlid_1=" + CTRL_PRICE + "\nctrlvalue_1=" + price + "\nctrlid_2="
				+ CTRL_AMOUNT + "\nctrlvalue_2=" + amount);
	}

	/** A new code: what was shown for the old one goes. */
	public static void onStockCodeEntered(RzrqZxMqhq page, Object code) {
		// Clearing the price here lets the next price reply fill the field, since showStock writes
		// only into an empty price field.
		page.nameView.setText("");
		page.statusView.setText("");
		page.priceInput.setText("");
		page.amountInput.setText("");
	}

	/** The security's name and the quantity still owed on it. */
	public static void requestStockData(RzrqZxMqhq page, Object code, int what) {
		// The code is concatenated as given, so its toString becomes the control value. The what
		// argument is not used.
		AppContext.sendRequest(FRAME_ID, PAGE_STOCK, page.getInstanceId(),
				"ctrlcount=1\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + code);
	}

	public static void requestStockPrice(RzrqZxMqhq page, Object code) {
		// Sends the same single code control as requestStockData, but under page 20385.
		AppContext.sendRequest(FRAME_ID, PAGE_PRICE, page.getInstanceId(),
				"ctrlcount=1\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + code);
	}

	public static EditText getCodeEditText(RzrqZxMqhq page) {
		return page.codeEditText;
	}

	public static EditText getPriceInput(RzrqZxMqhq page) {
		return page.priceInput;
	}

	public static EditText getAmountInput(RzrqZxMqhq page) {
		return page.amountInput;
	}

	public static String getStockCode(RzrqZxMqhq page) {
		return page.stockCode;
	}

	public static void setStockCode(RzrqZxMqhq page, String code) {
		page.stockCode = code;
	}

	public static void setPreviousText(RzrqZxMqhq page, String text) {
		page.previousText = text;
	}

	public static boolean isNeedRequest(RzrqZxMqhq page) {
		return page.needRequest;
	}

	public static void setNeedRequest(RzrqZxMqhq page, boolean need) {
		page.needRequest = need;
	}

	/**
	 * Registers the page with RequestRegistry on each call, or returns -1 after printing the stack
	 * trace when RequestException is thrown.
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
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Undoes the registration that getInstanceId makes.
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
