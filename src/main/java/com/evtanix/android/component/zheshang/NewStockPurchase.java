/*
 * Purchase page that combines an HTTP new-stock list with a fund query sent as a platform request.
 * On inflation it binds the views, creates FundHandler and StockHandler, and starts the HTTP
 * fetch. onSuccess passes the reply to parseJson, which posts what 0 with the list or what 2 when
 * there is none. request() sends the fund query, and receive() passes the reply to setFundView,
 * which posts what 1 with the first value of column 36625. Button taps dispatch page requests. A
 * row tap opens page 3404 with the chosen stock. onRemove clears the handler so later results are
 * dropped.
 */
package com.evtanix.android.component.zheshang;

import com.evtanix.optimize.RequestMessage;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.FundHandler;
import com.evtanix.optimize.StockHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestTask2;
import com.evtanix.optimize.HttpCallback;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.StockParser;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewStockPurchase extends LinearLayout implements View.OnClickListener, 
			AdapterView.OnItemClickListener, DataReceiver, PageLifecycleListener, HttpCallback {
	
	private RequestManager loader;
	private RequestTask2 httpRequest;
	/**
	 * Null until a reply parses. onItemClick indexes it by row position, so its order must match
	 * the rows shown.
	 */
	private List stocks;
	private TextView noStockText;
	private TextView queryText;
	private TextView fundText;
	private TextView yzzzButton;
	private TextView rzdxButton;
	private ListView stockList;
	/**
	 * Only created and exposed through getFundHandler. Every message from this class goes to
	 * handler.
	 */
	private FundHandler fundHandler;
	private StockHandler handler;
	
	public NewStockPurchase(Context context) {
		super(context);
	}
	public NewStockPurchase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public static List getStocks(NewStockPurchase purchase) {
		return purchase.stocks;
	}
	
	public static FundHandler getFundHandler(NewStockPurchase purchase) {
		return purchase.fundHandler;
	}
	
	public static ListView getStockList(NewStockPurchase purchase) {
		return purchase.stockList;
	}
	
	public static TextView getFundText(NewStockPurchase purchase) {
		return purchase.fundText;
	}
	
	public static TextView getQueryText(NewStockPurchase purchase) {
		return purchase.queryText;
	}
	
	public static TextView getNoStockText(NewStockPurchase purchase) {
		return purchase.noStockText;
	}
	public int OnNotifyProcess(String notification) {
		return 0;
	}
	
	public void doHttpRequest() {
		// The URL comes straight from resources, with no date appended.
		String url = getResources().getString(R.string.today_newstock_url);
		httpRequest = new RequestTask2(url);
		loader = new RequestManager();
		loader.execute(httpRequest, this);
	}
	
	/**
	 * Returns 0 instead of the registry id if registration throws.
	 */
	public int getInstanceId() {
		int id = 0;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	@Override
	public void lock() {
	}
	@Override
	public void onActivity() {
	}
	@Override
	public void onBackground() {
	}
	@Override
	public void onClick(View v) {
		int pageId = 0;
		switch (v.getId()) {
		case R.id.yzzz_btn:
			pageId = 2621;
			break;
		case R.id.rzdx_btn:
			pageId = 3421;
			break;
		case R.id.query_new_stock:
			pageId = 3405;
			break;
		// Any other view id returns without dispatching anything.
		default:
			return;
		}
		RequestMessage request = new RequestMessage(0, pageId);
		AppContext.dispatchEvent(request);
	}
	@Override
	public void onError(Object reason, String url) {
	}
	@Override
	public void onForeground() {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RequestMessage request = new RequestMessage(0, 3404);
		// The selected stock becomes a type-26 param. This needs stocks to be non-null and
		// position to be within its size.
		RuntimeParam param = new RuntimeParam(26, stocks.get(position));
		request.setParam(param);
		AppContext.dispatchEvent(request);
	}
	@Override
	public void onPageFinishInflate() {
		noStockText = (TextView) findViewById(R.id.no_new_stock);
		queryText = (TextView) findViewById(R.id.query_new_stock);
		queryText.setOnClickListener(this);
		fundText = (TextView) findViewById(R.id.fund_can_use);
		yzzzButton = (TextView) findViewById(R.id.yzzz_btn);
		yzzzButton.setOnClickListener(this);
		rzdxButton = (TextView) findViewById(R.id.rzdx_btn);
		rzdxButton.setOnClickListener(this);
		stockList = (ListView) findViewById(R.id.new_stock_list);
		stockList.setOnItemClickListener(this);
		fundHandler = new FundHandler(this);
		handler = new StockHandler(this);
		doHttpRequest();
	}
	public void onProgress(String currentLength) {
	}
	@Override
	public void onRemove() {
		// After this, parseJson and setFundView skip sending because handler is null.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
	@Override
	public void onSuccess(byte[] b, String url) {
		if (b != null) {
			parseJson(b);
		}
	}
	@Override
	public void onTimeout(Object reason, String url) {
	}
	
	public void parseJson(byte[] b) {
		try {
			JSONObject jsonObject = new JSONObject(new String(b, "UTF-8"));
			String dataString = jsonObject.optString("data");
			stocks = StockParser.parse(dataString);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (handler != null) {
			Message message = Message.obtain();
			// what 2 signals no stocks. A failed parse keeps the previous list, so the message
			// reflects whatever stocks already holds.
			if (stocks == null || stocks.size() == 0) {
				message.what = 2;
			} else {
				message.what = 0;
				message.obj = stocks;
			}
			handler.sendMessage(message);
		}
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}
	
	@Override
	public void receive(ResponseBase message) {
		if (message instanceof QueryResponse) {
			QueryResponse listMessage = (QueryResponse)message;
			setFundView(listMessage);
		}
	}
	
	@Override
	public void request() {
		// The query body is "reqctrl=2012"; its reply comes back to receive() as a QueryResponse.
		AppContext.sendRequest(2602, 1807, 
				getInstanceId(), "reqctrl=2012");
	}
	
	public void setFundView(QueryResponse listMessage) {
		if (listMessage == null) {
			return;
		}
		// Only the first value of column 36625 is used. A missing or empty column sends nothing.
		String[] values = listMessage.getColumnData(36625);
		if (values == null || values.length == 0) {
			return;
		}
		if (handler != null) {
			Message message = Message.obtain();
			message.what = 1;
			message.obj = values[0];
			handler.sendMessage(message);
		}
	}
	
	@Override
	public void unlock() {
	}
}
