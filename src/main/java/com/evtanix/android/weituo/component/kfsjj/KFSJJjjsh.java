/*
 * A table page that lists held funds and submits a share count for the fund picked from them.
 * request sends an empty-bodied query; a QueryResponse fills the table model and also rebuilds
 * fundItems, fundCodes and fundNames, which the picker opened from the name field uses.
 * setSelectedItem records the chosen ListItem, and submit sends its code with the typed share
 * count. DataRecords lead to a login event, a ConfirmDialogTaskAlt, an error dialog with
 * ErrorOkListener, or a RetMsgTaskAlt that reads the stored code, title and text. Screen updates
 * from receive are posted to the view's queue.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfirmDialogTaskAlt;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ErrorOkListener;
import com.evtanix.optimize.FundChoiceListener;
import com.evtanix.optimize.FundPickerTask;
import com.evtanix.optimize.HeaderUpdateTask2;
import com.evtanix.optimize.HideKeyboardTaskAlt;
import com.evtanix.optimize.ListHeaderAdapter;
import com.evtanix.optimize.ListItem;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.ResultClickListener;
import com.evtanix.optimize.RetMsgTaskAlt;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放式基金赎回(2604)：列出持有的基金(2604/2027)，选一只基金后查它的可赎回份额(reqtype=262144，
 * ctrl 36676)，填赎回份额提交；服务器回确认信息(3016)，确认后发 2604/2028，结果以消息框显示，关闭后
 * 重新查询(3093 则转到 3008)。出错信息关闭时发 2604/20457 重置表单。
 */
