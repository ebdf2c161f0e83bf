/*
 * Replies reach the page through receive, which sorts them by type. Table and control replies go
 * to JjzhMessageHandler as messages, and DataRecord replies are posted as dialog tasks to run on
 * the view's thread. The public static accessors and handlers (handleDataResult,
 * handleQueryResponse, onPasswordEntered) let helper classes read and change this page's private
 * fields. verifyingFirstPassword is shared state: whatever value it holds when a name arrives
 * decides which result view handleDataResult fills. onRemove releases the shares keyboard and
 * unregisters the page from RequestRegistry.
 */
package com.evtanix.android.weituo.component.cnjj;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfirmRequestListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DismissDialogListener22;
import com.evtanix.optimize.DismissDialogListener4;
import com.evtanix.optimize.HideJjzhKeyboardTask;
import com.evtanix.optimize.JjzhMessageHandler;
import com.evtanix.optimize.JjzhPasswordWatcher;
import com.evtanix.optimize.JjzhRequestModel;
import com.evtanix.optimize.JjzhRowHolder;
import com.evtanix.optimize.JjzhSecondPasswordWatcher;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RefreshHeaderTask;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowConfirmDialogTask2;
import com.evtanix.optimize.ShowRetMsgTask;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 场内基金转换(2633)：输入转出、转入两只基金的6位代码，各自查询核对(2633/20601，ctrl 2102)并显示名称，
 * 填转换份额提交(2633/20601 keydown=ok)；服务器回确认信息(3016)，确认后发 2633/20609，结果以消息框显示
 * 并清空表单。下方列出持有的场内基金。
 */
