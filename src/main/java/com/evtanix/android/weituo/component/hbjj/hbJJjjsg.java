/*
 * A subscription form for a money fund, with code, name, price, share count, amount and
 * description fields; the amount is recomputed as price times count. Code edits go to a
 * CodeInputWatcher bound to this page. onCodeComplete is the static hook that clears the previous
 * fund's price and count. Lookup results arrive as an AppointDataResult through messageHandler
 * (MSG_CTRL) to handleQueryResult. The count field uses an in-app keypad in place of the system
 * keyboard. Submitting sends code, price and count, and receive() then sorts server records by
 * code.
 */
package com.evtanix.android.weituo.component.hbjj;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.CodeInputWatcher;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfirmDialogTask;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ErrorToast;
import com.evtanix.optimize.HideSoftInputTask;
import com.evtanix.optimize.ItemHolder;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.WeituoMessageHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 货币基金申购(2678)：输入6位代码后查询(2678/20401，ctrl 2102)，显示名称、价格和说明；填申购份数，
 * 金额按价格算出；提交后服务器回确认信息(3016)，确认后发 2678/20403，结果以提示显示并清空表单。
 */
public class hbJJjjsg extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2678;
	public static final int PAGE_QUERY = 20401;
	public static final int PAGE_CONFIRM = 20403;
	/** 控件id：代码、名称、价格、份数、金额、说明 */
	public static final int CTRL_CODE = 2102;
	public static final int CTRL_NAME = 2103;
	public static final int CTRL_PRICE = 2127;
	public static final int CTRL_COUNT = 2128;
	public static final int CTRL_AMOUNT = 2129;
	public static final int CTRL_INFO = 2130;

	/**
	 * What codes used on messageHandler: 4 carries an AppointDataResult, 6 is queued when the user
	 * is not logged in, and 7 follows any server record other than 3000 or 3016.
	 */
	private static final int MSG_CTRL = 4;
	private static final int MSG_LOGIN_FIRST = 6;
	private static final int MSG_CLEAR = 7;

	private EditText codeInput;
	private TextView nameInput;
	private TextView priceInput;
	private EditText countInput;
	private TextView amountInput;
	private TextView infoView;

	private WeituoMessageHandler messageHandler;
	/**
	 * Created on the first tap on the count field and reused after that. onBackground hides it and
	 * onRemove releases it.
	 */
	private ItemHolder countKeyboard;
	private boolean canRequest = true;
	/**
	 * Content of the last server record that was neither 3000 nor 3016. It is set before
	 * ErrorToast is posted and is read through getToastMessage.
	 */
	private String toastMessage;

	public hbJJjjsg(Context context) {
		super(context);
	}

	public hbJJjjsg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getInstanceId(hbJJjjsg page) {
		// Registers the page with RequestRegistry on every call and returns the id. If
		// registration throws, it prints the trace and returns -1.
		int id = -1;
		try {
			id = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static EditText getCodeInput(hbJJjjsg page) {
		return page.codeInput;
	}

	public static TextView getNameInput(hbJJjjsg page) {
		return page.nameInput;
	}

	public static TextView getPriceInput(hbJJjjsg page) {
		return page.priceInput;
	}

	public static EditText getCountInput(hbJJjjsg page) {
		return page.countInput;
	}

	public static TextView getAmountInput(hbJJjjsg page) {
		return page.amountInput;
	}

	public static TextView getInfoView(hbJJjjsg page) {
		return page.infoView;
	}

	public static boolean canRequest(hbJJjjsg page) {
		return page.canRequest;
	}

	public static void setCanRequest(hbJJjjsg page, boolean can) {
		page.canRequest = can;
	}

	/** 代码输满6位：收起键盘，清掉上一只基金的价格和份数 */
	public static void onCodeComplete(hbJJjjsg page) {
		// The keyboard is hidden in a posted task. Price is cleared before count, so the amount
		// recomputed by the count watcher also comes out empty.
		page.post(new HideSoftInputTask(page, page.codeInput));
		page.priceInput.setText("");
		page.countInput.setText("");
		page.amountInput.setText("");
	}

	public static String getToastMessage(hbJJjjsg page) {
		return page.toastMessage;
	}

	/** 查询结果：名称、价格、说明 */
	public static void handleQueryResult(hbJJjjsg page, AppointDataResult result) {
		// A control missing from the result leaves its view unchanged. The amount is recomputed
		// afterwards because the price may have changed.
		setIfPresent(page.nameInput, result.getValue(CTRL_NAME));
		setIfPresent(page.priceInput, result.getValue(CTRL_PRICE));
		setIfPresent(page.infoView, result.getValue(CTRL_INFO));
		page.updateAmount();
	}

	private static void setIfPresent(TextView view, String value) {
		if (value != null) {
			// Values are trimmed before display.
			view.setText(value.trim());
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		messageHandler = new WeituoMessageHandler(this);
		codeInput = (EditText) findViewById(R.id.hb_code);
		nameInput = (TextView) findViewById(R.id.hb_name);
		priceInput = (TextView) findViewById(R.id.hb_price);
		countInput = (EditText) findViewById(R.id.hb_count);
		amountInput = (TextView) findViewById(R.id.hb_amount);
		infoView = (TextView) findViewById(R.id.hb_info);
		codeInput.addTextChangedListener(new CodeInputWatcher(this));
		// Every change to the count text recomputes the amount.
		countInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateAmount();
			}
		});
		countInput.setOnClickListener(this);
		findViewById(R.id.btn_hb_submit).setOnClickListener(this);
	}

	/** 金额 = 价格 x 份数，两者都有时才算 */
	private void updateAmount() {
		// Both fields must parse: price as a double and count as a whole number. For example,
		// price "1.00" and count "300" give "300.00". An empty or non-numeric field, or a count
		// such as "1.5", throws and blanks the amount. Locale.US keeps the decimal separator a
		// dot.
		try {
			double price = Double.parseDouble(priceInput.getText().toString());
			long count = Long.parseLong(countInput.getText().toString());
			amountInput.setText(String.format(java.util.Locale.US, "%.2f", price * count));
		} catch (NumberFormatException e) {
			amountInput.setText("");
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.hb_count) {
			showCountKeyboard();
		} else if (id == R.id.btn_hb_submit) {
			submit();
		}
	}

	private void showCountKeyboard() {
		if (countKeyboard == null) {
			// The keypad is built once, bound to countInput, and kept for later taps.
			countKeyboard = new ItemHolder(this, null);
			countKeyboard.view = countInput;
			countKeyboard.data = new CellItem(getContext(), 2);
			countKeyboard.data.attachEditText(countInput);
			countKeyboard.position = 0;
		}
		// Blocks the system keyboard for this field, so only the in-app keypad edits it.
		AppContext.disableSoftInput(countInput);
		if (!countKeyboard.data.isShowing()) {
			countKeyboard.data.show(true, getContext());
		}
	}

	private void submit() {
		// Closes the keypad before validating and sending.
		if (countKeyboard != null && countKeyboard.data.isShowing()) {
			countKeyboard.data.hide();
		}
		String code = codeInput.getText().toString().trim();
		String count = countInput.getText().toString().trim();
		// After trimming, the code must be exactly 6 characters and the count non-empty. The price
		// is not checked and is sent as whatever the price view shows, which may be empty.
		if (code.length() != 6 || count.length() == 0) {
			Toast.makeText(getContext(), "请输入代码和申购份数", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Lines here are joined by LF only. ctrlcount 3 matches the three id/value pairs for code,
		// price and count.
		sb.append("keydown=ok\nctrlcount=3\n");
		sb.append("ctrlid_0=").append(CTRL_CODE).append("\nctrlvalue_0=").append(code);
		sb.append("\nctrlid_1=").append(CTRL_PRICE).append("\nctrlvalue_1=").append(priceInput.getText());
		sb.append("\nctrlid_2=").append(CTRL_COUNT).append("\nctrlvalue_2=").append(count);
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(this), sb.toString());
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof AppointDataResult) {
			Message msg = new Message();
			msg.what = MSG_CTRL;
			msg.obj = data;
			messageHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Code 3000 fires the navigation event that request() also fires when the user is not
			// logged in. Code 3016 posts a confirm dialog built from the record's title and
			// content.
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (record.getCode() == 3016) {
				post(new ConfirmDialogTask(this, record.getTitle(), record.getContent()));
			} else {
				// Any other record is shown as a toast, and the form is then cleared through
				// MSG_CLEAR.
				toastMessage = record.getContent();
				post(new ErrorToast(this));
				messageHandler.sendEmptyMessage(MSG_CLEAR);
			}
		}
	}

	@Override
	public void request() {
		// Does nothing when the user is logged in; all sends start from the form itself.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			messageHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
		}
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		// The keypad is hidden when the page goes to the background but is kept for reuse.
		if (countKeyboard != null && countKeyboard.data.isShowing()) {
			countKeyboard.data.hide();
		}
	}

	@Override
	public void onRemove() {
		if (countKeyboard != null) {
			// The keypad is released only if it was ever created, and the registration is dropped
			// either way.
			countKeyboard.data.release();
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
