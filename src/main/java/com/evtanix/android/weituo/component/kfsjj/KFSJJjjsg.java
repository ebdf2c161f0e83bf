/*
 * A fund form page that looks up a six-character code, lets the user pick a charge mode and
 * submits an amount. Code edits are watched by a CodeInputWatcher2 built around this page, and
 * prepareQuery records the query instance and clears the previous fund's fields. receive sends
 * control results (UPDATE_CTRL_DATA) and table results (UPDATE_TABLE_DATA) to SubPageHandler,
 * which the static handleDataResult and handleQueryResponse reach. Control results can also carry
 * the newline-separated charge-mode list, which showChargeModes offers in a PopupWindow.
 * DataRecords lead to a login event, a ConfirmDialogTask2, or a RetMsgTask that reads the stored
 * title and text.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CellHolder;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.CodeInputWatcher2;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfirmDialogTask2;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.HideKeyboardTask2;
import com.evtanix.optimize.PageDismissListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RetMsgTask;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SpinnerUpdateTask;
import com.evtanix.optimize.SubPageHandler;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.ViewStateListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * 开放式基金申购(2633)：输入6位基金代码后查询基金信息(2633/2024, ctrl 36676)，显示名称、净值、状态、
 * 基金公司、可用资金和费率，选收费方式、填申购金额后提交；服务器回确认信息(3016)，确认后发 2633/2025，
 * 结果以消息框显示，关闭后清空表单并重新查询可用资金(reqctrl=2028)。
 */
public class KFSJJjjsg extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver, ViewStateListener {

	/**
	 * Passed to every AppContext.sendRequest in this class; the submit and the initial request
	 * both use PAGE_QUERY.
	 */
	public static final int FRAME_ID = 2633;
	public static final int PAGE_QUERY = 2024;
	public static final int PAGE_CONFIRM = 2025;

	/** 控件id：基金代码、名称、申购金额、净值、状态、基金公司、可用资金、费率、收费方式(列表) */
	public static final int CTRL_CODE = 36676;
	/**
	 * These ids serve both as ctrlid_n in request bodies and as keys into AppointDataResult values
	 * and QueryResponse columns; KFSJJjjrg uses the same constants.
	 */
	public static final int CTRL_AMOUNT = 36677;
	public static final int CTRL_NAME = 36748;
	public static final int CTRL_NET_VALUE = 36749;
	public static final int CTRL_STATUS = 36750;
	public static final int CTRL_COMPANY = 36751;
	public static final int CTRL_AVAILABLE = 36752;
	public static final int CTRL_FEE = 36753;
	public static final int CTRL_CHARGE_MODE = 36754;

	/** SubPageHandler 的消息 */
	public static final int UPDATE_TABLE_DATA = 3;
	/**
	 * receive sends 3 and 4 with the response in obj, request sends 6 before asking for login, and
	 * the result dialog sends 7.
	 */
	public static final int UPDATE_CTRL_DATA = 4;
	public static final int UPDATE_TEXT_DATA = 5;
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
	private View spinnerContainer;
	private Button submitButton;

	/** 收费方式下拉列表，弹出时有值，关闭时由 PageDismissListener 清掉 */
	public HexinSpinnerExpandView popupList;
	/**
	 * A new PopupWindow is built on each open; onItemClick dismisses it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Null until a control result carries a non-empty charge-mode value; prepareQuery resets it to
	 * null, which makes taps on the spinner do nothing.
	 */
	private String[] chargeModes;
	/**
	 * Index into chargeModes, sent as ctrlvalue_2 on submit; 0 after prepareQuery or when no mode
	 * was chosen.
	 */
	private int chargeModeIndex;

	private SubPageHandler handler;
	private CellHolder amountKeyboard;
	/**
	 * Starts true and is read and written only through the static isNeedQuery and setNeedQuery.
	 */
	private boolean needQuery = true;
	/**
	 * Stays -1 until prepareQuery runs; getQueryInstanceId then returns the stored id instead of
	 * registering again.
	 */
	private int queryInstanceId = -1;
	/**
	 * Title and text of the last DataRecord with a code other than 3000 or 3016, kept for
	 * RetMsgTask, which gets only the page.
	 */
	private String retMsgTitle;
	private String retMsgText;

