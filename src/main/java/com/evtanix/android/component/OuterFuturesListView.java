/*
 * Shows a list of futures quotes from a query response, with a category header string placed
 * before each run of rows that share a category. receive copies the needed columns and groups rows
 * by category through in-place swaps. It then builds a mixed list of headers and FuturesQuote
 * objects, hands it to the adapter, and publishes the quote codes and names through
 * refreshSelection. request registers this view for a reply id and sends fixed paging parameters.
 * A click records the quote's position among quotes only, saves the scroll position for
 * onForeground, and dispatches an action carrying the quote's code and name.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.FuturesListRefreshTask;
import com.evtanix.optimize.FuturesQuote;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.OuterFuturesListAdapter;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.SpeedTester;
import com.evtanix.optimize.StringList;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class OuterFuturesListView extends ListView implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageLifecycleListener, DataReceiver {
	public static final String TAG = "OuterFuturesListView";
	private OuterFuturesListAdapter adapter;
	/**
	 * Toggled by onClick and read through isExpanded; onFinishInflate starts it as true.
	 */
	private boolean expanded;

	/**
	 * Shared with AppContext as the current page setting; it holds the code and name lists from
	 * refreshSelection and the index of the clicked quote.
	 */
	private ListState selectionState = null;

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that built
	 * the view.
	 */
	private Handler handler = new Handler();

	/**
	 * Set on each item click and restored in onForeground; -1 means no click has been recorded
	 * yet.
	 */
	private int firstVisiblePosition = -1;
	private SpeedTester refreshTimer;

	public OuterFuturesListView(Context context) {
		super(context);
	}

	public OuterFuturesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OuterFuturesListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		expanded = true;
		adapter = new OuterFuturesListAdapter(this, null);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	private void toggleExpanded() {
		expanded = (!expanded);
		adapter.notifyDataSetChanged();
	}

	// for data receiver
	@Override
	public void receive(ResponseBase response) {
		if (!(response instanceof QueryResponse))
			return;
		QueryResponse resp = (QueryResponse) response;
		int rowCount = resp.getRowCount();
		int colCount = resp.getColumnCount();

		if (rowCount == 0 || colCount == 0) {
			return;
		}
		int[] colHead = resp.getColumnIds();
		if (colHead == null || colHead.length <= 0) {
			return;
		}

		int columnCount = colHead.length;

		String[][] data = new String[rowCount][columnCount];
		int[][] fixedData = new int[rowCount][columnCount];

		for (int i = 0; i < columnCount && i < colHead.length; i++) {
			String[] columnValues = resp.getColumnData(colHead[i]);
			int[] colorValues = resp.getColumnColors(colHead[i]);
			if (columnValues == null || colorValues == null)
				continue;
			for (int j = 0; j < rowCount; j++) {
				data[j][i] = columnValues[j];
				fixedData[j][i] = colorValues[j];
			}
		}
		// Each of these arrays is indexed by row; if any one is missing, the whole response is
		// dropped.
		String[] cdValues = resp.getColumnData(59);
		String[] nmValues = resp.getColumnData(4);
		String[] mcValues = resp.getColumnData(10);
		String[] hqBuyValues = resp.getColumnData(34818);
		String[] hqSellValues = resp.getColumnData(34820);
		int[] shoushu = resp.getColumnColors(10);
		String[] ctValues = resp.getColumnData(73);

		if (cdValues == null || nmValues == null || mcValues == null
				|| hqBuyValues == null || hqSellValues == null
				|| shoushu == null || ctValues == null) {
			return;
		}

		// group rows with the same category next to each other
		if (ctValues != null) {
			// ctFirst is the category being collected. When row i has another category, the scan
			// looks further down for a row with ctFirst and swaps it into i across all seven
			// arrays. When none remains, row i starts the next group. For example A,B,A,C,B
			// becomes A,A,B,C,B after one swap, then A,A,B,B,C.
			String ctFirst = ctValues[0];
			int i = 1;
			while (i < ctValues.length) {
				if (ctValues[i].equals(ctFirst)) {
					i++;
				} else {
					int j = i + 1;
					while (j < ctValues.length) {
						if (ctValues[j].equals(ctFirst)) {
							String temp = cdValues[j];
							cdValues[j] = cdValues[i];
							cdValues[i] = temp;

							temp = nmValues[j];
							nmValues[j] = nmValues[i];
							nmValues[i] = temp;

							temp = mcValues[j];
							mcValues[j] = mcValues[i];
							mcValues[i] = temp;

							temp = hqBuyValues[j];
							hqBuyValues[j] = hqBuyValues[i];
							hqBuyValues[i] = temp;

							temp = hqSellValues[j];
							hqSellValues[j] = hqSellValues[i];
							hqSellValues[i] = temp;

							temp = ctValues[j];
							ctValues[j] = ctValues[i];
							ctValues[i] = temp;

							int fixedTemp = shoushu[j];
							shoushu[j] = shoushu[i];
							shoushu[i] = fixedTemp;

							i++;
							if (ctValues[i].equals(ctFirst)) {
								break;
							}
						} else {
							j++;
						}
					}
					// The scan reached the end without finding ctFirst, so the category now at i
					// opens the next group.
					if (j == ctValues.length) {
						ctFirst = ctValues[i];
					}
				}
			}
		}

		// Rows mix String headers and FuturesQuote items. A header is added whenever the category
		// differs from the previous row's, so categories A,A,B yield A, q0, q1, B, q2.
		List<Object> rows = new ArrayList<Object>(rowCount);
		String prevSymbol = null;
		for (int i = 0; i < rowCount; i++) {
			if (ctValues[i] != null && !ctValues[i].equals(prevSymbol))
				rows.add(ctValues[i]);
			FuturesQuote quote = new FuturesQuote(this);
			FuturesQuote.setCode(quote, cdValues[i]);
			FuturesQuote.setName(quote, nmValues[i]);
			FuturesQuote.setMarket(quote, mcValues[i]);
			// Prices are stored without a leading sign.
			FuturesQuote.setBid(quote, stripSign(hqBuyValues[i]));
			FuturesQuote.setAsk(quote, stripSign(hqSellValues[i]));
			FuturesQuote.setIndex(quote, shoushu[i]);
			// The sign shown for a quote comes from the ask value alone.
			FuturesQuote.setSymbol(quote, getSignOf(hqSellValues[i]));
			rows.add(quote);
			prevSymbol = ctValues[i];
		}

		// Reached after onRemove has dropped the adapter; the rows just built are then discarded.
		if (adapter == null)
			return;
		OuterFuturesListAdapter.setItems(adapter, rows);

		// Must run after setItems, because it reads the adapter's new items to rebuild the code
		// and name lists.
		refreshSelection();

		// The refresh task runs on the handler's looper after receive returns.
		handler.post(new FuturesListRefreshTask(this));

	}

	/**
	 * An explicit leading sign wins. Otherwise the value is parsed, and anything within 1e-7 of
	 * zero gives an empty string. For example "+0.5" and "2.1" give "+", "0.00" gives "", and null
	 * or empty gives "".
	 */
	private static String getSignOf(String value) {
		if ((value != null) && (value.length() > 0)) {
			if (value.startsWith("+"))
				return "+";
			if (value.startsWith("-")) {
				return "-";
			}
			float number = Float.parseFloat(value);
			if (number > 1.0E-007F)
				return "+";
			if (number < -1.0E-007F)
				return "-";
		}
		return "";
	}

	/**
	 * Removes one leading plus or minus: "-3.2" becomes "3.2", "3.2" stays as it is, and null or
	 * empty becomes "".
	 */
	private static final String stripSign(String value) {
		return (value != null) && (value.length() > 0)
				? ((value.startsWith("+")) || (value.startsWith("-")) ? value
						.substring(1) : value) : "";
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object item = OuterFuturesListAdapter.fetchItem(adapter, position);
		FuturesQuote quote = (FuturesQuote) item;

		// Saved so that onForeground can scroll back to it.
		firstVisiblePosition = getFirstVisiblePosition();

		// Builds the selection state if no response has created it yet.
		if (selectionState == null) {
			refreshSelection();
		}
		// The index stored here counts quotes only, matching the quote codes listed by
		// refreshSelection.
		int quoteIndex = 0;
		for (int i = 0; i < position; i++) {
			if (OuterFuturesListAdapter.fetchItem(adapter, i) instanceof FuturesQuote)
				quoteIndex++;
		}
		selectionState.setCount(quoteIndex);

		ActionRequestPacket actionRequest = new ActionRequestPacket(1, 2264,
				(byte) 1);

		// The action carries the clicked quote's code and name, wrapped in a RuntimeParam that is
		// prepared before being attached.
		ClickHandler infoItem = new ClickHandler(FuturesQuote.getCode(quote),
				FuturesQuote.getName(quote));
		RuntimeParam param = new RuntimeParam(1, infoItem);
		param.prepare();
		actionRequest.setParam(param);
		AppContext.dispatchEvent(actionRequest);
	}

	/**
	 * Rebuilds the parallel code and name lists from the adapter, skipping header strings, so
	 * index k in both lists refers to the k-th quote; this matches the count stored by
	 * onItemClick.
	 */
	private void refreshSelection() {
		if (adapter == null)
			return;
		if (selectionState == null) {
			selectionState = new ListState();
		}

		StringList codes = new StringList();
		StringList names = new StringList();

		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = OuterFuturesListAdapter.fetchItem(adapter, i);
			if (!(item instanceof FuturesQuote))
				continue;

			FuturesQuote quote = (FuturesQuote) item;
			codes.add(FuturesQuote.getCode(quote));

			names.add(FuturesQuote.getName(quote));
		}

		selectionState.setFirst(codes);
		selectionState.setSecond(names);
		AppContext.setCurrentPageSetting(selectionState);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onForeground() {
		// A new timer is made each time the page comes forward; request uses it to record when a
		// request goes out.
		refreshTimer = new SpeedTester();

		// On API 14 and later, the scroll position saved by the last item click is restored;
		// before any click, nothing moves.
		if (android.os.Build.VERSION.SDK_INT >= 14)
			if (firstVisiblePosition == -1)
				return;
			else
				setSelection(firstVisiblePosition);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Stops replies for this view and drops the adapter, after which receive and
		// refreshSelection return early.
		RequestRegistry.unregister(this);
		if (adapter != null)
			adapter = null;
	}

	@Override
	public void onClick(View view) {
		toggleExpanded();
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void request() {
		if (refreshTimer != null)
			refreshTimer.recordRequest2();
		int nextId = -1;
		// If registration fails, the id stays -1 and the command is still sent with it.
		try {
			nextId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		AppContext.sendTextCommand(2278, 1306, nextId,
				getRequestParams());
	}

	/**
	 * Always asks for the first 15 rows, giving startrow=0, rowcount=15 and reqctrl=3702 on
	 * separate lines.
	 */
	private String getRequestParams() {
		StringBuilder sBuilder = new StringBuilder();
		int startRow = 0;
		int rowCnt = 15;
		int module = 3702;

		sBuilder.append("startrow=").append(startRow).append("\n")
				.append("rowcount=").append(rowCnt).append("\n")
				.append("reqctrl=").append(module);

		return sBuilder.toString();
	}

	public static int getChangeDrawable(OuterFuturesListView view, String value) {
		return view.getChangeDrawableId(value);
	}

	/**
	 * Cuts off a trailing percent sign and picks a background by the sign of the number. "1.25%"
	 * gives the rise drawable, "-0.5%" the fall drawable, and "0%" or any value that throws while
	 * parsing gives the normal one.
	 */
	private int getChangeDrawableId(String value) {
		int drawId = R.drawable.data_normal_bac;
		try {
			if (value != null && value.endsWith("%")) {
				String[] changes = value.split("%");
				value = changes[0];
			}
			if (value != null) {
				float change = Float.parseFloat(value);
				if (change > 1.0E-007F) {
					drawId = R.drawable.data_raise_unsign_bac;
				} else if (change < -1.0E-007F) {
					drawId = R.drawable.data_fall_unsign_bac;
				}
			}
		} catch (Throwable e) {
			drawId = R.drawable.data_normal_bac;
		}
		return drawId;
	}

	public static OuterFuturesListAdapter getAdapter(OuterFuturesListView list) {
		return list.adapter;
	}

	public static boolean isExpanded(OuterFuturesListView list) {
		return list.expanded;
	}

}
