/*
 * Builds a stock lookup panel with two parts: an auto-complete input that shows StockListAdapter
 * suggestions through a CellItem popup, and a history ListView fed by a SearchLogListAdapter
 * cursor. initViews wires the views once inflation finishes. A click in either list, or an IME
 * action sent from the popup to onImeAction, ends in handleStockSelection. That method records the
 * search, clears the input, and then acts on the frameId and pageId set by the enclosing layout:
 * it adds a self-chosen stock, dispatches a RequestMessage through AppContext, or shows a toast.
 * onBackground releases the adapters and the popup, and onForeground registers and rebuilds them.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DatabaseManager;
import com.evtanix.optimize.FunctionPermissionCache;
import com.evtanix.optimize.IndexedItem;
import com.evtanix.optimize.InputFocusListener;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ModeItem;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestSearchFocusTask;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.SearchLogListAdapter;
import com.evtanix.optimize.SearchToastTask;
import com.evtanix.optimize.SoftKeyboardHideable;
import com.evtanix.optimize.StockListAdapter;
import com.evtanix.optimize.StockSearchTextWatcher;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ClearSearchFocusTask;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class StockSearch extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener, PageLifecycleListener,
        DataReceiver, InputFocusListener, SoftKeyboardHideable {

    // 搜索框
    private AutoCompleteTextView searchInput;
    // 搜索记录框
    private ListView historyList;
    /**
     * Created in initViews with the search-log cursor. onForeground and addSearchLog swap its
     * cursor, and releaseAdapters clears it.
     */
    private SearchLogListAdapter historyAdapter;
    // 搜索建议框
    private StockListAdapter searchAdapter;
    /**
     * Built only by initPopup, which runs only when the search input exists, so it can be null.
     * Every use except onFocusChange checks it for null first.
     */
    private CellItem searchPopup;

    /**
     * Its visibility goes with historyList: both are hidden when the history cursor has no rows,
     * and both are shown again when a code is picked.
     */
    private TextView searchLogTip;
    // 支持的股票品种
    private ArrayList supportedTypes;
    // 输入内容
    private String searchText;
    // 树的描述
    protected String description = "StockSearch";

    /**
     * Both stay -1 until setFrameIdAndPageId runs. With -1, no branch in handleStockSelection
     * matches, so a pick only clears the input and, for list picks, updates the history.
     */
    private int frameId = -1;
    private int pageId = -1;

    /*
     * 供外部任务类访问的方法
     */
    public static TextView getSearchLogTip(StockSearch search) {
        return search.searchLogTip;
    }

    /**
     * Stores the text that onItemClick passes to recordSearch when a suggestion is clicked, and
     * returns the argument unchanged.
     */
    public static String setSearchText(StockSearch search, String text) {
        search.searchText = text;
        return text;
    }

    public static ListView getHistoryList(StockSearch search) {
        return search.historyList;
    }

    public static AutoCompleteTextView getSearchInput(StockSearch search) {
        return search.searchInput;
    }

    public StockSearch(Context context) {
        super(context);
    }

    public StockSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The adapter starts with a null cursor. It is created before the input lookup because
        // onImeAction, onItemClick and setFrameIdAndPageId use it even when the input is missing.
        searchAdapter = new StockListAdapter(getContext(), null, false);
        searchAdapter.setKeyboardHost(this);
        searchInput = (AutoCompleteTextView) findViewById(R.id.stock_search_autocomplete);
        // instanceof is false for null, so the cast is reached only for a real custom view. Its
        // back key then goes through hideSoftKeyboard.
        if(searchInput instanceof com.evtanix.android.component.StockSearchAutoCompleteTextView) {
            ((com.evtanix.android.component.StockSearchAutoCompleteTextView) searchInput).setOnHideSoftKeyboardListener(this);
        }
        if (searchInput != null) {
            searchInput.setThreshold(1); // 输入一个字母就开始联想

            searchInput.setAdapter(searchAdapter);
            searchInput.setOnItemClickListener(this);
            searchInput.setOnFocusChangeListener(this);
            searchInput.setOnClickListener(this);
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
            searchInput.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.stocksearch_background));
            searchInput.setDropDownBackgroundDrawable(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.global_bg)));

            /**
             * 当输入的内容发生变化时的处理
             */
            searchInput.addTextChangedListener(new StockSearchTextWatcher(this));

            // The popup depends on the input it attaches to, so when the input is missing
            // searchPopup stays null.
            initPopup();
        }
        // 取搜索记录表游标
        Cursor cursor = getSearchLogCursor();
        searchLogTip = (TextView) findViewById(R.id.search_log_tip);
        searchLogTip.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        historyList = (ListView) findViewById(R.id.stock_search_history);
        historyAdapter = new SearchLogListAdapter(getContext(), cursor);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);
        historyList.setOnTouchListener(this); // 滑动列表时隐藏软键盘
        historyList.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
        historyList.setDividerHeight(1);
        historyList.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));
        // 搜索历史为空时隐藏列表框
        try {
            // The cursor has already been handed to the adapter. An empty or null cursor hides
            // both the list and its tip, so an empty history shows nothing.
            if (cursor == null || !cursor.moveToFirst()) {
                historyList.setVisibility(View.GONE);
                searchLogTip.setVisibility(View.GONE);
            } else {
                DatabaseManager.closeCursor(cursor);
            }
        } catch (Exception e) {
            if (e != null) {
                Logger.debugRemote("AM_DATAARCHIVING", "StockSearch_init:info=" + e.getMessage(), true);
            }
        }

    }

    /*
     * 刷新历史框
     */
    private void refreshHistory() {
        // 取搜索记录表游标
        Cursor cursor = getSearchLogCursor();

        // Called from onForeground after releaseAdapters cleared the adapter in onBackground; this
        // puts a fresh search-log cursor back in it.
        if (historyAdapter != null) {
            historyAdapter.updateCursor(cursor);
        } else {
            historyAdapter = new SearchLogListAdapter(getContext(), cursor);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化搜索建议框
     */
    private void initPopup() {
        // The popup attaches to the input, shows itself automatically, and reports IME actions
        // back to onImeAction through this listener.
        searchPopup = new CellItem(getContext(), 0);
        searchPopup.attachEditText(searchInput);
        searchPopup.setAutoPopup(true);
        searchPopup.setImeActionListener(this);

    }

    /**
     * 取搜索记录表游标
     * 
     * @return 搜索记录表游标
     */
    public Cursor getSearchLogCursor() {
        return AppContext.queryCursorByPage(10);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById only finds children after inflation, so initViews cannot run any earlier.
        initViews();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String text) {
        description = text;
    }

    /**
	 * 取类型
	 * 
	 * @return 类型
	 */
	public int getClassType() {
		return 0;
	}

    /**
     * 列表项点击时的处理
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String stockCode;
        String stockName;
        // Stays -1 when AppContext has no session value for the code. handleStockSelection passes
        // -1 through as an unknown market.
        short marketType = -1;

        // The parent tells the two lists apart: the history list is handled here, and any other
        // parent is taken to be the suggestion drop-down.
        if (parent == historyList) {
            // 历史记录框
            stockCode = historyAdapter.getCode(position);
            stockName = historyAdapter.getName(position);
            String marketValue = AppContext.getSessionValue(stockCode);
            if (marketValue != null) {
                // A non-numeric session value makes Short.valueOf throw NumberFormatException, and
                // nothing in this handler catches it.
                marketType = Short.valueOf(marketValue).shortValue();
            }
            // A history click records the code with empty text, while a suggestion click below
            // records the typed searchText.
            AppContext.getTradeRequest().recordSearch(stockCode, ""); // 点击搜索记录
        } else {
            // 建议框
            stockCode = searchAdapter.getCode(position);
            stockName = searchAdapter.getName(position);
            String marketValue = AppContext.getSessionValue(stockCode);
            if (marketValue != null) {
                marketType = Short.valueOf(marketValue).shortValue();
            }

            AppContext.getTradeRequest().recordSearch(stockCode, searchText); // 点击建议列表

            ClickHandler itemStockInfo = searchAdapter.getStockInfo(position);

            // Only suggestion clicks merge the row's ClickHandler into the stock record, and only
            // when the adapter returns one.
            if (itemStockInfo != null) {
                Logger.info("StockSearch", "StockSearch mergeStockInfoToDB");
                AppContext.updateStockRecord(itemStockInfo);
            }
        }

        // A null code does nothing. Otherwise the history views are made visible again before
        // selection, because initViews may have hidden them.
        if (stockCode != null) {
            searchLogTip.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            handleStockSelection(0, stockName, stockCode, marketType);
        }
    }
    
    /**
     * Dereferences searchAdapter, so it must run after initViews. StockSearchLayout calls it from
     * its own onFinishInflate, after this child has inflated. The filter is enabled for frame 2299
     * with page 1241, or for frame 2820 with any page.
     */
    public void setFrameIdAndPageId(int frameId, int pageId) {
        this.frameId = frameId;
        this.pageId = pageId;
        if(frameId == 2299 && pageId == 1241){
            searchAdapter.setEnableFilter(true);
        }
        else if(frameId == 2820){
            searchAdapter.setEnableFilter(true);
        }
    }

    /**
     * 添加搜索记录
     * 
     * @param code
     *            股票代码
     */
    private void addSearchLog(String code) {
        AppContext.removeRecord(code);
        historyAdapter.updateCursor(getSearchLogCursor());
    }

    /**
     * 处理选中的股票
     * 
     * @param type
     *            类型 0 - listitem, 1 - search button
     * @param name
     *            股票名称
     * @param code
     *            股票代码
     * @param market
     *            市场类型
     */
    private void handleStockSelection(int type, String name, String code, int market) {
        // Type 0, a list pick, needs both name and code to be non-empty and adds to the history.
        // Type 1, typed text, needs only a code and uses it as the name.
        if (type == 0) {
            if ((name == null) || (code == null) || (name.length() == 0) || (code.length() == 0)) {
                return;
            }
            addSearchLog(code); // 点击搜索建议列表或搜索结果时，添加搜索记录
        } else if (type == 1) {
            if ((code == null) || (code.length() == 0)) {
                return;
            }
            name = code;
        }
        // hideSoftKeyboard returns true only when it closed a showing popup. Otherwise the system
        // input method is hidden instead.
        if(!hideSoftKeyboard()){
            hideInputMethod();
        }
        searchInput.setText(""); // 清空当前搜索项
        
        // 自选
        if (this.frameId == 2289 && pageId == 1359) {
           
            // Always true here, because only types 0 and 1 get this far.
            if (type == 0 || type == 1) {
                addSelfStock(type, code);
            }
        } else if (this.frameId == 2299 && pageId == 1241) {
            RequestMessage requestMessage = null;
            ClickHandler stockItem = null;
            // Market 48 is sent as an IndexedItem with a fixed index. Any other market, including
            // the unknown -1, is sent as a plain ClickHandler.
            if (market == 48) {
                requestMessage = new RequestMessage(1, 2221);
                stockItem = new IndexedItem(name, code);
                ((IndexedItem) stockItem).setIndex(4082);
            } else {
                requestMessage = new ActionRequestPacket(1, 2205, (byte) 1);
                stockItem = new ClickHandler(name, code);
            }
            RuntimeParam requestParam = new RuntimeParam(1, stockItem);
            requestParam.prepare();
            requestMessage.setParam(requestParam);
            AppContext.dispatchEvent(requestMessage);

        } else if (this.frameId == 2302 && pageId == 1241) {

            // A null or empty market value fails isSupportedType, so a code with no session entry
            // gets the not-supported toast.
            String marketValue = AppContext.getSessionValue(code);
            if (!isSupportedType(marketValue)) {
                String message = getContext().getString(R.string.mytrade_add_stock_not_support);
                showToast(message);
                return;
            }
            RequestMessage requestMessage = null;
            ClickHandler stockItem = null;

            requestMessage = new RequestMessage(1, 2253);
            stockItem = new ClickHandler(name, code);

            RuntimeParam requestParam = new RuntimeParam(1, stockItem);
            requestParam.prepare();
            requestMessage.setParam(requestParam);
            AppContext.dispatchEvent(requestMessage);
        }else if(this.frameId == 2820){
            // 不支持预警的品种给出提示
            String marketValue = AppContext.getSessionValue(code);
            // Unlike the branch above, an unknown market (null) passes; only a known market that
            // isValidMarket rejects is refused.
            if (marketValue != null && !StringUtils.isValidMarket(marketValue)) {
                String message = getResources().getString(R.string.price_warning_notice13);
                CustomToast.makeText(getContext(), message, 4000, 0).show();
                return;
            }
            RequestMessage requestMessage = null;
            ModeItem stockItem = null;
            requestMessage = new ActionRequestPacket(1, 2104, (byte) 1, 0);
            stockItem = new ModeItem(name, code);
            RuntimeParam requestParam = new RuntimeParam(21, stockItem);
            requestMessage.setParam(requestParam);
            AppContext.dispatchEvent(requestMessage);
        }
    }
    
    /**
     * 是否是支持的类型
     * 
     * @param stockType
     * @return
     */
    private boolean isSupportedType(String stockType) {
        boolean ret = false;

        // The list of seven type strings is built lazily on first use and matched with equals. For
        // example, "33" gives true, "3" gives false, and "" or null returns false without building
        // the list.
        if (stockType != null && !"".equals(stockType)) {
            if (supportedTypes == null) {
                supportedTypes = new ArrayList(10);
                supportedTypes.add("17");
                supportedTypes.add("18");
                supportedTypes.add("20");
                supportedTypes.add("33");
                supportedTypes.add("34");
                supportedTypes.add("35");
                supportedTypes.add("36");
            }
            ret = supportedTypes.contains(stockType);
        }

        return ret;
    }

    /**
     * 添加自选股
     * 
     * @param type
     *            类型
     * @param sCode
     *            股票代码
     */
    private void addSelfStock(int type, String sCode) {
        int requestType = 0;
        try {
            // If registration throws, requestType stays 0 and the alias request is still sent.
            requestType = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        String code = "";

        if (sCode != null) {
            code = sCode;
        }

        // A false result from requestStockAlias is reported as a duplicate toast.
        if (!(AppContext.requestStockAlias(frameId, requestType, code, null))) {
            String message = getContext().getString(R.string.self_add_duplicate);
            showToast(message);
        }
    }

    /**
     * 点击时的处理
     */
    public void onClick(View view) {
        if (view == searchInput) {
            // Below API level 14 the raw input type is set to 0 before the keyboard is toggled;
            // the same step appears in hideInputMethod.
            if (android.os.Build.VERSION.SDK_INT < 14) {
                searchInput.setRawInputType(0);
            }
            // 手动调起键盘
            toggleSoftInput(true, view);
        }
    }

    /**
     * 焦点有改变时的处理
     */
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus toggles the keyboard, and losing it hides the popup. onFocusChange does
        // not check searchPopup for null, unlike the other callers.
        if ((view == searchInput) && (hasFocus)) {
            toggleSoftInput(true, view);
        } else if ((view == searchInput) && (!hasFocus)) {
            searchPopup.hide();
        }
    }

    /**
     * 输入法改变时的处理
     * 
     * @param show
     */
    private void toggleSoftInput(boolean show, View view) {
        // With no popup or no view, nothing happens.
        if (searchPopup == null || view == null) {
            return;
        }
        // If the popup has its own keyboard, the system IME is hidden (flag 2 is HIDE_NOT_ALWAYS)
        // and the popup is shown again. If not, the system IME is shown with flag 2, SHOW_FORCED,
        // whatever the value of show.
        if (searchPopup.isKeyboardEnabled()) {
            ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
            searchPopup.show(show, getContext()); // 隐藏软键盘，弹出的建议框也跟着消失了，所以要重新显示方可
        } else {
            ((InputMethodManager) getContext().getSystemService("input_method")).showSoftInput(view, 2);
        }
    }

    /**
     * 软键盘总是弹出，所以要先隐藏
     * */
    private void hideInputMethod() {
        // Only the system input method is hidden here; the popup is left to hideSoftKeyboard.
        if(searchInput != null) {
            if (android.os.Build.VERSION.SDK_INT < 14) {
                searchInput.setRawInputType(0);
            }
            ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 2);
        }
    }
    
    public String getReqStr() {
        return null;
    }

    @Override
    public boolean hideSoftKeyboard() {
        boolean hideFlag = false;
        // The result tells the custom input's back-key handler whether the key was used up by
        // closing the popup.
        if(searchPopup != null && searchPopup.isShowing()){
            searchPopup.hide();
            hideFlag = true;
        }
        return hideFlag;
    }

    @Override
    public void onImeAction(int actionCode) {
        if(searchInput != null) {
            switch (actionCode) {
                case -101:
                    // The first suggestion is used only when there is at least one and the typed
                    // keyword is non-empty.
                    int recoNum = searchAdapter.getCount();
                    String keyword = searchInput.getText().toString();
                    if (recoNum > 0 && keyword != null && !"".equals(keyword)) {
                        try {
                            // 选择第一项
                            String firstName = searchAdapter.getName(0);
                            String firstCode = searchAdapter.getCode(0);
                            String firstPinyin = searchAdapter.getPinyin(0);

                            // This parse is inside the try. A non-numeric market value, or a null
                            // name or pinyin, lands in the catch, which searches by the typed
                            // keyword as a code.
                            String marketValue = AppContext.getSessionValue(firstCode);
                            short marketType = -1;
                            if (marketValue != null) {
                                marketType = Short.valueOf(marketValue).shortValue();
                            }

                            // Keyword "12" with first code "123456" matches here, so the first
                            // suggestion is selected as a list pick. If name, code and pinyin all
                            // miss, the keyword itself is searched as a code.
                            if (firstName.indexOf(keyword) != -1 || firstCode.indexOf(keyword) != -1) {
                                AppContext.getTradeRequest().recordSearch(firstCode, searchInput.getText().toString());
                                handleStockSelection(0, firstName, firstCode, marketType);
                            } else if (firstPinyin.indexOf(keyword) != -1) {
                                AppContext.getTradeRequest().recordSearch(firstCode, searchInput.getText().toString());
                                handleStockSelection(0, firstName, firstCode, marketType);
                            } else {
                                // 勿略推荐，按照输入的内容进行搜索
                                handleStockSelection(1, null, keyword, -1);
                            }
                        } catch (Exception e) {
                            // 取推荐项失败时按照输入的内容进行搜索
                            handleStockSelection(1, null, keyword, -1);
                        }
                    } else {
                        // 没有推荐项时，按照输入的内容进行搜索
                        String code = searchInput.getText().toString();
                        // Without suggestions the text is searched only if it is non-empty and
                        // StringUtils.isValidCode accepts it; otherwise nothing happens.
                        if (!StringUtils.isEmpty(code) && StringUtils.isValidCode(code)) {
                            handleStockSelection(1, null, code, -1);
                        }
                    }
                // Case -101 has no break, so after its handling it falls into this case and the
                // popup is also hidden.
                case -3:
                    hideSoftKeyboard();
                    break;
            }
        }
    }

    /**
     *  显示提示
     * @param title
     */
    public void showToast(String title) {

        // Posting puts the toast on the view's message queue, so it runs on the UI thread
        // whichever thread calls this.
        post(new SearchToastTask(this, title));
    }

    /**
     * 请求数据
     */
    public void request() {
        FunctionPermissionCache cache = FunctionPermissionCache.getInstance();
        // The only request is a one-time asynchronous load of function permissions, skipped once
        // the cache reports it is loaded.
        if (!cache.isLoaded()) {
            cache.loadFunctionsAsync();
        }
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String label) {
        return (0);
    }

    /**
     * 切换到后台
     */
    public void onBackground() {
        // 还原搜索框状态
        if (searchInput != null) {
            // Posted rather than run directly, so the focus reset happens on the UI thread after
            // the current event.
            post(new ClearSearchFocusTask(this));
        }
        
        if(searchPopup != null){
            searchPopup.hide();
        }
        // 切换标签时清除列表数据
        releaseAdapters();
    }

    /**
     * 切换到前台
     */
    public void onForeground() {
        // Re-registers both adapters with AppContext, matching removeFavorite in onRemove.
        AppContext.addFavorite(historyAdapter);
        AppContext.addFavorite(searchAdapter);

        refreshHistory();
        if (searchInput != null) {
            post(new RequestSearchFocusTask(this));
        }
        
        if(searchPopup != null){
            // releaseAdapters on background releases the popup, so its window and keyboard are
            // rebuilt here if needed.
            // 只建键盘视图，不弹出
            searchPopup.show(false, getContext());
        }
        else{
            // If the popup was never built, for example because the input was missing, initPopup
            // tries to build it now.
            initPopup();
        }
 
    }

    /**
     * onRemove 页面切换清楚的处理
     */
    @Override
    public void onRemove() {
        // Undoes the registration made by addSelfStock and removes both adapters from AppContext.
        RequestRegistry.unregister(this);
        AppContext.removeFavorite(historyAdapter);
        AppContext.removeFavorite(searchAdapter);
        if (searchPopup != null) {
            searchPopup.release();
        }
        if (searchAdapter != null) {
        	searchAdapter.setKeyboardHost(this);
        }
    }

    /**
     * 关闭Cursor和cursorAdapter对象
     */
    private void releaseAdapters() {
        // Closes the suggestion cursor and releases the popup. The history adapter is cleared, and
        // onForeground refreshes it with a new cursor.
        searchAdapter.closeCursor();
        searchAdapter.notifyDataSetChanged(); // 建议列表
        if (searchPopup != null) {
            searchPopup.release();
        }
        historyAdapter.clear();
        historyAdapter.notifyDataSetChanged(); // cursor adapter
    }

    public void onActivity() {
    }

    public void parseRuntimeParam(RuntimeParam param) {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void receive(ResponseBase response) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        Logger.debug("StockSearch", "View.OnTouchListener() action=>" + action);
        if (v == historyList && MotionEvent.ACTION_MOVE == action) {
            hideSoftKeyboard();
        }
        // Returning false lets the ListView handle the same touch, so scrolling and item clicks
        // still work; only a MOVE on the history list closes the popup.
        return false;
    }

}
