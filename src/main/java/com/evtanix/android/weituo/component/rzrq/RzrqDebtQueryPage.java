/*
 * Shows outstanding credit debts in a draggable column table. init reads rzrqType, onFinishInflate
 * wires the inherited adapter, list and header, and each onForeground requests financing or
 * securities debts. receive copies a QueryResponse column by column into a DebtQueryFrame indexed
 * by row, installs it as the adapter's model, and posts a header update and, for zero rows, a
 * message task. A text reply either posts a login toast task or stores errorMessage and posts a
 * message task. The static getters give other classes the column ids, headers, header colors and
 * error text.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DebtHeaderUpdateTask;
import com.evtanix.optimize.DebtQueryFrame;
import com.evtanix.optimize.DebtQueryMessageTask;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DismissDialogListener6;
import com.evtanix.optimize.LoginFirstToastTask;
import com.evtanix.optimize.NoSecurityMessageTask;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券未了结负债查询：rzrqType 0 为融资负债（布局 570），1 为融券负债（布局 571）。
 */
public class RzrqDebtQueryPage extends ColumnDragableTableWeiTuo implements PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2604;
	/** 融资负债、融券负债查询的页面号 */
	public static final int PAGE_ID_FINANCING = 1970;
	public static final int PAGE_ID_SECURITY = 1971;
	/** 服务器文本回复：尚未登录信用账户 */
	private static final int TEXT_LOGIN_FIRST = 3060;

	private int rzrqType;
	/**
	 * Column ids, names and header text colors from the last table reply. All are null until the
	 * first table reply arrives.
	 */
	private int[] ids;
	private String[] headers;
	private int[] textColors;
	/**
	 * Content of the latest text reply whose code is not 3060.
	 */
	private String errorMessage;

	public RzrqDebtQueryPage(Context context) {
		super(context);
	}

	public RzrqDebtQueryPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		// After the base init, reads rzrqType from the layout, defaulting to 0.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RzrqTransaction);
		rzrqType = typedArray.getInt(ResourceIds.RzrqTransaction_rzrqType, 0);
		typedArray.recycle();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Sets the inherited adapter, list view and header from this layout. The list reports
		// scrolling and drag touches back to this page.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// Header sorting is off, and the header is given the inherited handler.
		header.setSortable(false);
		header.setMhandler(handler);
	}

	@Override
	public void request() {
		// rzrqType 1 asks for securities debts; any other value asks for financing debts.
		AppContext.sendRequest(FRAME_ID, rzrqType == 1 ? PAGE_ID_SECURITY : PAGE_ID_FINANCING,
				getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			QueryResponse response = (QueryResponse) data;
			int rows = response.getRowCount();
			int[] columnIds = response.getColumnIds();
			// A reply without column ids is ignored. Zero rows still pass and produce an empty
			// table.
			if (columnIds == null || rows < 0) {
				return;
			}
			ids = columnIds;
			headers = response.getColumnNames();
			textColors = new int[columnIds.length];
			// Both arrays are indexed [row][column]. For example, 2 rows and 3 columns give two
			// inner arrays of length 3.
			String[][] values = new String[rows][columnIds.length];
			int[][] colors = new int[rows][columnIds.length];
			for (int j = 0; j < columnIds.length; j++) {
				// Every header color is black, whatever colors the rows carry.
				textColors[j] = Color.BLACK;
				String[] texts = response.getColumnData(columnIds[j]);
				int[] cs = response.getColumnColors(columnIds[j]);
				// A column with no texts or no colors is skipped. Its cells stay null text and
				// color 0 in every row.
				if (texts == null || cs == null) {
					continue;
				}
				for (int i = 0; i < rows; i++) {
					// Reads the first rows entries of each returned column.
					values[i][j] = texts[i];
					colors[i][j] = cs[i];
				}
			}
			DebtQueryFrame frame = new DebtQueryFrame(this);
			frame.rowCount = rows;
			frame.columnCount = columnIds.length;
			// totalCount equals rowCount, so the frame covers the whole result.
			frame.totalCount = rows;
			frame.values = values;
			frame.colors = colors;
			// The model is set on the calling thread; only the header refresh and the messages are
			// posted.
			simpleListAdapter.setModel(frame);
			model = frame;
			post(new DebtHeaderUpdateTask(this, frame, headers));
			if (rows == 0) {
				// An empty result also posts a no-securities message task after the header update.
				post(new NoSecurityMessageTask(this));
			}
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			if (record.getCode() == TEXT_LOGIN_FIRST) {
				post(new LoginFirstToastTask(this));
			} else {
				// Stored before the post, so it is already set when the posted task runs.
				errorMessage = record.getContent();
				post(new DebtQueryMessageTask(this));
			}
		}
	}

	/** 单按钮提示框，标题为“系统信息” */
	public void showMsgDialog(int type, Object message) {
		// The dialog title is the "system info" string, and a null message becomes empty text.
		Dialog dialog = DialogFactory.createPromptDialog(getContext(),
				getResources().getString(R.string.system_info), message == null ? "" : message.toString(),
				getResources().getString(R.string.button_ok));
		Button ok = (Button) dialog.findViewById(R.id.ok_btn);
		ok.setOnClickListener(new DismissDialogListener6(this, dialog));
		dialog.show();
	}

	private int getInstanceId() {
		try {
			// Registers again on every request. A failure still lets the request go out, with id
			// -1.
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onForeground() {
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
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
		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	/**
	 * These accessors return the arrays themselves, so callers see the same objects that receive
	 * filled.
	 */
	public static int[] getIds(RzrqDebtQueryPage page) {
		return page.ids;
	}

	public static String[] getHeaders(RzrqDebtQueryPage page) {
		return page.headers;
	}

	public static int[] getTextColors(RzrqDebtQueryPage page) {
		return page.textColors;
	}

	public static String getErrorMessage(RzrqDebtQueryPage page) {
		return page.errorMessage;
	}
}
