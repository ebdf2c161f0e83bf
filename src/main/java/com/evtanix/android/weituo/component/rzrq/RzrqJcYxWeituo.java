/*
 * Runs a form for sending an intention order on contract terms, plus a table of today's intention
 * orders. The requests made here go to frame 3151. request() asks page 20390 with no controls.
 * receive turns each reply type into a Message for JcYxWeituoHandler, and the static handle*
 * methods then fill in the offered terms, the security's name and figures, the dialogs or the
 * table. The user ticks accepted terms into the shared selectedNames and selectedIds, then picks
 * the preferred one through selectedIndex. submit needs a 6-character code confirmed by a name
 * reply, a quantity and a preferred term. The many static accessors let helper classes read and
 * change the page's private state.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ChoiceClickListener2;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.JcYxWeituoHandler;
import com.evtanix.optimize.JcYxWeituoHelper;
import com.evtanix.optimize.MultiChoiceDialogTask;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqJcYxWeituoAlertDialog;
import com.evtanix.optimize.RzrqJcYxWeituoChoiceDialog;
import com.evtanix.optimize.RzrqJcYxWeituoConfirmDialog;
import com.evtanix.optimize.RzrqJcYxWeituoDismissListener;
import com.evtanix.optimize.RzrqJcYxWeituoHeaderRefresh;
import com.evtanix.optimize.RzrqJcYxWeituoHideKeyboard;
import com.evtanix.optimize.RzrqJcYxWeituoNoSecurityMsg;
import com.evtanix.optimize.RzrqJcYxWeituoTextWatcher;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 期限合约意向委托: the user ticks the contract terms he accepts, picks the preferred one, types a
 * code and a quantity and sends the intention order. The server first answers the terms it offers
 * (ctrl 36609, "\n"-separated "id:名称" entries); a code asks the security's name, quantity available
 * for the preferred term and its rate (20390); the order (20391) is answered with a question
 * (text 3016) whose OK places it (20393). The table lists today's intention orders (20394).
 */
public class RzrqJcYxWeituo extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		PageLifecycleListener, DataReceiver {

	/**
	 * Frame and page numbers passed to AppContext.sendRequest. Page 20390 serves both the first
	 * request with no controls and the lookup for a typed code.
	 */
	public static final int FRAME_ID = 3151;
	public static final int PAGE_INFO = 20390;
	public static final int PAGE_ORDER = 20391;
	public static final int PAGE_LIST = 20394;
	/**
	 * Control ids are the keys of the ctrlid/ctrlvalue pairs sent out and of the values read back
	 * from an AppointDataResult.
	 */
	public static final int CTRL_TERMS = 36609;
	public static final int CTRL_CODE = 2102;
	public static final int CTRL_NAME = 2103;
	public static final int CTRL_AMOUNT = 36621;
	public static final int CTRL_TERM = 36762;
	public static final int CTRL_ACCEPTED_TERMS = 36763;
	public static final int CTRL_AVAILABLE = 36764;
	public static final int CTRL_RATE = 36765;
	/**
	 * Codes of DataRecord replies: handleStockData turns 3016 into a confirmation dialog, and
	 * receive routes 3000 as message 4 instead of 3.
	 */
	public static final int TEXT_QUESTION = 3016;
	public static final int TEXT_LOGIN = 3000;

	/** the terms ticked in the multiple choice, in the order offered */
	private static String[] selectedNames = new String[0];
	/**
	 * Static, so every instance of this page shares one selection. It stays parallel to
	 * selectedNames and is emptied whenever a new term list arrives.
	 */
	private static int[] selectedIds = new int[0];

