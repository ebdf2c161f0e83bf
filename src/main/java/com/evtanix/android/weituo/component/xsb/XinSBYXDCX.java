/*
 * Shows a paged, column-draggable table of quotation rows and a stock-code search box with a
 * search-history list and a buy/sell filter popup. request() either dispatches page request 2602
 * when the user session is not logged in, or sends the first 20-row query once; every query
 * carries the code, start row, row count and the shared tradeDirection. receive() turns a
 * QueryResponse into a fresh StockListModel, coloring every cell of a row red when its direction
 * column contains "买" and green otherwise, and turns a DataRecord with code 0 into an empty model.
 * Scrolling and dataSetChanged re-query a window around the visible rows. Clicking a loaded row
 * dispatches request 2957 or 2956 with that row's code, price and amount.
 */
package com.evtanix.android.weituo.component.xsb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.SearchLogListAdapter;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.InputFocusListener;
import com.evtanix.optimize.ViewStateListener;
import com.evtanix.optimize.SlideOutListener;
import com.evtanix.optimize.SuggestShowRunnable;
import com.evtanix.optimize.SearchItemClickListener;
import com.evtanix.optimize.SearchKeyListener;
import com.evtanix.optimize.SearchTextWatcher;
import com.evtanix.optimize.ReloadRunnable;
import com.evtanix.optimize.ModelUpdateRunnable;
import com.evtanix.optimize.EmptyDataRunnable;
import com.evtanix.optimize.RefreshRunnable2;
import com.evtanix.optimize.RequestRunnable2;
import com.evtanix.optimize.StockListModel;
import com.evtanix.optimize.SuggestItem;
import com.evtanix.optimize.UiHandler;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.SavablePage;
import com.evtanix.optimize.StockListAdapter;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ListSelection;
import com.evtanix.optimize.SoftKeyboardHideable;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The listview, header, model, simpleListAdapter, handler, toast, loading and mBusy fields used
 * here come from ColumnDragableTableWeiTuo. init() binds the views that most methods dereference,
 * so it must run before any handler fires.
 */
