package com.evtanix.android.component.xinan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.FinanceListAdapter;
import com.evtanix.optimize.FinanceProduct;
import com.evtanix.optimize.HttpCallback;
import com.evtanix.optimize.JsonParser;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RefreshMode;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestTask2;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.YhlcMessageHandler;
import com.evtanix.optimize.YhlcPageData;
import com.evtanix.optimize.YhlcColumnSortListener;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceYhlcXiNan extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver, HttpCallback {
	public static final int RESULT_BACK_FAULT = 0;
	public static final int RESULT_BACK_PARSE_OK = 1;     //请求成功返回
	public static final int NET_CONNECTION_ERROR = 2;
	public static final int NET_CONNECTION_TIMEOUT = 3;
	public static final int UPDATE_ADDRESS = 4;
	public static final int LOCATION_FAULT = 63;
	public static final int LOCATION_FINISH = 161;

	public static final int LIMITVALUE = 15;           
	public int limitvalue = LIMITVALUE;

	@SuppressLint("HandlerLeak")
	private Handler handler = new YhlcMessageHandler(FinanceYhlcXiNan.this);
	/** 排序列：0 收益率，1 期限，2 起购金额；第一个为主排序 */
	public int[] columnIds = new int[] { 0, 1, 2 };
	private final YhlcColumnSortListener sortListener = new YhlcColumnSortListener(this);
	private List items;
	private RequestTask2 requestTask;
	private boolean requesting = false;
	private boolean loadingMore = false;
	
	private PullToRefreshListView pullRefreshListView;
	private ListView listView;
	private FinanceListAdapter adapter;
	private static Object listLock = new Object();
	private RequestManager requestManager;

	public static void refreshList(
			FinanceYhlcXiNan financeYhlcXiNan, int i) {
		financeYhlcXiNan.refreshAdapterAndView(i);

	}

	public static PullToRefreshListView getPullRefreshListView(FinanceYhlcXiNan financeYhlcXiNan) {
		return financeYhlcXiNan.pullRefreshListView;

	}

	public static boolean setLoadingMore(FinanceYhlcXiNan view,
			boolean loadingMore) {
		view.loadingMore = loadingMore;
		return view.loadingMore;
	}

	public static boolean isRequesting(FinanceYhlcXiNan financeYhlcXiNan) {

		return financeYhlcXiNan.requesting;
	}

	/** 按 columnIds 的顺序设置列表的排序参数 */
	public static void applyColumnIds(FinanceYhlcXiNan view) {
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < view.columnIds.length; i++) {
			order.append(i > 0 ? "," : "").append(view.columnIds[i]);
		}
		view.ensureRequestTask();
		view.requestTask.params.put("order", order.toString());
	}

	/** 重新请求列表 */
	public static void reloadData(FinanceYhlcXiNan view) {
		view.ensureRequestTask();
		view.sendRequest();
	}

	public static boolean isLoadingMore(FinanceYhlcXiNan financeYhlcXiNan) {

		return financeYhlcXiNan.loadingMore;
	}

	public FinanceYhlcXiNan(Context context) {
		super(context);
	}

	public FinanceYhlcXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void onSuccess(byte[] data, String dataType) {
		YhlcPageData result = null;
		int page = -9999;
		String title = "";
		// Only a non-empty body is parsed; otherwise items keeps its previous value and page stays
		// at the -9999 sentinel, so an empty response still reports success whenever an earlier
		// list is still held.
		if (data != null && data.length > 0) {
			result = parseResponse(data);
			items = result.getItems();
			page = result.getPage();
			title = result.getTitle();
		}
		if (handler != null) {
			Message msg = null;
			// items is tested rather than result, because a server error object leaves the parsed
			// items null and must become a RESULT_BACK_FAULT message carrying the server's message
			// text as obj.
			if (items != null) {
				msg = handler.obtainMessage(RESULT_BACK_PARSE_OK, page, 0);

			} else if (items == null) {
				msg = handler.obtainMessage(RESULT_BACK_FAULT, page, 0, title);
			}
			if (msg != null) {
				handler.sendMessage(msg);
			}
		}

	}

	public void onProgress(String progress) {
	}

	@Override
	public void onError(Object data, String dataType) {
		if (handler != null) {
			handler.obtainMessage(NET_CONNECTION_ERROR).sendToTarget();
		}

	}

	@Override
	public void onTimeout(Object data, String dataType) {
		if (handler != null) {
			handler.obtainMessage(NET_CONNECTION_TIMEOUT).sendToTarget();
		}

	}

	@Override
	public void request() {

	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public void onComponentContainerForeground() {

	}

	public void onComponentContainerBackground() {

	}

	public void onComponentContainerRemove() {

	}

	/**
	 * 点"收益率"表头：把收益率列移到最前(已在最前则移到最后)，由 sortListener 重新排序并请求
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_header) {
			int[] order = new int[columnIds.length];
			if (columnIds[0] == 0) {
				System.arraycopy(columnIds, 1, order, 0, columnIds.length - 1);
				order[columnIds.length - 1] = 0;
			} else {
				order[0] = 0;
				for (int i = 0, j = 1; i < columnIds.length; i++) {
					if (columnIds[i] != 0) {
						order[j++] = columnIds[i];
					}
				}
			}
			sortListener.onArrayChanged(true, order);
		}
	}

	/**
	 * Calls LinearLayout's inflate hook only; the view lookup happens in onFinishInflate, so this
	 * does not build the list.
	 */
	public void onPageFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
	}

	public void parseRuntimeParam(RuntimeParam param) {
	}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	public void onBackground() {

	}

	/**
	 * Needs initViews to have run first: adapter is created there, and notifyDataSetChanged would
	 * throw on a null adapter.
	 */
	public void onForeground() {
		this.ensureRequestTask();
		this.sendRequest();
		this.adapter.notifyDataSetChanged();

	}

	public void onRemove() {

	}

	public void onActivity() {

	}

	public void receive(ResponseBase receivedMessage) {

	}

	public void lock() {

	}

	public void unlock() {

	}
	
	/**
	 * 交易列表点击后跳转至详情页面
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		RequestMessage pageJumpRequest = null;
		pageJumpRequest = new RequestMessage(0,
				5022);
		pageJumpRequest.setParam(new RuntimeParam(5,
				listView.getItemAtPosition(position)));
		AppContext.dispatchEvent(pageJumpRequest);
	}

	public void showMsgToast(String msg) {
		CustomToast.makeText(
				getContext(),
				msg,
				4000,
				4).show();
	}

	// 初始化UI
	private void initViews() {
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		View sortView = findViewById(R.id.item_header);
		if (sortView != null) {
			sortView.setOnClickListener(this);
		}
		setupListView();
	}

	// 设置上拉加载列表
	private void setupListView() {
		// 默认关闭上拉加载
		pullRefreshListView.setMode(RefreshMode.DISABLED);
		// 隐藏刷新指示器
		pullRefreshListView.setShowIndicator(false);
		listView = pullRefreshListView.getRefreshableView();
		adapter = new FinanceListAdapter(getContext(), items);
		listView.setAdapter(adapter);
		//设置列表点击事件监听
		pullRefreshListView.setOnItemClickListener(this);
		pullRefreshListView.setEmptyView(findViewById(R.id.empty));
	}

	private synchronized void ensureRequestTask() {
		if (requestTask == null) {
			requestTask = new RequestTask2(
					ExceptionHandler.YHLC_LIST_URL);
		}
	}

	/**
	 * Caller must run ensureRequestTask first; the task is reused across calls and only flagged as
	 * running again here.
	 */
	private synchronized void sendRequest() {
		requestTask.running = true;
		if (requestManager == null) {
			requestManager = new RequestManager();

		}
		requestManager.execute(requestTask, this);
	}

	private synchronized YhlcPageData parseResponse(byte[] data) {
		YhlcPageData result = null;
		if (data != null && data.length > 0) {
			result = new YhlcPageData(FinanceYhlcXiNan.this, sortListener);

			try {
				// 解析顶层Map
				Map resposneResult = JsonParser.parseObject(new String(data, "UTF-8"));
				int totalCount = 0;
				int page = 0;
				String title = null;
				
				// isDigitsOnly is true for an empty string, so an empty or absent totalCount
				// is skipped before parseInt and totalCount stays 0.
				String totalCountStr = (String) resposneResult.get("totalCount");
				if (!TextUtils.isEmpty(totalCountStr) && TextUtils.isDigitsOnly(totalCountStr)) {
					totalCount = Integer.parseInt(totalCountStr);
				}

				String dataStr = (String) resposneResult.get("result");
				String pageStr = null;
				JSONObject jsonObj;
				
				// A result that is a JSON array, not an object, fails here and is ignored; pageStr
				// stays null and the else branch treats the text as a product list.
				try {
					jsonObj = new JSONObject(dataStr);
					pageStr = jsonObj.optString("code");
					title = jsonObj.optString("message");
				} catch (JSONException e) {

				}
				// A non-empty "code" marks an error or status reply: only page and title are set
				// and items stay unset. Without it the reply is the first page of products, e.g.
				// totalCount "45" gives total 45, page 1.
				if (!TextUtils.isEmpty(pageStr)) {
					if (TextUtils.isDigitsOnly(pageStr)) {
						page = Integer.parseInt(pageStr);
						result.setPage(page);
					}					
					result.setTitle(title);
				} else {
					result.setTotal(totalCount);					
					result.setPage(1);
					result.setItems(FinanceProduct.parseList(dataStr));
				}
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 刷新列表
	 * @param resultCode
	 */

	private void refreshAdapterAndView(int resultCode) {
		adapter.setData(items);
		updateLoadMode();
		listView.invalidateViews();
		}
	
	/**
	 * 加载更多后的刷新操作
	 */
	public void loadinglistviewDataPulltofresh() {

			// The lock is static, so appends from every instance of this view are serialised
			// together.
			synchronized (listLock) {
				if (adapter != null) {
					// Appends the latest batch to what the adapter holds, unlike
					// refreshAdapterAndView which replaces it.
					adapter.appendData(items);
					adapter.notifyDataSetChanged();
				}
			
			pullRefreshListView.onRefreshComplete();
			updateLoadMode();
			listView.invalidateViews();
			
			
		}
	}
	/**
	 * 刷新加载更多状态
	 */
	private void updateLoadMode() {
		if (items != null) {
			int total = items.size();
			// Pull-to-load stays on only when the batch is a whole multiple of the page size: 15
			// or 30 items enable it, 14 or 0 disable it, treating a short batch as the last page.
			if (total != 0 && (total % limitvalue == 0)) {
				pullRefreshListView.setMode(RefreshMode.PULL_FROM_END);
			} else {
				pullRefreshListView.setMode(RefreshMode.DISABLED);
			}
		}
	}
}
