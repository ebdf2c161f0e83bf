/*
 * Shows the credit account's signed agreements as a column table. onFinishInflate wires the list,
 * the adapter and a header that cannot sort. Each time the page comes to the foreground, request()
 * registers the component and asks frame 2604, page 1979, for data. receive passes table replies
 * to the inherited handleTableDataReply with a QueryAgreementModel, and posts text records to the
 * view's queue. onRemove drops the registration, and the remaining lifecycle hooks do nothing.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryAgreementModel;
import com.evtanix.optimize.QueryAgreementReplyRunnable;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券协议查询：信用账户已签署的合同、协议列表。
 */
public class RzrqQueryAgreement extends ColumnDragableTableWeiTuo implements PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2604;
	/** 协议查询的页面号 */
	public static final int PAGE_ID = 1979;

	public RzrqQueryAgreement(Context context) {
		super(context);
	}

	public RzrqQueryAgreement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The adapter is created before the list looks it up, so setAdapter never receives null;
		// the list and header fields are inherited from the table base class.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// With sorting off, taps on the header cannot reorder rows; the header still gets the
		// inherited handler for its other events.
		header.setSortable(false);
		header.setMhandler(handler);
	}

	@Override
	public void request() {
		// The registry id tells replies where to go, and the empty body means the page sends no
		// query fields; if registration fails, -1 is sent.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			// A fresh QueryAgreementModel is built for each reply, and the base class turns the
			// response into table rows through it.
			handleTableDataReply((QueryResponse) data, new QueryAgreementModel(this));
		} else if (data instanceof DataRecord) {
			// Text records, such as server notices, are posted to this view's message queue rather
			// than handled inline.
			post(new QueryAgreementReplyRunnable(this, data));
		}
	}

	/**
	 * Registers this component on every call and returns the id it gets back, or -1 after printing
	 * the RequestException.
	 */
	private int getInstanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onForeground() {
		// The list is re-queried each time the page returns, so it always reflects the latest
		// server state.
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
		// Unregistering here stops replies that arrive later from reaching a removed view.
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
}
