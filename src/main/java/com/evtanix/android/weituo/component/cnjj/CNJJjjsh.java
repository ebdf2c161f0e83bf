/*
 * Runs the on-exchange fund redemption form above a table of held funds. request() checks login
 * first, otherwise it sends frame 2633 / page 20602 with no fields; submit() sends the same page
 * with keydown=ok, the fund code and the share count. receive() routes table replies (MSG_TABLE)
 * and control-value replies (MSG_CTRL) to messageHandler. It turns a DataRecord into a login
 * dispatch (code 3000) or an AlertDialog, whose OK button sends page 20610 when the code is 3016.
 * The static handleDataResult and handleQueryResponse write replies into the inputs and the table;
 * the share field uses a custom keyboard created on first tap.
 */
package com.evtanix.android.weituo.component.cnjj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.JjshMessageHandler;
import com.evtanix.optimize.JjshPasswordWatcher;
import com.evtanix.optimize.JjshRequestModel;
import com.evtanix.optimize.JjshRowHolder;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 场内基金赎回(2633/20602)：第一框输基金代码，查询后第二框显示名称、第四框显示可赎回份额；第三框填赎回
 * 份额提交，服务器回确认信息(3016)，确认后发 2633/20610，结果以消息框显示并清空表单。下方列出持有的场内
 * 基金。
 */
