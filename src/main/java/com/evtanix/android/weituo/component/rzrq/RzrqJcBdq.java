/*
 * Queries the securities eligible for term contracts and shows them in a column-draggable table,
 * either all of them or filtered by the typed code. A text watcher on the code field and the
 * JcBdqHandler built here take the typed code in; requestByCode hides the keyboard and posts the
 * code to that handler, handleCodeResult stores it in savedText and re-queries, and receive turns
 * each reply into a table model or a toast. The static accessors take the page as an argument and
 * read or change its private state from other classes, so savedText, dataShown and watchEnabled
 * are shared with those helpers. onPageFinishInflate must run before request, receive or
 * requestByCode, because it creates the adapter, views and handler they use.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AccountTextWatcher;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.HeaderUpdateRunnable2;
import com.evtanix.optimize.HideKeyboardRunnable3;
import com.evtanix.optimize.JcBdqHandler;
import com.evtanix.optimize.JcBdqListHeader;
import com.evtanix.optimize.LoginFirstToastRunnable;
import com.evtanix.optimize.NoRecordToastRunnable2;
import com.evtanix.optimize.NotifyDataRunnable;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ToastMessageRunnable;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 期限合约标的证券查询: the securities eligible for term contracts; all of them, or the one whose
 * six-digit code is typed (ctrl 2102). Clearing the code clears the table.
 */
public class RzrqJcBdq extends ColumnDragableTableWeiTuo implements PageLifecycleListener, DataReceiver {

	/**
	 * Frame id sent with every request; the term-contract menu opens this page by the same number,
	 * 3155.
	 */
	public static final int FRAME_ID = 3155;
	public static final int PAGE_ID = 20392;
	/**
	 * A DataRecord carrying this code gets the login-first toast instead of a toast of its own
	 * content.
	 */
	public static final int TEXT_LOGIN = 3000;

	private EditText codeEditText;
	private EditText focusView;
	private JcBdqHandler messageHandler;
	private int[] headerColors;
	private String lastText;
	/**
	 * Value sent for ctrl 2102; it starts empty, so the first query, sent from onForeground,
	 * carries no code.
	 */
	private String savedText = "";
	private String stockCode;
	private boolean codeIncomplete = true;
	private boolean dataShown = false;
	/**
	 * Cleared by requestByCode and otherwise changed only through setWatchEnabled.
	 */
	private boolean watchEnabled = true;
	/**
	 * Content of the last non-login DataRecord. It is stored before the toast runnable is posted,
	 * so it is in place when that runnable runs, and getToastMessage exposes it.
	 */
	private String toastMessage;

	public RzrqJcBdq(Context context) {
		super(context);
	}

	public RzrqJcBdq(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		// Builds the adapter, list and header first; receive, clearData and requestByCode all
		// dereference the objects made here.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		codeEditText = (EditText) findViewById(R.id.stock_code_et);
		focusView = (EditText) findViewById(R.id.focus_hold_view);
		// Takes the codes sent by requestByCode.
		messageHandler = new JcBdqHandler(this, null);
		codeEditText.addTextChangedListener(new AccountTextWatcher(this));
	}

	@Override
	public void request() {
		// One-control body: savedText "123456" gives ctrlcount=1, ctrlid_0=2102 and
		// ctrlvalue_0=123456, and a null savedText is sent as an empty value.
		String text = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + (savedText == null ? "" : savedText);
		// getInstanceId registers the page on every call and yields -1 if registration throws; the
		// request is sent either way.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), text);
	}

	@Override
	public void receive(ResponseBase data) {
		// A table reply rebuilds the list and a text reply becomes a toast; any other reply type
		// is ignored. All UI work is posted so it runs on the view's thread.
		if (data instanceof QueryResponse) {
			handleTable((QueryResponse) data);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// TEXT_LOGIN takes precedence over the record's content, which is not shown in that
			// case.
			if (record.getCode() == TEXT_LOGIN) {
				post(new LoginFirstToastRunnable(this));
			} else {
				toastMessage = record.getContent();
				post(new ToastMessageRunnable(this));
			}
		}
	}

