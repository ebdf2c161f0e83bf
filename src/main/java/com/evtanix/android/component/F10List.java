/*
 * Shows a grouped list of entries for the selected stock, with header rows and clickable child
 * rows. onReadAttributes builds the adapter and item list and styles the list. It also sets
 * qsidMatched from a config value and passes any zx_addr value from passport data to the runtime
 * data manager. parseRuntimeParam stores the stock, builds a request URL from the inherited url,
 * clears the list and sends the request. parseStruct turns the response tables into items, and
 * both paths redraw the list through a posted refresh. Clicking a child row whose list type is 1
 * sends a request event; menu type 30 can open a price dialog instead.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackupPassportStore;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.F10Item;
import com.evtanix.optimize.F10ListAdapter;
import com.evtanix.optimize.CacheFileUtils;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.MarketTypeMapper;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.NewsListXmlProcessor;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.PriceCancelListener;
import com.evtanix.optimize.PriceCloseListener;
import com.evtanix.optimize.PriceDismissListener;
import com.evtanix.optimize.F10ListRefreshRunnable;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.StockRecord;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.StuffTable;
import com.evtanix.optimize.StuffTableList;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * F10列表组件
 * 
 */

public class F10List extends NewsBase implements AdapterView.OnItemClickListener,
		PageLifecycleListener {

	/**
	 * qsid是否匹配
	 */
	private boolean qsidMatched;

	/**
	 * adapter
	 */
	public F10ListAdapter adapter;

	/**
	 * items
	 */
	public List items;

	/**
	 * handler
	 */
	private Handler handler = new Handler();

	/**
	 * Set in onReadAttributes, then used to build both passport readers and to read the cached
	 * passport file.
	 */
	private Context context;
	protected int newsGroup;
	/**
	 * Set only by parseRuntimeParam for request types 1 and 21. While it is null, no list request
	 * is sent.
	 */
	protected ClickHandler stockInfo;

	/**
	 * The second '|' segment of the zx_addr passport line, or null. When qsidMatched is true,
	 * parseRuntimeParam reloads it from dataManager.
	 */
	private String zxAddr = null;
	/**
	 * Fetched lazily from the app frame's runtime data manager. It carries zxAddr between
	 * onReadAttributes and parseRuntimeParam through setCode and getCode.
	 */
	private TradeConfig dataManager;
	private DeviceInfoBuilder configStore;
	private BackupPassportStore fileStore;

	/**
	 * These static accessors let other classes that receive this list read its private context and
	 * qsid flag.
	 */
	public static Context getListContext(F10List list) {
		return list.context;
	}

	public static boolean isQsidMatched(F10List list) {
		return list.qsidMatched;
	}

	/**
	 * constructor
	 * 
	 * @param context
	 */
	public F10List(Context context) {
		super(context);
	}

	/**
	 * constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public F10List(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public F10List(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onReadAttributes(Context context, AttributeSet atts) {
		// 取出自定义属性
		this.context = context;
		if (context != null && atts != null) {
			TypedArray typedArray = context.obtainStyledAttributes(atts,
					ResourceIds.NewsGroup);
			// Reads the first attribute of the NewsGroup styleable and falls back to -1 when the
			// XML does not set it.
			this.newsGroup = typedArray.getInt(0, -1);
			typedArray.recycle();
		}

		// 构建adapter
		this.adapter = new F10ListAdapter(this);
		this.items = new ArrayList();

		// 设置列表样式
		setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		setOnItemClickListener(this);
		setAdapter(this.adapter);
		// The same colour and divider setup is repeated in onActivity, so a theme switch restyles
		// the list.
		setCacheColorHint(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));
		setBackgroundColor(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));
		int nColorDivier = ThemeManager.getColorValue(getContext(),
				R.color.list_divide_color);
		setDivider(new ColorDrawable(nColorDivier));
		setDividerHeight(1);

		// 根据qsid判断
		qsidMatched = false;

		// The qsid comes from a config built on the app frame's activity, not on the passed
		// context. Only the exact string "166" sets the flag, and the flag switches
		// parseRuntimeParam to its three-part URL formatting.
		DeviceInfoBuilder config = new DeviceInfoBuilder(UiDialogManager
				.getAppFrame().getDataManager().getActivity());
		String qsid = config.getConfigValue("qsid");
		if ("166".equals(qsid)) {
			qsidMatched = true;
		}

		configStore = new DeviceInfoBuilder(context);

		fileStore = new BackupPassportStore(context);

		// Pushes the passport's zx_addr into the runtime data manager only when one was found. A
		// null result leaves dataManager untouched.
		zxAddr = readZxAddr();
		if (zxAddr != null) {
			if (dataManager == null) {
				dataManager = UiDialogManager.getAppFrame().getRuntimeDataManager();
			}

			dataManager.setCode(zxAddr);
		}
	}

	@Override
	public void onStatusChanged(int statusCode) {
		super.onStatusChanged(statusCode);
		// Only status 2 refreshes the adapter here; every status still reaches the superclass
		// first.
		switch (statusCode) {
		case 2:
			notifyDataChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * 通知列表数据已更新
	 */
	private void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 安排刷新
	 */
	private void scheduleRefresh() {
		// The Handler is created with the view, so it is bound to the looper of the thread that
		// built it. Posting runs the refresh runnable later on that thread rather than inline.
		handler.post(new F10ListRefreshRunnable(this));
	}

	/**
	 * 获取页面名称
	 * 
	 * @return 页面名
	 */
	@Override
	protected String getPageName() {
		return "F10List";
	}

	/**
	 * 解析请求结果
	 * 
	 * @param data
	 *            解析样式结果
	 */
	@Override
	protected void parseStruct(ParseResult2 data) {
		// Assumes the parse result is a StuffTableList; any other type throws ClassCastException.
		StuffTableList list = (StuffTableList) data;

		// 组合数据
		int tableSize = list.getCount();
		// Each table adds one header item of type 0 and then one type-1 item per row. For example,
		// tables with 3 and 2 rows add 1+3+1+2 = 7 items, appended after whatever items already
		// holds.
		for (int i = 0; i < tableSize; i++) {
			StuffTable table = list.getTable(i);
			String title = table.getValue("title");

			// 分组标题
			F10Item groupItem = new F10Item(this);
			groupItem.setItemType(0);
			groupItem.setTitle(title);
			items.add(groupItem);

			// 分组成员
			for (int j = 0; j < table.getRowCount(); j++) {
				F10Item childItem = new F10Item(this);
				childItem.setItemType(1);
				// The listname, listtype and url columns must have an entry for every row. A
				// listtype that is not numeric throws NumberFormatException from parseInt.
				String name = table.getColumn("listname")[j];
				childItem.setName(name);

				int type = Integer.parseInt(table.getColumn("listtype")[j]);
				childItem.setListType(type);

				// uptime is optional: if the column is missing or shorter than the row count, that
				// item's uptime is simply left unset.
				if (table.getColumn("uptime") != null
						&& table.getColumn("uptime").length > j) {
					String uptime = table.getColumn("uptime")[j];
					childItem.setUptime(uptime);
				}

				String url = table.getColumn("url")[j];
				childItem.setUrl(url);
				items.add(childItem);
			}
		}

		scheduleRefresh();
	}

	@Override
	public void lock() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	/**
	 * 刷新主题
	 */
	@Override
	public void onActivity() {
		setCacheColorHint(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));
		setBackgroundColor(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));
		int nColorDivier = ThemeManager.getColorValue(getContext(),
				R.color.list_divide_color);
		setDivider(new ColorDrawable(nColorDivier));
		setDividerHeight(1);
	}

	/**
	 * 后台数据到达处理
	 * 
	 * @return 处理结果
	 */
	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * 页面移除时取消请求
	 */
	@Override
	public void onRemove() {
		// Cancels the inherited pending request so that no response is parsed after the page is
		// gone.
		this.cancelRequest();
	}

	/**
	 * 显示当前股票的价格对话框
	 */
	private void showPriceDialog() {
		// Does nothing unless both the activity holder and its activity exist.
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		if (uiManager != null) {
			Activity activity = uiManager.getActivity();
			if (activity != null) {
				LayoutInflater inflater = LayoutInflater
						.from(F10List.this.getContext());
				LinearLayout layout = (LinearLayout) inflater.inflate(
						R.layout.page_gg_hangqing_price, null);
				Dialog dialog = null;
				// On API 14 and later it uses a stock AlertDialog with a cancel button. Older
				// versions use a styled Dialog whose R.id.content container receives the inflated
				// layout and whose own button closes it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity)
							.setView(layout)
							.setTitle(R.string.price_dialog_title)
							.setIcon(null)
							.setCancelable(true)
							.setNegativeButton(R.string.price_dialog_cancel,
									new PriceCancelListener(this));
					dialog = builder.create();
					dialog.show();
				} else {
					dialog = new Dialog(activity, R.style.PriceDialog);
					dialog.setContentView(R.layout.component_price_detail_dialog);
					// Set content view
					RelativeLayout contentLayout = (RelativeLayout) dialog
							.findViewById(R.id.content);
					contentLayout.addView(layout);
					Button closeButton = (Button) dialog
							.findViewById(R.id.dialog_button_cancle);
					closeButton.setOnClickListener(new PriceCloseListener(this,
							dialog));
					dialog.show();
				}

				// The price table receives the stock as a type-1 runtime parameter and is asked to
				// load only if the view really is a GGDetailPriceTable. The dismiss listener is
				// attached to the view either way.
				RelativeLayout tableLayout = (RelativeLayout) layout
						.findViewById(R.id.gg_hangqing_price);
				if (tableLayout instanceof GGDetailPriceTable) {
					GGDetailPriceTable priceTable = (GGDetailPriceTable) tableLayout;
					priceTable.parseRuntimeParam(new RuntimeParam(1, stockInfo));
					priceTable.request();
				}

				dialog.setOnDismissListener(new PriceDismissListener(this,
						tableLayout));
			}
		}
	}

	/**
	 * 解析类似与叠加股票代码等信息
	 * 
	 * @param runtimeParam
	 *            运行时参数
	 */
	@Override
	public void parseRuntimeParam(RuntimeParam runtimeParam) {
		// 获取当前请求页面code
		int requestType = runtimeParam.getType();
		// 获取当前股票信息
		if (requestType == 1 || requestType == 21) {
			stockInfo = (ClickHandler) runtimeParam.getValue();
		}
		if (requestType == 30) {
			int pageId = ((MenuData) runtimeParam.getValue()).getId();
			if (pageId == 6016 || pageId == 6075) {
				showPriceDialog();
			}
		} else if (url != null && stockInfo != null) {
			// The empty info string also serves as the market code when no MarketTypeMapper
			// instance is available.
			String info = "";
			if (qsidMatched) {
				if (dataManager == null) {
					dataManager = UiDialogManager.getAppFrame().getRuntimeDataManager();
				}
				zxAddr = dataManager.getCode();
				// The market id is looked up in session values keyed by the stock name and then
				// mapped to a type code.
				String marketId = AppContext.getSessionValue(stockInfo.name);
				MarketTypeMapper typeBase = MarketTypeMapper.getInstance();
				String marketCode;
				if (typeBase != null) {
					marketCode = typeBase.getTypeByCode(marketId);
				} else {
					marketCode = info;
				}
				// formatUrl is applied three times in a fixed order: first with zxAddr, then with
				// the stock name, then with the market code.
				info = StringUtils.formatUrl(StringUtils.formatUrl(StringUtils.formatUrl(url, zxAddr), stockInfo.name), marketCode);
			} else {
				// 考虑选中股票的代码，结合原始url
				info = StringUtils.formatUrl(url, stockInfo.name);
			}
			// The XML processor is created once and reused for later requests.
			if (dataCallback == null) {
				dataCallback = new NewsListXmlProcessor();
			}
			// 清空原有页面
			this.items.clear();
			scheduleRefresh();
			// 发送http请求
			requestDataWithTitleRes(info, dataCallback,
					R.string.waiting_dialog_notice);
		}
	}

	@Override
	public void unlock() {
	}

	/**
	 * 点击列表项，打开对应的详情页
	 * 
	 * @param parent
	 *            parent
	 * @param view
	 *            view
	 * @param position
	 *            position
	 * @param rowId
	 *            rowId
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long rowId) {
		// Positions outside the adapter's range and header rows (type 0) are ignored. Only list
		// type 1 produces an event.
		if (position >= 0) {
			if (adapter != null && adapter.getCount() > position) {
				// 获取当前数据项
				F10Item item = adapter.getEntry(position);
				// 非分组标题
				if (item.getItemType() != 0) {
					int type = item.getListType();
					switch (type) {
					case 1:
						F10Item curF10Item = adapter
								.getEntry(position);
						// The record's phone holds the item URL, its nick holds the entry name,
						// and its name holds the stock code and name joined by a space. This
						// relies on stockInfo having been set by parseRuntimeParam.
						StockRecord record = new StockRecord();
						record.setLevel(0);
						record.setPhone(item.getUrl());
						record.setNick(curF10Item.getName());
						record.setName(stockInfo.code + " " + stockInfo.name);
						record.setSelected(false);
						record.setCount(2);
						// The event is sent as RequestMessage(1, 2058) and carries the record
						// inside a type-24 runtime parameter.
						RequestMessage f10Request = new RequestMessage(1, 2058);
						f10Request.setParam(new RuntimeParam(24, record));
						AppContext.dispatchEvent(f10Request);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Splits the passport text on CRLF and each line on the first '=' only. It stops at the first
	 * zx_addr key and returns the second '|' segment of its value. For example, "zx_addr=a|b|c"
	 * gives "b", while a value without '|' stops the search and gives null.
	 */
	private String readZxAddr() {
		String result = null;

		byte[] data = readPassportData();
		if (data != null) {
			// Decodes the bytes with the platform default charset.
			String passportData = new String(data);
			if (passportData != null) {
				String[] lines = passportData.split("\r\n");
				if (lines != null) {
					for (int i = 0; i < lines.length; i++) {
						String[] elements = lines[i].split("=", 2);
						if (elements != null && elements.length > 1) {
							if (elements[0].equals("zx_addr")) {
								String[] segments = elements[1].split("\\|");
								if (segments != null && segments.length > 1) {
									result = segments[1];
								}
								break;
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * The cached passport file takes priority; the backup store is read only when the cache
	 * returns null.
	 */
	private byte[] readPassportData() {
		byte[] passportData = readPassportFile();
		if (passportData == null) {
			passportData = readPassportFromStore();
		}

		return passportData;
	}

	private byte[] readPassportFile() {
		if (configStore == null) {
			configStore = new DeviceInfoBuilder(context);
		}

		return CacheFileUtils.readCacheBytes(context, "passport.dat");
	}

	private byte[] readPassportFromStore() {
		if (fileStore == null) {
			fileStore = new BackupPassportStore(context);
		}

		return fileStore.readFile("passport.dat");
	}
}
