/*
 * A fund form page that looks up a six-character code, shows the fund's details and submits an
 * amount for it. Each code edit goes through afterTextChanged, which sends a one-control lookup
 * once for each new full-length code. Tapping the submit button sends the code and amount
 * together. Replies come back through receive: control results go to PageHandler under
 * UPDATE_CTRL_DATA, and DataRecord codes lead to a login event, a RepurchaseDialogTask or a result
 * dialog. The static accessors expose the private views, the instance id and showFundInfo outside
 * the instance, and control ids are shared with KFSJJjjsg.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageHandler;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RepurchaseDialogTask;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RowHolder;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 开放式基金认购(2632)：募集期的基金。输入6位基金代码后查询(2632/2021, ctrl 36676)，显示名称、净值、
 * 状态、基金公司、可用资金和费率；填认购金额提交，服务器回确认信息(3016)，确认后发 2632/2022，结果以
 * 消息框显示，关闭后清空表单并重新查询可用资金(reqctrl=2028)。控件id同申购页 KFSJJjjsg。
 */
public class KFSJJjjrg extends LinearLayout implements View.OnClickListener, TextWatcher, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	/**
	 * Frame and page ids passed to every AppContext.sendRequest in this class; the lookup, the
	 * submit and the initial request all use PAGE_QUERY.
	 */
	public static final int FRAME_ID = 2632;
	public static final int PAGE_QUERY = 2021;
	public static final int PAGE_CONFIRM = 2022;

	/** PageHandler 的消息 */
	public static final int UPDATE_CTRL_DATA = 4;
	/**
	 * request sends HANDLER_LOGIN_FIRST when the user is not logged in; the result dialog's OK
	 * button sends CLEAR_DATA.
	 */
	public static final int HANDLER_LOGIN_FIRST = 6;
	public static final int CLEAR_DATA = 7;

	private EditText codeView;
	private TextView nameView;
	private TextView netValueView;
	private TextView statusView;
	private TextView companyView;
	private TextView availableView;
	private TextView feeView;
	private EditText amountView;
	private Button submitButton;

	/**
	 * Created in onFinishInflate; receive, request and the result dialog all use it, so they
	 * depend on inflation having run first.
	 */
	private PageHandler handler;
	/**
	 * Created on the first tap on the amount field and reused; onRemove releases its model.
	 */
	private RowHolder amountKeyboard;
	/** 已为这个代码查询过，再改成同样6位时不重发 */
	private String queriedCode;

	public KFSJJjjrg(Context context) {
		super(context);
	}

	public KFSJJjjrg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call registers the page again through the private getInstanceId, so every request
	 * carries a freshly obtained id.
	 */
	public static int getInstanceId(KFSJJjjrg page) {
		return page.getInstanceId();
	}

	public static EditText getCodeView(KFSJJjjrg page) {
		return page.codeView;
	}

	public static TextView getNameView(KFSJJjjrg page) {
		return page.nameView;
	}

	public static TextView getNetValueView(KFSJJjjrg page) {
		return page.netValueView;
	}

	public static TextView getStatusView(KFSJJjjrg page) {
		return page.statusView;
	}

	public static TextView getCompanyView(KFSJJjjrg page) {
		return page.companyView;
	}

	public static TextView getAvailableView(KFSJJjjrg page) {
		return page.availableView;
	}

	public static TextView getFeeView(KFSJJjjrg page) {
		return page.feeView;
	}

	public static EditText getAmountView(KFSJJjjrg page) {
		return page.amountView;
	}

	/**
	 * Fills the info views from a control result; receive places such results in the obj of an
	 * UPDATE_CTRL_DATA message.
	 */
	public static void handleDataResult(KFSJJjjrg page, AppointDataResult result) {
		page.showFundInfo(result);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		handler = new PageHandler(this);
		codeView = (EditText) findViewById(R.id.jjcode_et);
		nameView = (TextView) findViewById(R.id.jjname_et);
		netValueView = (TextView) findViewById(R.id.fund_value);
		statusView = (TextView) findViewById(R.id.fund_flag);
		companyView = (TextView) findViewById(R.id.fund_company);
		availableView = (TextView) findViewById(R.id.available_fund);
		feeView = (TextView) findViewById(R.id.fund_fee);
		amountView = (EditText) findViewById(R.id.fund_amount_et);
		submitButton = (Button) findViewById(R.id.btn_rengou);
		// The page is its own TextWatcher, so every change to the code field, typed or set in
		// code, runs afterTextChanged.
		codeView.addTextChangedListener(this);
		amountView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Returns the id RequestRegistry gives this page; on RequestException the trace is logged and
	 * -1 is returned, and callers still send the request with it.
	 */
	private int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** 代码满6位时查询这只基金；不足6位时清掉上一只基金的信息 */
	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, so leading or trailing spaces do not count toward the six characters.
		String code = s.toString().trim();
		// Example: deleting one digit from "000001" leaves 5 characters, which clears queriedCode
		// and the fund fields; retyping the digit then queries again. availableView keeps its
		// text.
		if (code.length() != 6) {
			queriedCode = null;
			nameView.setText("");
			netValueView.setText("");
			statusView.setText("");
			companyView.setText("");
			feeView.setText("");
			return;
		}
		// Skips a duplicate request, e.g. adding a trailing space to "000001" trims back to the
		// code already queried.
		if (code.equals(queriedCode)) {
			return;
		}
		queriedCode = code;
		StringBuilder params = new StringBuilder();
		// The body is newline-separated key=value lines; ctrlcount gives the number of
		// ctrlid_n/ctrlvalue_n pairs that follow, here one pair with index 0.
		params.append("reqtype=262144\n");
		params.append("ctrlcount=1\n");
		params.append("ctrlid_0=").append(KFSJJjjsg.CTRL_CODE).append("\n");
		params.append("ctrlvalue_0=").append(code);
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(), params.toString());
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Dispatch by view id; clicks from other views do nothing.
		if (id == R.id.fund_amount_et) {
			showAmountKeyboard();
		} else if (id == R.id.btn_rengou) {
			submit();
		}
	}

	/** 认购金额用应用内数字键盘输入 */
	private void showAmountKeyboard() {
		if (amountKeyboard == null) {
			// CellItem is attached to the amount field so that keypad input lands there.
			amountKeyboard = new RowHolder(this, null);
			amountKeyboard.view = amountView;
			amountKeyboard.model = new CellItem(getContext(), 1);
			amountKeyboard.model.attachEditText(amountView);
			amountKeyboard.position = 0;
		}
		// Soft input is turned off on every tap, before the keypad is shown.
		AppContext.disableSoftInput(amountView);
		// The isShowing check keeps a second tap from showing the keypad again.
		if (!amountKeyboard.model.isShowing()) {
			amountKeyboard.model.show(true, getContext());
		}
	}

	private void hideAmountKeyboard() {
		// Does nothing if the keypad was never created or is already hidden.
		if (amountKeyboard != null && amountKeyboard.model.isShowing()) {
			amountKeyboard.model.hide();
		}
	}

	private void submit() {
		// The keypad is hidden first, so it closes even when a toast then rejects the input.
		hideAmountKeyboard();
		String code = codeView.getText().toString().trim();
		String amount = amountView.getText().toString().trim();
		// Only the code length and a non-empty amount are checked; both values are sent as typed.
		if (code.length() != 6) {
			Toast.makeText(getContext(), "请输入6位基金代码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (amount.length() == 0) {
			Toast.makeText(getContext(), "请输入认购金额", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Starts with keydown=ok, then two pairs: the code and the amount.
		sb.append("keydown=ok\n");
		sb.append("ctrlcount=2\n");
		sb.append("ctrlid_0=").append(KFSJJjjsg.CTRL_CODE).append("\nctrlvalue_0=").append(code);
		sb.append("\nctrlid_1=").append(KFSJJjjsg.CTRL_AMOUNT).append("\nctrlvalue_1=").append(amount);
		// Replies to the submit arrive through receive like the lookup replies.
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(), sb.toString());
	}

	private void showFundInfo(AppointDataResult result) {
		// A field missing from the result keeps its current text; codeView is not written here, so
		// afterTextChanged is not triggered.
		setIfPresent(nameView, result.getValue(KFSJJjjsg.CTRL_NAME));
		setIfPresent(netValueView, result.getValue(KFSJJjjsg.CTRL_NET_VALUE));
		setIfPresent(statusView, result.getValue(KFSJJjjsg.CTRL_STATUS));
		setIfPresent(companyView, result.getValue(KFSJJjjsg.CTRL_COMPANY));
		setIfPresent(availableView, result.getValue(KFSJJjjsg.CTRL_AVAILABLE));
		setIfPresent(feeView, result.getValue(KFSJJjjsg.CTRL_FEE));
	}

	/**
	 * A null value leaves the view unchanged; a value that trims to empty clears it.
	 */
	private void setIfPresent(TextView view, String value) {
		if (value != null) {
			view.setText(value.trim());
		}
	}

	/** 服务器的结果信息；确定后清空表单并重新取可用资金 */
	private void showRetMsgDialog(String title, String text) {
		// receive reaches this only through post, so the dialog is built on the UI thread.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(text)
				.setPositiveButton(getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Clearing is left to PageHandler through CLEAR_DATA; the listener only
						// dismisses the dialog.
						handler.sendEmptyMessage(CLEAR_DATA);
					}
				}).create().show();
	}

	@Override
	public void receive(ResponseBase data) {
		// Only control results and DataRecords are handled; any other ResponseBase is ignored.
		if (data instanceof AppointDataResult) {
			Message msg = new Message();
			msg.what = UPDATE_CTRL_DATA;
			msg.obj = data;
			handler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			final DataRecord record = (DataRecord) data;
			// Code 3000 dispatches the same login RequestMessage(0, 2602) that request uses and
			// shows no dialog.
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (record.getCode() == 3016) {
				// Code 3016 is handed to RepurchaseDialogTask, which is posted to this view's
				// message queue.
				post(new RepurchaseDialogTask(this, record.getTitle(), record.getContent()));
			} else {
				// Any other code shows the result dialog through post.
				post(new Runnable() {
					@Override
					public void run() {
						showRetMsgDialog(record.getTitle(), record.getContent());
					}
				});
			}
		}
	}

	@Override
	public void request() {
		// When the user is not logged in, the handler is notified and a login event is dispatched;
		// no query is sent.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			handler.sendEmptyMessage(HANDLER_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The initial request carries a null body, unlike the lookup and the submit.
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(), null);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		hideAmountKeyboard();
	}

	@Override
	public void onRemove() {
		if (amountKeyboard != null) {
			amountKeyboard.model.release();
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
