/*
 * Lets the user repay a margin debt, either in cash by typing an amount or, when a type-5 runtime
 * parameter of 1 arrives, in stock by typing a six-digit code and a count. A button tap checks the
 * fields of the active mode and shows a confirm dialog that summarises them. Server responses are
 * turned into messages for messageHandler, and the handler calls back through the static helpers
 * at the end of the class. Those helpers give the watcher, listener and handler classes access to
 * this page's private views and flags. The page registers with RequestRegistry each time it sends
 * a request and unregisters when it is removed.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CancelClickListener3;
import com.evtanix.optimize.CodeInputWatcher3;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfirmClickListener4;
import com.evtanix.optimize.ConfirmDialogRunnable;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.HideKeyboardRunnable4;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqZjhkMessageHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券直接还款（2604/1968）：默认以现金归还融资负债；运行参数（类型 5，值 1）切换为直接还券，
 * 输入证券代码后查询名称、价格与可还数量。
 */
public class RzrqZjhk extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 1968;
	/** 文本回复：尚未登录信用账户；需确认的提问 */
	private static final int TEXT_LOGIN_FIRST = 3060;
	private static final int TEXT_QUESTION = 3016;

	private TextView titleView;
	private LinearLayout cashRepayLayout, stockLayout, stockCountLayout;
	private EditText amountEdit, stockCodeEdit, priceEdit, countEdit;
	private TextView stockNameView, availableView;
	private View focusView;
	private Button confirmButton;

	/**
	 * False means cash mode, which reads amountEdit. Only parseRuntimeParam sets it true, nothing
	 * here resets it, and it decides which field onClick, request and onAppointData use.
	 */
	private boolean stockRepay;
	/**
	 * These flags are written only through the static helpers below. needQuery starts true, and
	 * the others start false or null.
	 */
	private String lastInput;
	private boolean needQuery = true;
	private boolean inputIncomplete;
	private boolean stockCodeValid;
	private boolean numValid;
	private boolean reload;
	private String reloadPrice;
	/**
	 * Stays -1 until getInstanceId registers the page successfully.
	 */
	private int instanceId = -1;
	private RzrqZjhkMessageHandler messageHandler = new RzrqZjhkMessageHandler(this);

	public RzrqZjhk(Context context) {
		super(context);
	}

	public RzrqZjhk(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.tv_title);
		cashRepayLayout = (LinearLayout) findViewById(R.id.ll_1);
		stockLayout = (LinearLayout) findViewById(R.id.ll_2);
		stockCountLayout = (LinearLayout) findViewById(R.id.ll_3);
		amountEdit = (EditText) findViewById(R.id.transfer_money);
		stockCodeEdit = (EditText) findViewById(R.id.stock_code_et);
		stockCodeEdit.addTextChangedListener(new CodeInputWatcher3(this));
		stockNameView = (TextView) findViewById(R.id.stock_name);
		priceEdit = (EditText) findViewById(R.id.edit_stockprice);
		countEdit = (EditText) findViewById(R.id.edit_stockvolume);
		availableView = (TextView) findViewById(R.id.canuse_value);
		focusView = findViewById(R.id.focus);
		confirmButton = (Button) findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(this);
		titleView.setText("直接还款");
		// Both stock rows start hidden, so the page opens in cash mode until a runtime parameter
		// switches it.
		stockLayout.setVisibility(View.GONE);
		stockCountLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden in a posted task, so it runs after this click has been handled.
		post(new HideKeyboardRunnable4(this, v));
		String title = getResources().getString(R.string.system_info);
		String content;
		if (stockRepay) {
			String code = stockCodeEdit.getText().toString();
			String count = countEdit.getText().toString();
			// Passes only when the code has exactly six characters and stockCodeValid has been
			// set. For example, "60051" fails on its length, and a six-digit code still fails
			// until the code is marked valid.
			if (code.length() != 6 || !stockCodeValid || inputIncomplete && code.length() < 6) {
				showMessage(title, getResources().getString(R.string.stock_input_first));
				return;
			}
			// Only an empty count is rejected, so a typed "0" gets through to the confirm dialog.
			if ("".equals(count)) {
				showMessage(title, getResources().getString(R.string.zero_input));
				return;
			}
			content = "证券代码：" + code + "\n证券名称：" + stockNameView.getText() + "\n还券数量：" + count;
		} else {
			String amount = amountEdit.getText().toString();
			if ("".equals(amount)) {
				showMessage(title, getResources().getString(R.string.please_enter_money));
				return;
			}
			// For example, an amount of 1000 gives the text "还款金额：1000".
			content = "还款金额：" + amount;
		}
		// The dialog title is "确认" followed by the current page title, for example "确认直接还款", and
		// its two buttons get listeners that hold this page and the dialog.
		Dialog dialog = DialogFactory.createConfirmDialog(getContext(), "确认" + titleView.getText(), content,
				getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new ConfirmClickListener4(this, dialog));
		((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new CancelClickListener3(this, dialog));
		dialog.show();
	}

	/** 确认后发送还款（现金）或还券（证券代码、数量）委托；页面到前台时(状态 6)也会调用，尚无输入时不发 */
	@Override
	public void request() {
		// Reads the count in stock mode and the amount in cash mode.
		if ("".equals((stockRepay ? countEdit : amountEdit).getText().toString())) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		if (stockRepay) {
			// Stock mode sends control 2102 with the code and control 36615 with the count under
			// reqctrl 2027. Cash mode sends control 36615 alone, with the amount, under reqctrl
			// 2026. For example, code 600000 with count 100 gives ctrlvalue_0=600000 and
			// ctrlvalue_1=100.
			sb.append("reqctrl=2027\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=").append(stockCodeEdit.getText())
					.append("\nctrlid_1=36615\nctrlvalue_1=").append(countEdit.getText());
		} else {
			sb.append("reqctrl=2026\nctrlcount=1\nctrlid_0=36615\nctrlvalue_0=").append(amountEdit.getText());
		}
		// getInstanceId registers the page again on each send, and if registration fails the
		// request goes out with the last stored id, which is -1 if none was ever stored.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(this), sb.toString());
	}

	/** 首次进入：查询可用资金与负债 */
	private void queryAvailable() {
		// Sends request type 262144 with no controls, and the answer comes back through receive as
		// field data.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(this), "reqtype=262144\nctrlcount=0");
	}

	@Override
	public void receive(ResponseBase data) {
		// Field data becomes what 3, the login-first text becomes what 4 and any other text
		// becomes what 2, each with the response attached as obj. The question text skips the
		// handler and posts a confirm dialog instead.
		Message msg = new Message();
		if (data instanceof AppointDataResult) {
			msg.what = 3;
		} else if (data instanceof DataRecord) {
			int code = ((DataRecord) data).getCode();
			if (code == TEXT_LOGIN_FIRST) {
				msg.what = 4;
			} else if (code == TEXT_QUESTION) {
				DataRecord record = (DataRecord) data;
				post(new ConfirmDialogRunnable(this, record.getTitle(), record.getContent(), PAGE_ID));
				return;
			} else {
				msg.what = 2;
			}
		} else {
			// Any other response type is dropped.
			return;
		}
		msg.obj = data;
		messageHandler.sendMessage(msg);
	}

	private void onAppointData(AppointDataResult result) {
		// Control 2103 is the name and 2127 the price. A missing value leaves its view as it was,
		// and the price fills the field only while it is empty, so a price the user typed is not
		// overwritten.
		String name = result.getValue(2103);
		if (name != null) {
			stockNameView.setText(name);
		}
		String price = result.getValue(2127);
		if (price != null && "".equals(priceEdit.getText().toString())) {
			priceEdit.setText(price);
		}
		// Stock mode shows control 36614 and cash mode shows control 36625.
		String available = result.getValue(stockRepay ? 36614 : 36625);
		if (available != null) {
			availableView.setText(available);
		}
	}

	private void onStockData(DataRecord record) {
		showMessage(record.getTitle(), record.getContent());
		// Code 3051 queues what 8 to the handler. Stock mode then queues what 6, while cash mode
		// queries the available amount directly.
		if (record.getCode() == 3051) {
			// 还款成功：清空输入并重新查询可用数
			messageHandler.sendEmptyMessage(8);
			if (stockRepay) {
				messageHandler.sendEmptyMessage(6);
			} else {
				queryAvailable();
			}
		}
	}

	private void showMessage(String title, String content) {
		// A null title or content is replaced with an empty string before the dialog is built.
		final Dialog dialog = DialogFactory.createPromptDialog(getContext(), title == null ? "" : title,
				content == null ? "" : content, getResources().getString(R.string.button_ok));
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new CancelClickListener3(this, dialog));
		dialog.show();
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only type 5 whose value is the Integer 1 switches to stock mode. A null parameter, or
		// any other type or value, keeps cash mode. The switch is then signalled to the handler as
		// what 1.
		if (param != null && param.getType() == 5 && param.getValue() instanceof Integer
				&& ((Integer) param.getValue()).intValue() == 1) {
			stockRepay = true;
			messageHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onForeground() {
		// Cash mode asks for the available amount every time the page comes to the foreground.
		// Stock mode waits until a code has been typed.
		if (!stockRepay) {
			queryAvailable();
		}
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Drops the registration that getInstanceId made.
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
		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	// ---- 供 optimize 中的监听器、处理器访问 ----

	public static int getInstanceId(RzrqZjhk page) {
		// Registers the page on every call and stores the id. On RequestException the trace is
		// printed and the previously stored id is returned, which is -1 if no call has succeeded
		// yet.
		try {
			page.instanceId = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return page.instanceId;
	}

	public static Handler getMessageHandler(RzrqZjhk page) {
		return page.messageHandler;
	}

	public static TextView getTitleView(RzrqZjhk page) {
		return page.titleView;
	}

	public static LinearLayout getCashRepayLayout(RzrqZjhk page) {
		return page.cashRepayLayout;
	}

	public static LinearLayout getStockLayout(RzrqZjhk page) {
		return page.stockLayout;
	}

	public static LinearLayout getStockCountLayout(RzrqZjhk page) {
		return page.stockCountLayout;
	}

	public static EditText getStockCodeEdit(RzrqZjhk page) {
		return page.stockCodeEdit;
	}

	public static EditText getPriceEdit(RzrqZjhk page) {
		return page.priceEdit;
	}

	public static EditText getCountEdit(RzrqZjhk page) {
		return page.countEdit;
	}

	public static TextView getStockNameView(RzrqZjhk page) {
		return page.stockNameView;
	}

	public static TextView getAvailableView(RzrqZjhk page) {
		return page.availableView;
	}

	public static View getFocusView(RzrqZjhk page) {
		return page.focusView;
	}

	public static void handleAppointData(RzrqZjhk page, AppointDataResult result) {
		page.onAppointData(result);
	}

	public static void handleStockData(RzrqZjhk page, DataRecord record) {
		page.onStockData(record);
	}

	/** 交给处理器按代码查询（what 7） */
	public static void sendCodeRequest(RzrqZjhk page, String code, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		page.messageHandler.sendMessage(msg);
	}

	/** 按当前代码重新查询可还数量 */
	public static void scheduleStockRequest(RzrqZjhk page) {
		String code = page.stockCodeEdit.getText().toString();
		// Only a code of exactly six characters is queued, as what 7, and shorter input sends
		// nothing.
		if (code.length() == 6) {
			sendCodeRequest(page, code, 7);
		}
	}

	public static void setLastInput(RzrqZjhk page, String input) {
		page.lastInput = input;
	}

	public static boolean isNeedQuery(RzrqZjhk page) {
		return page.needQuery;
	}

	public static void setNeedQuery(RzrqZjhk page, boolean need) {
		page.needQuery = need;
	}

	public static void setInputIncomplete(RzrqZjhk page, boolean incomplete) {
		page.inputIncomplete = incomplete;
	}

	public static void setStockCodeValid(RzrqZjhk page, boolean valid) {
		page.stockCodeValid = valid;
	}

	public static void setNumValid(RzrqZjhk page, boolean valid) {
		page.numValid = valid;
	}

	/** 已查过一个代码时，换代码前先清掉旧的名称和价格 */
	public static boolean isReload(RzrqZjhk page) {
		return page.reload;
	}

	public static boolean shouldReload(RzrqZjhk page) {
		// Returns the old flag and sets it true, so the first call returns false and every later
		// call returns true.
		boolean old = page.reload;
		page.reload = true;
		return old;
	}

	public static String getReloadPrice(RzrqZjhk page) {
		return page.reloadPrice;
	}

	public static void setReloadPrice(RzrqZjhk page, String price) {
		// Stored only here, for the handler to read back with getReloadPrice.
		page.reloadPrice = price;
	}
}
