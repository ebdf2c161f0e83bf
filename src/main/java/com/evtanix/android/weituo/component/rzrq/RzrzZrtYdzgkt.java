/*
 * Lists agreements as rows of five columns and opens one on tap. receive queues table replies as
 * message 1 and text 3000 as message 2 on ZrtYdzgHandler, and posts any other text as a
 * RevisePromptTask. showListData builds ZrtYdzgItem rows for the adapter and keeps the column
 * names. onItemClick uses those names to label each value in the confirm text, and hands the
 * confirm task a body carrying the row's first column as ctrl 36760.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RevisePromptTask;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.YdzgktConfirmDialogTask;
import com.evtanix.optimize.ZrtYdzgHandler;
import com.evtanix.optimize.ZrtYdzgItem;
import com.evtanix.optimize.ZrtYdzgListAdapter;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 约定转融券业务开通: the agreements the credit account may open (3045/20724), five columns a row; a
 * tap asks for confirmation and opens the agreement (3045/20725, ctrl 36760 = the row's first column).
 */
public class RzrzZrtYdzgkt extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener,
		DataReceiver {

	/**
	 * Frame and query page of this list; the body of the query is empty.
	 */
	public static final int FRAME_ID = 3045;
	public static final int PAGE_QUERY = 20724;
	public static final int CTRL_AGREEMENT = 36760;
	public static final int TEXT_LOGIN = 3000;

	private ListView listView;
	private ZrtYdzgListAdapter adapter;
	private ZrtYdzgHandler messageHandler;
	/**
	 * Column names of the last table reply, used as labels in the confirm text; null before any
	 * reply.
	 */
	private String[] titles;

	public RzrzZrtYdzgkt(Context context) {
		super(context);
	}

	public RzrzZrtYdzgkt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		listView = (ListView) findViewById(R.id.listview);
		// The adapter starts with no items until the first reply.
		adapter = new ZrtYdzgListAdapter(this, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		messageHandler = new ZrtYdzgHandler(this);
	}

	@Override
	public void request() {
		// getAccountId registers the page so the reply reaches receive.
		AppContext.sendRequest(FRAME_ID, PAGE_QUERY, getAccountId(this), "");
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof QueryResponse) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = data;
			messageHandler.sendMessage(msg);
		} else if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			if (record.getCode() == TEXT_LOGIN) {
				messageHandler.sendEmptyMessage(2);
			} else {
				post(new RevisePromptTask(this, record.getContent()));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item ends the tap without a dialog.
		ZrtYdzgItem item = (ZrtYdzgItem) adapter.getItem(position);
		if (item == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		String[] values = { item.getColumn1(), item.getColumn2(), item.getColumn3(), item.getColumn4(),
				item.getColumn5() };
		// Example: titles 编号 and 名称 with values 01 and X give the lines 编号：01 and 名称：X, then three
		// unlabelled lines for the other values, then 确定开通吗？. A null value shows as empty.
		for (int i = 0; i < values.length; i++) {
			if (titles != null && i < titles.length && titles[i] != null) {
				text.append(titles[i]).append('：');
			}
			text.append(values[i] == null ? "" : values[i]).append('\n');
		}
		text.append("确定开通吗？");
		// The body carries only the first column, empty when it is null, and is handed to
		// YdzgktConfirmDialogTask with the dialog text.
		String detail = "ctrlcount=1\nctrlid_0=" + CTRL_AGREEMENT + "\nctrlvalue_0="
				+ (item.getColumn1() == null ? "" : item.getColumn1());
		post(new YdzgktConfirmDialogTask(this, "约定转融券业务开通", text.toString(), detail));
	}

	/** Rows of the reply, by its first five columns. */
	public static void showListData(RzrzZrtYdzgkt page, QueryResponse response) {
		int rows = response.getRowCount();
		int[] ids = response.getColumnIds();
		// With null ids the adapter is given an empty list, clearing the rows.
		ArrayList items = new ArrayList();
		if (ids != null) {
			String[][] columns = new String[5][];
			// Only the first five column ids are read; with fewer ids the remaining columns stay
			// null and their cells become null.
			for (int j = 0; j < 5 && j < ids.length; j++) {
				columns[j] = response.getColumnData(ids[j]);
			}
			page.titles = response.getColumnNames();
			for (int i = 0; i < rows; i++) {
				ZrtYdzgItem item = new ZrtYdzgItem(page);
				item.setColumn1(cell(columns[0], i));
				item.setColumn2(cell(columns[1], i));
				item.setColumn3(cell(columns[2], i));
				item.setColumn4(cell(columns[3], i));
				item.setColumn5(cell(columns[4], i));
				items.add(item);
			}
		}
		page.adapter.setItems(items);
	}

	private static String cell(String[] column, int row) {
		// A missing column, or a row past its end, gives null instead of throwing.
		return column == null || row >= column.length ? null : column[row];
	}

	public static void refresh(RzrzZrtYdzgkt page) {
		page.request();
	}

	/**
	 * Registers on every call; gives -1 when registration throws.
	 */
	public static int getAccountId(RzrzZrtYdzgkt page) {
		try {
			return RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
		// Reloads the list whenever the page comes to the front.
		request();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Unregisters so replies stop reaching a removed page.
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
}
