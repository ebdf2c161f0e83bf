/*
 * Runs the direct-return form and the open-debt table through ZjhqMessageHandler. receive maps
 * replies to message codes, and the static methods taking a page expose its views and fields and
 * apply replies. ZjhqAmountWatcher watches the code field, and queryAmount sends the security
 * query for a code. The security reply fills the name, price and contract list, and submit builds
 * the reqctrl=2027 request. A 3016 question opens a confirm dialog, while any other text shows an
 * info dialog and reloads the table. secondChoices and headerTitles are static, so every instance
 * of the page shares them.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.evtanix.optimize.RealtimeRepayDialogTask;
import com.evtanix.optimize.RepurchaseConfirmDialogTask;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ZjhqAmountWatcher;
import com.evtanix.optimize.ZjhqChoiceListener;
import com.evtanix.optimize.ZjhqDismissClickListener;
import com.evtanix.optimize.ZjhqFirstChoiceDialogTask;
import com.evtanix.optimize.ZjhqHeaderModel;
import com.evtanix.optimize.ZjhqHeaderUpdateTask;
import com.evtanix.optimize.ZjhqHideKeyboardTask;
import com.evtanix.optimize.ZjhqInfoDialogTask;
import com.evtanix.optimize.ZjhqMessageHandler;
import com.evtanix.optimize.ZjhqNoSecurityDialogTask;
import com.evtanix.optimize.ZjhqSecondChoiceDialogTask;
import com.evtanix.optimize.ZjhqSubmitClickListener;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 专项直接还券: returns held securities to repay special-position short debts. The table lists the
 * open debts (20387, no ctrls); a complete code asks the security's name, price and the debt
 * contracts on it (20387, ctrl 2102; contracts in ctrl 36609, "\n"-separated). The return (ctrl
 * 2102 code, 36621 quantity, 36760 contract, 36761 shareholder account index, 36762 realtime
 * repay 0/1, "reqctrl=2027") is answered with a question (text 3016); its OK sends
 * "reqctrl=2028", which returns the securities.
 */
public class RzrqZxZjhq extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, PageLifecycleListener, DataReceiver {

	/**
	 * One frame and one page id serve the table, the security query and the return; only the
	 * request bodies differ.
	 */
	public static final int FRAME_ID = 3142;
	public static final int PAGE_ID = 20387;
	/**
	 * Field ids used as ctrlid_N in bodies and as keys for reading AppointDataResult values.
	 */
	public static final int CTRL_CODE = 2102;
	public static final int CTRL_NAME = 2103;
	public static final int CTRL_PRICE = 2127;
	public static final int CTRL_CONTRACTS = 36609;
	public static final int CTRL_AMOUNT = 36621;
	public static final int CTRL_CONTRACT = 36760;
	public static final int CTRL_ACCOUNT = 36761;
	public static final int CTRL_REALTIME = 36762;
	/**
	 * Text 3016 is a question that needs confirming; text 3000 is routed as message 4.
	 */
	public static final int TEXT_QUESTION = 3016;
	public static final int TEXT_LOGIN = 3000;

	/** shareholder accounts to return from */
	private static final String[] FIRST_CHOICES = { "上海A股", "深圳A股" };
	/** debt contracts of the typed security, from the last reply */
	private static String[] secondChoices = new String[0];
	/**
	 * Per-column header colors of the last table reply; static like secondChoices, so it is shared
	 * across instances.
	 */
	private static int[] headerTitles;

	private ZjhqMessageHandler messageHandler;
	private EditText codeView, nameInput;
	private TextView nameLabel, priceView, firstChoiceView, secondChoiceView, tipView;
	private CheckBox repayCheckBox;
	private Button submitButton, holdingsButton;
	/**
	 * Index into FIRST_CHOICES, sent unchanged as the value of ctrl 36761.
	 */
	private int firstChoiceIndex = 0;
	/**
	 * Index into secondChoices, or -1 when there is none; submit sends an empty contract for -1 or
	 * any index out of range.
	 */
	private int secondChoiceIndex = -1;
	/**
	 * Reset to 0 on every check box change; realtime repay is sent as 1 only when this is 1 and
	 * the box is checked.
	 */
	private int repayChoice = 0;
	private boolean inputIncomplete = true;
	private boolean inputStarted = false;
	private boolean loading = false;
	private String cachedCode, lastAmount;
	/**
	 * Title and text for ZjhqInfoDialogTask, written by showStockData just before it posts the
	 * task.
	 */
	private String dialogTitle = "直接还券", dialogMessage;