	public KFSJJjjsg(Context context) {
		super(context);
	}

	public KFSJJjjsg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getInstanceId(KFSJJjjsg page) {
		return page.getInstanceId();
	}

	/** 最近一次基金查询所用的实例id */
	public static int getQueryInstanceId(KFSJJjjsg page) {
		// Example: before any query the field is -1, so a new registration is returned; after
		// prepareQuery stores 5, later calls return 5. If that registration failed, -1 is stored
		// and the fallback runs again.
		return page.queryInstanceId < 0 ? page.getInstanceId() : page.queryInstanceId;
	}

	public static EditText getCodeView(KFSJJjjsg page) {
		return page.codeView;
	}

	public static TextView getNameView(KFSJJjjsg page) {
		return page.nameView;
	}

	public static TextView getNetValueView(KFSJJjjsg page) {
		return page.netValueView;
	}

	public static TextView getStatusView(KFSJJjjsg page) {
		return page.statusView;
	}

	public static TextView getCompanyView(KFSJJjjsg page) {
		return page.companyView;
	}

	public static TextView getAvailableView(KFSJJjjsg page) {
		return page.availableView;
	}

	public static TextView getFeeView(KFSJJjjsg page) {
		return page.feeView;
	}

	public static EditText getAmountView(KFSJJjjsg page) {
		return page.amountView;
	}

	public static View getSpinnerContainer(KFSJJjjsg page) {
		return page.spinnerContainer;
	}

	public static void setNeedQuery(KFSJJjjsg page, boolean needQuery) {
		page.needQuery = needQuery;
	}

	public static boolean isNeedQuery(KFSJJjjsg page) {
		return page.needQuery;
	}

	/** 发基金查询前：记下查询实例，清掉上一只基金的信息 */
	public static void prepareQuery(KFSJJjjsg page) {
		// The id is recorded before the fields are cleared; the code, amount and available-funds
		// fields keep their text.
		page.queryInstanceId = page.getInstanceId();
		page.nameView.setText("");
		page.netValueView.setText("");
		page.statusView.setText("");
		page.companyView.setText("");
		page.feeView.setText("");
		page.chargeModes = null;
		page.chargeModeIndex = 0;
	}

	public static void handleQueryResponse(KFSJJjjsg page, QueryResponse response) {
		page.showFundRow(response);
	}

	public static void handleDataResult(KFSJJjjsg page, AppointDataResult result) {
		page.showFundInfo(result);
	}

	public static String getRetMsgTitle(KFSJJjjsg page) {
		return page.retMsgTitle;
	}

