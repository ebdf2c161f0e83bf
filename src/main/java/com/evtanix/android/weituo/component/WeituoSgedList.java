/*
 * Shows a dragable table whose rows are fetched from the server in windows, and fetches again when
 * scrolling leaves the loaded range. init picks the function and sub-function ids from a styled
 * attribute. request asks for the first 20 rows, while onScrollIdle sends a window built by
 * getRequestText. receive never touches the table itself: it wraps each response in a Message for
 * SgedMessageHandler, which is created only in initPageComponent, so onPageFinishInflate must run
 * before responses arrive. pagingState holds the loaded window's startRow and rowCount and is
 * handed out through getPagingState.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ListSelection;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SgedMessageHandler;
import com.evtanix.optimize.SgedTableModel;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.UiEvent;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 
 * 查询申购额度
 *
 */
public class WeituoSgedList extends ColumnDragableTableWeiTuo
		implements View.OnClickListener, PageLifecycleListener, ComponentContainer, DataReceiver {
	/**
	 * Loaded window of rows; onScrollIdle and getRequestText read its startRow and rowCount, and
	 * the static getPagingState exposes it to outside code.
	 */
	private SgedTableModel pagingState = new SgedTableModel(this);
	/**
	 * Ids used by every send in this class; these defaults survive only while init has not run, as
	 * with the one-argument constructor, which skips init.
	 */
	private int functionId = 3058;
	private int subFunctionId = 20436;
	private int sgedMode = 0;
	
    private SgedMessageHandler messageHandler;

	public WeituoSgedList(Context context) {
		super(context);
	}

	public WeituoSgedList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@Override
	public void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RzrqTransaction);
		// A missing attribute yields 1, so inflating from XML without it switches to the
		// 3059/20455 ids.
		sgedMode = typedArray.getInt(0, 1);
		if (sgedMode == 1) {
			functionId = 3059;
			subFunctionId = 20455;
		}
		typedArray.recycle();
	}

	@Override
	public void onScrollIdle() {
		if (pagingState != null) {
			super.onScrollIdle();
			int firstVisiblePosition = listview.getFirstVisiblePosition();
			int lastVisiblePosition = listview.getLastVisiblePosition();
			// 可见区域超出已加载的数据范围时重新请求
			if (firstVisiblePosition < pagingState.startRow || (lastVisiblePosition >= pagingState.startRow + pagingState.rowCount && pagingState.rowCount > 0)) {
				mBusy = true;
				AppContext.sendRequest(functionId, subFunctionId, getAccountId(), getRequestText());
			}
		}
	}

	public String getRequestText() {
		StringBuilder buffer = new StringBuilder();
		// Used when nothing is loaded yet: start at row 0 and ask for up to 100 rows.
		int start = 0, step = 100;
		if (pagingState != null && pagingState.rowCount > 0) {
			int firstVisiblePosition = listview.getFirstVisiblePosition();
			int lastVisiblePosition = listview.getLastVisiblePosition();
			// Example: visible rows 50 to 60 give visibleCount 10, start max(30, 0) = 30 and step
			// min(50, 100) = 50; visible rows 5 to 15 give start 0.
			int visibleCount = lastVisiblePosition - firstVisiblePosition;
			start = Math.max(firstVisiblePosition - 20, 0);// 起始位置向前多取20条
			step = Math.min(visibleCount + 40, 100);
		}
		ListSelection selectitem = ((HexinApplication) getContext().getApplicationContext()).getListPosition();
		// A stored list position other than -1 on the application replaces the computed start;
		// step is kept.
		start = (selectitem == null || selectitem.position == -1) ? start : selectitem.position;
		buffer.append("ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=").append(start)
				.append("\nctrlid_1=36695\nctrlvalue_1=").append(step);
		return buffer.toString();
	}

	@Override
	public void request() {
		// The first load always asks for 20 rows from row 0, whatever pagingState holds.
		StringBuffer buffer = new StringBuffer();
		buffer.append("ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=").append(0).append("\nctrlid_1=36695\nctrlvalue_1=")
				.append(20);
		AppContext.sendRequest(functionId, subFunctionId, getAccountId(), buffer.toString());
	}

	@Override
	public void receive(ResponseBase response) {
		// Both branches only forward the response to messageHandler with what code 1 or 2; other
		// response types are dropped.
		if (response instanceof QueryResponse) {
			QueryResponse queryResponse = (QueryResponse) response;
			Message msg = new Message();
            msg.what = 1;
            msg.obj = queryResponse;
            messageHandler.sendMessage(msg);
		} else if (response instanceof DataRecord) {
			DataRecord stockMessage = (DataRecord) response;
			Message msg = new Message();
            msg.what = 2;
            msg.obj = stockMessage;
            messageHandler.sendMessage(msg);
		}
	}

	@Override
	public void onPageFinishInflate() {
		initPageComponent();
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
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
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig config = new PageLayoutConfig();
		config.setTitle("查询申购额度");
		return config;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Wires the return button, adapter, list listeners and header, then creates messageHandler
	 * last; it is reached through onPageFinishInflate.
	 */
	public void initPageComponent() {
		((Button) findViewById(R.id.btnFh)).setOnClickListener(this);
		simpleListAdapter = new ColumnListAdapter(this);

		listview = (ColumnDragableListView) this.findViewById(R.id.dragable_listview);
		/* 设置可拖动的ListView的监听 */
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		messageHandler = new SgedMessageHandler(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFh:
			// The return button does nothing but dispatch UiEvent 1 through AppContext.
			AppContext.dispatchEvent(new UiEvent(1));
			break;

		default:
			break;
		}
	}

	/**
	 * Registers this view with RequestRegistry before each send and returns the id, or -1 if
	 * registration throws.
	 */
	private int getAccountId() {
		int account = -1;
		try {
			account = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return account;
	}

	public static SgedTableModel getPagingState(WeituoSgedList instance) {
        return instance.pagingState;
    }
}