public class KFSJJjjsh extends ColumnDragableTableWeiTuo implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	/**
	 * Passed to every AppContext.sendRequest in this class; both the submit and the initial
	 * request use PAGE_QUERY.
	 */
	public static final int FRAME_ID = 2604;
	public static final int PAGE_QUERY = 2027;
	public static final int PAGE_CONFIRM = 2028;
	public static final int PAGE_RESET = 20457;
	/** 持有基金表的列：基金代码、基金名称、可用份额 */
	public static final int COL_CODE = 36676;
	/**
	 * COL_CODE also serves as the ctrlid for the fund code in submit, and showFund reads
	 * COL_AVAILABLE from an AppointDataResult.
	 */
	public static final int COL_NAME = 36748;
	public static final int COL_AVAILABLE = 36757;
	/** 赎回份额 */
	public static final int CTRL_SHARES = 36677;

	private TextView fundNameView;
	private TextView availableView;
	private EditText sharesView;
	private Button submitButton;

	/**
	 * Final and updated in place by showTable, so a list obtained from getFundItems sees each new
	 * table's contents.
	 */
	private final List fundItems = new ArrayList();
	/**
	 * fundCodes and fundNames run parallel to fundItems and are null until the first table
	 * arrives.
	 */
	private String[] fundCodes;
	private String[] fundNames;
	/**
	 * -1 means no choice; only setSelectedIndex changes it.
	 */
	private int selectedIndex = -1;
	/**
	 * Null until setSelectedItem; submit refuses to send without it.
	 */
	private ListItem selectedItem;
	private FundChoiceListener fundChoiceListener;

	private int rowCount;
	private int columnCount;
	/**
	 * Rebuilt by showTable with one entry per column.
	 */
	private int[] headerIds;
	private String retMsgTitle;
	private String retMsgText;
	/**
	 * Code of the last DataRecord not handled by another branch; showRetMsgDialog passes it to
	 * ResultClickListener.
	 */
	private int retMsgCode;

	public KFSJJjjsh(Context context) {
		super(context);
	}

	public KFSJJjjsh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers the page on every call; a RequestException is logged and -1 is returned, and
	 * callers still send with that id.
	 */
	public static int getInstanceId(KFSJJjjsh page) {
		int id = -1;
		try {
			id = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static String[] getFundCodes(KFSJJjjsh page) {
		return page.fundCodes;
	}

	public static String[] getFundNames(KFSJJjjsh page) {
		return page.fundNames;
	}

	public static List getFundItems(KFSJJjjsh page) {
		return page.fundItems;
	}

	public static int getSelectedIndex(KFSJJjjsh page) {
		return page.selectedIndex;
	}

	public static void setSelectedIndex(KFSJJjjsh page, int index) {
		page.selectedIndex = index;
	}

	/** 选中一只基金：先显示持仓表里的可用份额，份额框清空 */
	public static void setSelectedItem(KFSJJjjsh page, ListItem item) {
		// The item must be non-null because its available text is read at once; the share field is
		// cleared so a count typed for the previous fund is not submitted.
		page.selectedItem = item;
		page.availableView.setText(item.available);
		page.sharesView.setText("");
	}

	public static TextView getFundNameView(KFSJJjjsh page) {
		return page.fundNameView;
	}

	public static FundChoiceListener getFundChoiceListener(KFSJJjjsh page) {
		return page.fundChoiceListener;
	}

	public static int[] getHeaderIds(KFSJJjjsh page) {
		return page.headerIds;
	}

	public static int getRowCount(KFSJJjjsh page) {
		return page.rowCount;
	}

	public static int getColumnCount(KFSJJjjsh page) {
		return page.columnCount;
	}

	public static String getRetMsgTitle(KFSJJjjsh page) {
		return page.retMsgTitle;
	}

	public static String getRetMsgText(KFSJJjjsh page) {
		return page.retMsgText;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The adapter must exist before it is given to the list view, and the header gets the
		// handler inherited from the table base class.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		fundNameView = (TextView) findViewById(R.id.jjname_et);
		availableView = (TextView) findViewById(R.id.fund_can_use);
		sharesView = (EditText) findViewById(R.id.fund_amount_et);
		submitButton = (Button) findViewById(R.id.btn_shuhui);
		fundNameView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The listener is built with the selectedIndex at inflation, which is -1.
		fundChoiceListener = new FundChoiceListener(this, selectedIndex);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.jjname_et) {
			// With no table yet, or an empty one, a toast is shown instead of the picker.
			if (fundNames == null || fundNames.length == 0) {
				Toast.makeText(getContext(), "无可赎回的基金", Toast.LENGTH_SHORT).show();
			} else {
				post(new FundPickerTask(this));
			}
		} else if (id == R.id.btn_shuhui) {
			// The hide task is only queued, so submit and any toast it shows run before the
			// keyboard is hidden.
			post(new HideKeyboardTaskAlt(this, sharesView));
			submit();
		}
	}

	private void submit() {
		String shares = sharesView.getText().toString().trim();
		if (selectedItem == null) {
			Toast.makeText(getContext(), "请选择基金", Toast.LENGTH_SHORT).show();
			return;
		}
		if (shares.length() == 0) {
			Toast.makeText(getContext(), "请输入赎回份额", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("keydown=ok\n");
		sb.append("ctrlcount=2\n");
		// The code comes from the selected item, not from any text field.
		sb.append("ctrlid_0=").append(COL_CODE).append("\nctrlvalue_0=").append(selectedItem.code);
		sb.append("\nctrlid_1=").append(CTRL_SHARES).append("\nctrlvalue_1=").append(shares);
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(this), sb.toString());
	}

	/** 持有基金表：显示在列表里，也作为选择基金的选项 */
	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// Negative row counts abort; zero rows still pass and give an empty table and no fund
		// choices.
		if (ids == null || rows < 0) {
			return;
		}
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		headerIds = new int[ids.length];
		// Columns whose texts or colors are missing are skipped, so those cells stay null with
		// color 0.
		for (int j = 0; j < ids.length; j++) {
			headerIds[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				// Each column array is read for rows entries, so it must be at least that long.
				values[i][j] = texts[i];
				colors[i][j] = textColors[i];
			}
		}
		String[] codes = data.getColumnData(COL_CODE);
		String[] names = data.getColumnData(COL_NAME);
		String[] available = data.getColumnData(COL_AVAILABLE);
		List items = new ArrayList();
		// Without a code column there are no choices. Example: 3 rows with codes give 3 items;
		// missing names fall back to the codes and missing available values to "".
		String[] newCodes = new String[codes == null ? 0 : rows];
		String[] newNames = new String[newCodes.length];
		for (int i = 0; i < newCodes.length; i++) {
			newCodes[i] = codes[i];
			newNames[i] = names == null ? codes[i] : names[i];
			items.add(new ListItem(newCodes[i], newNames[i], available == null ? "" : available[i]));
		}
		// Replaced in place rather than reassigned, keeping the final list's identity.
		fundItems.clear();
		fundItems.addAll(items);
		fundCodes = newCodes;
		fundNames = newNames;
		rowCount = rows;
		columnCount = ids.length;
		ListHeaderAdapter tableModel = new ListHeaderAdapter(this);
		tableModel.columnIds = ids;
		tableModel.columnNames = data.getColumnNames();
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		tableModel.startRow = 0;
		// The model is set on the adapter and kept in the inherited model field; the header update
		// is posted with the column names.
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new HeaderUpdateTask2(this, tableModel, data.getColumnNames()));
	}

	/** 选中基金的查询结果：可赎回份额 */
	private void showFund(AppointDataResult result) {
		// A missing value leaves the figure shown earlier, e.g. the one from setSelectedItem.
		String available = result.getValue(COL_AVAILABLE);
		if (available != null) {
			availableView.setText(available.trim());
		}
	}

	/** 服务器的结果信息；3093 转到 3008，其他非0结果关闭后重新查询 */
	public void showRetMsgDialog(String title, String text) {
		// retMsgCode is read when the dialog is built; receive sets it before posting
		// RetMsgTaskAlt.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(text)
				.setPositiveButton(getResources().getString(R.string.button_ok), new ResultClickListener(this, retMsgCode))
				.create().show();
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			// Final so the posted Runnable can capture it; table and fund updates both run from
			// the view's queue.
			final QueryResponse table = (QueryResponse) data;
			post(new Runnable() {
				@Override
				public void run() {
					showTable(table);
				}
			});
		} else if (data instanceof AppointDataResult) {
			final AppointDataResult result = (AppointDataResult) data;
			post(new Runnable() {
				@Override
				public void run() {
					showFund(result);
				}
			});
		} else if (data instanceof DataRecord) {
			final DataRecord record = (DataRecord) data;
			int code = record.getCode();
			// Code 3000 dispatches the same login RequestMessage(0, 2602) as request and shows
			// nothing.
			if (code == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else if (code == 3016) {
				post(new ConfirmDialogTaskAlt(this, record.getTitle(), record.getContent()));
			} else if (code == 3052) {
				post(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(getContext()).setTitle(record.getTitle()).setMessage(record.getContent())
								.setPositiveButton(getResources().getString(R.string.button_ok), new ErrorOkListener(KFSJJjjsh.this))
								.create().show();
					}
				});
			} else {
				// Stored on the page before posting, because RetMsgTaskAlt gets only the page; a
				// later record replaces them before the task runs.
				retMsgCode = code;
				retMsgTitle = record.getTitle();
				retMsgText = record.getContent();
				post(new RetMsgTaskAlt(this));
			}
		}
	}

	@Override
	public void request() {
		// Unlike the form pages, no handler message is sent before the login event.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The initial query carries an empty string as its body.
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(this), "");
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Only unregisters; this page has no in-app keypad to release.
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