	public RzrqZxZjhq(Context context) {
		super(context);
	}

	public RzrqZxZjhq(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		// No item click listener is set here, so tapping a table row does not fill the form.
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		codeView = (EditText) findViewById(R.id.zx_code_et);
		// nameInput is bound to the amount field and submit reads it as the return quantity.
		nameInput = (EditText) findViewById(R.id.zx_amount_et);
		nameLabel = (TextView) findViewById(R.id.zx_name);
		priceView = (TextView) findViewById(R.id.zx_price_et);
		firstChoiceView = (TextView) findViewById(R.id.zx_first_choice);
		secondChoiceView = (TextView) findViewById(R.id.zx_second_choice);
		tipView = (TextView) findViewById(R.id.zx_tip);
		repayCheckBox = (CheckBox) findViewById(R.id.zx_repay_check);
		submitButton = (Button) findViewById(R.id.zx_submit);
		holdingsButton = (Button) findViewById(R.id.zx_holdings);
		// Shows the default account, index 0, before any choice is made.
		firstChoiceView.setText(FIRST_CHOICES[firstChoiceIndex]);
		firstChoiceView.setOnClickListener(this);
		secondChoiceView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// holdingsButton gets ZjhqSubmitClickListener, while submitButton is handled by onClick
		// below.
		holdingsButton.setOnClickListener(new ZjhqSubmitClickListener(this));
		repayCheckBox.setOnCheckedChangeListener(this);
		codeView.addTextChangedListener(new ZjhqAmountWatcher(this));
		messageHandler = new ZjhqMessageHandler(this);
	}

