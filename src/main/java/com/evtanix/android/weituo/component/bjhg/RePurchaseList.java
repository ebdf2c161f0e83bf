/*
 * Shows a list of ShengouDataBean products and forwards its events to the registered
 * RePurchaseCallback pages. setDataModel swaps in a copy of the list on the UI thread and
 * refreshes the adapter. bindItem fills each row's text views, showing the two extra values only
 * when tableStyle is 1. helpSendRequest registers the list once and sends 2979/2003. receive()
 * shows a DataRecord through RePurchaseListConfirmRunnable and hands any other response to each
 * callback's requestHelp; taps call notifySelectStock on each callback.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.RePurchaseCallback;
import com.evtanix.optimize.RePurchaseListAdapter;
import com.evtanix.optimize.RePurchaseListConfirmRunnable;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.ShengouDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 逆回购产品列表：每行一个产品(名称、代码、到期年收益率、提前终止年收益率)，点一行通知监听的
 * 页面(notifySelectStock)；列表自己的请求(2979/2003)的应答交给页面(requestHelp)，文字应答弹出确认框，
 * 确认/取消也通知页面(notifyDialogClick)。
 */
public class RePurchaseList extends ListView implements AdapterView.OnItemClickListener, DataReceiver {

	/**
	 * Replaced as a whole by setDataModel; read from outside through getDataList.
	 */
	private List dataList = new ArrayList();
	/**
	 * Listeners in registration order; addItemClickStockSelectListner skips null and duplicates.
	 */
	private final Vector callbacks = new Vector();
	private final RePurchaseListAdapter adapter;
	/** 1 时行里显示两个收益率 */
	private int tableStyle;
	/**
	 * -1 until a registration succeeds, then kept so later requests reuse the same id.
	 */
	private int instanceId = -1;

	/**
	 * Static accessors give other classes the private list, listeners and row binding.
	 */
	public static List getDataList(RePurchaseList list) {
		return list.dataList;
	}

	public static Vector getCallbacks(RePurchaseList list) {
		return list.callbacks;
	}

	public static void bindItemView(RePurchaseList list, View view, ShengouDataBean data) {
		list.bindItem(view, data);
	}

	public RePurchaseList(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new RePurchaseListAdapter(this, (RePurchaseListConfirmRunnable) null);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public void setTableStyle(int tableStyle) {
		this.tableStyle = tableStyle;
	}

	/** 产品列表(ShengouDataBean)换成新的一份 */
	public void setDataModel(List list) {
		// The copy is taken at call time, so later changes to the caller's list don't reach the
		// rows; the swap and notify are posted so both run on the UI thread.
		final List rows = new ArrayList(list);
		post(new Runnable() {
			@Override
			public void run() {
				dataList = rows;
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void addItemClickStockSelectListner(RePurchaseCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeItemClickStockSelectListner(RePurchaseCallback callback) {
		callbacks.remove(callback);
	}

	/** 列表的辅助请求：应答交给监听的页面 */
	public void helpSendRequest(int tableStyle) {
		this.tableStyle = tableStyle;
		// If register throws, the id stays -1, the request is still sent with -1, and registration
		// is tried again on the next call.
		if (instanceId == -1) {
			try {
				instanceId = RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
		AppContext.sendRequest(2979, 2003, instanceId, null);
	}

	@Override
	public void request() {
		helpSendRequest(tableStyle);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			// The record's code is passed on as the runnable's last argument, with an empty string
			// in the preceding text slot.
			post(new RePurchaseListConfirmRunnable(this, record.getTitle(), record.getContent(), "", record.getCode()));
			return;
		}
		// The list does not parse these responses itself; every listener receives each one.
		for (int i = 0; i < callbacks.size(); i++) {
			((RePurchaseCallback) callbacks.get(i)).requestHelp(data);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The raw ListView position goes unchanged to every listener.
		for (int i = 0; i < callbacks.size(); i++) {
			((RePurchaseCallback) callbacks.get(i)).notifySelectStock(position);
		}
	}

	private void bindItem(View view, ShengouDataBean data) {
		setText(view, com.evtanix.plat.android.YintaiSecurity.R.id.result0, data.getValue2());
		setText(view, com.evtanix.plat.android.YintaiSecurity.R.id.result1, data.getValue1());
		// With any tableStyle other than 1 the extra fields get null, which setText turns into
		// hidden views.
		setText(view, com.evtanix.plat.android.YintaiSecurity.R.id.result2, tableStyle == 1 ? data.getValue5() : null);
		setText(view, com.evtanix.plat.android.YintaiSecurity.R.id.result3, tableStyle == 1 ? data.getValue7() : null);
	}

	/**
	 * Null text empties and hides the view (GONE), non-null text shows it; a row without that id
	 * is skipped.
	 */
	private static void setText(View row, int id, String text) {
		TextView view = (TextView) row.findViewById(id);
		if (view != null) {
			view.setText(text == null ? "" : text);
			view.setVisibility(text == null ? View.GONE : View.VISIBLE);
		}
	}
}
