/*
 * Fetches the credit account's asset and debt summary and shows each returned column as a name and
 * value row. Each onForeground sends a request with an empty body under a newly registered id.
 * receive passes a QueryResponse to AssetDebtHandler as message 2, and a text reply as message 1
 * with no object. handleListData is the static route back into the private showItems. onRemove
 * releases the registration.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AssetDebtHandler;
import com.evtanix.optimize.AssetDebtLoginTask;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券资产负债查询：信用账户的资产、负债汇总，每项一行（名称、数值）。
 */
public class RzrqAssetDebtQuery extends LinearLayout implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	/**
	 * Same frame number as the other credit-trading pages here.
	 */
	public static final int FRAME_ID = 2604;
	/** 资产负债查询的页面号 */
	public static final int PAGE_ID = 1960;

	private LinearLayout contentLayout;
	/**
	 * Constructed with the view. The cast chooses the constructor overload that takes an
	 * AssetDebtLoginTask for the null argument.
	 */
	private AssetDebtHandler uiHandler = new AssetDebtHandler(this, (AssetDebtLoginTask) null);

	public RzrqAssetDebtQuery(Context context) {
		super(context);
	}

	public RzrqAssetDebtQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
	}

	@Override
	public void request() {
		// getInstanceId registers again on every call. A failed registration still sends the
		// request, with id -1.
		AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), "");
	}

	@Override
	public void receive(ResponseBase data) {
		Message msg = new Message();
		if (data instanceof QueryResponse) {
			// Only the table reply travels as msg.obj. The text reply below is reduced to message
			// code 1.
			msg.what = 2;
			msg.obj = data;
		} else if (data instanceof DataRecord) {
			// 未登录信用账户时服务器以文本回复
			msg.what = 1;
		} else {
			// Other reply types never reach the handler.
			return;
		}
		uiHandler.sendMessage(msg);
	}

	/** 每列一行：列名与首行的值 */
	private void showItems(QueryResponse response) {
		// Old rows are removed before the checks, so an empty reply leaves the list blank.
		contentLayout.removeAllViews();
		int[] ids = response.getColumnIds();
		String[] names = response.getColumnNames();
		// Zero rows or no column ids means nothing is drawn.
		if (ids == null || response.getRowCount() <= 0) {
			return;
		}
		for (int i = 0; i < ids.length; i++) {
			String[] values = response.getColumnData(ids[i]);
			int[] colors = response.getColumnColors(ids[i]);
			TextView row = new TextView(getContext());
			row.setPadding(16, 12, 16, 12);
			// Each row reads name, two spaces, first-row value. For example, names {"总资产"} and
			// values {"100.00"} give "总资产  100.00". Missing names or values become empty text.
			row.setText((names != null && i < names.length ? names[i] : "") + "  "
					+ (values != null ? values[0] : ""));
			if (colors != null) {
				// Colors the row with the first row's color for that column, if the reply has one.
				row.setTextColor(colors[0]);
			}
			contentLayout.addView(row);
		}
	}

	private int getInstanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Static route to the private showItems for classes outside this one.
	 */
	public static void handleListData(RzrqAssetDebtQuery query, QueryResponse response) {
		query.showItems(response);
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
}