public class CNJJjjzh extends ColumnDragableTableWeiTuo implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	/**
	 * FRAME_ID and the two page ids address each request. The CTRL_* ids are written into the
	 * ctrlid_n lines of the submit body, and CTRL_NAME is read back from AppointDataResult.
	 */
	public static final int FRAME_ID = 2633;
	public static final int PAGE_VERIFY = 20601;
	public static final int PAGE_CONFIRM = 20609;
	public static final int CTRL_CODE = 2102;
	public static final int CTRL_NAME = 2103;
	public static final int CTRL_IN_CODE = 36761;
	public static final int CTRL_SHARES = 36677;

	/**
	 * These are Message.what values for messageHandler. receive sends MSG_TABLE and MSG_CTRL with
	 * the response in obj, while MSG_LOGIN_FIRST and MSG_CLEAR are sent as empty messages.
	 */
	private static final int MSG_TABLE = 3;
	private static final int MSG_CTRL = 4;
	private static final int MSG_LOGIN_FIRST = 6;
	private static final int MSG_CLEAR = 7;

	/**
	 * submit reads passwordInput as the transfer-out code and secondPasswordInput as the
	 * transfer-in code, and each must be exactly six characters. The two result views show the
	 * names returned by verification. fourthInput is only looked up and exposed through
	 * getFourthInput.
	 */
	private EditText passwordInput;
	private TextView passwordResultView;
	private EditText secondPasswordInput;
	private TextView secondPasswordResultView;
	private EditText thirdInput;
	private EditText fourthInput;

	private JjzhMessageHandler messageHandler;
	/**
	 * Stays null until the first click on thirdInput, so submit, onBackground and onRemove all
	 * check it for null first.
	 */
	private JjzhRowHolder sharesKeyboard;
	/**
	 * Starts true, and onPasswordEntered sets it back to true. Other classes read and write it
	 * through isVerifyEnabled and setVerifyEnabled.
	 */
	private boolean verifyEnabled = true;
	/** 正在核对的是转出代码(否则是转入代码) */
	private boolean verifyingFirstPassword;
	/**
	 * These stay null until the first table reply passes the checks in handleQueryResponse.
	 */
	private int[] columnIds;
	private String[] columnHeaders;
	private int[] headerColors;
	/**
	 * receive stores these just before posting ShowRetMsgTask, which reads them back through the
	 * getters. The dialog therefore shows whatever was stored last when the task runs.
	 */
	private String retMsgTitle;
	private String retMsgContent;

	public CNJJjjzh(Context context) {
		super(context);
	}

	public CNJJjjzh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers the page again on every call, so each request and submit carries a freshly issued
	 * id. If registration throws, the trace is printed and -1 is sent.
	 */
	public static int getInstanceId(CNJJjjzh page) {
		int id = -1;
		try {
			id = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static EditText getPasswordInput(CNJJjjzh page) {
		return page.passwordInput;
	}

	public static EditText getSecondPasswordInput(CNJJjjzh page) {
		return page.secondPasswordInput;
	}

	public static EditText getThirdInput(CNJJjjzh page) {
		return page.thirdInput;
	}

	public static EditText getFourthInput(CNJJjjzh page) {
		return page.fourthInput;
	}

	public static TextView getPasswordResultView(CNJJjjzh page) {
		return page.passwordResultView;
	}

	public static TextView getSecondPasswordResultView(CNJJjjzh page) {
		return page.secondPasswordResultView;
	}

	public static boolean isVerifyEnabled(CNJJjjzh page) {
		return page.verifyEnabled;
	}

	public static void setVerifyEnabled(CNJJjjzh page, boolean enabled) {
		page.verifyEnabled = enabled;
	}

	public static void setVerifyingFirstPassword(CNJJjjzh page, boolean first) {
		page.verifyingFirstPassword = first;
	}

	/** 一个代码输满6位：收起键盘，重新允许另一个代码核对 */
	public static void onPasswordEntered(CNJJjjzh page) {
		// The keyboard is hidden by a posted task rather than at once, so it runs on the view's
		// thread after the current call returns.
		page.post(new HideJjzhKeyboardTask(page, page.passwordInput));
		page.verifyEnabled = true;
	}

	public static int[] getColumnIds(CNJJjjzh page) {
		return page.columnIds;
	}

	public static String[] getColumnHeaders(CNJJjjzh page) {
		return page.columnHeaders;
	}

	public static int[] getHeaderColors(CNJJjjzh page) {
		return page.headerColors;
	}

	public static String getRetMsgTitle(CNJJjjzh page) {
		return page.retMsgTitle;
	}

	public static String getRetMsgContent(CNJJjjzh page) {
		return page.retMsgContent;
	}

	/** 核对结果：基金名称显示在刚核对的代码旁 */
	public static void handleDataResult(CNJJjjzh page, AppointDataResult result) {
		// A reply with no CTRL_NAME value leaves both result views unchanged.
		String name = result.getValue(CTRL_NAME);
		if (name == null) {
			return;
		}
		(page.verifyingFirstPassword ? page.passwordResultView : page.secondPasswordResultView).setText(name.trim());
	}

	/** 持有的场内基金表 */
	public static void handleQueryResponse(CNJJjjzh page, QueryResponse data) {
		// Returns without touching the page when the column ids are null or the row count is
		// negative. Zero rows still produce an empty model.
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		if (ids == null || rows < 0) {
			return;
		}
		page.columnIds = ids;
		page.columnHeaders = data.getColumnNames();
		page.headerColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		// Each header is set to black. A column whose text or color array is null is skipped,
		// which leaves null text and color 0 in its cells. Otherwise each array is read for rows
		// entries; for example, 2 rows and 3 ids give a 2×3 grid.
		for (int j = 0; j < ids.length; j++) {
			page.headerColors[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		// The row, total and page counts are all set to rows, so the whole table is one page. The
		// model goes to both the adapter and page.model before the header refresh is posted.
		JjzhRequestModel tableModel = new JjzhRequestModel(page);
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		page.simpleListAdapter.setModel(tableModel);
		page.model = tableModel;
		page.post(new RefreshHeaderTask(page, tableModel, page.columnHeaders));
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// receive and request both send to messageHandler, so it has to exist before either runs.
		messageHandler = new JjzhMessageHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		passwordInput = (EditText) findViewById(R.id.cnjj_first);
		passwordResultView = (TextView) findViewById(R.id.cnjj_first_result);
		secondPasswordInput = (EditText) findViewById(R.id.cnjj_second);
		secondPasswordResultView = (TextView) findViewById(R.id.cnjj_second_result);
		thirdInput = (EditText) findViewById(R.id.cnjj_third);
		fourthInput = (EditText) findViewById(R.id.cnjj_fourth);
		// The two code fields are watched as text changes. thirdInput instead takes clicks, which
		// open the custom keyboard in onClick.
		passwordInput.addTextChangedListener(new JjzhPasswordWatcher(this));
		secondPasswordInput.addTextChangedListener(new JjzhSecondPasswordWatcher(this));
		thirdInput.setOnClickListener(this);
		findViewById(R.id.btn_cnjj_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.cnjj_third) {
			// The keyboard holder is built once, bound to thirdInput at position 2, and reused on
			// later clicks.
			if (sharesKeyboard == null) {
				sharesKeyboard = new JjzhRowHolder(this, null);
				sharesKeyboard.view = thirdInput;
				sharesKeyboard.item = new CellItem(getContext(), 2);
				sharesKeyboard.item.attachEditText(thirdInput);
				sharesKeyboard.position = 2;
			}
			// This runs on every click. The keyboard is shown only when it is not already showing,
			// so repeated taps do not show it twice.
			AppContext.disableSoftInput(thirdInput);
			if (!sharesKeyboard.item.isShowing()) {
				sharesKeyboard.item.show(true, getContext());
			}
		} else if (id == R.id.btn_cnjj_submit) {
			submit();
		}
	}

	private void submit() {
		// The shares keyboard is hidden before the fields are read.
		if (sharesKeyboard != null && sharesKeyboard.item.isShowing()) {
			sharesKeyboard.item.hide();
		}
		String out = passwordInput.getText().toString().trim();
		String in = secondPasswordInput.getText().toString().trim();
		String shares = thirdInput.getText().toString().trim();
		// The check is on trimmed lengths. For example, a five-character code or an empty shares
		// field produces the toast, and nothing is sent.
		if (out.length() != 6 || in.length() != 6 || shares.length() == 0) {
			Toast.makeText(getContext(), "请输入转出、转入基金代码和转换份额", Toast.LENGTH_SHORT).show();
			return;
		}
		// The body is newline-separated key=value lines. Codes 123456 and 654321 with 1000 shares
		// give
		// "keydown=ok\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=123456\nctrlid_1=36761\nctrlvalue_1=654321\nctrlid_2=36677\nctrlvalue_2=1000".
		StringBuilder sb = new StringBuilder();
		sb.append("keydown=ok\nctrlcount=3\n");
		sb.append("ctrlid_0=").append(CTRL_CODE).append("\nctrlvalue_0=").append(out);
		sb.append("\nctrlid_1=").append(CTRL_IN_CODE).append("\nctrlvalue_1=").append(in);
		sb.append("\nctrlid_2=").append(CTRL_SHARES).append("\nctrlvalue_2=").append(shares);
		AppContext.sendRequest(FRAME_ID, PAGE_VERIFY, getInstanceId(this), sb.toString());
	}

	/** 结果信息；确定后清空表单并重新列出持有的基金 */
	public void showRetMsgDialog(String title, String content) {
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
				.setPositiveButton(getResources().getString(R.string.button_ok), new DismissDialogListener4(this))
				.create().show();
		// The clear message and the new request are issued right after the dialog is shown, not
		// from its button listener.
		messageHandler.sendEmptyMessage(MSG_CLEAR);
		request();
	}

	@Override
	public void receive(ResponseBase data) {
		// The Message is filled and sent only on the table and control paths. Every DataRecord
		// branch returns early.
		Message msg = new Message();
		if (data instanceof QueryResponse) {
			msg.what = MSG_TABLE;
		} else if (data instanceof AppointDataResult) {
			msg.what = MSG_CTRL;
		} else if (data instanceof DataRecord) {
			final DataRecord record = (DataRecord) data;
			// Code 3000 dispatches the same RequestMessage that request uses when the user is not
			// logged in.
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (record.getCode() == 3016) {
				// Code 3016 carries the server's confirmation text, which the posted task shows as
				// a dialog.
				post(new ShowConfirmDialogTask2(this, record.getTitle(), record.getContent()));
			} else if (record.getCode() == 3017) {
				// 需要再确认一次的提示：确定时以 reqtype=262144 再发确认
				post(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(getContext()).setTitle(record.getTitle()).setMessage(record.getContent())
								.setPositiveButton(getResources().getString(R.string.button_ok), new ConfirmRequestListener(CNJJjjzh.this))
								.setNegativeButton(getResources().getString(R.string.button_cancel), new DismissDialogListener22(CNJJjjzh.this))
								.create().show();
					}
				});
			} else {
				// Any other code is shown as a result message through the stored title and
				// content.
				retMsgTitle = record.getTitle();
				retMsgContent = record.getContent();
				post(new ShowRetMsgTask(this));
			}
			return;
		} else {
			// Responses of any other type are ignored.
			return;
		}
		msg.obj = data;
		messageHandler.sendMessage(msg);
	}

	@Override
	public void request() {
		// When the user is not logged in, the page shows its notice, dispatches the
		// RequestMessage, and sends no query.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			messageHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The query has a null body and uses the same frame and page as submit.
		AppContext.sendRequest(FRAME_ID, PAGE_VERIFY, getInstanceId(this), null);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		// A keyboard that is still showing is hidden when the page goes to the background.
		if (sharesKeyboard != null && sharesKeyboard.item.isShowing()) {
			sharesKeyboard.item.hide();
		}
	}

	@Override
	public void onRemove() {
		if (sharesKeyboard != null) {
			// The keyboard is released only if it was ever created. The page is then unregistered,
			// so replies addressed to its ids are no longer routed here.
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

	/**
	 * The page reports no bottom bar and a default title layout, and it handles no menu items.
	 */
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