	@Override
	public void request() {
		// getMarketCode registers the page and returns the instance id replies come back to.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getMarketCode(this), "");
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		msg.obj = data;
		// Message codes: 2 for security details, 9 for the table, 4 for text 3000 and 3 for any
		// other text. Other types are dropped.
		if (data instanceof AppointDataResult) {
			msg.what = 2;
		} else if (data instanceof QueryResponse) {
			msg.what = 9;
		} else if (data instanceof DataRecord) {
			msg.what = ((DataRecord) data).getCode() == TEXT_LOGIN ? 4 : 3;
		} else {
			return;
		}
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		if (v == firstChoiceView) {
			post(new ZjhqFirstChoiceDialogTask(this));
		} else if (v == secondChoiceView) {
			// The contract picker opens only after a security reply has filled secondChoices.
			if (secondChoices.length == 0) {
				showMsgDialog(0, "请先输入证券代码");
				return;
			}
			post(new ZjhqSecondChoiceDialogTask(this));
		} else if (v == submitButton) {
			submit();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Checking the box posts RealtimeRepayDialogTask; unchecking it just leaves the choice at
		// 0.
		repayChoice = 0;
		if (checked) {
			post(new RealtimeRepayDialogTask(this));
		}
	}

	private void submit() {
		String code = codeView.getText().toString();
		String amount = nameInput.getText().toString();
		// Only the code length and a non-empty quantity are checked; the texts are sent as typed.
		if (code.length() != 6) {
			showMsgDialog(0, "请输入正确的证券代码");
			return;
		}
		if (amount.length() == 0) {
			showMsgDialog(0, "请输入还券数量");
			return;
		}
		// Hiding the keyboard is posted to the view's thread.
		post(new ZjhqHideKeyboardTask(this, nameInput));
		// Falls back to an empty contract when none is selected or the index is stale.
		String contract = secondChoiceIndex >= 0 && secondChoiceIndex < secondChoices.length
				? secondChoices[secondChoiceIndex] : "";
		// Example: code 123456, quantity 200, no contract, 深圳A股 and the box unchecked give
		// ctrlvalue_0=123456, ctrlvalue_1=200, an empty ctrlvalue_2, ctrlvalue_3=1 and
		// ctrlvalue_4=0, then reqctrl=2027.
		String text = "ctrlcount=5\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + code + "\nctrlid_1=" + CTRL_AMOUNT
				+ "\nctrlvalue_1=" + amount + "\nctrlid_2=" + CTRL_CONTRACT + "\nctrlvalue_2=" + contract
				+ "\nctrlid_3=" + CTRL_ACCOUNT + "\nctrlvalue_3=" + firstChoiceIndex + "\nctrlid_4=" + CTRL_REALTIME
				+ "\nctrlvalue_4=" + (repayCheckBox.isChecked() && repayChoice == 1 ? 1 : 0) + "\nreqctrl=2027";
		// getAccountType returns PAGE_ID, so the return goes to page 20387 like the other queries.
		AppContext.sendRequest(FRAME_ID, getAccountType(), getMarketCode(this), text);
	}

	public void showMsgDialog(int type, String message) {
		// The OK button uses ZjhqDismissClickListener.
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(R.string.button_ok, new ZjhqDismissClickListener(this)).create().show();
	}

	/** The typed security: its name, price and the debt contracts on it. */
	public static void applyAppointResult(RzrqZxZjhq page, AppointDataResult result) {
		// Clears loading before the form is filled.
		setLoading(page, false);
		String name = result.getValue(CTRL_NAME);
		// A missing name falls back to the placeholder 证券名称.
		page.nameLabel.setText(name == null ? "证券名称" : name);
		String price = result.getValue(CTRL_PRICE);
		page.priceView.setText(price == null ? "" : price);
		String contracts = result.getValue(CTRL_CONTRACTS);
		// Contracts arrive as one newline-separated value. Example: A1\nA2 gives two choices with
		// the first one preselected; an empty or missing value gives none, and the tip then says
		// there is no open debt.
		secondChoices = contracts == null || contracts.length() == 0 ? new String[0] : contracts.split("\n");
		page.secondChoiceIndex = secondChoices.length > 0 ? 0 : -1;
		page.secondChoiceView.setText(secondChoices.length > 0 ? secondChoices[0] : "");
		page.tipView.setText(secondChoices.length > 0 ? "" : "该证券没有未还的专项融券负债");
	}

	/** A question is confirmed by the user; a result is shown and the form emptied. */
	public static void showStockData(RzrqZxZjhq page, DataRecord record) {
		setLoading(page, false);
		// A 3016 reply posts a confirm dialog with the reply's title and content, and leaves the
		// form and table as they are.
		if (record.getCode() == TEXT_QUESTION) {
			page.post(new RepurchaseConfirmDialogTask(page, record.getTitle(), record.getContent()));
			return;
		}
		// Any other text is stored for ZjhqInfoDialogTask, and the table is reloaded.
		page.dialogTitle = record.getTitle();
		page.dialogMessage = record.getContent();
		page.post(new ZjhqInfoDialogTask(page));
		page.request();
	}

	public static void applyQueryResponse(RzrqZxZjhq page, QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// Missing ids or a negative row count leave the previous table in place.
		if (ids == null || rows < 0) {
			return;
		}
		int[] titleColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			titleColors[j] = Color.BLACK;
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			// A column lacking texts or colors keeps null cells with color 0; present arrays must
			// hold at least rows entries.
			if (texts == null || cs == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		ZjhqHeaderModel listModel = new ZjhqHeaderModel(page);
		listModel.columnIds = ids;
		listModel.columnNames = response.getColumnNames();
		listModel.values = values;
		listModel.colors = colors;
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		// totalCount is set to the row count here, so the reply's rows count as the full set.
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		headerTitles = titleColors;
		page.simpleListAdapter.setModel(listModel);
		page.model = listModel;
		page.post(new ZjhqHeaderUpdateTask(page, listModel, listModel.columnNames));
		// An empty table posts ZjhqNoSecurityDialogTask after the empty model is installed.
		if (rows == 0) {
			page.post(new ZjhqNoSecurityDialogTask(page));
		}
	}

	/** Asks the security of a complete code; what 7 empties the form first. */
	public static void queryAmount(RzrqZxZjhq page, String code, int what) {
		// The message is queued before the request goes out, so the handler processes it ahead of
		// the reply's own message.
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		page.messageHandler.sendMessage(msg);
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getMarketCode(page),
				"ctrlcount=1\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + code);
	}

	public static void resetState(RzrqZxZjhq page) {
		// Clears the shared contract list too, so the picker refuses to open until the next
		// security reply. The code and the account choice are kept.
		secondChoices = new String[0];
		page.secondChoiceIndex = -1;
		page.secondChoiceView.setText("");
		page.priceView.setText("");
		page.nameInput.setText("");
		page.tipView.setText("");
	}

	public static void showTip(RzrqZxZjhq page, String code) {
		// Shows 正在查询 followed by the code, or nothing for a null or empty code.
		page.tipView.setText(code == null || code.length() == 0 ? "" : "正在查询 " + code);
	}

	public static void setLoading(RzrqZxZjhq page, boolean loading) {
		page.loading = loading;
		// The submit button is enabled exactly when not loading.
		page.submitButton.setEnabled(!loading);
	}

	/** The page of the return request. */
	public static int getAccountType() {
		return PAGE_ID;
	}

	/** The instance id replies come back to. */
	public static int getMarketCode(RzrqZxZjhq page) {
		try {
			return RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public static Handler getMessageHandler(RzrqZxZjhq page) {
		return page.messageHandler;
	}

	public static String[] getFirstChoices() {
		return FIRST_CHOICES;
	}

	public static String[] getSecondChoices() {
		return secondChoices;
	}

	public static int getFirstChoiceIndex(RzrqZxZjhq page) {
		return page.firstChoiceIndex;
	}

	public static void setFirstChoiceIndex(RzrqZxZjhq page, int index) {
		page.firstChoiceIndex = index;
	}

	public static int getSecondChoiceIndex(RzrqZxZjhq page) {
		return page.secondChoiceIndex;
	}

	public static void setSecondChoiceIndex(RzrqZxZjhq page, int index) {
		page.secondChoiceIndex = index;
	}

	public static ZjhqChoiceListener getFirstChoiceListener(RzrqZxZjhq page) {
		// The listener gets the current index and 1 for the account picker;
		// getSecondChoiceListener below passes 2 for the contract picker.
		return new ZjhqChoiceListener(page, page.firstChoiceIndex, 1);
	}

	public static ZjhqChoiceListener getSecondChoiceListener(RzrqZxZjhq page) {
		return new ZjhqChoiceListener(page, page.secondChoiceIndex, 2);
	}

	public static TextView getFirstChoiceView(RzrqZxZjhq page) {
		return page.firstChoiceView;
	}

	public static TextView getSecondChoiceView(RzrqZxZjhq page) {
		return page.secondChoiceView;
	}

	public static EditText getCodeView(RzrqZxZjhq page) {
		return page.codeView;
	}

	public static EditText getNameInput(RzrqZxZjhq page) {
		return page.nameInput;
	}

	public static TextView getNameLabel(RzrqZxZjhq page) {
		return page.nameLabel;
	}

	public static boolean isNameLabelShown(RzrqZxZjhq page) {
		// True only when the label is both visible and non-empty.
		return page.nameLabel.getVisibility() == View.VISIBLE && page.nameLabel.getText().length() > 0;
	}

	public static TextView getPriceView(RzrqZxZjhq page) {
		return page.priceView;
	}

	public static CheckBox getRepayCheckBox(RzrqZxZjhq page) {
		return page.repayCheckBox;
	}

	public static int getRepayChoice(RzrqZxZjhq page) {
		return page.repayChoice;
	}

	public static void setRepayChoice(RzrqZxZjhq page, int choice) {
		page.repayChoice = choice;
	}

	public static String getDialogTitle(RzrqZxZjhq page) {
		return page.dialogTitle;
	}

	public static String getDialogMessage(RzrqZxZjhq page) {
		return page.dialogMessage;
	}

	public static int[] getHeaderTitles(RzrqZxZjhq page) {
		return headerTitles;
	}

	public static void setHeaderTitles(int[] titles) {
		headerTitles = titles;
	}

	public static boolean isInputIncomplete(RzrqZxZjhq page) {
		return page.inputIncomplete;
	}

	public static void setInputIncomplete(RzrqZxZjhq page, boolean incomplete) {
		page.inputIncomplete = incomplete;
	}

	public static void setInputStarted(RzrqZxZjhq page, boolean started) {
		page.inputStarted = started;
	}

	public static void setCachedCode(RzrqZxZjhq page, String code) {
		page.cachedCode = code;
	}

	public static void setLastAmount(RzrqZxZjhq page, String amount) {
		page.lastAmount = amount;
	}

	@Override
	public void onForeground() {
		// Reloads the debt table whenever the page comes to the front.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Unregisters so replies stop reaching a removed page.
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