	private void handleTable(QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// A reply with no column ids or a negative row count leaves the current table untouched.
		if (ids == null || rows < 0) {
			return;
		}
		// Copies the reply column by column into row-major arrays; 2 rows and 3 column ids give
		// values[2][3] and colors[2][3].
		int[] titleColors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			titleColors[j] = Color.BLACK;
			String[] texts = response.getColumnData(ids[j]);
			int[] cs = response.getColumnColors(ids[j]);
			// A column missing its texts or colours keeps null cells and zero colours in every row
			// instead of dropping the whole table.
			if (texts == null || cs == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				// Each column array is read up to index rows-1, so it must hold at least
				// getRowCount() entries.
				values[i][j] = texts[i];
				colors[i][j] = cs[i];
			}
		}
		JcBdqListHeader listModel = new JcBdqListHeader(this);
		listModel.columnIds = ids;
		listModel.columnNames = response.getColumnNames();
		listModel.values = values;
		listModel.colors = colors;
		listModel.rowCount = rows;
		listModel.columnCount = ids.length;
		// No paging: the total and the page size both equal the rows received.
		listModel.totalCount = rows;
		listModel.pageRowCount = rows;
		// Every header title is black.
		headerColors = titleColors;
		// The model goes into the adapter and into the inherited model field before the header
		// refresh is posted, so the refresh sees the new columns.
		simpleListAdapter.setModel(listModel);
		model = listModel;
		post(new HeaderUpdateRunnable2(this, listModel, listModel.columnNames));
		// An empty result still installs the empty model, so the old rows are removed, and then
		// shows the no-record toast.
		if (rows == 0) {
			post(new NoRecordToastRunnable2(this));
		}
	}

	/** Hands the typed code to the handler (what 8 queries it), with the keyboard hidden. */
	public static void requestByCode(RzrqJcBdq page, String code, int what) {
		// Turned off before the code reaches the handler.
		page.watchEnabled = false;
		page.post(new HideKeyboardRunnable3(page, page.codeEditText));
		// The code travels as msg.obj under the caller's what value.
		Message msg = new Message();
		msg.what = what;
		msg.obj = code;
		page.messageHandler.sendMessage(msg);
	}

	public static void handleCodeResult(RzrqJcBdq page, String code) {
		// Stores the code as the filter and marks data as shown before re-querying, so the next
		// reply replaces the table.
		page.savedText = code;
		page.dataShown = true;
		page.request();
	}

	public static void clearData(RzrqJcBdq page) {
		// Empties the adapter and drops the model, then posts a notification so the list redraws
		// empty.
		page.simpleListAdapter.clearData();
		page.model = null;
		page.post(new NotifyDataRunnable(page));
	}

	public static String getToastMessage(RzrqJcBdq page) {
		return page.toastMessage;
	}

	public static int[] getHeaderColors(RzrqJcBdq page) {
		return page.headerColors;
	}

	public static View getFocusView(RzrqJcBdq page) {
		return page.focusView;
	}

	public static EditText getCodeEditText(RzrqJcBdq page) {
		return page.codeEditText;
	}

	public static void setLastText(RzrqJcBdq page, String text) {
		page.lastText = text;
	}

	public static void setSavedText(RzrqJcBdq page, String text) {
		page.savedText = text;
	}

	public static void setCodeIncomplete(RzrqJcBdq page, boolean incomplete) {
		page.codeIncomplete = incomplete;
	}

	public static boolean isDataShown(RzrqJcBdq page) {
		return page.dataShown;
	}

	public static void setDataShown(RzrqJcBdq page, boolean shown) {
		page.dataShown = shown;
	}

	public static boolean isWatchEnabled(RzrqJcBdq page) {
		return page.watchEnabled;
	}

	public static void setWatchEnabled(RzrqJcBdq page, boolean enabled) {
		page.watchEnabled = enabled;
	}

	public static void setStockCode(RzrqJcBdq page, String code) {
		page.stockCode = code;
	}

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
		// Each return to the foreground re-sends the query with the current savedText.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Stops replies from reaching a page that has been removed.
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