	public static String getRetMsgText(KFSJJjjsg page) {
		return page.retMsgText;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The handler exists before any listener is attached, so no callback can find it null.
		handler = new SubPageHandler(this);
		codeView = (EditText) findViewById(R.id.jjcode_et);
		nameView = (TextView) findViewById(R.id.jjname_et);
		netValueView = (TextView) findViewById(R.id.fund_value);
		statusView = (TextView) findViewById(R.id.fund_flag);
		companyView = (TextView) findViewById(R.id.fund_company);
		availableView = (TextView) findViewById(R.id.available_fund);
		feeView = (TextView) findViewById(R.id.fund_fee);
		amountView = (EditText) findViewById(R.id.fund_amount_et);
		spinnerContainer = findViewById(R.id.fund_charge_spinner);
		submitButton = (Button) findViewById(R.id.btn_shengou);
		// Code changes go to a separate watcher object rather than to the page itself.
		codeView.addTextChangedListener(new CodeInputWatcher2(this));
		amountView.setOnClickListener(this);
		spinnerContainer.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Registers this page and returns the id, or -1 after logging a RequestException; callers
	 * still send with that id.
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
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.fund_amount_et) {
			showAmountKeyboard();
		} else if (id == R.id.fund_charge_spinner) {
			showChargeModes();
		} else if (id == R.id.btn_shengou) {
			submit();
		}
	}

	/** 申购金额用应用内数字键盘输入 */
	private void showAmountKeyboard() {
		if (amountKeyboard == null) {
			// Created on the first tap and reused; onRemove releases its model.
			amountKeyboard = new CellHolder(this, null);
			amountKeyboard.view = amountView;
			amountKeyboard.model = new CellItem(getContext(), 1);
			amountKeyboard.model.attachEditText(amountView);
			amountKeyboard.position = 0;
		}
		AppContext.disableSoftInput(amountView);
		// In addition to turning off soft input, a HideKeyboardTask2 is queued for the amount
		// field before the keypad shows.
		post(new HideKeyboardTask2(this, amountView));
		if (!amountKeyboard.model.isShowing()) {
			amountKeyboard.model.show(true, getContext());
		}
	}

	private void hideAmountKeyboard() {
		if (amountKeyboard != null && amountKeyboard.model.isShowing()) {
			amountKeyboard.model.hide();
		}
	}

	private void showChargeModes() {
		// Without a mode list there is nothing to pick, so the tap does nothing.
		if (chargeModes == null || chargeModes.length == 0) {
			return;
		}
		popupList = new HexinSpinnerExpandView(getContext());
		// The adapter always receives 0 as its third argument, and this page is the item listener,
		// so selections reach onItemClick.
		popupList.setAdapter(getContext(), chargeModes, 0, this);
		// The popup is as wide as the spinner container, wraps its height and is created
		// focusable.
		popupWindow = new PopupWindow(popupList, spinnerContainer.getWidth(), LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new PageDismissListener(this));
		popupWindow.showAsDropDown(spinnerContainer);
	}

	/** 收费方式列表选中一行 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id, int state) {
		// Example: picking the second row sets the index to 1, which is what submit sends;
		// SpinnerUpdateTask updates the spinner text on the view's queue.
		chargeModeIndex = position;
		post(new SpinnerUpdateTask(this, chargeModes, position));
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 代码和金额都填了才提交；服务器回确认信息后弹确认框。
	 */
	private void submit() {
		hideAmountKeyboard();
		String code = codeView.getText().toString().trim();
		String amount = amountView.getText().toString().trim();
		// Only the code length and a non-empty amount are checked; values are sent as typed.
		if (code.length() != 6) {
			Toast.makeText(getContext(), "请输入6位基金代码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (amount.length() == 0) {
			Toast.makeText(getContext(), "请输入申购金额", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("keydown=ok\n");
		// Three pairs: code, amount and the charge-mode index, which is 0 when no mode was ever
		// chosen.
		sb.append("ctrlcount=3\n");
		sb.append("ctrlid_0=").append(CTRL_CODE).append("\nctrlvalue_0=").append(code);
		sb.append("\nctrlid_1=").append(CTRL_AMOUNT).append("\nctrlvalue_1=").append(amount);
		sb.append("\nctrlid_2=").append(CTRL_CHARGE_MODE).append("\nctrlvalue_2=").append(chargeModeIndex);
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(), sb.toString());
	}

	private void showFundInfo(AppointDataResult result) {
		// With onlyIfChanged true, an echoed code equal to the field text, e.g. "000001" over
		// "000001", or an empty echo, leaves the field untouched.
		setIfPresent(codeView, result.getValue(CTRL_CODE), true);
		setIfPresent(nameView, result.getValue(CTRL_NAME), false);
		setIfPresent(netValueView, result.getValue(CTRL_NET_VALUE), false);
		setIfPresent(statusView, result.getValue(CTRL_STATUS), false);
		setIfPresent(companyView, result.getValue(CTRL_COMPANY), false);
		setIfPresent(availableView, result.getValue(CTRL_AVAILABLE), false);
		setIfPresent(feeView, result.getValue(CTRL_FEE), false);
		String modes = result.getValue(CTRL_CHARGE_MODE);
		if (modes != null && modes.length() > 0) {
			// Example: the value "A\nB" gives two modes, "A" at index 0 and "B" at index 1.
			chargeModes = modes.split("\n");
			// Only the low 8 bits are kept (257 gives 1); an index past the list, e.g. 2 with two
			// modes, falls back to 0.
			chargeModeIndex = result.getInt(CTRL_CHARGE_MODE) & 0xff;
			if (chargeModeIndex >= chargeModes.length) {
				chargeModeIndex = 0;
			}
			// Posted so the spinner is updated from the view's queue.
			post(new SpinnerUpdateTask(this, chargeModes, chargeModeIndex));
		}
	}

	/** 表格应答：第一行各列按控件id填进表单 */
	private void showFundRow(QueryResponse response) {
		int[] ids = response.getColumnIds();
		// Nothing is shown without column ids or with zero rows; otherwise only row 0 is used.
		if (ids == null || response.getRowCount() <= 0) {
			return;
		}
		for (int id : ids) {
			String[] column = response.getColumnData(id);
			// A missing or empty column gives null, which leaves that view unchanged.
			String value = column == null || column.length == 0 ? null : column[0];
			// Only the six info columns are copied; the code and charge-mode columns are ignored
			// in the table path.
			switch (id) {
			case CTRL_NAME:
				setIfPresent(nameView, value, false);
				break;
			case CTRL_NET_VALUE:
				setIfPresent(netValueView, value, false);
				break;
			case CTRL_STATUS:
				setIfPresent(statusView, value, false);
				break;
			case CTRL_COMPANY:
				setIfPresent(companyView, value, false);
				break;
			case CTRL_AVAILABLE:
				setIfPresent(availableView, value, false);
				break;
			case CTRL_FEE:
				setIfPresent(feeView, value, false);
				break;
			default:
				break;
			}
		}
	}

	/** 代码框只在内容不同时改写，免得再触发一次查询 */
	private void setIfPresent(TextView view, String value, boolean onlyIfChanged) {
		if (value == null) {
			return;
		}
		value = value.trim();
		// The empty and unchanged checks apply only with onlyIfChanged; any other view set to a
		// value that trims to empty is cleared.
		if (onlyIfChanged && (value.length() == 0 || value.equals(view.getText().toString()))) {
			return;
		}
		view.setText(value);
	}

	/** 服务器的结果信息；确定后清空表单并重新取可用资金 */
	public void showRetMsgDialog(String title, String text) {
		// Clearing is left to SubPageHandler through CLEAR_DATA; the listener only dismisses the
		// dialog.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(text)
				.setPositiveButton(getResources().getString(R.string.button_ok), new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						dialog.dismiss();
						handler.sendEmptyMessage(CLEAR_DATA);
					}
				}).create().show();
	}

	@Override
	public void receive(ResponseBase data) {
		// Only the two result branches reach sendMessage at the end; the others return first.
		Message msg = new Message();
		if (data instanceof AppointDataResult) {
			msg.what = UPDATE_CTRL_DATA;
		} else if (data instanceof QueryResponse) {
			msg.what = UPDATE_TABLE_DATA;
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Code 3000 dispatches the same login RequestMessage(0, 2602) that request uses.
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (record.getCode() == 3016) {
				post(new ConfirmDialogTask2(this, record.getTitle(), record.getContent()));
			} else {
				// Stored on the page before posting; a second record that arrives before the task
				// runs replaces them.
				retMsgTitle = record.getTitle();
				retMsgText = record.getContent();
				post(new RetMsgTask(this));
			}
			return;
		} else {
			// Response types other than the three handled here are dropped.
			return;
		}
		msg.obj = data;
		handler.sendMessage(msg);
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
		// The initial request carries a null body.
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(), null);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		// Keeps the keypad from staying open over another page.
		hideAmountKeyboard();
	}

	@Override
	public void onRemove() {
		// The keypad model is released only if it was ever created; unregistering frees this page
		// in RequestRegistry.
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
