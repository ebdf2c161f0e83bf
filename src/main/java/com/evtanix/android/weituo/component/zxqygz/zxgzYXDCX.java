/*
 * Lists intention orders in a table, filtered by a code typed into a text field. afterTextChanged
 * sends a query when the trimmed code is 6 characters or empty and differs from queriedCode, and
 * then records it. receive posts table replies to the UI thread, where showTable rebuilds the
 * model and updates the header directly. request re-sends the last code after a login check.
 * Records with code 3000 trigger a login request; other records are ignored.
 */
package com.evtanix.android.weituo.component.zxqygz;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.HideKeyboardYxdcxTask;
import com.evtanix.optimize.TableModel;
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
 * 股份转让意向委托查询(3306/21809，ctrl 2102 证券代码，空为全部)：输满6位代码时只列这只证券的意向
 * 委托，代码清空时列回全部。
 */
public class zxgzYXDCX extends ColumnDragableTableWeiTuo implements TextWatcher, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 3306;
	public static final int PAGE_ID = 21809;

	/**
	 * queriedCode is the last code sent and starts empty, so clearing an already empty field sends
	 * nothing. headerIds holds one Color.BLACK per column for the header.
	 */
	private EditText fundCodeText;
	private String queriedCode = "";
	private int[] headerIds;

	public zxgzYXDCX(Context context) {
		super(context);
	}

	public zxgzYXDCX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		fundCodeText = (EditText) findViewById(R.id.jjcode_et);
		// Queries start only from typing; nothing is sent on inflate.
		fundCodeText.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** 输满6位查这只基金，清空时查全部 */
	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed so that surrounding spaces don't count toward the 6 characters.
		String code = s.toString().trim();
		// Only a complete code or an empty field sends a query, and never the same code twice in a
		// row. Typing 12345 sends nothing, the sixth digit 123456 sends one query, and deleting
		// back to empty sends the unfiltered query.
		if ((code.length() == 6 || code.length() == 0) && !code.equals(queriedCode)) {
			queriedCode = code;
			if (code.length() == 6) {
				// The keyboard is hidden for a complete code but not when the field is cleared.
				post(new HideKeyboardYxdcxTask(this, fundCodeText));
			}
			query(code);
		}
	}

	private void query(String code) {
		// The body uses LF separators and no trailing newline. An empty code leaves ctrlvalue_0
		// with nothing after it.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code);
	}

	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// Only a null column list is rejected.
		if (ids == null) {
			return;
		}
		headerIds = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		// One Color.BLACK per column. Missing texts or colors leave null text and color 0, and
		// present arrays need at least rows entries.
		for (int j = 0; j < ids.length; j++) {
			headerIds[j] = Color.BLACK;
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
		TableModel tableModel = new TableModel(this);
		tableModel.columnIds = ids;
		tableModel.values = values;
		tableModel.columnNames = data.getColumnNames();
		tableModel.colors = colors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		// The total is the returned row count; no server total is read.
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// The header and list view are changed directly, which is why receive runs this through
		// post.
		header.setModel(tableModel);
		header.setValues(data.getColumnNames(), headerIds);
		listview.setListHeader(header);
		simpleListAdapter.notifyDataSetChanged();
	}

	private int getInstanceId() {
		// Registers on every query and returns -1 on RequestException.
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			// Declared final so the posted Runnable can use it.
			final QueryResponse table = (QueryResponse) data;
			post(new Runnable() {
				@Override
				public void run() {
					showTable(table);
				}
			});
		} else if (data instanceof DataRecord && ((DataRecord) data).getCode() == 3000) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
		}
	}

	@Override
	public void request() {
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// Re-sends the last code, so a refresh keeps the current filter, or lists everything when
		// the code is empty.
		query(queriedCode);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Undoes the getInstanceId registrations.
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