public class CNJJjjsh extends ColumnDragableTableWeiTuo implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	/**
	 * Frame and page ids of the two requests: the query/submit page and the confirm page.
	 */
	public static final int FRAME_ID = 2633;
	public static final int PAGE_QUERY = 20602;
	public static final int PAGE_CONFIRM = 20610;
	/**
	 * Control ids of the form: 2102 carries the code in submit(), 2103 and 36757 are read from
	 * replies into the second and fourth inputs, and 36677 carries the share count.
	 */
	public static final int CTRL_CODE = 2102;
	public static final int CTRL_NAME = 2103;
	public static final int CTRL_AVAILABLE = 36757;
	public static final int CTRL_SHARES = 36677;

	/**
	 * what values used with messageHandler; MSG_TABLE and MSG_CTRL carry the response in obj.
	 */
	private static final int MSG_TABLE = 3;
	private static final int MSG_CTRL = 4;
	private static final int MSG_LOGIN_FIRST = 6;
	private static final int MSG_CLEAR = 7;

	private EditText firstInput;
	private EditText secondInput;
	private EditText thirdInput;
	private EditText fourthInput;

	private JjshMessageHandler messageHandler;
	/**
	 * Null until the third input is first tapped; submit, onBackground and onRemove all check for
	 * that.
	 */
	private JjshRowHolder sharesKeyboard;
	private int[] columnIds;
	private String[] columnHeaders;
	/**
	 * Rebuilt on each table reply with Color.BLACK for every column.
	 */
	private int[] headerColors;

	public CNJJjjsh(Context context) {
		super(context);
	}

	public CNJJjjsh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers the page on every call; on RequestException the trace is printed and -1 is
	 * returned.
	 */
	public static int getInstanceId(CNJJjjsh page) {
		int id = -1;
		try {
			id = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static EditText getFirstInput(CNJJjjsh page) {
		return page.firstInput;
	}

	public static EditText getSecondInput(CNJJjjsh page) {
		return page.secondInput;
	}

	public static EditText getThirdInput(CNJJjjsh page) {
		return page.thirdInput;
	}

	public static EditText getFourthInput(CNJJjjsh page) {
		return page.fourthInput;
	}

	public static int[] getColumnIds(CNJJjjsh page) {
		return page.columnIds;
	}

	public static String[] getColumnHeaders(CNJJjjsh page) {
		return page.columnHeaders;
	}

	/** 查询结果：名称、可赎回份额 */
	public static void handleDataResult(CNJJjjsh page, AppointDataResult result) {
		// Each value is trimmed; a value missing from the reply leaves its field unchanged.
		String name = result.getValue(CTRL_NAME);
		String available = result.getValue(CTRL_AVAILABLE);
		if (name != null) {
			page.secondInput.setText(name.trim());
		}
		if (available != null) {
			page.fourthInput.setText(available.trim());
		}
	}

	/** 持有的场内基金表 */
	public static void handleQueryResponse(CNJJjjsh page, QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// No ids or a negative row count keeps the previous table.
		if (ids == null || rows < 0) {
			return;
		}
		page.columnIds = ids;
		page.columnHeaders = data.getColumnNames();
		page.headerColors = new int[ids.length];
		// Reply columns become rows: with 2 rows and ids {x, y}, values[1][0] is the second text
		// of column x.
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			page.headerColors[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// A column without texts or colors keeps null texts and 0 colors.
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		JjshRequestModel tableModel = new JjshRequestModel(page);
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		// Column count comes from ids.length and pageRowCount equals rows, so the whole reply is
		// one page.
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		page.simpleListAdapter.setModel(tableModel);
		page.model = tableModel;
		// Header model and values are set before the header is attached to the list, then the
		// adapter is notified.
		page.header.setModel(tableModel);
		page.header.setValues(page.columnHeaders, page.headerColors);
		page.listview.setListHeader(page.header);
		page.simpleListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFinishInflate() {
		// Unlike the repurchase pages, the superclass hook runs first, before the list and inputs
		// are looked up.
		super.onFinishInflate();
		messageHandler = new JjshMessageHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		firstInput = (EditText) findViewById(R.id.cnjj_first);
		secondInput = (EditText) findViewById(R.id.cnjj_second);
		thirdInput = (EditText) findViewById(R.id.cnjj_third);
		fourthInput = (EditText) findViewById(R.id.cnjj_fourth);
		// Changes to the code field are observed by a JjshPasswordWatcher that holds this page.
		firstInput.addTextChangedListener(new JjshPasswordWatcher(this));
		thirdInput.setOnClickListener(this);
		findViewById(R.id.btn_cnjj_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.cnjj_third) {
			if (sharesKeyboard == null) {
				// The holder is filled once; later taps reuse the same keyboard.
				sharesKeyboard = new JjshRowHolder(this, null);
				sharesKeyboard.view = thirdInput;
				sharesKeyboard.item = new CellItem(getContext(), 2);
				sharesKeyboard.item.attachEditText(thirdInput);
				sharesKeyboard.position = 2;
			}
			// The system soft input is suppressed for this field, and show is skipped if the
			// custom keyboard is already visible.
			AppContext.disableSoftInput(thirdInput);
			if (!sharesKeyboard.item.isShowing()) {
				sharesKeyboard.item.show(true, getContext());
			}
		} else if (id == R.id.btn_cnjj_submit) {
			submit();
		}
	}

	private void submit() {
		// The custom keyboard is hidden first, even when validation then fails.
		if (sharesKeyboard != null && sharesKeyboard.item.isShowing()) {
			sharesKeyboard.item.hide();
		}
		String code = firstInput.getText().toString().trim();
		String shares = thirdInput.getText().toString().trim();
		// After trimming, the code must be exactly 6 characters and the shares non-empty; e.g.
		// "51030" is rejected. Digits are not checked here.
		if (code.length() != 6 || shares.length() == 0) {
			Toast.makeText(getContext(), "请输入基金代码和赎回份额", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Fields are separated by \n here, unlike the \r\n of the repurchase pages; ctrlcount 2
		// matches the two pairs.
		sb.append("keydown=ok\nctrlcount=2\n");
		sb.append("ctrlid_0=").append(CTRL_CODE).append("\nctrlvalue_0=").append(code);
		sb.append("\nctrlid_1=").append(CTRL_SHARES).append("\nctrlvalue_1=").append(shares);
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(this), sb.toString());
	}

	private void showMessage(final DataRecord record, final boolean confirm) {
		// Posted so the dialog is built on the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(record.getTitle())
						.setMessage(record.getContent());
				if (confirm) {
					builder.setPositiveButton(getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The confirm request carries no fields; Cancel only closes the
							// dialog.
							AppContext.sendRequest(FRAME_ID, PAGE_CONFIRM, getInstanceId(CNJJjjsh.this), null);
							dialog.dismiss();
						}
					}).setNegativeButton(getResources().getString(R.string.button_cancel), null);
				} else {
					builder.setPositiveButton(getResources().getString(R.string.button_ok), null);
					// These run when the dialog is built, not when OK is tapped: the form is
					// cleared and the table reloaded right away.
					messageHandler.sendEmptyMessage(MSG_CLEAR);
					request();
				}
				builder.create().show();
			}
		});
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		if (data instanceof QueryResponse) {
			msg.what = MSG_TABLE;
		} else if (data instanceof AppointDataResult) {
			msg.what = MSG_CTRL;
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Code 3000 shows no dialog and dispatches the same RequestMessage(0, 2602) that
			// request() uses when not logged in.
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else {
				// Only code 3016 gets OK/Cancel with a follow-up request; any other code is shown
				// as a result.
				showMessage(record, record.getCode() == 3016);
			}
			return;
		} else {
			// Any other response type is dropped without a message.
			return;
		}
		msg.obj = data;
		messageHandler.sendMessage(msg);
	}

	@Override
	public void request() {
		// When not logged in, the handler gets MSG_LOGIN_FIRST, the RequestMessage is dispatched,
		// and nothing is sent to the server.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			messageHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(this), null);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		// Only hides the keyboard; it is released in onRemove.
		if (sharesKeyboard != null && sharesKeyboard.item.isShowing()) {
			sharesKeyboard.item.hide();
		}
	}

	@Override
	public void onRemove() {
		if (sharesKeyboard != null) {
			// release() is called only if the keyboard was ever created.
			sharesKeyboard.item.release();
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
		// A new, unconfigured PageLayoutConfig is returned on each call.
		return new PageLayoutConfig();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Menu items are not handled; false is returned for each.
		return false;
	}
}