	private JcYxWeituoHandler messageHandler;
	private EditText stockCodeInput, clearableInput, focusView;
	private TextView choiceView, selectedNameView, selectedDetailView, stockNameView, promptText;
	private LinearLayout formLayout, buttonLayout, promptLayout;
	private Button submitButton;
	/**
	 * Parallel arrays with one entry per valid "id:name" line of the last term list; checkedStates
	 * marks which entries are ticked. handleAppointData rebuilds all three at the same length.
	 */
	private String[] choiceNames = new String[0];
	private int[] choiceIds = new int[0];
	private boolean[] checkedStates = new boolean[0];
	private String choiceSummary = "";
	private int choiceIndex = -1;
	/**
	 * -1 means no preferred term. Otherwise it indexes selectedIds and selectedNames, and submit
	 * and requestStockInfo check it against selectedIds.length before using it.
	 */
	private int selectedIndex = -1;
	private int[] columnColors;
	private String inputBeforeChange;
	private boolean codeIncomplete = true;
	private boolean needRequest = true;
	/**
	 * While false, requestStockInfo sends nothing.
	 */
	private boolean queryEnabled = true;
	/**
	 * handleAppointData sets this from whether the lookup reply carried a name; submit refuses to
	 * send while it is false.
	 */
	private boolean stockCodeValid = false;
	private String dialogTitle, dialogMessage;

	public RzrqJcYxWeituo(Context context) {
		super(context);
	}

