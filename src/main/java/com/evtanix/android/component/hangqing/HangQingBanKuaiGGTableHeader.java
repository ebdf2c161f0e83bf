/*
 * Header row for a sector's constituent list: four equal-width texts showing name, price, change
 * and one more value. `request` registers with `RequestRegistry` and sends query 2294/1309 for the
 * sector code. `receive` copies the response into a `BankuaiGGHeaderData` table and posts a
 * `HeaderRefreshTask`. `refreshHeader` fills the texts from row 0. `remove` drops the
 * registration.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BankuaiGGHeaderData;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.HeaderRefreshTask;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;

/**
 * 板块成分股页的表头：板块名称、指数现价、涨幅和涨跌(2294/1309，按板块代码取一行)。
 */
public class HangQingBanKuaiGGTableHeader extends LinearLayout implements DataReceiver {

	/**
	 * The order fixes the column index j used in `texts` and `colors`.
	 */
	private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 34387 };

	private BankuaiGGHeaderData data;

	/** 板块代码 */
	private String sectorCode;

	private TextView nameView;
	private TextView priceView;
	private TextView changeView;
	private TextView amountView;

	/**
	 * A no-argument Handler binds to the looper of the constructing thread, so the header must be
	 * built on the UI thread for posted refreshes to run there.
	 */
	private final Handler handler = new Handler();

	public HangQingBanKuaiGGTableHeader(Context context) {
		this(context, null);
	}

	public HangQingBanKuaiGGTableHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		nameView = addText(context);
		priceView = addText(context);
		changeView = addText(context);
		amountView = addText(context);
	}

	private TextView addText(Context context) {
		TextView view = new TextView(context);
		view.setPadding(8, 12, 8, 12);
		// Width 0 with weight 1 gives each of the four texts an equal share of the row.
		addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return view;
	}

	/** 把收到的板块行情填进各文字 */
	public static void refreshHeader(HangQingBanKuaiGGTableHeader header) {
		BankuaiGGHeaderData data = header.data;
		// Before any response arrives the texts are left untouched.
		if (data == null) {
			return;
		}
		header.nameView.setText(data.getText(0, 55));
		header.priceView.setText(data.getText(0, 10));
		header.priceView.setTextColor(data.getColor(0, 10));
		header.changeView.setText(data.getText(0, 34818));
		header.changeView.setTextColor(data.getColor(0, 34818));
		header.amountView.setText(data.getText(0, 34387));
		header.amountView.setTextColor(data.getColor(0, 34387));
	}

	public void setSectorCode(String code) {
		this.sectorCode = code;
	}

	public void request() {
		// The code comes from `setSectorCode`; until then nothing is sent.
		if (sectorCode == null) {
			return;
		}
		// If registration throws, the request is still sent with instance id -1.
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		AppContext.sendRequest(2294, 1309, instanceId, "blockcode=" + sectorCode + "\n");
	}

	public void receive(ResponseBase response) {
		// Responses other than query results are ignored.
		if (!(response instanceof QueryResponse)) {
			return;
		}
		QueryResponse packet = (QueryResponse) response;
		BankuaiGGHeaderData d = new BankuaiGGHeaderData(this);
		d.rowCount = packet.getRowCount();
		d.columnIds = COLUMN_IDS;
		d.columnCount = COLUMN_IDS.length;
		d.labels = packet.getColumnNames();
		d.texts = new String[d.rowCount][COLUMN_IDS.length];
		d.colors = new int[d.rowCount][COLUMN_IDS.length];
		for (int j = 0; j < COLUMN_IDS.length; j++) {
			String[] texts = packet.getColumnData(COLUMN_IDS[j]);
			int[] colors = packet.getColumnColors(COLUMN_IDS[j]);
			for (int i = 0; i < d.rowCount; i++) {
				// A column absent from the response, or shorter than the row count, shows "--"
				// with colour 0. For example, if 34387 is missing, every row gets "--".
				d.texts[i][j] = texts != null && i < texts.length ? texts[i] : "--";
				d.colors[i][j] = colors != null && i < colors.length ? colors[i] : 0;
			}
		}
		d.totalCount = d.rowCount;
		data = d;
		// `receive` runs on the delivering thread; the view update is posted to the handler's
		// thread.
		handler.post(new HeaderRefreshTask(this));
	}

	public void remove() {
		RequestRegistry.unregister(this);
	}
}
