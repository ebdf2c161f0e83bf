/*
 * Shows a credit-account repayment form that switches between paying back cash and returning
 * securities, sending requests through AppContext and taking replies as a DataReceiver. Replies
 * are wrapped in Message objects and passed to a ZjhkHandler built on this page. The public static
 * methods that take the page expose its fields and reply handling to the helpers it builds: the
 * handler, the text watcher and the posted tasks. onPageFinishInflate must run before any click,
 * reply or lifecycle call, because it creates uiHandler and binds every view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.HideKeyboardTask3;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ZjhkAlertTask;
import com.evtanix.optimize.ZjhkConfirmTask;
import com.evtanix.optimize.ZjhkHandler;
import com.evtanix.optimize.ZjhkTextWatcher;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 国金融资融券直接还款/直接还券 on the credit frame (2604/1968): "reqtype=262144" asks the available
 * funds (ctrl 36625) or, with a code (2102), the security's name, price and the shares owed (36614);
 * the repayment is sent with "reqctrl=2026" (cash, 36615 amount) or "reqctrl=2027" (securities,
 * 2102 + 36615 shares). A question (text 3016) is confirmed before 1968 places it.
 */
public class GuoJinRzrqZjhk extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 1968;
	public static final int TEXT_QUESTION = 3016;
	public static final int TEXT_LOGIN = 3000;

	private EditText codeEdit, valueEdit;
	private TextView inputEdit, infoView, detailView, typeLabel;
	private LinearLayout firstPanel, secondPanel, thirdPanel;
	private Button switchButton, submitButton;
	private ZjhkHandler uiHandler;
	/** false: cash repayment; true: securities returned */
	private boolean stockMode;
	/**
	 * Starts true and is read or changed only through the static canRequest and setCanRequest.
	 */
	private boolean canRequest = true;
	/**
	 * Set only through setRequestPending; each handled reply clears it.
	 */
	private boolean requestPending;
	private String textBeforeChange;
	private String pendingValue;
	/**
	 * alert and handleDataRecord fill these just before posting ZjhkAlertTask; getDialogTitle and
	 * getDialogMessage read them back.
	 */
	private String dialogTitle, dialogMessage;

	public GuoJinRzrqZjhk(Context context) {
		super(context);
	}

	public GuoJinRzrqZjhk(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		codeEdit = (EditText) findViewById(R.id.gj_code_et);
		valueEdit = (EditText) findViewById(R.id.gj_value_et);
		inputEdit = (TextView) findViewById(R.id.gj_name);
		infoView = (TextView) findViewById(R.id.gj_info);
		detailView = (TextView) findViewById(R.id.gj_detail);
		typeLabel = (TextView) findViewById(R.id.gj_type_label);
		firstPanel = (LinearLayout) findViewById(R.id.gj_first_panel);
		secondPanel = (LinearLayout) findViewById(R.id.gj_second_panel);
		thirdPanel = (LinearLayout) findViewById(R.id.gj_third_panel);
		switchButton = (Button) findViewById(R.id.gj_switch);
		submitButton = (Button) findViewById(R.id.gj_submit);
		// The watcher and handler both hold this page; receive or onClick before this point would
		// dereference a null uiHandler.
		codeEdit.addTextChangedListener(new ZjhkTextWatcher(this));
		switchButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		uiHandler = new ZjhkHandler(this);
	}

	/** The available funds. */
	@Override
	public void request() {
		// getInstanceId registers the page again on every call and is passed as the request's
		// instance id.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(this), "reqtype=262144");
	}

	@Override
	public void receive(ResponseBase data) {
		// A text with code 3000 goes out as what 4, any other text as 3, and appoint data as 2;
		// any other response type is dropped before it reaches the handler.
		Message msg = new Message();
		msg.obj = data;
		if (data instanceof AppointDataResult) {
			msg.what = 2;
		} else if (data instanceof DataRecord) {
			msg.what = ((DataRecord) data).getCode() == TEXT_LOGIN ? 4 : 3;
		} else {
			return;
		}
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		if (v == switchButton) {
			stockMode = !stockMode;
			// Going from cash to stock sends empty message 1 to the handler; going back redraws
			// the panels directly. Message 8 is sent in both cases.
			if (stockMode) {
				uiHandler.sendEmptyMessage(1);
			} else {
				updateViews(this);
			}
			uiHandler.sendEmptyMessage(8);
		} else if (v == submitButton) {
			submit();
		}
	}

	private void submit() {
		String value = valueEdit.getText().toString();
		String code = codeEdit.getText().toString();
		// Only stock mode checks the code, and only its length: "60051" raises the alert and
		// nothing is sent. The value is checked only for being empty, not for being a number.
		if (stockMode && code.length() != 6) {
			alert("提示", "请输入正确的证券代码");
			return;
		}
		if (value.length() == 0) {
			alert("提示", stockMode ? "请输入还券数量" : "请输入还款金额");
			return;
		}
		// The keyboard-hiding task is posted, so it runs on the UI thread after the request below
		// has already been sent.
		post(new HideKeyboardTask3(this, valueEdit));
		// For example, stock mode with code 600519 and value 100 puts ctrl 2102=600519 and
		// 36615=100 under reqctrl 2027.
		String text = stockMode
				? "reqctrl=2027\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=" + code + "\nctrlid_1=36615\nctrlvalue_1=" + value
				: "reqctrl=2026\nctrlcount=1\nctrlid_0=36615\nctrlvalue_0=" + value;
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(this), text);
	}

	private void alert(String title, String message) {
		dialogTitle = title;
		dialogMessage = message;
		post(new ZjhkAlertTask(this));
	}

	/** Funds, or the security asked: name, price and the shares owed. */
	public static void handleAppointResult(GuoJinRzrqZjhk page, AppointDataResult result) {
		// Each field is written only when the reply carries it, so a funds-only reply leaves the
		// name and owed shares untouched.
		page.requestPending = false;
		String funds = result.getValue(36625);
		String name = result.getValue(2103);
		String owed = result.getValue(36614);
		if (name != null) {
			page.inputEdit.setText(name);
		}
		if (funds != null) {
			page.infoView.setText("可用资金：" + funds);
		}
		if (owed != null) {
			page.detailView.setText("融券负债：" + owed + "股");
		}
	}

	/** A question is confirmed by the user; a result or refusal is shown and the funds asked again. */
	public static void handleDataRecord(GuoJinRzrqZjhk page, DataRecord record) {
		page.requestPending = false;
		// A question gets the confirm task with PAGE_ID and returns without asking for the funds
		// again; only other texts trigger request().
		if (record.getCode() == TEXT_QUESTION) {
			page.post(new ZjhkConfirmTask(page, record.getTitle(), record.getContent(), PAGE_ID));
			return;
		}
		page.dialogTitle = record.getTitle();
		page.dialogMessage = record.getContent();
		page.post(new ZjhkAlertTask(page));
		page.request();
	}

	/** Cash mode: the cash panel shows, the securities panels hide. */
	public static void updateViews(GuoJinRzrqZjhk page) {
		// firstPanel is visible only in cash mode, and the second and third panels only in stock
		// mode.
		page.firstPanel.setVisibility(page.stockMode ? View.GONE : View.VISIBLE);
		page.secondPanel.setVisibility(page.stockMode ? View.VISIBLE : View.GONE);
		page.thirdPanel.setVisibility(page.stockMode ? View.VISIBLE : View.GONE);
		page.typeLabel.setText(page.stockMode ? "直接还券" : "直接还款");
	}

	/** Before a code is asked, what was shown for the last one goes. */
	public static void prepareCodeRequest(GuoJinRzrqZjhk page) {
		// Clearing here stops an earlier code's name and owed shares from surviving when the new
		// reply leaves those values out.
		page.inputEdit.setText("");
		page.detailView.setText("");
	}

	/**
	 * Sends the code as msg.obj with whatever what value the caller picks.
	 */
	public static void postHandlerMessage(GuoJinRzrqZjhk page, String code, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		page.uiHandler.sendMessage(msg);
	}

	public static boolean canRequest(GuoJinRzrqZjhk page) {
		return page.canRequest;
	}

	public static void setCanRequest(GuoJinRzrqZjhk page, boolean can) {
		page.canRequest = can;
	}

	public static void setRequestPending(GuoJinRzrqZjhk page, boolean pending) {
		page.requestPending = pending;
	}

	public static void setTextBeforeChange(GuoJinRzrqZjhk page, String text) {
		page.textBeforeChange = text;
	}

	public static String getPendingValue(GuoJinRzrqZjhk page) {
		return page.pendingValue;
	}

	public static void setPendingValue(GuoJinRzrqZjhk page, String value) {
		page.pendingValue = value;
	}

	public static EditText getCodeEdit(GuoJinRzrqZjhk page) {
		return page.codeEdit;
	}

	public static EditText getValueEdit(GuoJinRzrqZjhk page) {
		return page.valueEdit;
	}

	public static TextView getInputEdit(GuoJinRzrqZjhk page) {
		return page.inputEdit;
	}

	public static TextView getInfoView(GuoJinRzrqZjhk page) {
		return page.infoView;
	}

	public static TextView getDetailView(GuoJinRzrqZjhk page) {
		return page.detailView;
	}

	public static TextView getTypeLabel(GuoJinRzrqZjhk page) {
		return page.typeLabel;
	}

	public static LinearLayout getFirstPanel(GuoJinRzrqZjhk page) {
		return page.firstPanel;
	}

	public static LinearLayout getSecondPanel(GuoJinRzrqZjhk page) {
		return page.secondPanel;
	}

	public static LinearLayout getThirdPanel(GuoJinRzrqZjhk page) {
		return page.thirdPanel;
	}

	public static Handler getUiHandler(GuoJinRzrqZjhk page) {
		return page.uiHandler;
	}

	public static String getDialogTitle(GuoJinRzrqZjhk page) {
		return page.dialogTitle;
	}

	public static String getDialogMessage(GuoJinRzrqZjhk page) {
		return page.dialogMessage;
	}

	/**
	 * If registration throws, the stack trace is printed and -1 is returned; callers still send
	 * their request with -1 as the id.
	 */
	public static int getInstanceId(GuoJinRzrqZjhk page) {
		try {
			return RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// Brings the panels back in line with stockMode and then asks for the funds, so each
		// return to the foreground refreshes them.
		updateViews(this);
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Pairs with the RequestRegistry.register calls made in getInstanceId.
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
