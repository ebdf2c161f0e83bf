/*
 * A list of screening choices whose rows depend on modelId, taken from the view's styled
 * attributes. The constructor reads modelId, then initAdapter builds the rows through initData and
 * binds them to a SelectStockAdapter. Tapping a row caches the chosen value under sortId in the
 * user session. It then dispatches a request for page 2236, closing the current page, with a
 * type-31 parameter carrying the model id and the value.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.StockSelectParams;
import com.evtanix.optimize.SelectStockItem;
import com.evtanix.optimize.SelectStockAdapter;

public class SelectStockList extends ListView implements
		AdapterView.OnItemClickListener , PageLifecycleListener{

	protected SelectStockAdapter adapter;

	protected int modelId;

	protected SelectStockItem[] items ;

	private String[] titles;

	private String[] descriptions;

	private int[] values;
	
	private int sortId = -1;

	public SelectStockList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs,
				ResourceIds.SelectStockList);
		// Only attribute index 0 is read, and its default of 0 falls to the empty default list.
		modelId = array.getInteger(0, 0);
		initAdapter();
	}

	public SelectStockList(Context context) {
		this(context, null);
	}

	public SelectStockList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	protected void initData() {
		switch (modelId) {
		case 4962:
			// sortId starts at -1 and is set here only if still unset, so a value assigned earlier
			// is kept.
			if(sortId==-1){
				sortId = 2883;
			}
			titles = new String[] { "KDJ", "布林线", "MACD" };
			descriptions = new String[] { "选择20以下的k、d金叉个股", "选择收盘价上穿布林线下轨个股",
					"选择MACD金叉个股" };
			values = new int[] { 10,
					11,
					12 };
			items = new SelectStockItem[3];
			break;

		// Cases 4961, 4963 and 4964 fall through with no break. Each sets sortId only while it is
		// still -1, and all share the six day-span rows of 4965. For example, 4961 sets 2882, the
		// later checks see it is no longer -1, and it stays 2882.
		case 4961:
			if(sortId==-1){
				sortId = 2882;
			}
			
		case 4963:
			if(sortId==-1){
				sortId = 2884;
			}
		case 4964:
			if(sortId==-1){
				sortId = 2885;
			}
		
		case 4965:
			if(sortId==-1){
				sortId = 2886;
			}
			titles = new String[] { "近5个交易日", "近10个交易日", "近30个交易日", "近60个交易日",
					"近100个交易日", "近250个交易日" };
			descriptions = new String[]{null,null,null,null,null,null};
			values = new int[] { 10,
					9,
					8,
					7,
					6,
					5 };
			items = new SelectStockItem[6];
			break;
		// For any other model id, the list is left empty.
		default:
			titles = new String[0];
			descriptions = new String[0];
			values = new int[0];
			items = new SelectStockItem[0];
			break;
		}
		// titles, descriptions and values are parallel arrays of equal length, so index i builds
		// row i. The descriptions for the day-span rows are null.
		for (int i = 0; i < titles.length; ++i) {
			SelectStockItem item = new SelectStockItem(titles[i],
					descriptions[i], values[i]);
			items[i] = item;
		}
	}

	private void initAdapter() {
		setDivider(getContext().getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		setDividerHeight(1);
		initData();
		adapter = new SelectStockAdapter(getContext());
		adapter.setItems(items);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SelectStockItem item = (SelectStockItem) adapter.getItem(position);
		AppContext.dispatchEvent(new UiEvent(1));
		RequestMessage requestPacket = new RequestMessage(
				1, 2236);
		requestPacket.setNeedCloseCurrent(true);
		RuntimeParam param = new RuntimeParam(
				31, null);
		// SelectStockInCommonUseNaviBar reads these two ids back from the type-31 parameter to
		// build its subtitle.
		param.setValue(new StockSelectParams(modelId, item.getValue()));
		requestPacket.setParam(param);
		// The cache key is sortId, so each model keeps its last chosen value separately.
		AppContext.getUserSession().getCache().put(Integer.valueOf(sortId), Integer.valueOf(item.getValue()));
		AppContext.dispatchEvent(requestPacket);
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	@Override
	public void onRemove() {
		
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}

	@Override
	public void unlock() {
		
	}
}
