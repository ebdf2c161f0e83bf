/*
 * Shows a list of Hong Kong stock holdings, one row per holding, on a RelativeLayout page and
 * reacts when a row is tapped. request, requestByRefresh or a menu refresh sends a query. receive
 * gets the reply and turns each returned row into a ChicangRow holding the nine fieldIds columns.
 * It then posts the new rows to the list adapter. bindRow fills each item view from its row and
 * shrinks the third column's text to fit a quarter of the screen width. A tap either notifies the
 * registered StockSelectListeners or dispatches a page request, depending on inTransaction.
 */
package com.evtanix.android.weituo.component.hkstock;

import com.evtanix.optimize.ActionRequestPacket;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.LogoutRunnable;
import com.evtanix.optimize.ErrorRunnable;
import com.evtanix.optimize.UpdateRowsRunnable;
import com.evtanix.optimize.HKChicangDismissListener;
import com.evtanix.optimize.StockSelectListener;
import com.evtanix.optimize.HKChicangListAdapter;
import com.evtanix.optimize.ChicangRow;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.ModeItem;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeiTuoChicangStockListHK extends RelativeLayout implements AdapterView.OnItemClickListener, PageLifecycleListener, DataReceiver
{

	/**
	 * Column ids read from each query reply, in display order: bindRow shows entries 0 to 7 in
	 * result0 to result7. Entry 8 is not shown and is read only as the stock name on tap, while
	 * entry 0 is the stock code.
	 */
	private static final int[] fieldIds = { 2103,2125, 2147 ,3616, 2117,2121,2122, 2124 , 2102};
	// 市值\盈亏\持仓\成本
	private LinearLayout titleBarLayout;
	private TextView marketValueView;
	private TextView profitLossView;
	private TextView holdingAndAvailableView;
	private TextView costAndPriceView;
	private ListView stockListView;
	private HKChicangListAdapter adapter;
	/**
	 * Raw list of StockSelectListener. It stays null until the first
	 * addItemClickStockSelectListner call.
	 */
	private ArrayList stockSelectListeners;
	/**
	 * Set after every response, whatever its kind, so the error dialog is only offered for the
	 * first response.
	 */
	private boolean dataReceived = false;
	private int displayMode;
	private Handler handler = new Handler();
	/**
	 * When true, taps notify listeners instead of opening a page, and error replies raise no
	 * dialog.
	 */
	private boolean inTransaction = false;

	private WindowManager windowManager = null;

	/**
	 * Filled in initViews. While it is null, bindRow passes a width of 0 to adjustTextSize.
	 */
	private DisplayMetrics displayMetrics = null;
	/**
	 * These static accessors give callers outside the class access to private members, such as the
	 * adapter, row binding and the dialog.
	 */
	public static HKChicangListAdapter getAdapter(WeiTuoChicangStockListHK page){
		return page.adapter;
	}

	public static void bindRowOf(WeiTuoChicangStockListHK page, View itemView, ChicangRow row){
		page.bindRow(itemView, row);
	}

	public static void showDialogOf(WeiTuoChicangStockListHK page, String title, String message){
		page.showDialog(title, message);
	}

	public static int[] getFieldIds(){
		return fieldIds;
	}

	public WeiTuoChicangStockListHK(Context context)
	{
		super(context);
	}

	public WeiTuoChicangStockListHK(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public WeiTuoChicangStockListHK(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public boolean isReceiveDataSuccess()
	{
		return dataReceived;
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	public void onActivity()
	{
	}

	/**
	 * Only a type-30 parameter whose MenuData id is 6813 triggers a refresh; any other type or id
	 * is ignored.
	 */
	public void parseRuntimeParam(RuntimeParam param)
	{
		if (param.getType() == 30)
		{
			MenuData menuData = (MenuData) param.getValue();
			switch (menuData.getId())
			{
			case 6813:
				requestByRefresh();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A QueryResponse becomes table rows. A DataRecord with code 3000 swaps in the logout title
	 * and text from resources and posts a LogoutRunnable. Any other code posts an ErrorRunnable,
	 * but only while not in a transaction and before any earlier response.
	 */
	public void receive(ResponseBase response)
	{
		try
		{
			if (response instanceof QueryResponse)
			{
				final QueryResponse queryResponse = (QueryResponse) response;
				if (fieldIds != null && fieldIds.length > 0)
				{
					handleStockData(queryResponse);
				}
			}

			else if (response instanceof DataRecord)
			{
				final DataRecord record = (DataRecord) response;
				String title = record.getTitle();
				String content = record.getContent();
				int errorCode = record.getCode();
				if (errorCode == 3000)
				{
					Resources resources = getResources();
					title = resources.getString(R.string.system_info);
					content = resources.getString(R.string.weituo_login_out);
				}
				if (errorCode == 3000)
				{
					post(new LogoutRunnable(this, title, content));
				}
				//只有不在事务中且尚未收到过数据时才提示错误
				else if (!inTransaction && !dataReceived)
				{
					post(new ErrorRunnable(this, title, content));
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Placed outside the try so it is set even when handling throws.
		dataReceived = true;
	}

	/**
	 * Builds one ChicangRow per reply row by pulling each fieldIds column by id. For example, with
	 * 3 rows the loop reads data[0..2] of all nine columns.
	 */
	private void handleStockData(QueryResponse queryResponse)
	{
		ArrayList stocks = new ArrayList();
		int count = queryResponse.getRowCount();
		for (int i = 0; i < count; i++)
		{
			ChicangRow stock = new ChicangRow(this);
			for (int j = 0; j < fieldIds.length; j++)
			{
				final String[] data = queryResponse.getColumnData(fieldIds[j]);
				final int[] colors = queryResponse.getColumnColors(fieldIds[j]);
				String content = null;
				int color = -1;
				// A column absent from the reply leaves content null with color -1. A present
				// column with a null cell gives an empty string instead.
				if (data != null && data.length > 0)
				{
					// Indexes by row, so each present column is expected to hold at least
					// getRowCount entries.
					content = data[i];
					if (content == null)
					{
						content = "";
					}

				}
				if (colors != null && colors.length > 0)
				{
					color = colors[i];
				}
				stock.setField(fieldIds[j], content, color);
			}
			stocks.add(stock);
		}
		// An empty result also posts, so rows from an earlier response are cleared.
		if (count >= 0)
		{
			handler.post(new UpdateRowsRunnable(this,stocks));
		}
	}


	/**
	 * The title is shown with a trailing colon. The OK button has no listener of its own, so
	 * closing is handled by HKChicangDismissListener.
	 */
	private void showDialog(String title, String message)
	{
		String content = message;
		String ok = getResources().getString(R.string.label_ok_key);
		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title + ":").setMessage(content)
			.setPositiveButton(ok,null).create();
		OnDismissListener dismissListener = new HKChicangDismissListener(this);
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}

	/**
	 * Registers this page as the receiver for one request. If registration throws, it returns -1
	 * and the request is still sent with that id.
	 */
	private int getSessionId()
	{
		int sessionId = -1;
		try
		{
			sessionId = RequestRegistry.register(this);
		}
		catch (RequestException e)
		{
			e.printStackTrace();
		}
		return sessionId;
	}

	/**
	 * Views are looked up before the superclass call, so the fields are set once inflation
	 * completes.
	 */
	@Override
	protected void onFinishInflate()
	{
		initViews();
		super.onFinishInflate();
	}

	private void initViews()
	{
		this.titleBarLayout = (LinearLayout) this.findViewById(R.id.titlebar_layout);
		marketValueView = (TextView) findViewById(R.id.shizhi);
		profitLossView = (TextView) findViewById(R.id.yingkui);
		holdingAndAvailableView = (TextView) findViewById(R.id.chicangandcanuse);
		costAndPriceView = (TextView) findViewById(R.id.chengbenandnewprice);
		stockListView = (ListView) findViewById(R.id.stockcodelist);
		// The adapter is created only once, so inflating again keeps the existing rows.
		if(adapter==null){
			adapter = new HKChicangListAdapter(this);
		}
		if(stockListView!=null){
			stockListView.setAdapter(adapter);
			stockListView.setOnItemClickListener(this);
		}

		// The screen width read here later sets the quarter-width limit for the third column.
		displayMetrics = new DisplayMetrics();
		windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

	}

	/**
	 * Must run after initViews, because it dereferences the header views and list without null
	 * checks. The "wenjiaosuo" config value, defaulting to 10000, switches the holding header text
	 * only when it is 0.
	 */
	public void initTheme()
	{
		displayMode = AppContext.getConfigStore().getInt("wenjiaosuo", 10000);
		if (displayMode == 0)
		{
			holdingAndAvailableView.setText("持仓/可卖");
		}
		DeviceInfoBuilder deviceInfo = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity());
		String qsid= deviceInfo.getConfigValue("qsid");
		// When the "qsid" config value is "166", the profit header is relabelled, and bindRow
		// hides the fourth column to match.
		if("166".equals(qsid)){
			profitLossView.setText("参考盈亏");
		}
		int textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		this.titleBarLayout.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
			R.drawable.jiaoyi_fenlei_title_bar_bg));
		marketValueView.setTextColor(textColor);
		profitLossView.setTextColor(textColor);
		holdingAndAvailableView.setTextColor(textColor);
		costAndPriceView.setTextColor(textColor);
		this.findViewById(R.id.line1).setBackgroundColor(
			ThemeManager.getColorValue(getContext(), R.color.list_divide_color));
		this.findViewById(R.id.line2).setBackgroundColor(
			ThemeManager.getColorValue(getContext(), R.color.list_divide_color));
		this.findViewById(R.id.middle_line).setBackgroundColor(
			ThemeManager.getColorValue(getContext(), R.color.list_divide_color));
		stockListView.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(),
			R.color.list_divide_color)));
		stockListView.setDividerHeight(1);
		stockListView.setSelector(ThemeManager.getDrawableResource(getContext(),
			R.drawable.list_item_pressed_bg));
	}

	/**
	 * Each send calls getSessionId, which registers this page again before the request goes out.
	 */
	public void request()
	{
		String requestText = "ctrlcount=1\nctrlid_0=2212\nctrlvalue_0=type*ggt|";
		AppContext.sendRequest(3183, 1808, getSessionId(), requestText);
	}
	/**
	 * Sends the same text and target as request; a menu refresh comes here.
	 */
	public void requestByRefresh()
	{
		String requestText = "ctrlcount=1\nctrlid_0=2212\nctrlvalue_0=type*ggt|";
		AppContext.sendRequest(3183, 1808, getSessionId(), requestText);
	}
	/**
	 * Same request, but with a caller-chosen frame id in place of 3183.
	 */
	public void requestByRefreshByFrameid(int frameId){
		String requestText = "ctrlcount=1\nctrlid_0=2212\nctrlvalue_0=type*ggt|";
		AppContext.sendRequest(frameId, 1808, getSessionId(), requestText);
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	public int OnNotifyProcess(String message)
	{
		return 0;
	}

	public void onBackground()
	{
	}

	public void onForeground()
	{
	}

	/**
	 * Unregisters this page and detaches the adapter, so getChicangList returns null afterwards
	 * and taps do nothing.
	 */
	public void onRemove()
	{
		RequestRegistry.unregister(this);
		adapter = null;
	    if(stockListView!=null)
	      stockListView.setAdapter(adapter);
	}

	public void lock()
	{
	}

	public void unlock()
	{
	}



	public void setInTransaction(boolean enabled)
	{
		inTransaction = enabled;
	}

	/**
	 * Ignores positions past the adapter's row count. It reads the code from fieldIds[0] and the
	 * name from fieldIds[8] for whichever branch runs.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		List list = getChicangList();
		if (list != null && list.size() > 0 && position < list.size())
		{
			ChicangRow row = (ChicangRow) list.get(position);
			String stockCode = row.getFieldValue(fieldIds[0]);
			String stockName = row.getFieldValue(fieldIds[8]);
			if (inTransaction)
			{
				ClickHandler stock = new ClickHandler(stockCode, stockName);
				// Each listener is called in insertion order. A listener added twice is notified
				// twice, since the list allows duplicates.
				if (stockSelectListeners != null && stockSelectListeners.size() > 0)
				{
					ArrayList listeners = stockSelectListeners;
					for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
					{
						StockSelectListener listener = (StockSelectListener) iterator.next();
						listener.notifySelectStock(stock);
					}

				}
			}
			else
			{
			    // Opens frame 3180 on tab 3182 with this stock.
				{
					ActionRequestPacket pageRequest = new ActionRequestPacket(1, 3180,
								(byte) 1, 0);
					ModeItem modeItem = new ModeItem(stockCode, stockName);
					modeItem.setOffset(3180, 3182);
					pageRequest.setParam(new RuntimeParam(21,modeItem));
					AppContext.dispatchEvent(pageRequest);
				}

			}
		}
	}




	/**
	 * Returns null when no adapter is attached, for example after onRemove.
	 */
	private List getChicangList(){
		List chicangList = null;
		if(adapter != null){
			chicangList = adapter.getRows();
		}
		return chicangList;
	}

	/**
	 * Writes the first eight fields into result0 to result7, using each field's color mapped
	 * through StringUtils.getColor. A missing value shows as an empty string.
	 */
	private void bindRow(View itemView,ChicangRow row){
		// With nine ids this gives 8, so fieldIds[8], the name, is never bound to a view.
		int length = fieldIds!=null && fieldIds.length>0? fieldIds.length-1:0;
		if(fieldIds!=null && fieldIds.length>0 && row!=null){
			TextView resultView = null;
			String data;
			int color;
			for (int i = 0; i < length; i++)
			{
				resultView = null;
				switch (i){
					case 0:
						resultView = (TextView) itemView.findViewById(R.id.result0);
						break;
					case 1:
						resultView = (TextView) itemView.findViewById(R.id.result1);
						break;
					case 2:
						resultView = (TextView) itemView.findViewById(R.id.result2);
						break;
					case 3:
						resultView = (TextView) itemView.findViewById(R.id.result3);
						// Hides result3 each time a row is bound when "qsid" is "166".
						DeviceInfoBuilder deviceInfo = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity());
						String qsid= deviceInfo.getConfigValue("qsid");
						if("166".equals(qsid)){
							resultView.setVisibility(View.GONE);
						}
						break;
					case 4:
						resultView = (TextView) itemView.findViewById(R.id.result4);
						break;
					case 5:
						resultView = (TextView) itemView.findViewById(R.id.result5);
						break;
					case 6:
						resultView = (TextView) itemView.findViewById(R.id.result6);
						break;
					case 7:
						resultView = (TextView) itemView.findViewById(R.id.result7);
						break;
					default:
						;
				}
				data = row.getFieldValue(fieldIds[i]);
				if (data == null)
				{
					data = "";
				}
				color = row.getFieldColor(fieldIds[i]);
				if(resultView!=null){
					resultView.setText(data);
					resultView.setTextColor(StringUtils.getColor(color, getContext()));

				}
			}
			// The third column's text is fitted to a quarter of the screen width, starting from
			// its current size.
			TextView textView = (TextView) itemView.findViewById(R.id.result2);
			String value = row.getFieldValue(fieldIds[2]);
			if (value == null)
			{
				value = "";
			}
			// For example, a 1080-pixel-wide screen gives a limit of 270.
			adjustTextSize(textView, value,textView.getTextSize(),displayMetrics!=null? (float)displayMetrics.widthPixels * 1.0f/4.0f :0);

		}
	}

	// 文字宽度超出可用宽度时逐步减小字号
	private void adjustTextSize(TextView textView,String value,float textSize,float width)
	{
		Logger.debug("WeiTuoChicangStockListHK", "getSuitableTextSize: TextView size=" + textSize);
		// Measures the text, adds 5 as a margin, and while the total reaches the limit, lowers the
		// size by 1 and measures again. For example, a measure of 280 plus 5 against 270 shrinks
		// once, then repeats with the new size.
		float textActualWidth = measureTextWidth(textView, value);
		Logger.debug("WeiTuoChicangStockListHK", "TextView1 width=" + textActualWidth);
		textActualWidth = textActualWidth + 5; //余量
		Logger.debug("WeiTuoChicangStockListHK", "textActualWidth=" + textActualWidth);
		if (textActualWidth >= width) {
			//大于
			textSize = textSize - 1.0f;
			textView.setTextSize(textSize);
			adjustTextSize(textView,value,textSize,width);
		}
	}

	/**
	 * Returns the paint width of the text plus left and right padding, or 0 for a null view.
	 */
	private float measureTextWidth(TextView textView,String text) {
		if(textView == null) {
			return 0f;
		} else {
			Paint paint = textView.getPaint();
			return paint.measureText(text) + (float) textView.getPaddingLeft() + (float) textView.getPaddingRight();
		}
	}

	/**
	 * The listener list is created on first use, and each call appends one more entry.
	 */
	public void addItemClickStockSelectListner(StockSelectListener listener)
	{
		if (stockSelectListeners == null)
		{
			stockSelectListeners = new ArrayList();
		}
		stockSelectListeners.add(listener);
	}

	/**
	 * Removes one matching entry; calling it before any add does nothing.
	 */
	public void removeItemClickStockSelectListner(StockSelectListener listener)
	{
		if (stockSelectListeners != null)
		{
			stockSelectListeners.remove(listener);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		try
		{
			// A NullPointerException during layout is printed and swallowed, so the layout pass
			// returns normally.
			super.onLayout(changed, l, t, r, b);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Any exception during measuring is printed and swallowed, leaving whatever dimensions
		// were set before the failure.
		try
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.ViewGroup#measureChild(android.view.View, int, int)
	 */
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec)
	{
		// Failures while measuring a single child are printed and skipped, so the remaining
		// children are still measured.
		try
		{
			super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