public class XinSBYXDCX extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		PopupWindow.OnDismissListener, PageLifecycleListener, ComponentContainer, DataReceiver, InputFocusListener, ViewStateListener,
		SavablePage, SoftKeyboardHideable {
	/**
	 * Set on every cell of a row whose direction text contains "买"; colorGreen is set on every
	 * other row.
	 */
	private final int colorRed = Color.rgb(255, 0, 0);
	private final int colorGreen = Color.rgb(0, 255, 0);
	/**
	 * The column carrying this field id becomes directionColumn, which receive() uses for row
	 * coloring.
	 */
	private final int directionFieldId = 2109;
	private String[] rowKeys = null;
	/**
	 * matches() needs the whole string to be one or more ASCII digits: "00123" passes, while ""
	 * and "12a" fail.
	 */
	private static final Pattern digitPattern = Pattern.compile("[0-9]\\d*");
	private ListView searchListView;
	private LinearLayout stockListLayout = null;
	/**
	 * Raw list of SuggestItem objects; after initSuggestPopups it holds exactly one entry, for
	 * stockCodeInput.
	 */
	private ArrayList suggestPopups;
	private AutoCompleteTextView stockCodeInput;
	private StockListAdapter suggestAdapter;
	private ImageView clearButton = null;
	private Button backButton;
	private boolean searchMode = false;
	private SearchLogListAdapter searchLogAdapter;
	private Animation slideOutAnimation;
	/**
	 * Limits the logged-in branch of request() to a single initial query per instance.
	 */
	private boolean hasRequested = false;
	private UiHandler uiHandler = new UiHandler(this);
	private String searchKeyword;
	/**
	 * Filled from a DataRecord's content when a query comes back with no rows.
	 */
	private String statusText;
	/**
	 * Rebuilt on every QueryResponse with one slot per column id, all set to -1.
	 */
	private int[] columnIndexes;
	// 查询的买卖方向，B——买，S——卖
	private String tradeDirection = "";
	// modeSpinner 中选中的位置
	private int selectedMode = 0;
	// 买入卖出 模式的名字
	private TextView modeNameText;
	// “买”,"卖"的数组  
	private static final String[] buySellLabels = new String[] {
			"买","卖"
	};

	private HexinSpinnerExpandView modeSpinner;
	private PopupWindow modePopup;
	private RelativeLayout changeModeRow;
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	
	/**
	 * Starts at 0 and is not reset between responses, so a response without field 2109 colors rows
	 * by the previous index.
	 */
	private int directionColumn;

	/**
	 * The static methods below expose private fields and methods to code outside the class; each
	 * one only reads, assigns or forwards, with no extra checks.
	 */
	public static ListView getSearchListView(XinSBYXDCX page){
		return page.searchListView;
	}
	
	public static void callSearch(XinSBYXDCX page, String text){
		page.recordSearch(text);
	}
	
	public static void callSearchWithType(XinSBYXDCX page, String text, int type){
		page.sendQueryMessage(text, type);
	}
	
	public static void callSearchWithPage(XinSBYXDCX page, String text, int pageStart, int pageSize){
		page.queryStocks(text, pageStart, pageSize);
	}

	/**
	 * Returns the value just assigned, not the previous one.
	 */
	public static boolean setSearchMode(XinSBYXDCX page, boolean value){
		return page.searchMode = value;
	}
	
	public static boolean setModeVisible(XinSBYXDCX page, boolean flag, View v){
		return page.toggleMode(flag, v);
	}
	
	public static SearchLogListAdapter getSearchLogAdapter(XinSBYXDCX page){
		return page.searchLogAdapter;
	}

	public static String setSearchKeyword(XinSBYXDCX page, String text){
		return page.searchKeyword = text;
	}
	
	public static StockListAdapter getSuggestAdapter(XinSBYXDCX page){
		return page.suggestAdapter;
	}

	public static AutoCompleteTextView getStockCodeInput(XinSBYXDCX page){
		return page.stockCodeInput;
	}
	
	public static boolean handleBackKey(XinSBYXDCX page){
		return page.collapseOrExit();
	}
	
	public static void clearInputFromStatic(XinSBYXDCX page){
		page.showSearchInputError();
	}

	public static boolean isSearchMode(XinSBYXDCX page){
		return page.searchMode;
	}
	
	public static int[] getColumnIndexes(XinSBYXDCX page){
		return page.columnIndexes;
	}
	
	public static String getStatusText(XinSBYXDCX page){
		return page.statusText;
	}
	
	public XinSBYXDCX(Context context) {
		super(context);
	}

	public XinSBYXDCX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * init() runs after the children exist, because it binds them with findViewById.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		this.init();
	}

	public boolean isDigital(String text) {
		Matcher matcher = digitPattern.matcher(text);
		return matcher.matches();
	}

	/**
	 * Empties the box, returns to list mode and re-queries the first 20 rows with no code under
	 * the current tradeDirection.
	 */
	private void clearSearchInput() {
		stockCodeInput.setText("");
		toggleMode(false, null);
		queryStocks("", 0, 20);
	}

	private void showSearchInputError() {
		stockCodeInput.setText("");
		Toast.makeText(getContext(), R.string.gfbjzr_search_input_error_text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A text that is not exactly 6 characters, such as "43012", returns false without calling
	 * DateUtil.
	 */
	public boolean isXinSBStockCode(String text) {
		if (text == null || text.length() != 6) {
			return false;
		}
		return DateUtil.isXinSBCode(text);
	}

	/**
	 * The old record is removed before the history cursor is refreshed, then the search is
	 * recorded with the current searchKeyword. A null code does nothing.
	 */
	private void recordSearch(String stockCode) {
		if (stockCode != null) {
			AppContext.removeRecord(stockCode);
			searchLogAdapter.updateCursor(getSearchLogCursor());
			AppContext.getTradeRequest().recordSearch(stockCode, searchKeyword);
		}
	}

	/**
	 * Search-history records are stored under type 10.
	 */
	public Cursor getSearchLogCursor() {
		return AppContext.queryCursorByType(10);
	}

	/**
	 * Hides every suggestion cell first, because a null view matches no item. The handler then
	 * receives a Message whose what is the type: onImeAction uses 2 for a suggestion pick and 1
	 * for typed text. A null stock only hides the cells.
	 */
	private void sendQueryMessage(String stock, int type) {
		dismissSuggestions(null);
		if (stock != null) {
			Message msg = new Message();
			msg.what = type;
			msg.obj = stock;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Clears the list before adding, so repeated calls still leave one SuggestItem, of type 0,
	 * linking the input to its CellItem, with this page as the IME action listener.
	 */
	private void initSuggestPopups() {
		if (suggestPopups == null) {
			suggestPopups = new ArrayList();
		}
		suggestPopups.clear();
		CellItem cell = new CellItem(getContext(), 0);
		cell.attachEditText(stockCodeInput);
		cell.setImeActionListener(this);
		SuggestItem item = new SuggestItem(this, null);
		item.inputView = stockCodeInput;
		item.cell = cell;
		item.type = 0;
		suggestPopups.add(item);
	}

	/**
	 * In list mode (stockListLayout visible) it releases the suggestion cells, dispatches
	 * UiEvent(1) and returns false. In search mode it switches back to the list, re-queries the
	 * first 20 rows if the input is empty, and returns true.
	 */
	private boolean collapseOrExit() {
		boolean handled = false;
		if (stockListLayout.getVisibility() == View.VISIBLE) {
			dismissAllSuggests();
			AppContext.dispatchEvent(new UiEvent(1));
		} else {
			toggleMode(false, null);
			if (stockCodeInput != null && stockCodeInput.getText() != null) {
				String input = stockCodeInput.getText().toString();
				if (input == null || "".equals(input)) {
					queryStocks("", 0, 20);
				}
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Entering search mode shows the suggestion cell for view, hides the table and the mode row,
	 * and reloads the history. Leaving it hides all cells, restores the table, shows the mode row
	 * only when tradeDirection is set, slides the history out and clears focus. Both branches
	 * return false.
	 */
	private boolean toggleMode(boolean enterSearch, View view) {
		if (enterSearch) {
			dismissSuggestions(view);
			stockListLayout.setVisibility(View.GONE);
			changeModeRow.setVisibility(View.GONE);
			refreshSearchLog();
		} else {
			dismissSuggestions(null);
			stockListLayout.setVisibility(View.VISIBLE);
			changeModeRow.setVisibility("".equals(tradeDirection) ? View.GONE : View.VISIBLE);
			animateSearchHide();
			this.clearFocus();
		}
		return false;
	}

	/**
	 * The slide-out runs only if the history panel is visible; SlideOutListener receives the panel
	 * so it can act when the animation ends.
	 */
	private void animateSearchHide() {
		LinearLayout searchLayout = (LinearLayout) findViewById(R.id.stock_search);
		if (searchLayout.getVisibility() == View.VISIBLE) {
			slideOutAnimation.setAnimationListener(new SlideOutListener(this, searchLayout));
			searchLayout.startAnimation(slideOutAnimation);
		}
	}

	private void showSearchMode(View view) {
		toggleMode(true, view);
	}

	public void init() {
		// A placeholder model so scroll and click handlers have a non-null model before the first
		// response arrives.
		model = new StockListModel(this);

		clearButton = (ImageView) findViewById(R.id.btn_clear);

		stockListLayout = (LinearLayout) this.findViewById(R.id.stock_list);
		stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
		searchListView = (ListView) findViewById(R.id.listView);

		searchListView.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
		searchListView.setDividerHeight(1);
		searchListView.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));

		clearButton.setOnClickListener(this);

		stockCodeInput.setOnKeyListener(new SearchKeyListener(this));
		stockCodeInput.setOnFocusChangeListener(this);
		stockCodeInput.setOnItemClickListener(itemClickListener);
		stockCodeInput.setOnClickListener(this);
		stockCodeInput.addTextChangedListener(new SearchTextWatcher(this));

		// Suggestions need an exact match and show no toasts; this page is set as the keyboard
		// host.
		suggestAdapter = new StockListAdapter(getContext(), null, true);
		suggestAdapter.setToastEnabled(false);
		suggestAdapter.setKeyboardHost(this);
		
		suggestAdapter.setExactMatch(true);		
		stockCodeInput.setAdapter(suggestAdapter);

		searchListView.setOnItemClickListener(itemClickListener);
		searchListView.setOnTouchListener(this);

		Cursor searchCursor = getSearchLogCursor();
		searchLogAdapter = new SearchLogListAdapter(getContext(), searchCursor);
		searchListView.setAdapter(searchLogAdapter);
		
		// The history panel starts hidden when there are no saved searches; showSearchLogView
		// shows it again once records exist.
		if (searchLogAdapter.getCount() <= 0) {
			LinearLayout searchLayout = (LinearLayout) findViewById(R.id.stock_search);
			searchLayout.setVisibility(View.GONE);
		}
		backButton = (Button) findViewById(R.id.btnFh);
		backButton.setOnClickListener(this);

		simpleListAdapter = new ColumnListAdapter(this);

		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);

		listview.setAdapter(simpleListAdapter);

		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		listview.setDragableListViewTouchListener(this);

		// The header is not sortable and shares the base class handler.
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);

		toast = this.getResources().getString(R.string.list_notice);
		loading = this.getResources().getString(R.string.list_loading);

		// Must follow the binding of stockCodeInput, because the suggestion cell attaches to it.
		initSuggestPopups();

		slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
		changeModeRow = (RelativeLayout) findViewById(R.id.change_mode_row);
		changeModeRow.setBackgroundResource(ThemeManager.getDrawableResource(this.getContext(), R.drawable.jiaoyi_login_round_rectangle_normal));
		changeModeRow.setOnClickListener(this);
		modeNameText = (TextView) findViewById(R.id.mode_name);
		// Only when config value "qsid" equals "166" does the page show the buy/sell row and
		// default to "B". Otherwise tradeDirection stays "", every query sends an empty direction,
		// and toggleMode keeps the row hidden.
		if ("166".equals(new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity())
		.getConfigValue("qsid"))) { // 166 显示买/卖切换
			changeModeRow.setVisibility(VISIBLE);
			//设置默认的买入模式为买入
			tradeDirection = "B";
			stockCodeInput.setHint("");
		}

	}

	/**
	 * Registers with RequestRegistry on every call and returns the id, or -1 if registration
	 * throws. Each send calls this to get its instance id.
	 */
	public int getInstanceId() {
		int id = -1;
		try{
			id = RequestRegistry.register(this);
		}catch(RequestException ex){
			ex.printStackTrace();
		}
		return id;
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	/**
	 * Cells are hidden and released when the page goes to the background.
	 */
	@Override
	public void onBackground() {
		dismissAllSuggests();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * Removes the registration that getInstanceId made.
	 */
	@Override
	public void onRemove() {
		RequestRegistry.unregister(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void receive(ResponseBase response) {
		if (response == null) {
			return;
		}
		// The table is rebuilt from scratch on every response; there is no merge with the previous
		// model.
		if (response instanceof QueryResponse) {

			QueryResponse listPacket = (QueryResponse) response;

			int rowCount = listPacket.getRowCount();
			int pageStart = listPacket.getPageStart();
			String[] titles = listPacket.getColumnNames();
			int[] ids = listPacket.getColumnIds();

			int idCount = ids.length;
			this.columnIndexes = new int[idCount];
			for (int index = 0; index < idCount; index++) {
				columnIndexes[index] = -1;
			}

			// Both arrays are rowCount × idCount. A column whose data or colors are missing keeps
			// null values and color 0.
			int[][] textColorValues = new int[rowCount][idCount];
			String[][] values = new String[rowCount][idCount];
			for (int fieldIdIndex = 0; fieldIdIndex < idCount; fieldIdIndex++) {
				// 列序号出错
				if(fieldIdIndex >= ids.length){
					break;
				}
				
				int fieldId = ids[fieldIdIndex];

				if( fieldId == directionFieldId ){
					this.directionColumn = fieldIdIndex;
				}
				
				String[] content = listPacket.getColumnData(fieldId);
				int[] textColor = listPacket.getColumnColors(fieldId);
				if (content == null || textColor == null) {
					continue;
				}

				for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
					// Empty strings are shown as "--". The column is read up to rowCount, so its
					// data must have at least that many entries.
					if ("".equals(content[rowIndex])) {
						values[rowIndex][fieldIdIndex] = "--";
					} else {
						values[rowIndex][fieldIdIndex] = content[rowIndex];
					}
					textColorValues[rowIndex][fieldIdIndex] = textColor[rowIndex];
				}
			}
			// The row coloring replaces the per-cell colors. For example, a direction "买入" makes
			// the whole row red, while "卖出", "--" or null make it green.
			if( values != null && textColorValues != null ){
				for( int row = 0 ; row < values.length ; row ++ ){
					if( values[row].length > this.directionColumn ) {
						String direction = values[row][this.directionColumn];
						if( direction != null && direction.contains("买") ){
							for( int column = 0 ; column < textColorValues[row].length ; column ++ ){
								textColorValues[row][column] = colorRed;
							}
						}
						else{
							for( int column = 0 ; column < textColorValues[row].length ; column ++ ){
								textColorValues[row][column] = colorGreen;
							}
						}
					}
				}
			}
			
			StockListModel newModel = new StockListModel(this);
			newModel.columnIds = ids;
			newModel.rowCount = rowCount;
			newModel.startRow = pageStart;
			newModel.values = values;
			newModel.colors = textColorValues;
			newModel.columnNames = titles;

			// Extra 34056 is used only when its type bits, masked by 0x7000, equal 0x2000. Its
			// value then becomes totalCount, or 0 if the value is null.
			if ((listPacket.getExtraType(34056) & 0x7000) == 8192) {
				Object extraValue = listPacket.getExtraData(34056);
				newModel.totalCount = null != extraValue ? (Integer) extraValue : 0;
			}
			
			// An unknown (-1) or zero total posts a ReloadRunnable.
			if (newModel.totalCount == -1 || newModel.totalCount == 0) {
				post(new ReloadRunnable(this));
			}
			
			// Extra 34055, checked with the same type test, overrides the page start taken from
			// the packet.
			if ((listPacket.getExtraType(34055) & 0x7000) == 8192) {
				Object extraValue = listPacket.getExtraData(34055);
				newModel.startRow = null != extraValue ? (Integer) extraValue : 0;
			}
			
			// The adapter and the model field are swapped first; the view update is posted to the
			// handler with the new titles.
			simpleListAdapter.setModel(newModel);
			model = newModel;
			handler.post(new ModelUpdateRunnable(this, newModel, titles));

		} else if (response instanceof DataRecord) {
			// The record's code is read as a row count, and only 0 is handled; other codes leave
			// the table unchanged.
			DataRecord record = (DataRecord) response;
			int rowCount = record.getCode();

			if (rowCount == 0) {
				StockListModel newModel = new StockListModel(this);
				model.columnIds = null;
				newModel.rowCount = 0;
				newModel.startRow = 0;
				newModel.values = null;
				newModel.colors = null;
				newModel.totalCount = 0;
				newModel.startRow = 0;
				newModel.columnNames = rowKeys;

				// Kept for display while the empty model is shown.
				this.statusText = record.getContent();

				simpleListAdapter.setModel(newModel);
				model = newModel;
				handler.post(new EmptyDataRunnable(this));

				post(new RefreshRunnable2(this));
			}
		}
	}
	@Override
	public void request() {
		// Without a login each call dispatches the page request again. With a login, only the
		// first call queries.
		if ( !AppContext.getUserSession().isLoggedIn() ) {
			requestPageData();
		} else {
			if (!hasRequested) {
				queryStocks("", 0, 20);
				hasRequested = true;
			}
		}
	}

	/**
	 * Clamps the inputs before formatting: queryStocks(null, -5, -1) with tradeDirection "B" sends
	 * code "", start 0, count 20 and direction "B" as control pairs 2102, 36694, 36695 and 36866
	 * on request 2959/20108.
	 */
	private void queryStocks(String stock, int pageStart, int pageSize) {
		if (pageSize < 0) {
			pageSize = 20;
		}
		String params = String.format("ctrlcount=4\nctrlid_0=2102\nctrlvalue_0=%s\nctrlid_1=36694\nctrlvalue_1=%s\nctrlid_2=36695\nctrlvalue_2=%s\nctrlid_3=36866\nctrlvalue_3=%s",
				(stock == null ? "" : stock), (pageStart < 0 ? 0 : pageStart), pageSize, tradeDirection);
		AppContext.sendRequest(2959, 20108, this.getInstanceId(), params);
		
	}

	/**
	 * RequestMessage 2602 is marked not cacheable so that a fresh page is fetched each time.
	 */
	private void requestPageData() {
		// RequestRunnable2 is posted to the view queue before the request event is dispatched.
		post(new RequestRunnable2(this));
		RequestMessage request = new RequestMessage(0, 2602);
		request.setCacheable(false);
		AppContext.dispatchEvent(request);
	}

	/**
	 * With loaded rows, it asks for 20 rows on each side of the visible range, up to 100. For
	 * first visible 30 and last 45, start = max(10, 0) = 10 and count = min(45 − 30 + 40, 100) =
	 * 55. With no rows, it sends start 0 and count 100. The code value is always empty.
	 */
	private String buildQueryParams() {
		int rowStartNumber = 0;
		int rowNumber = 100;
		// 有数据时可见区域前后各多取20行，最多100行
		if (model != null && model.rowCount > 0) {
			int scrollUpEnd = listview.getFirstVisiblePosition();
			int scrollDownEnd = listview.getLastVisiblePosition();
			rowStartNumber = Math.max(scrollUpEnd - 20, 0);
			rowNumber = Math.min((scrollDownEnd - scrollUpEnd + 40), 100);
		}
		ListSelection selection = ((HexinApplication)getContext().getApplicationContext()).getListPosition();
		// A position saved by savePageState, when not -1, replaces the computed start row but
		// keeps the computed count.
		if (selection != null) {
			if(selection.position != -1){
				rowStartNumber = selection.position; 
			}
		}
		return String.format("ctrlcount=4\nctrlid_0=2102\nctrlvalue_0=%s\nctrlid_1=36694\nctrlvalue_1=%s\nctrlid_2=36695\nctrlvalue_2=%s\nctrlid_3=36866\nctrlvalue_3=%s",
				"", (rowStartNumber), rowNumber, tradeDirection);
	}

	@Override
	public void onScrollIdle() {
		if (model != null) {
			super.onScrollIdle();

			int firstVisableItem = listview.getFirstVisiblePosition();
			int lastVisableItem = listview.getLastVisiblePosition();
			int startRow = model.startRow;
			// Re-queries when the visible range leaves the loaded window [startRow, startRow +
			// rowCount). For example, with startRow 0 and rowCount 20, a last visible position of
			// 20 triggers a request. An empty model triggers one only if scrolled above startRow.
			if (firstVisableItem < startRow || (lastVisableItem >= startRow + model.rowCount && model.rowCount > 0)) {
				mBusy = true;
				AppContext.sendRequest(2959, 20108, this.getInstanceId(), buildQueryParams());
			}
		}
	}

	@Override
	public void dataSetChanged() {
		// A new window request is sent, then the adapter redraws with the data it already holds.
		AppContext.sendRequest(2959, 20108, this.getInstanceId(), buildQueryParams());
		if (simpleListAdapter != null) {
			simpleListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		dismissAllSuggests();

		// Clicks outside the loaded window are ignored. Inside it, the position is shifted by
		// getDataStartRow when that is positive, to index the model's rows.
		if (model == null || position < model.startRow || position >= model.startRow + model.rowCount) {
			return;
		}
		int startIndex = model.getDataStartRow();
		if (startIndex > 0) {
			position = position - startIndex;
		}
		
		RequestMessage request = null;
		
		String code = model.getValue(position, 2102);
		String weituoPrice = model.getValue(position, 3813);
		String weituoNumber = model.getValue(position, 3812);
		String tranDirection = model.getValue(position, 2109);
		if (tranDirection == null) {
			tranDirection = "";
		}
		// A missing direction, or one that contains neither "买" nor "卖", sends nothing.
		if( tranDirection.contains("买") )
		{
			request = new RequestMessage(1, 2957);
		}
		else if( tranDirection.contains("卖") )
		{
			request = new RequestMessage(1, 2956);
		}
		if( request != null ){
			// Order matters for the receiving page: code, then price (3813), then amount (3812).
			String[] orderFields = new String[] { code, weituoPrice, weituoNumber };
			request.setParam(new RuntimeParam(0,orderFields));
		
			AppContext.dispatchEvent(request);
		}
	}

	@Override
	public void onClick(View view) {
		// The back button, the input box, the clear icon and the mode row each have a case; other
		// ids fall through with no effect.
		switch (view.getId()) {
		case R.id.btnFh:
			collapseOrExit();
			break;
		case R.id.auto_stockcode:
			showSearchMode(view);
			break;
		case R.id.btn_clear:
			clearSearchInput();
			break;
		case R.id.change_mode_row:
			showModePopup();
			break;
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Puts the caret at the end of the existing text before switching to search mode.
		if (hasFocus && view == stockCodeInput) {
			Editable editable = stockCodeInput.getText();
			if (editable != null) {
				String text = editable.toString();
				if (text != null) {
					Selection.setSelection(editable, text.length());
				}
			}
			toggleMode(true, view);
		}
	}

	private void refreshSearchLog(){
		showSearchLogView();
	}
	
	private void showSearchLogView(){
		Cursor searchCursor = getSearchLogCursor();
		// Reuses the adapter when it exists. The panel is only ever shown here; hiding is done by
		// the slide-out in toggleMode.
		if (searchLogAdapter != null) {
			searchLogAdapter.updateCursor(searchCursor);
		} else {
			searchLogAdapter = new SearchLogListAdapter(getContext(), searchCursor);
			searchLogAdapter.notifyDataSetChanged();
		}

		if (searchLogAdapter.getCount() > 0) {
			LinearLayout searchLayout = (LinearLayout) findViewById(R.id.stock_search);
			searchLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onImeAction(int actionId) {
		// The actionId argument is not used; the input's own IME action id must be 7. The first
		// suggestion, when present, is recorded and sent as type 2, and any exception is
		// swallowed. Otherwise the typed text is sent as type 1 if StringUtils accepts it, without
		// being recorded.
		if (stockCodeInput != null && stockCodeInput.getImeActionId() == 7) {
			if (suggestAdapter.getCount() > 0) {
				try {
					String stock = suggestAdapter.getCode(0);
					recordSearch(stock);
					sendQueryMessage(stock, 2);
				} catch (Exception e) {
				}
			} else {
				String stock = stockCodeInput.getText().toString();
				if (StringUtils.isValidCode(stock)) {
					sendQueryMessage(stock, 1);
				}
			}
		}
	}

	@Override
	public void savePageState() {
		// Stores the first visible position in the application only when the list has rows;
		// buildQueryParams later uses it as the start row.
		ListSelection selection = new ListSelection();
		selection.position = listview.getFirstVisiblePosition();
		if( listview.getCount() > 0 ) {
			((HexinApplication)getContext().getApplicationContext()).setListPosition(selection);
		}
	}
	/**
	 * The item whose inputView is view gets its cell shown, through a posted SuggestShowRunnable
	 * and showSuggest. Below API 14 the view's raw input type is also set to 0. Every other item's
	 * cell is hidden. Returns the type of the last item actually hidden, or -1 if none was.
	 */
	private int dismissSuggestions(View view) {
		int hitIndex = -1;
		if (suggestPopups != null && suggestPopups.size() > 0) {
			for (int i = 0; i < suggestPopups.size(); i++) {
				SuggestItem item = (SuggestItem) suggestPopups.get(i);
				if (item == null) {
					continue;
				}
				CellItem suggest = item.cell;
				if (suggest != null) {
					if (item.inputView == view) {
						post(new SuggestShowRunnable(this, view));
						showSuggest(suggest);
						if (Build.VERSION.SDK_INT < 14) {
							if (view instanceof AutoCompleteTextView) {
								((AutoCompleteTextView) view).setRawInputType(0);
							} else if (view instanceof EditText) {
								((EditText) view).setRawInputType(0);
							}
						}
					} else {
						if (hideSuggest(suggest)) {
							hitIndex = item.type;
						}
					}
				}
			}
		}
		return hitIndex;
	}

	/**
	 * show() is called only when the cell is not already showing, so repeated focus events do not
	 * reopen it.
	 */
	private void showSuggest(CellItem cell) {
		if (!cell.isShowing()) {
			cell.show(true, this.getContext());
		}
	}

	/**
	 * Returns true only if the cell was showing, which lets dismissSuggestions report a hit.
	 */
	private boolean hideSuggest(CellItem cell) {
		boolean hidden = false;
		if (cell.isShowing()) {
			cell.hide();
			hidden = true;
		}
		return hidden;
	}

	/**
	 * Unlike dismissSuggestions, this also releases each cell, after hiding it.
	 */
	private void dismissAllSuggests() {
		if (suggestPopups != null && suggestPopups.size() > 0) {
			for (int i = 0; i < suggestPopups.size(); i++) {
				SuggestItem item = (SuggestItem) suggestPopups.get(i);
				if (item == null) {
					continue;
				}
				CellItem suggest = item.cell;
				if (suggest != null) {
					suggest.hide();
					suggest.release();
				}
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// A back press that closes a suggestion cell is consumed and goes no further.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (checkForSoftKeyBoards()) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Hides only the first cell found showing and stops. It relies on suggestPopups being built by
	 * init.
	 */
	public boolean checkForSoftKeyBoards() {
		SuggestItem item;
		CellItem suggest;
		boolean hidden = false;
		for (int i = 0; i < suggestPopups.size(); i++) {
			item = (SuggestItem) suggestPopups.get(i);
			if (item == null) {
				continue;
			}
			suggest = item.cell;
			if (suggest != null && suggest.isShowing()) {
				suggest.hide();
				hidden = true;
				break;
			}
		}
		return hidden;
	}

	@Override
	public boolean hideSoftKeyboard() {
		// Always returns false after hiding the cells.
		dismissSuggestions(null);
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		// Dragging the history list closes suggestions. Returning false leaves scrolling to the
		// list itself.
		if (view == searchListView) {
			if (MotionEvent.ACTION_MOVE == action) {
				dismissSuggestions(null);
			}
		}
		return false;
	}
	// 买入/卖出切换
	private void showModePopup(){
		// A new spinner and popup are built on every click. The popup is 2 px wider than the row,
		// offset by (-1, -5), and closes on an outside touch. This page receives the spinner's
		// selection.
		if(buySellLabels != null && buySellLabels.length > 0 ){
			LayoutInflater inflater = LayoutInflater.from(getContext());
			modeSpinner = (HexinSpinnerExpandView) inflater.inflate(R.layout.component_weituo_login_yyb_list, null);
			modeSpinner.setAdapter(getContext(),buySellLabels,1,this);
			modePopup = new PopupWindow(this.changeModeRow);
			modePopup.setWidth(this.changeModeRow.getWidth()+2);
			modePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			modePopup.setBackgroundDrawable(new BitmapDrawable());
			modePopup.setOutsideTouchable(true);
			modePopup.setFocusable(true);
			modePopup.setContentView(modeSpinner);
			modePopup.showAsDropDown(changeModeRow, -1, -5);
			modePopup.setOnDismissListener(this);
		}
	}
	
	//设置button显示
	private void sendItemRequest(int index) {

		// Only indexes 0 and 1 update the label; other values leave it unchanged.
		if(index  < 2 ){
			modeNameText.setText(buySellLabels[index]);
		}

	}
	@Override
	public void onDismiss() {
		// The spinner is cleared and dropped on dismiss; showModePopup builds a new one each time.
		if(modeSpinner != null ){
			modeSpinner.clearData();
			modeSpinner = null;
		}
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id, int type) {
		// Picking the current mode again does nothing. tradeDirection is set before queryStocks so
		// the new query uses it. For example, picking 1 with input "43012" sets "S" and queries
		// with an empty code from row 0.
		if(position != this.selectedMode)
		{
			String stockcode = stockCodeInput.getText().toString();
			// Only a 6-character input is kept as the code filter.
			if (stockcode == null || stockcode.length() != 6) {
				stockcode = "";
			}
			if( position == 0 )
			{
				tradeDirection = "B";
			}
			else if( position == 1 )
			{
				tradeDirection = "S";
			}
			sendItemRequest(position);
			modePopup.dismiss();
			queryStocks(stockcode, 0, 20);
			// Updated last, so the next pick is compared against the mode just applied.
			selectedMode = position;
		}
	}
	@Override
	public boolean getBottomVisiable() {
		return false;
	}
	@Override
	public PageLayoutConfig getTitleStruct() {
		// Returns null, meaning no title config, unless the "qsid" config value is "166".
		PageLayoutConfig pageLayoutConfig = null;
		if ("166".equals(new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity())
		.getConfigValue("qsid"))) { // 166 显示标题
			pageLayoutConfig = new PageLayoutConfig();
			pageLayoutConfig
					.setTitle("报价行情查询");
		}
		return pageLayoutConfig;
	}


	@Override
	public void onComponentContainerBackground() {

	}
	@Override
	public void onComponentContainerForeground() {

	}
	@Override
	public void onComponentContainerRemove() {

	}


	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Returns false, leaving menu items to other handlers.
		return false;
	}
	
	
	
}
