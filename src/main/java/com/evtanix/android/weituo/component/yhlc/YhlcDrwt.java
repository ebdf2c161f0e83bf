/*
 * Shows a draggable table of entries; no row-tap listener is set here. request() sends the query
 * or, without a login, signals uiHandler and dispatches RequestMessage(0, 2602). QueryResponse
 * replies go to YhlcDrwtHandler as UPDATE_TABLE_DATA, while DataRecord replies go straight to
 * handleTextDataReply on the calling thread. One YhlcDrwtModel, built with the page, is kept for
 * the page's whole life and handed out through getModel.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.content.Context;
import android.os.Message;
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
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.YhlcDrwtHandler;
import com.evtanix.optimize.YhlcDrwtModel;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 银行理财当日委托：当日的银行理财认购委托列表（3083/20360，页面号就近选取）。
 */
public class YhlcDrwt extends ColumnDragableTableWeiTuo implements PageLifecycleListener, ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 3083;
	public static final int PAGE_ID = 20360;
	/**
	 * Handler message codes: UPDATE_TABLE_DATA carries the reply in Message.obj,
	 * HANDLER_LOGIN_FIRST is sent empty.
	 */
	public static final int UPDATE_TABLE_DATA = 1;
	public static final int HANDLER_LOGIN_FIRST = 2;

	private YhlcDrwtHandler uiHandler;

	/**
	 * Final and created with the page, so there is one model instance for the page's life rather
	 * than one per reply.
	 */
	private final YhlcDrwtModel tableModel = new YhlcDrwtModel(this);

	public YhlcDrwt(Context context) {
		super(context);
	}

	public YhlcDrwt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// request() and receive() both use uiHandler, so they depend on this inflation step having
		// run first.
		uiHandler = new YhlcDrwtHandler(this);
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		// Scroll and drag listeners are set, but no item-click listener.
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
	}

	@Override
	public void request() {
		if (!AppContext.getUserSession().isLoggedIn()) {
			uiHandler.sendEmptyMessage(HANDLER_LOGIN_FIRST);
			RequestMessage requestMessage = new RequestMessage(0, 2602);
			requestMessage.setFlag(false);
			AppContext.dispatchEvent(requestMessage);
			return;
		}
		// Empty parameters; the id from instanceId(), or -1 when registration throws, tags the
		// request.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, instanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			Message msg = uiHandler.obtainMessage(UPDATE_TABLE_DATA, data);
			uiHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			// Runs directly on the replying thread, without going through uiHandler.
			handleTextDataReply((DataRecord) data);
		}
	}

	private int instanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** the table model of the replies (YhlcDrwtHandler hands it to handleTableDataReply) */
	public static YhlcDrwtModel getModel(YhlcDrwt drwt) {
		return drwt.tableModel;
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Drops this page from RequestRegistry on removal.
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
