/*
 * Lists fixed-amount investment agreements, filtered by fund company and agreement status, and
 * opens the modify page for a tapped row. request() sends the page request, and receive sorts the
 * answers. QueryResponse (MSG_TABLE) and AppointDataResult (MSG_CTRL) go to choiceHandler, and a
 * DataRecord becomes either the 2602 RequestMessage or a RepurchaseConfirmDialog.
 * handleAppointData fills the two option lists and the selected indices, which the views, dialogs
 * and listeners share through the static accessors. handleTableData feeds showTable, whose model
 * onItemClick reads to send the agreement number to the FRAME_XYXG page.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ChoiceHandler;
import com.evtanix.optimize.ChoiceListAdapter;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.CompanyChoiceDialog;
import com.evtanix.optimize.CompanySelectListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.HeaderUpdateRunnable;
import com.evtanix.optimize.InfoHolder;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ProtocolSelectListener;
import com.evtanix.optimize.ProtocolStateDialog;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RepurchaseConfirmDialog;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ToastRunnable;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金定期定额协议列表(2604/20458)：按基金公司(ctrl 2623)和协议状态(ctrl 2655)筛选；服务器先回两个选项
 * 列表(控件值，"\n"分隔)，再回协议表。点一行打开该协议的修改页 KFSJJxyxg(协议编号放在参数里)。
 */