	public RzrqJcYxWeituo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		// Binds the table, the form fields and the click targets. messageHandler is created last,
		// and receive sends to it, so replies handled before this method runs would find no
		// handler.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		stockCodeInput = (EditText) findViewById(R.id.stock_code_et);
		clearableInput = (EditText) findViewById(R.id.jc_amount_et);
		focusView = (EditText) findViewById(R.id.focus_hold_view);
		stockNameView = (TextView) findViewById(R.id.jc_stock_name);
		choiceView = (TextView) findViewById(R.id.jc_choice_view);
		selectedNameView = (TextView) findViewById(R.id.jc_selected_name);
		selectedDetailView = (TextView) findViewById(R.id.jc_selected_detail);
		formLayout = (LinearLayout) findViewById(R.id.jc_form_layout);
		buttonLayout = (LinearLayout) findViewById(R.id.jc_button_layout);
		promptLayout = (LinearLayout) findViewById(R.id.jc_prompt_layout);
		promptText = (TextView) findViewById(R.id.jc_prompt_text);
		submitButton = (Button) findViewById(R.id.jc_submit);
		choiceView.setOnClickListener(this);
		selectedNameView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Edits to the code field go to a helper that is given this page.
		stockCodeInput.addTextChangedListener(new RzrqJcYxWeituoTextWatcher(this));
		messageHandler = new JcYxWeituoHandler(this);
	}

	/** Asks the terms offered; the form shows once they are known. */
	@Override
	public void request() {
		// The instance id comes from registering this page with RequestRegistry.
		AppContext.sendRequest(FRAME_ID, PAGE_INFO, getInstanceId(this), "");
	}

	@Override
	public void receive(ResponseBase data) {
		// Maps reply types to handler codes: AppointDataResult gives 2, QueryResponse gives 9, a
		// DataRecord with code 3000 gives 4 and any other DataRecord gives 3. A reply of any other
		// type is dropped without a message.
		Message msg = new Message();
		msg.obj = data;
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
		// Dialogs are posted, so they open on the view's thread after this click has returned.
		if (v == choiceView) {
			post(new MultiChoiceDialogTask(this));
		} else if (v == selectedNameView) {
			// The preferred term is picked among the accepted ones, so if none are ticked the user
			// is told to choose them first.
			if (selectedNames.length == 0) {
				showMsgDialog(0, "请先选择可接受的合约期限");
				return;
			}
			post(new RzrqJcYxWeituoChoiceDialog(this));
		} else if (v == submitButton) {
			submit();
		}
	}

	private void submit() {
		// Checks run in this order and stop at the first failure, each with its own message. The
		// quantity is only checked for being non-empty, not for being a number.
		String code = stockCodeInput.getText().toString();
		String amount = clearableInput.getText().toString();
		if (code.length() != 6 || !stockCodeValid) {
			showMsgDialog(0, "请输入正确的证券代码");
			return;
		}
		if (amount.length() == 0) {
			showMsgDialog(0, "请输入委托数量");
			return;
		}
		// The bounds check also rejects an index that points past a selectedIds array which has
		// since been shortened.
		if (selectedIndex < 0 || selectedIndex >= selectedIds.length) {
			showMsgDialog(0, "请选择首选合约期限");
			return;
		}
		post(new RzrqJcYxWeituoHideKeyboard(this, clearableInput));
		// Accepted terms are joined with commas in their stored order. For example, selectedIds
		// {3, 6, 12} gives "3,6,12", and with selectedIndex 1 the preferred term sent is 6.
		StringBuilder accepted = new StringBuilder();
		for (int i = 0; i < selectedIds.length; i++) {
			accepted.append(i == 0 ? "" : ",").append(selectedIds[i]);
		}
		// Four newline-separated control pairs: code, quantity, preferred term id and the accepted
		// term list. ctrlcount states how many pairs follow.
		String text = "ctrlcount=4\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + code + "\nctrlid_1=" + CTRL_AMOUNT
				+ "\nctrlvalue_1=" + amount + "\nctrlid_2=" + CTRL_TERM + "\nctrlvalue_2=" + selectedIds[selectedIndex]
				+ "\nctrlid_3=" + CTRL_ACCEPTED_TERMS + "\nctrlvalue_3=" + accepted;
		AppContext.sendRequest(FRAME_ID, PAGE_ORDER, getInstanceId(this), text);
	}

	public void showMsgDialog(int type, String message) {
		// Builds a plain alert titled 提示 with the given text; the OK button's listener is given
		// this page.
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton(R.string.button_ok, new RzrqJcYxWeituoDismissListener(this)).create().show();
	}

	/** The terms offered (first reply), or the name, quantity and rate of the typed security. */
	public static void handleAppointData(RzrqJcYxWeituo page, AppointDataResult result) {
		// A reply carrying control 36609 is treated as the term list. Any other AppointDataResult
		// is treated as the lookup answer for a code.
		String terms = result.getValue(CTRL_TERMS);
		if (terms != null) {
			// Two passes over the lines. The first counts lines with a colon after at least one
			// character, so the arrays get exact sizes; the second fills them. Lines such as ":x",
			// or lines with no colon, are skipped in both passes. For "3:A\n6:B" the result is ids
			// {3, 6} and names {"A", "B"}.
			String[] entries = terms.split("\n");
			int n = 0;
			for (String e : entries) {
				if (e.indexOf(':') > 0) {
					n++;
				}
			}
			page.choiceNames = new String[n];
			page.choiceIds = new int[n];
			page.checkedStates = new boolean[n];
			// A new term list makes the old selection meaningless, so the shared selection, the
			// preferred index and the three views are cleared.
			selectedNames = new String[0];
			selectedIds = new int[0];
			page.selectedIndex = -1;
			page.choiceView.setText("");
			page.selectedNameView.setText("");
			page.selectedDetailView.setText("");
			int i = 0;
			for (String e : entries) {
				if (e.indexOf(':') <= 0) {
					continue;
				}
				// Splits at the first colon, so "3:A:B" gives id 3 and name "A:B". A non-numeric
				// id makes Integer.parseInt throw out of this method, leaving the arrays partly
				// filled and message 1 unsent.
				int split = e.indexOf(':');
				page.choiceIds[i] = Integer.parseInt(e.substring(0, split));
				page.choiceNames[i] = e.substring(split + 1);
				i++;
			}
			// Message 1 reaches the handler only after every entry has been stored.
			page.messageHandler.sendEmptyMessage(1);
			return;
		}
		// The name view is always overwritten, and left blank when no name came back. The detail
		// line changes only when quantity or rate is present, and a missing one of the two shows
		// as empty.
		String name = result.getValue(CTRL_NAME);
		page.stockNameView.setText(name == null ? "" : name);
		String available = result.getValue(CTRL_AVAILABLE);
		String rate = result.getValue(CTRL_RATE);
		if (available != null || rate != null) {
			page.selectedDetailView.setText("可用数量：" + (available == null ? "" : available) + "  年利率："
					+ (rate == null ? "" : rate));
		}
		// A lookup reply without a name marks the typed code invalid, which blocks submit.
		page.stockCodeValid = name != null;
	}

	/** A question about the order is confirmed by the user; other texts are shown. */
	public static void handleStockData(RzrqJcYxWeituo page, DataRecord record) {
		// A 3016 text goes, with its title and content, to a confirmation dialog; nothing else is
		// done here for it.
		if (record.getCode() == TEXT_QUESTION) {
			page.post(new RzrqJcYxWeituoConfirmDialog(page, record.getTitle(), record.getContent()));
			return;
		}
		// Any other text is stored on the page, because the posted alert task receives only the
		// page. The order list is then asked again at once, before the alert has been shown.
		page.dialogTitle = record.getTitle();
		page.dialogMessage = record.getContent();
		page.post(new RzrqJcYxWeituoAlertDialog(page));
		requestPage(page, FRAME_ID);
	}

	public static void handleQueryResponse(RzrqJcYxWeituo page, QueryResponse response) {
		// The reply is column-major; values and colors are rebuilt row-major, so values[i][j] is
		// row i of column ids[j]. A null id array or a negative row count leaves the current model
		// in place.
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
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
			// A column missing its texts or its colors keeps null texts and zero colors in every
			// row. A column that is present is read for rows entries.
			if (texts == null || cs == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		// rowCount, totalCount and pageRowCount all equal rows, so the whole reply forms one page.
		JcYxWeituoHelper listModel = new JcYxWeituoHelper(page);
		listModel.columnIds = ids;
		listModel.columnNames = response.getColumnNames();
		listModel.values = values;
		listModel.colors = colors;
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		// Every column title gets Color.BLACK; getColumnIds hands this array out.
		page.columnColors = titleColors;
		page.simpleListAdapter.setModel(listModel);
		page.model = listModel;
		page.post(new RzrqJcYxWeituoHeaderRefresh(page, listModel, listModel.columnNames));
		// An empty reply still installs the empty model and header, then posts the no-record
		// message.
		if (rows == 0) {
			page.post(new RzrqJcYxWeituoNoSecurityMsg(page));
		}
	}

	/** Today's intention orders of the frame. */
	public static void requestPage(RzrqJcYxWeituo page, int frameId) {
		// Sent with no controls. In this class it is called after each non-question text reply,
		// always with FRAME_ID.
		AppContext.sendRequest(frameId, PAGE_LIST, getInstanceId(page), "");
	}

	/** Hands a complete code to the handler (what 7 clears the form and asks the security). */
	public static void requestStockData(RzrqJcYxWeituo page, String code, int what) {
		page.post(new RzrqJcYxWeituoHideKeyboard(page, page.stockCodeInput));
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		page.messageHandler.sendMessage(msg);
	}

	public static void requestStockInfo(RzrqJcYxWeituo page, String code) {
		// Returns silently unless the code has exactly 6 characters and queries are enabled.
		if (code == null || code.length() != 6 || !page.queryEnabled) {
			return;
		}
		// The preferred term is sent when one is chosen; otherwise ctrlvalue_1 is empty. With
		// selectedIds {3, 6} and selectedIndex 1, the pair sent is 36762 = 6.
		String text = "ctrlcount=2\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + code + "\nctrlid_1=" + CTRL_TERM
				+ "\nctrlvalue_1=" + (page.selectedIndex >= 0 && page.selectedIndex < selectedIds.length
						? String.valueOf(selectedIds[page.selectedIndex]) : "");
		AppContext.sendRequest(FRAME_ID, PAGE_INFO, getInstanceId(page), text);
	}

	public static void clearStockInfo(RzrqJcYxWeituo page) {
		page.stockNameView.setText("");
		page.selectedDetailView.setText("");
	}

	public static boolean needClearInput(RzrqJcYxWeituo page) {
		// True when the quantity field holds any text.
		return page.clearableInput.getText().length() > 0;
	}

	public static CharSequence[] getChoiceItems() {
		// Returns the shared array itself, so this choice lists only the accepted terms, not all
		// offered ones.
		return selectedNames;
	}

	public static int getCheckedIndex(RzrqJcYxWeituo page) {
		return page.selectedIndex;
	}

	public static ChoiceClickListener2 getChoiceListener(RzrqJcYxWeituo page) {
		// A new listener is built on each call, starting from the current preferred index and the
		// constant 2.
		return new ChoiceClickListener2(page, page.selectedIndex, 2);
	}

	public static void appendChoiceSummary(RzrqJcYxWeituo page, String text) {
		page.choiceSummary = page.choiceSummary + text;
	}

	public static String getChoiceSummary(RzrqJcYxWeituo page) {
		return page.choiceSummary;
	}

	public static void setChoiceSummary(RzrqJcYxWeituo page, String summary) {
		page.choiceSummary = summary;
	}

	public static boolean[] getCheckedStates(RzrqJcYxWeituo page) {
		return page.checkedStates;
	}

	public static void setCheckedStates(RzrqJcYxWeituo page, boolean[] states) {
		page.checkedStates = states;
	}

	public static String[] getChoiceNames(RzrqJcYxWeituo page) {
		return page.choiceNames;
	}

	public static int[] getChoiceIds(RzrqJcYxWeituo page) {
		return page.choiceIds;
	}

	public static int getChoiceIndex(RzrqJcYxWeituo page) {
		return page.choiceIndex;
	}

	public static void setChoiceIndex(RzrqJcYxWeituo page, int index) {
		page.choiceIndex = index;
	}

	public static String[] getSelectedNames() {
		return selectedNames;
	}

	public static void setSelectedNames(String[] names) {
		selectedNames = names;
	}

	public static int[] getSelectedIds() {
		return selectedIds;
	}

	public static void setSelectedIds(int[] ids) {
		selectedIds = ids;
	}

	public static int getSelectedIndex(RzrqJcYxWeituo page) {
		return page.selectedIndex;
	}

	public static void setSelectedIndex(RzrqJcYxWeituo page, int index) {
		page.selectedIndex = index;
	}

	public static TextView getChoiceView(RzrqJcYxWeituo page) {
		return page.choiceView;
	}

	public static TextView getSelectedNameView(RzrqJcYxWeituo page) {
		return page.selectedNameView;
	}

	public static TextView getSelectedDetailView(RzrqJcYxWeituo page) {
		return page.selectedDetailView;
	}

	public static EditText getStockCodeInput(RzrqJcYxWeituo page) {
		return page.stockCodeInput;
	}

	public static EditText getClearableInput(RzrqJcYxWeituo page) {
		return page.clearableInput;
	}

	public static View getFocusView(RzrqJcYxWeituo page) {
		return page.focusView;
	}

	public static LinearLayout getFormLayout(RzrqJcYxWeituo page) {
		return page.formLayout;
	}

	public static LinearLayout getButtonLayout(RzrqJcYxWeituo page) {
		return page.buttonLayout;
	}

	public static LinearLayout getPromptLayout(RzrqJcYxWeituo page) {
		return page.promptLayout;
	}

	public static TextView getPromptText(RzrqJcYxWeituo page) {
		return page.promptText;
	}

	public static String getDialogTitle(RzrqJcYxWeituo page) {
		return page.dialogTitle;
	}

	public static String getDialogMessage(RzrqJcYxWeituo page) {
		return page.dialogMessage;
	}

	public static int[] getColumnIds(RzrqJcYxWeituo page) {
		return page.columnColors;
	}

	public static int getFrameId(RzrqJcYxWeituo page) {
		return FRAME_ID;
	}

	public static int getInstanceId(RzrqJcYxWeituo page) {
		// Calls RequestRegistry.register on every use. A RequestException is printed and -1 is
		// returned in place of an id.
		try {
			return RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public static Handler getMessageHandler(RzrqJcYxWeituo page) {
		return page.messageHandler;
	}

	public static void setInputBeforeChange(RzrqJcYxWeituo page, String text) {
		page.inputBeforeChange = text;
	}

	public static void setCodeIncomplete(RzrqJcYxWeituo page, boolean incomplete) {
		page.codeIncomplete = incomplete;
	}

	public static boolean isNeedRequest(RzrqJcYxWeituo page) {
		return page.needRequest;
	}

	public static void setNeedRequest(RzrqJcYxWeituo page, boolean need) {
		page.needRequest = need;
	}

	public static void setQueryEnabled(RzrqJcYxWeituo page, boolean enabled) {
		page.queryEnabled = enabled;
	}

	public static void setStockCodeValid(RzrqJcYxWeituo page, boolean valid) {
		page.stockCodeValid = valid;
	}

	@Override
	public void onForeground() {
		// Each return to the foreground asks page 20390 again. If the reply carries the term list,
		// handleAppointData clears the current selection.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Undoes the registration made through getInstanceId.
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
