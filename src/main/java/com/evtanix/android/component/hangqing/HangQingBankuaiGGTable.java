/*
 * Sector constituents list with the sector header added as a non-selectable list header.
 * `parseRuntimeParam` supplies the sector code to both. `request` starts the header query and then
 * asks 2294/1308 for the first 30 rows. `receive` builds a `BankuaiGGTableData` with total and
 * offset taken from response extras and posts a `BankuaiTableUpdater` to the UI thread. A click
 * passes every loaded row's names and codes, plus the clicked row, to the page setting and opens
 * page 2205 for that stock.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BankuaiGGListAdapter;
import com.evtanix.optimize.BankuaiGGTableData;
import com.evtanix.optimize.BankuaiTableUpdater;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringList;

/**
 * 板块成分股表(页面 2294)：上面是板块行情表头(HangQingBanKuaiGGTableHeader)，下面是该板块的股票
 * (名称、代码、现价、涨幅，2294/1308 按板块代码分页取)；点一行打开个股页 2205。
 * 板块代码由板块排名表(BankuaiGGTable)打开本页时带来。
 */
public class HangQingBankuaiGGTable extends ListView implements AdapterView.OnItemClickListener,
		PageLifecycleListener, DataReceiver {

	/**
	 * Order fixes the column index; 55 is read as the name and 4 as the code in `onItemClick`.
	 */
	private static final int[] COLUMN_IDS = { 55, 4, 10, 34818 };

	private BankuaiGGListAdapter listAdapter;

	private HangQingBanKuaiGGTableHeader header;

	/** 板块代码和名称 */
	private String sectorCode;
	private String sectorName;

	private final Handler handler = new Handler();

	public HangQingBankuaiGGTable(Context context) {
		super(context);
	}

	public HangQingBankuaiGGTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static BankuaiGGListAdapter getListAdapter(HangQingBankuaiGGTable table) {
		return table.listAdapter;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		header = new HangQingBanKuaiGGTableHeader(getContext());
		// Added before the adapter so it sits at list position 0; not selectable, so it is not
		// treated as a row.
		addHeaderView(header, null, false);
		listAdapter = new BankuaiGGListAdapter(this);
		setAdapter(listAdapter);
		setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankuaiGGTableData data = listAdapter.getData();
		// List positions count the header and the rows before the loaded window. With 1 header and
		// offset 30, position 32 maps to row 1.
		int row = position - getHeaderViewsCount() - (data == null ? 0 : data.offset);
		// Clicks outside the loaded rows, or before any data, are ignored.
		if (data == null || row < 0 || row >= data.rowCount) {
			return;
		}
		ListState state = new ListState();
		StringList codes = new StringList();
		StringList names = new StringList();
		// Collects every loaded row, not just the clicked one, and records the clicked index with
		// `setCount`.
		for (int i = 0; i < data.rowCount; i++) {
			codes.add(data.getText(i, 4));
			names.add(data.getText(i, 55));
		}
		state.setCount(row);
		state.setFirst(names);
		state.setSecond(codes);
		AppContext.setCurrentPageSetting(state);
		ActionRequestPacket request = new ActionRequestPacket(1, 2205, (byte) 1);
		RuntimeParam param = new RuntimeParam(1, new ClickHandler(data.getText(row, 55), data.getText(row, 4)));
		param.prepare();
		request.setParam(param);
		AppContext.dispatchEvent(request);
	}

	public void request() {
		// The code arrives through `parseRuntimeParam`; until then neither the header nor the list
		// is requested.
		if (sectorCode == null) {
			return;
		}
		// The header registers and sends its own query before the list's.
		header.request();
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// First page only: 30 rows starting at row 0.
		AppContext.sendRequest(2294, 1308, instanceId, "rowcount=30\nstartrow=0\nblockcode=" + sectorCode + "\n");
	}

	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		BankuaiGGTableData data = new BankuaiGGTableData(this);
		data.rowCount = packet.getRowCount();
		data.columnIds = COLUMN_IDS;
		data.columnCount = COLUMN_IDS.length;
		data.labels = packet.getColumnNames();
		data.texts = new String[data.rowCount][COLUMN_IDS.length];
		data.colors = new int[data.rowCount][COLUMN_IDS.length];
		for (int j = 0; j < COLUMN_IDS.length; j++) {
			String[] texts = packet.getColumnData(COLUMN_IDS[j]);
			int[] colors = packet.getColumnColors(COLUMN_IDS[j]);
			for (int i = 0; i < data.rowCount; i++) {
				data.texts[i][j] = texts != null && i < texts.length ? texts[i] : "--";
				data.colors[i][j] = colors != null && i < colors.length ? colors[i] : 0;
			}
		}
		// An extra is read as an Integer only when its type bits under mask 0x7000 equal 0x2000
		// (8192). Otherwise `totalCount` keeps whatever `BankuaiGGTableData` sets, and a null
		// value gives 0.
		if ((packet.getExtraType(34056) & 0x7000) == 8192) {
			Object total = packet.getExtraData(34056);
			data.totalCount = total == null ? 0 : ((Integer) total).intValue();
		}
		if ((packet.getExtraType(34055) & 0x7000) == 8192) {
			Object offset = packet.getExtraData(34055);
			data.offset = offset == null ? 0 : ((Integer) offset).intValue();
		}
		// The new data is handed to the UI thread rather than touching the adapter here.
		handler.post(new BankuaiTableUpdater(this, data));
	}

	/** 打开本页时带来的板块(代码、名称) */
	public void parseRuntimeParam(RuntimeParam param) {
		// `header` is created in `onFinishInflate`, so this must run after inflation. Any other
		// parameter leaves the sector unset.
		if (param != null && param.getValue() instanceof ClickHandler) {
			ClickHandler item = (ClickHandler) param.getValue();
			sectorCode = item.code;
			sectorName = item.name;
			header.setSectorCode(sectorCode);
		}
	}

	public void onForeground() {
	}

	public void onBackground() {
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		// Both registrations are dropped so neither view receives replies after the page is
		// removed.
		header.remove();
		RequestRegistry.unregister(this);
	}

	public void onActivity() {
	}

	public void lock() {
	}

	public void unlock() {
	}
}