public class KFSJJdqde extends ColumnDragableTableWeiTuo implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 20458;
	/** 协议修改页 */
	public static final int FRAME_XYXG = 2639;
	public static final int CTRL_COMPANY = 2623;
	public static final int CTRL_STATUS = 2655;
	/** 协议编号列 */
	public static final int COL_AGREEMENT = 2135;

	/**
	 * Message codes for choiceHandler: MSG_TABLE and MSG_CTRL carry the response in obj, and
	 * MSG_LOGIN_FIRST is sent empty.
	 */
	private static final int MSG_TABLE = 3;
	private static final int MSG_CTRL = 4;
	private static final int MSG_LOGIN_FIRST = 6;

	/**
	 * handleAppointData replaces both lists with new instances instead of clearing them in place;
	 * they start empty, so the views ignore taps until options arrive.
	 */
	public List companyList = new ArrayList();
	public List statusList = new ArrayList();
	/**
	 * Indices into the two lists; they are 0 at start and clamped to the list sizes by
	 * handleAppointData.
	 */
	private int companyIndex;
	private int statusIndex;
	/**
	 * Built in onFinishInflate with the index values of that moment, which are 0 unless they were
	 * changed earlier.
	 */
	private CompanySelectListener companyListener;
	private ProtocolSelectListener statusListener;
	private TextView companyView;
	private TextView statusView;

	private ChoiceHandler choiceHandler;
	/**
	 * One Color.BLACK per column of the last table, read through getColors.
	 */
	private int[] colors;
	/**
	 * Set to the no_record_return text when a table has no rows, before ToastRunnable is posted.
	 */
	private String message;
	/**
	 * Receives the title and content of each DataRecord whose code is not 3000, before the confirm
	 * dialog is posted.
	 */
	private final InfoHolder info = new InfoHolder(this);

	public KFSJJdqde(Context context) {
		super(context);
	}

	public KFSJJdqde(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers the page on every call; on RequestException the trace is printed and -1 is
	 * returned.
	 */
	public static int getInstanceId(KFSJJdqde page) {
		int id = -1;
		try {
			id = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static int getCompanyIndex(KFSJJdqde page) {
		return page.companyIndex;
	}

	public static void setCompanyIndex(KFSJJdqde page, int index) {
		page.companyIndex = index;
	}

	public static CompanySelectListener getCompanyListener(KFSJJdqde page) {
		return page.companyListener;
	}

	public static TextView getCompanyView(KFSJJdqde page) {
		return page.companyView;
	}

	public static int getStatusIndex(KFSJJdqde page) {
		return page.statusIndex;
	}

	public static void setStatusIndex(KFSJJdqde page, int index) {
		page.statusIndex = index;
	}

	public static ProtocolSelectListener getStatusListener(KFSJJdqde page) {
		return page.statusListener;
	}

	public static TextView getStatusView(KFSJJdqde page) {
		return page.statusView;
	}

	public static int[] getColors(KFSJJdqde page) {
		return page.colors;
	}

	public static String getMessage(KFSJJdqde page) {
		return page.message;
	}

	/** 协议表 */
	public static void handleTableData(KFSJJdqde page, QueryResponse data) {
		page.showTable(data);
	}

	/** 选项：2623 基金公司、2655 协议状态，"\n"分隔，attr 低字节为选中项 */
	public static void handleAppointData(KFSJJdqde page, AppointDataResult data) {
		page.companyList = split(data.getValue(CTRL_COMPANY));
		page.statusList = split(data.getValue(CTRL_STATUS));
		// The low byte of each control's int picks the option, clamped to the last index. 0x0103
		// with two companies gives min(3, 1) = 1. An empty list gives index 0 and leaves the view
		// text unchanged.
		page.companyIndex = Math.min(data.getInt(CTRL_COMPANY) & 0xff, Math.max(0, page.companyList.size() - 1));
		page.statusIndex = Math.min(data.getInt(CTRL_STATUS) & 0xff, Math.max(0, page.statusList.size() - 1));
		if (!page.companyList.isEmpty()) {
			page.companyView.setText((CharSequence) page.companyList.get(page.companyIndex));
		}
		if (!page.statusList.isEmpty()) {
			page.statusView.setText((CharSequence) page.statusList.get(page.statusIndex));
		}
	}

	/**
	 * Null input gives an empty list; empty pieces are dropped, so text holding A, an empty line
	 * and B yields just A and B.
	 */
	private static List split(String text) {
		List list = new ArrayList();
		if (text != null) {
			for (String s : text.split("\n")) {
				if (s.length() > 0) {
					list.add(s);
				}
			}
		}
		return list;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		choiceHandler = new ChoiceHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		// Row taps go to onItemClick.
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		companyView = (TextView) findViewById(R.id.dqde_company);
		statusView = (TextView) findViewById(R.id.dqde_status);
		companyView.setOnClickListener(this);
		statusView.setOnClickListener(this);
		companyListener = new CompanySelectListener(this, companyIndex);
		statusListener = new ProtocolSelectListener(this, statusIndex);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Each view opens its dialog only when its option list is non-empty; otherwise the tap
		// does nothing.
		if (id == R.id.dqde_company && !companyList.isEmpty()) {
			post(new CompanyChoiceDialog(this));
		} else if (id == R.id.dqde_status && !statusList.isEmpty()) {
			post(new ProtocolStateDialog(this));
		}
	}

	/** 点一行：打开协议修改页，参数带协议编号 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Ignores taps before any table exists or outside positions 0 to rowCount-1.
		if (model == null || position < 0 || position >= model.rowCount) {
			return;
		}
		// The agreement number is read from column 2135 of the tapped row, and a row without it
		// opens nothing.
		String agreement = model.getValue(position, COL_AGREEMENT);
		if (agreement == null) {
			return;
		}
		ClickHandler item = new ClickHandler();
		item.name = agreement;
		// The number travels as the name of a ClickHandler, wrapped in RuntimeParam(0, item) on
		// RequestMessage(1, FRAME_XYXG).
		RequestMessage open = new RequestMessage(1, FRAME_XYXG);
		open.setParam(new RuntimeParam(0, item));
		AppContext.dispatchEvent(open);
	}

	private void showTable(QueryResponse data) {
		int rows = data.getRowCount();
		int[] ids = data.getColumnIds();
		// Missing ids or a negative count return silently; zero rows still builds an empty model.
		if (ids == null || rows < 0) {
			return;
		}
		colors = new int[ids.length];
		String[][] values = new String[rows][ids.length];
		int[][] cellColors = new int[rows][ids.length];
		for (int j = 0; j < ids.length; j++) {
			colors[j] = Color.BLACK;
			String[] texts = data.getColumnData(ids[j]);
			int[] textColors = data.getColumnColors(ids[j]);
			// Columns lacking text or colors keep null cells and color 0.
			if (texts == null || textColors == null) {
				continue;
			}
			for (int i = 0; i < rows; i++) {
				values[i][j] = texts[i];
				cellColors[i][j] = textColors[i];
			}
		}
		ChoiceListAdapter tableModel = new ChoiceListAdapter(this);
		tableModel.columnIds = ids;
		tableModel.columnNames = data.getColumnNames();
		tableModel.values = values;
		tableModel.colors = cellColors;
		tableModel.rowCount = rows;
		tableModel.columnCount = ids.length;
		// The whole answer is one page from row 0, with the total equal to the row count.
		tableModel.totalCount = rows;
		tableModel.pageRowCount = rows;
		tableModel.startRow = 0;
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		post(new HeaderUpdateRunnable(this, tableModel, data.getColumnNames()));
		// message is set from the resources before ToastRunnable is posted.
		if (rows == 0) {
			message = getResources().getString(R.string.no_record_return);
			post(new ToastRunnable(this));
		}
	}

	@Override
	public void receive(ResponseBase data) {
		// The Message is created up front; only tables and option results reach choiceHandler,
		// with the response in obj, and any other response type is dropped.
		Message msg = new Message();
		if (data instanceof QueryResponse) {
			msg.what = MSG_TABLE;
		} else if (data instanceof AppointDataResult) {
			msg.what = MSG_CTRL;
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// Code 3000 dispatches the 2602 RequestMessage; any other record is stored in info and
			// shown in a RepurchaseConfirmDialog.
			if (record.getCode() == 3000) {
				RequestMessage login = new RequestMessage(0, 2602);
				login.setFlag(false);
				AppContext.dispatchEvent(login);
			} else {
				info.setTitle(record.getTitle());
				info.setContent(record.getContent());
				post(new RepurchaseConfirmDialog(this, record.getTitle(), record.getContent()));
			}
			return;
		} else {
			return;
		}
		msg.obj = data;
		choiceHandler.sendMessage(msg);
	}

	@Override
	public void request() {
		// When not logged in, MSG_LOGIN_FIRST goes to the handler, the 2602 RequestMessage is
		// dispatched, and no query is sent.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			choiceHandler.sendEmptyMessage(MSG_LOGIN_FIRST);
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
			return;
		}
		// The request carries no controls, so the current company and status choices are not part
		// of it.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(this), "");
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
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
