/*
 * Fetches today's new-stock list over HTTP as soon as the page is inflated and passes the parsed
 * list to PrePublicHandler. doHttpRequest appends the current date to a URL taken from resources
 * and runs a RequestTask2 through RequestManager, with this view as the callback. The path then
 * runs onSuccess, parseJson, and a handler message. Errors, timeouts and progress callbacks do
 * nothing. Static getters let helpers read the list, adapter and list view.
 */
package com.evtanix.android.component.zheshang;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.PrePublicAdapter;
import com.evtanix.optimize.PrePublicHandler;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestTask2;
import com.evtanix.optimize.HttpCallback;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.StockParser;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewStockPrePublic extends LinearLayout implements PageLifecycleListener, HttpCallback {
	
	private PrePublicAdapter adapter;
	private ListView listView;
	private RequestTask2 httpRequest;
	private RequestManager loader;
	/**
	 * Raw list that stays null until a reply parses. It is replaced on each successful parse and
	 * left unchanged when parsing throws.
	 */
	private List stocks;
	private PrePublicHandler handler;
	
	public NewStockPrePublic(Context context) {
		super(context);
	}
	public NewStockPrePublic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public static List getStocks(NewStockPrePublic stockPreBuy) {
		return stockPreBuy.stocks;
	}
	
	public static PrePublicAdapter getAdapter(NewStockPrePublic stockPreBuy) {
		return stockPreBuy.adapter;
	}
	
	public static ListView getListView(NewStockPrePublic stockPreBuy) {
		return stockPreBuy.listView;
	}
	
	public int OnNotifyProcess(String notification) {
		return 0;
	}
	
	public void doHttpRequest() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The date is formatted in the device's default time zone as four-digit year, two-digit
		// month and two-digit day.
		String dateStr = sdf.format(new Date());
		String url = getResources().getString(R.string.today_newstock_url);
		httpRequest = new RequestTask2(url + "&date=" + dateStr);
		loader = new RequestManager();
		loader.execute(httpRequest, this);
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
	public void onError(Object reason, String url) {
	}
	@Override
	public void onForeground() {
	}
	@Override
	public void onPageFinishInflate() {
		listView = (ListView) findViewById(R.id.newstock_lv);
		// The handler is created before doHttpRequest, so it is in place when a reply arrives. The
		// adapter is created but not attached to the list view here.
		adapter = new PrePublicAdapter(this);
		handler = new PrePublicHandler(this);
		doHttpRequest();
	}
	public void onProgress(String currentLength) {
	}
	@Override
	public void onRemove() {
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
			// A missing "data" key yields an empty string, which is still handed to StockParser.
			String dataString = jsonObject.optString("data");
			stocks = StockParser.parse(dataString);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (handler != null) {
			Message message = Message.obtain();
			// A null or empty list still sends a message: Message.obtain leaves what at 0 and obj
			// null, so only a non-null obj marks real data.
			if (stocks != null && stocks.size() != 0) {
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
	public void unlock() {
	}
}
