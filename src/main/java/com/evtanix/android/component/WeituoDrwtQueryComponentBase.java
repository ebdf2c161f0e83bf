/*
 * Base for pages that list today's orders in the draggable column table inherited from
 * ColumnDragableTableWeiTuo. Subclasses set frameId and pageId, and request sends them with no
 * extra parameters. When the runtime data reports no login, request sends message 2 to
 * WeituoDrwtQueryHandler instead of querying. Query replies reach the same handler as message 1,
 * and queryModel is exposed through getQueryModel.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.WeituoDrwtQueryBaseHelper;
import com.evtanix.optimize.WeituoDrwtQueryHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 当日委托查询页的基类：进入页面时按子类给的帧号/页面号查询当日委托并显示表格；未登录时提示先登录。
 */
public class WeituoDrwtQueryComponentBase extends ColumnDragableTableWeiTuo implements PageLifecycleListener,
		DataReceiver {

	/** 子类设定的查询帧号和页面号 */
	protected int frameId;
	/**
	 * Both fields stay 0 unless a subclass assigns them; they are sent unchanged.
	 */
	protected int pageId;

	private WeituoDrwtQueryHandler messageHandler;
	private TableModel queryModel;

	public WeituoDrwtQueryComponentBase(Context context) {
		super(context);
	}

	public WeituoDrwtQueryComponentBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		messageHandler = new WeituoDrwtQueryHandler(this);
		queryModel = new WeituoDrwtQueryBaseHelper(this);
		// simpleListAdapter, listview and header are inherited fields assigned here; the layout
		// must contain both list ids.
		simpleListAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		// The header reports to the inherited handler, not to messageHandler.
		header.setMhandler(handler);
	}

	@Override
	public void request() {
		// The login check comes before any registration or request.
		if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
			messageHandler.sendEmptyMessage(2);
			return;
		}
		int id = -1;
		try {
			// This registers on every call instead of caching the id. If registration throws, the
			// request is still sent with id -1.
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		AppContext.sendRequest(frameId, pageId, id, null);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			// Replies of other types are ignored.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = data;
			messageHandler.sendMessage(msg);
		}
	}

	@Override
	public void onForeground() {
		// Every return to the foreground sends a fresh query.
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

	public static TableModel getQueryModel(WeituoDrwtQueryComponentBase base) {
		return base.queryModel;
	}
}
