/*
 * Shows a paged, column-draggable list of query results, a stock-code search panel with a search
 * log and suggestions, and an optional two-choice side selector. Page requests are built by
 * requestStockPage or buildStockRequestParams as a four-control parameter string sent through
 * AppContext.sendRequest, and receive turns each answer into a fresh QueryListModel that is handed
 * to the adapter while header updates are posted. toggleStockSearch swaps between the result list
 * and the search panel, and the input helpers in searchHelpers are shown, hidden or released
 * around it. Helper classes reach the private state through the static accessors. sideCode is
 * shared by both request builders, and init must run (from onFinishInflate) before anything else
 * because it assigns every view field.
 */
package com.evtanix.android.weituo.component.zxqygz;

import android.content.Context;
import android.database.Cursor;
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
import com.evtanix.optimize.QueryItemType;
import com.evtanix.optimize.HideKeyboardTask8;
import com.evtanix.optimize.QueryItemClickListener;
import com.evtanix.optimize.QueryBackKeyListener;
import com.evtanix.optimize.StockCodeTextWatcher;
import com.evtanix.optimize.NoMatchToastTask;
import com.evtanix.optimize.UpdateQueryHeaderTask;
import com.evtanix.optimize.RefreshQueryHeaderTask;
import com.evtanix.optimize.ShowQueryMessageTask;
import com.evtanix.optimize.LoginRequiredToastTask;
import com.evtanix.optimize.QueryListModel;
import com.evtanix.optimize.QueryItemHolder;
import com.evtanix.optimize.QueryMessageHandler;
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
import java.util.regex.Pattern;

public class zxgzGPGPQuery extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener ,View.OnTouchListener,PopupWindow.OnDismissListener,PageLifecycleListener,ComponentContainer,DataReceiver, InputFocusListener, ViewStateListener, SavablePage,SoftKeyboardHideable {
    /**
     * Labels for the side popup and the mode text; onItemClick maps index 0 to sideCode "B" and
     * index 1 to "S".
     */
    private static final String[] modeNames = new String[] { "买", "卖" };
    /**
     * Matches one or more digits from 0 to 9, so "123" passes while "" and "12a" fail.
     */
    private static final Pattern digitPattern = Pattern.compile("[0-9]\\d*");
    /**
     * Column id that receive looks for; the position of that column among the response columns is
     * stored in codeColumnIndex.
     */
    private final int codeFieldId = 2109;
    private Button refreshButton;
    private String[] columnTitles = null;
    private String notice;
    /**
     * Sent as the fourth control value of every page request; stays empty unless init sets "B" for
     * the qsid 166 configuration or a side is picked in the popup.
     */
    private String sideCode ="";
    private LinearLayout stockListLayout = null;
    private ImageView clearButton = null;
    private AutoCompleteTextView stockCodeInput;
    /**
     * Raw list of QueryItemHolder entries; each loop below casts its elements, and
     * initSearchHelpers puts exactly one entry in it.
     */
    private ArrayList searchHelpers;
    private StockListAdapter suggestionAdapter;
    private ListView searchResultList;
    private SearchLogListAdapter searchLogAdapter;
    /**
     * Read and written only through the static accessors by the helper classes.
     */
    private boolean stockSearchShown = false;
    /**
     * Stops request from sending the first page more than once; it is set only on the logged-in
     * path.
     */
    private boolean requestSent = false;
    private Animation pushLeftOutAnimation;
    private String searchTag;
    /**
     * Updated in receive only when a column id matches codeFieldId, otherwise it keeps its
     * previous value.
     */
    private int codeColumnIndex;
    /**
     * Sized by the response column count, not the row count, and reset to all -1 on each
     * QueryResponse.
     */
    private int[] rowFlags;
    /**
     * Receives the messages posted by sendSearchMessage.
     */
    private QueryMessageHandler messageHandler = new QueryMessageHandler(this);
    private AdapterView.OnItemClickListener itemClickListener;
    
    private RelativeLayout changeModeRow =null;
    private TextView modeNameView =null;
    
    private HexinSpinnerExpandView spinnerView;
    private PopupWindow sidePopup;
    
    /**
     * Index of the side last chosen; starts at 0, matching the "B" that init sets, and a popup
     * pick equal to it is ignored.
     */
    private int currentSide = 0;

    public zxgzGPGPQuery(Context context) {
        super(context);
        // The same listener serves both the autocomplete input and the search log list, which init
        // wires up.
        itemClickListener=new QueryItemClickListener(this);
    }

    public zxgzGPGPQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemClickListener=new QueryItemClickListener(this);
       
    }

    /**
     * init looks up child views by id, so it only works after inflation; a view created without
     * inflating its layout leaves every view field null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public boolean isDigital(String text) {
        return digitPattern.matcher(text).matches();
    }

    /*
     * Static accessors for the helper classes in optimize/ (search watcher, handlers, tasks).
     */
    public static boolean toggleStockSearchOf(zxgzGPGPQuery query, boolean visible, View focus) {
        return query.toggleStockSearch(visible, focus);
    }

    public static void requestStockPageOf(zxgzGPGPQuery query, String code, int index, int num) {
        query.requestStockPage(code, index, num);
    }

    public static AutoCompleteTextView getStockCodeInput(zxgzGPGPQuery query) {
        return query.stockCodeInput;
    }

    public static boolean isStockSearchShown(zxgzGPGPQuery query) {
        return query.stockSearchShown;
    }

    public static void setStockSearchShown(zxgzGPGPQuery query, boolean shown) {
        query.stockSearchShown = shown;
    }

    public static ListView getSearchResultList(zxgzGPGPQuery query) {
        return query.searchResultList;
    }

    public static SearchLogListAdapter getSearchLogAdapter(zxgzGPGPQuery query) {
        return query.searchLogAdapter;
    }

    public static StockListAdapter getSuggestionAdapter(zxgzGPGPQuery query) {
        return query.suggestionAdapter;
    }

    public static void saveSearchLogOf(zxgzGPGPQuery query, String stockCode) {
        query.saveSearchLog(stockCode);
    }

    public static void sendSearchMessageOf(zxgzGPGPQuery query, String code, int what) {
        query.sendSearchMessage(code, what);
    }

    public static boolean handleBackActionOf(zxgzGPGPQuery query) {
        return query.handleBackAction();
    }

    public static void setSearchTag(zxgzGPGPQuery query, String tag) {
        query.searchTag = tag;
    }

    public static void showInputErrorOf(zxgzGPGPQuery query) {
        query.showInputError();
    }

    public static int[] getRowFlags(zxgzGPGPQuery query) {
        return query.rowFlags;
    }

    public static String getNotice(zxgzGPGPQuery query) {
        return query.notice;
    }

    /**
     * Clears the input, closes the search panel and reloads the first 20 rows with an empty code.
     */
    private void resetSearch() {
    	stockCodeInput.setText("");
        toggleStockSearch(false, null);
        requestStockPage("",0,20);
        
    }

    private void showInputError() {
        // The rejected text is cleared before the toast so it does not stay in the field.
        stockCodeInput.setText("");
        Toast.makeText(getContext(), R.string.gfbjzr_search_input_error_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only six-character codes reach DateUtil.isXinSBCode; null and other lengths return false
     * without calling it.
     */
    public boolean isXinSBStockCode(String stockCode) {
        if (stockCode != null && stockCode.length() == 6) {
            return DateUtil.isXinSBCode(stockCode);

        }
        return false;
    }

    /**
     * Removes any existing record for the code, refreshes the log adapter's cursor, then records
     * the search with the current searchTag; a null code does nothing.
     */
    private void saveSearchLog(String stockCode) {
        if (stockCode != null) {
            AppContext.removeRecord(stockCode);
            searchLogAdapter.updateCursor(getSearchLogCursor());
            AppContext.getTradeRequest().recordSearch(stockCode, searchTag);
        }
    }

    public Cursor getSearchLogCursor() {
        // Search log entries are the records of type 10.
        return AppContext.queryCursorByType(10);
    }

    /**
     * Hides every showing helper first, because no holder view equals null, then posts a message
     * with the code and the given what; onImeAction uses 2 for a suggestion and 1 for typed text.
     * A null code still hides the helpers but posts nothing.
     */
    private void sendSearchMessage(String code, int what) {
        dismissHelperFor(null);
        if (code != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = code;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Rebuilds the single holder that binds stockCodeInput to a CellItem at position 0;
     * dismissHelperFor compares holder.view by identity with the focused view, and the IME
     * listener routes editor actions back to onImeAction.
     */
    private void initSearchHelpers() {
        if (searchHelpers == null) {
            searchHelpers = new ArrayList();
        }
        searchHelpers.clear();
        CellItem avgPriceSearchHelper = new CellItem(getContext(), 0);
        avgPriceSearchHelper.attachEditText(stockCodeInput);
        avgPriceSearchHelper.setImeActionListener(this);
        QueryItemHolder viewHelperHolder = new QueryItemHolder(this, null);
        viewHelperHolder.view = stockCodeInput;
        viewHelperHolder.item = avgPriceSearchHelper;
        viewHelperHolder.position = 0;
        searchHelpers.add(viewHelperHolder);
    }

    /**
     * When the result list is visible it releases the helpers, dispatches UiEvent(1) and returns
     * false; otherwise it closes the search panel, reloads the first page if the input is empty,
     * and returns true.
     */
    private boolean handleBackAction() {
        boolean handled = false;
        if (stockListLayout.getVisibility() == View.VISIBLE) {
            stopSearchHelpers();
            AppContext.dispatchEvent(new UiEvent(1));
        } else {
            toggleStockSearch(false, null);
            if (stockCodeInput != null && stockCodeInput.getText() != null) {
                String stockcode=stockCodeInput.getText().toString();
                  if (stockcode == null || "".equals(stockcode)) {
                      requestStockPage("", 0, 20);
                  }
            }
            
            handled = true;
        }
        return handled;
    }

    /**
     * With visible true it shows the helper for the focused view, hides the result list and
     * refreshes the search log; with false it hides all helpers, shows the list, animates the
     * search panel out and clears focus. It always returns false.
     */
    private boolean toggleStockSearch(boolean visible, View focus) {
        if (visible) {
            dismissHelperFor(focus);
            stockListLayout.setVisibility(View.GONE);
            showSearchLog();
        } else {
            dismissHelperFor(null);
            stockListLayout.setVisibility(View.VISIBLE);
            animateStockSearchHide();
            clearFocus();
        }

        return false;

    }

    /**
     * Starts the push-left animation only when the panel is visible; the QueryItemType listener is
     * given the panel, so whatever completes the hide happens there.
     */
    private void animateStockSearchHide() {
        LinearLayout stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
        if (stockSearchLayout.getVisibility() == View.VISIBLE) {
            pushLeftOutAnimation.setAnimationListener(new QueryItemType(this, stockSearchLayout));
            stockSearchLayout.startAnimation(pushLeftOutAnimation);
        }
    }

    private void onStockCodeClicked(View view) {
        toggleStockSearch(true, view);
    }

    /**
     * Order matters: model and views are assigned first, the search log adapter is created before
     * the panel visibility check, and initSearchHelpers runs after stockCodeInput is found.
     */
    public void init() {
        model = new QueryListModel(this);
        clearButton = (ImageView) findViewById(R.id.btn_clear);
        stockListLayout = (LinearLayout) findViewById(R.id.stock_list);
        stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
        searchResultList = (ListView) findViewById(R.id.listView);
        searchResultList.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(),R.color.list_divide_color)));
        searchResultList.setDividerHeight(1);
        searchResultList.setSelector(ThemeManager.getDrawableResource(getContext(),R.drawable.list_item_pressed_bg));
        clearButton.setOnClickListener(this);
        stockCodeInput.setOnKeyListener(new QueryBackKeyListener(this));
        stockCodeInput.setOnFocusChangeListener(this);
        stockCodeInput.setOnItemClickListener(itemClickListener);
        stockCodeInput.setOnClickListener(this);
        stockCodeInput.addTextChangedListener(new StockCodeTextWatcher(this));
        suggestionAdapter = new StockListAdapter(getContext(), null, true);
        suggestionAdapter.setToastEnabled(false);
        suggestionAdapter.setKeyboardHost(this);
        suggestionAdapter.setExactMatch(true);
        stockCodeInput.setAdapter(suggestionAdapter);
        searchResultList.setOnItemClickListener(itemClickListener);
        searchResultList.setOnTouchListener(this);
        Cursor cursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogListAdapter(getContext(), cursor);
        searchResultList.setAdapter(searchLogAdapter);
        // With an empty log the search panel starts hidden; refreshSearchLog shows it again once
        // entries exist.
        if (searchLogAdapter.getCount() <= 0) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.stock_search);
            layout.setVisibility(View.GONE);
        }
        refreshButton=(Button)findViewById(R.id.btnFh);
        refreshButton.setOnClickListener(this);
       
        simpleListAdapter = new ColumnListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        // The header shares the base class handler, which receive also uses to post header
        // updates.
        header.setMhandler(handler);
        toast = getResources().getString(R.string.list_notice);
        loading = getResources().getString(R.string.list_loading);
        initSearchHelpers();
        pushLeftOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        
        changeModeRow=(RelativeLayout)findViewById(R.id.change_mode_row);
        changeModeRow.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_login_round_rectangle_normal));
        changeModeRow.setOnClickListener(this);
        modeNameView=(TextView)findViewById(R.id.mode_name);
        
        
        // Only the configured qsid value 166 shows the side row, starts with side "B" and empties
        // the input hint; any other value leaves sideCode empty and the row as the layout declares
        // it.
        DeviceInfoBuilder infoBuilder = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity());
        String brokerId = infoBuilder.getConfigValue("qsid");
        if ("166".equals(brokerId)) {
			changeModeRow.setVisibility(View.VISIBLE);
			sideCode ="B";
			stockCodeInput.setHint("");
		}
        
    }

    /**
     * Registers on every call and returns -1 when registration throws; every sendRequest below
     * passes this result as its instance id.
     */
    public int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return instanceId;

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
        // Leaving the foreground hides and releases the input helpers.
        stopSearchHelpers();
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // Undoes the registration made by getInstanceId.
        RequestRegistry.unregister(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void unlock() {
    }

    /**
     * QueryResponse packets become a new model, DataRecord packets with code 0 become an empty
     * model plus a notice, and other packets and null are ignored.
     */
    @Override
    public void receive(ResponseBase packet) {
        if (packet != null) {
            if (packet instanceof QueryResponse) {
                QueryResponse listPacket = (QueryResponse) packet;
                int rowCount = listPacket.getRowCount();
                int columnCount = listPacket.getColumnCount();
                String[] titles = listPacket.getColumnNames();
                int[] columnIds = listPacket.getColumnIds();
                int columnIdsLength = columnIds.length;
                rowFlags = new int[columnIdsLength];
                for (int i = 0; i < columnIdsLength; i++) {
                    rowFlags[i] = -1;
                }
                // Grid is indexed [row][column]; columns whose data or colours are null keep null
                // values and 0 flags.
                int[][] cellFlags = new int[rowCount][columnIdsLength];
                String[][] values = new String[rowCount][columnIdsLength];
                for (int j = 0; j < columnIdsLength && j < columnIds.length; j++) {
                    int columnId = columnIds[j];
                    // For example, with columnIds {2102, 2109, ...} the match at index 1 makes
                    // codeColumnIndex 1.
                    if (columnId == codeFieldId) {
                        codeColumnIndex = j;
                    }
                    String[] stringColumn = listPacket.getColumnData(columnId);
                    int[] intColumn = listPacket.getColumnColors(columnId);
                    if (stringColumn != null && intColumn != null) {
                        for (int i = 0; i < rowCount; i++) {
                            // Each column array must hold at least rowCount entries or this
                            // throws; an empty string is displayed as "--".
                            if ("".equals(stringColumn[i])) {
                                values[i][j] = "--";
                            } else {
                                values[i][j] = stringColumn[i];
                            }
                            cellFlags[i][j] = intColumn[i];
                        }
                    }
                }
                QueryListModel newModel = new QueryListModel(this);
                newModel.columnIds = columnIds;
                newModel.rowCount = rowCount;
                newModel.columnCount = columnCount;
                newModel.values = values;
                newModel.colors = cellFlags;
                newModel.columnNames = titles;
                // Extra 34056 is read only when its type bits under mask 0x7000 equal 0x2000; its
                // value is cast to Integer and a null value gives 0.
                boolean pageFlagEnabled = (listPacket.getExtraType(34056) & 0x7000) == 0x2000;
                if (pageFlagEnabled) {
                    Object pageFlag = listPacket.getExtraData(34056);
                    newModel.totalCount = pageFlag != null ? (Integer) pageFlag : 0;
                }
                // A total of 0 or -1 posts the no-match task; when the extra is absent totalCount
                // keeps whatever the new QueryListModel starts with.
                if ((newModel.totalCount == -1) || (newModel.totalCount == 0)) {
                    post(new NoMatchToastTask(this));

                }
                // Extra 34055 is read the same way and gives startRow, the list position of the
                // first loaded row, which onScrollIdle compares with the visible range.
                boolean startEnabled = (listPacket.getExtraType(34055) & 0x7000) == 0x2000;
                if (startEnabled) {
                    Object startValue = listPacket.getExtraData(34055);
                    newModel.startRow = startValue != null ? (Integer) startValue : 0;
                }
                // The adapter gets the new model before the field is replaced, and the header task
                // receives both the model and the titles.
                simpleListAdapter.setModel(newModel);
                model = newModel;
                handler.post(new UpdateQueryHeaderTask(this,newModel, titles));
            } else if (packet instanceof DataRecord) {
                DataRecord record = (DataRecord) packet;
                // Only code 0 is handled; the content is kept in notice, which the posted message
                // task can read through getNotice.
                if (record.getCode() == 0) {
                    QueryListModel newModel = new QueryListModel(this);
                    model.columnIds = null;
                    newModel.rowCount = 0;
                    newModel.columnCount = 0;
                    newModel.values = null;
                    newModel.colors = null;
                    newModel.totalCount = 0;
                    newModel.startRow = 0;
                    newModel.columnNames = columnTitles;
                    notice = record.getContent();
                    simpleListAdapter.setModel(newModel);
                    model = newModel;
                    handler.post(new RefreshQueryHeaderTask(this));
                    post(new ShowQueryMessageTask(this));

                }

            }
        }
    }

    @Override
    public void request() {
        // Logged-out users get the login prompt and requestSent stays false, so the first call
        // after login still sends the first page.
        boolean loggedIn = AppContext.getUserSession().isLoggedIn();
        if (!loggedIn) {
            sendLoginRequest();
        } else {
            if (!requestSent) {
            	requestStockPage("",0,20);
                requestSent = true;
            }
        }
    }

    /**
     * A negative num becomes 20, a negative index 0 and a null code "". For example, code "",
     * index 0, num 20 and side "B" send ctrlvalue_0 empty, ctrlvalue_1=0, ctrlvalue_2=20 and
     * ctrlvalue_3=B.
     */
    private void requestStockPage(String code, int index, int num) {
        if (num < 0) {
            num = 20;
        }
        String param = String.format("ctrlcount=4\nctrlid_0=2102\nctrlvalue_0=%s\nctrlid_1=36694\nctrlvalue_1=%s\nctrlid_2=36695\nctrlvalue_2=%s\nctrlid_3=36866\nctrlvalue_3=%s", code == null ? "" : code,
        		(index<0?0:index), num,sideCode);
        AppContext.sendRequest(3305, 21802, getInstanceId(), param);

    }

    private void sendLoginRequest() {
        post(new LoginRequiredToastTask(this));
        RequestMessage loginRequest = new RequestMessage(0, 2602);
        loginRequest.setFlag(false);
        AppContext.dispatchEvent(loginRequest);
    }

    /**
     * Builds a window around the visible rows, always with an empty code. For example, first
     * visible 50 and last 60 give start max(50-20,0)=30 and pageNum min(60-50+40,100)=50; with no
     * rows loaded it asks for 100 rows from 0.
     */
    private String buildStockRequestParams() {
        int start = 0;
        int pageNum = 100;
        if (model != null && model.rowCount > 0) {
            int firstVisibleItem = listview.getFirstVisiblePosition();
            int lastVisibleItem = listview.getLastVisiblePosition();
            // Both offsets come from the initial 100 before pageNum is reassigned: 100/5 is 20 and
            // 100*2/5 is 40.
            start = Math.max(firstVisibleItem - pageNum / 5, 0);
            pageNum = Math.min(lastVisibleItem - firstVisibleItem + pageNum * 2 / 5, 100);
        }
        HexinApplication app = (HexinApplication) getContext().getApplicationContext();
        ListSelection listPosition = app.getListPosition();
        int index = start;
        // A position saved by savePageState replaces the computed start, while pageNum stays as
        // computed.
        if (listPosition != null && listPosition.position != -1) {
            index = listPosition.position;
        }
        return String.format("ctrlcount=4\nctrlid_0=2102\nctrlvalue_0=%s\nctrlid_1=36694\nctrlvalue_1=%s\nctrlid_2=36695\nctrlvalue_2=%s\nctrlid_3=36866\nctrlvalue_3=%s", "", index, pageNum,sideCode);
    }

    /**
     * Skips everything, including the base class, while no model exists.
     */
    @Override
    public void onScrollIdle() {
        if (model == null) {
            return;
        }
        super.onScrollIdle();
        int firstVisibleItem = listview.getFirstVisiblePosition();
        int lastVisibleItem = listview.getLastVisiblePosition();
        int start = model.startRow;
        // With startRow 30 and rowCount 50, visible rows 25..35 trigger a request because 25 < 30,
        // and 40..80 trigger one because 80 >= 80; with no rows loaded only scrolling above
        // startRow does.
        boolean requestEnable = firstVisibleItem < start || (lastVisibleItem >= start + model.rowCount && model.rowCount > 0);
        if (requestEnable) {
            // mBusy is set before sending the window request.
            mBusy = true;
            AppContext.sendRequest(3305, 21802, getInstanceId(), buildStockRequestParams());
        }
    }

    @Override
    public void dataSetChanged() {
        // Requests the current window again, then redraws the adapter right away with the data it
        // already holds.
        AppContext.sendRequest(3305, 21802, getInstanceId(), buildStockRequestParams());
        if (simpleListAdapter != null) {
            simpleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Tapping a result row only hides and releases the input helpers.
        stopSearchHelpers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnFh:
            handleBackAction();
            break;
        case R.id.auto_stockcode:
            onStockCodeClicked(v);
            break;
        case R.id.btn_clear:
            resetSearch();
            break;
        case R.id.change_mode_row:
            showSidePopup();
            break;
        }
    }

    /**
     * Losing focus does nothing; gaining it on the input moves the cursor to the end of the text
     * before opening the search panel.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (view == stockCodeInput) {
                Editable editable = stockCodeInput.getText();
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        Selection.setSelection(editable, text.length());
                    }
                }
                toggleStockSearch(true, view);
            }
        }
    }

    private void showSearchLog() {
        refreshSearchLog();
    }

    /**
     * Reuses the existing adapter with a new cursor and creates one only when none exists; it can
     * show the panel but never hides it.
     */
    private void refreshSearchLog() {
        Cursor cursor = getSearchLogCursor();
        if (searchLogAdapter != null) {
            searchLogAdapter.updateCursor(cursor);
        } else {
            searchLogAdapter = new SearchLogListAdapter(this.getContext(), cursor);
            searchLogAdapter.notifyDataSetChanged();
        }
        if (searchLogAdapter.getCount() > 0) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.stock_search);
            layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The id argument is not used; only the input's IME action id 7 is handled. If suggestions
     * exist the first code is saved to the log and sent with what 2, with any exception swallowed;
     * otherwise typed text that passes StringUtils.isValidCode is sent with what 1 and is not
     * saved.
     */
    @Override
    public void onImeAction(int id) {
        if (stockCodeInput != null) {
            int imeActionId = stockCodeInput.getImeActionId();
            if (imeActionId == 7) {
                int count = suggestionAdapter.getCount();
                if (count > 0) {
                    try {
                        String code = suggestionAdapter.getCode(0);
                        saveSearchLog(code);
                        sendSearchMessage(code, 2);
                    } catch (Exception e) {
                   
                    }
                } else {
                    String code = stockCodeInput.getText().toString();
                    if (StringUtils.isValidCode(code)) {
                        sendSearchMessage(code, 1);
                    }
                }

            }
        }
    }

    /**
     * Saves the first visible position only when the list has items; buildStockRequestParams later
     * uses it as the start index.
     */
    @Override
    public void savePageState() {
        ListSelection listPosition = new ListSelection();
        listPosition.position = listview.getFirstVisiblePosition();
        if (listview.getCount() > 0) {
            HexinApplication app = (HexinApplication) getContext().getApplicationContext();
            app.setListPosition(listPosition);
        }

    }

    /**
     * The holder whose view is the given view gets a keyboard-hide task and its helper shown, and
     * every other holder's helper is hidden. Returns the position of the last holder actually
     * hidden, or -1; with null every holder takes the hide branch.
     */
    private int dismissHelperFor(View view) {
        int position = -1;
        if (searchHelpers != null && searchHelpers.size() > 0) {
            for (int i = 0; i < searchHelpers.size(); i++) {
                QueryItemHolder holder = (QueryItemHolder) searchHelpers.get(i);
                if (holder != null) {
                    CellItem helper = holder.item;
                    if (helper != null) {
                        if (holder.view == view) {
                            post(new HideKeyboardTask8(this, view));
                            showHelper(helper);
                            // Below API level 14 the raw input type of the view is set to 0.
                            if (Build.VERSION.SDK_INT < 14) {
                                if (view instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView) view).setRawInputType(0);
                                } else if (view instanceof EditText) {
                                    ((EditText) view).setRawInputType(0);
                                }

                            }
                        } else {
                            boolean needRefresh = hideHelper(helper);
                            if (needRefresh) {
                                position = holder.position;
                            }
                        }
                    }
                }
            }
        }
        return position;
    }

    private void showHelper(CellItem helper) {
        // Guarding on isShowing keeps an already showing helper from being shown again.
        if (!helper.isShowing()) {
            helper.show(true, getContext());
        }

    }

    /**
     * Returns true only when it really hid the helper, which is what makes dismissHelperFor report
     * a position.
     */
    private boolean hideHelper(CellItem helper) {
        if (helper.isShowing()) {
            helper.hide();
            return true;
        }

        return false;
    }

    /**
     * Unlike dismissHelperFor, this releases each helper after hiding it.
     */
    private void stopSearchHelpers() {
        if (searchHelpers != null && searchHelpers.size() > 0) {
            for (int i = 0; i < searchHelpers.size(); i++) {
                QueryItemHolder holder = (QueryItemHolder) searchHelpers.get(i);
                if (holder != null) {
                    CellItem avgPriceSearchHelper = holder.item;
                    if (avgPriceSearchHelper != null) {
                        avgPriceSearchHelper.hide();
                        avgPriceSearchHelper.release();
                    }
                }
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back is consumed when a showing helper was hidden; otherwise it goes to the normal
        // dispatch.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkForSoftKeyBoards()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Hides only the first showing helper it finds; searchHelpers must already exist, so init has
     * to have run.
     */
    public boolean checkForSoftKeyBoards() {
        for (int i = 0; i < searchHelpers.size(); i++) {
            QueryItemHolder holder = (QueryItemHolder) searchHelpers.get(i);
            if (holder != null) {
                CellItem avgPriceSearchHelper = holder.item;
                if (avgPriceSearchHelper != null) {
                    if (avgPriceSearchHelper.isShowing()) {
                        avgPriceSearchHelper.hide();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean hideSoftKeyboard() {
        // Hides every helper and still returns false.
        dismissHelperFor(null);
        return false;
    }

    
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
       if (view == searchResultList && MotionEvent.ACTION_MOVE == action) {
            dismissHelperFor(null);
        }

        return false;
    }
    
    
    /**
     * Creates a new spinner view and popup on each call; the popup is the row width plus 2 and
     * drops down at offset (-1, -5). The background drawable together with setOutsideTouchable
     * lets taps outside close it, and onDismiss then clears the spinner.
     */
    private void showSidePopup() {
        spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_yyb_list, null);
        spinnerView.setAdapter(getContext(), modeNames, 1, this);
        sidePopup = new PopupWindow(changeModeRow);
        sidePopup.setWidth(changeModeRow.getWidth() + 2);
        sidePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sidePopup.setBackgroundDrawable(new BitmapDrawable());
        sidePopup.setOutsideTouchable(true);
        sidePopup.setFocusable(true);
        sidePopup.setContentView(spinnerView);
        sidePopup.showAsDropDown(changeModeRow, -1, -5);
        sidePopup.setOnDismissListener(this);
    }

    /**
     * Only updates the mode label, and only for index 0 or 1; it sends nothing.
     */
    private void sendItemRequest(int currentSide) {
    	
    	if(currentSide<2) {
    		modeNameView.setText(modeNames[currentSide]);
    	}
    }

	/**
	 * Clears the spinner data and drops the reference; sidePopup itself is kept until the next
	 * showSidePopup replaces it.
	 */
	@Override
	public void onDismiss() {
		  if(spinnerView!=null){
	            spinnerView.clearData();
	            spinnerView = null;
	        }
	}

	/**
	 * Picking the current side does nothing and leaves the popup open. Another pick sets sideCode,
	 * updates the label, closes the popup and reloads the first 20 rows, keeping the input only
	 * when it has exactly six characters: a five-character entry is sent as "".
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id,
			int mode) {
		if(index!=this.currentSide){
			String stockcode=stockCodeInput.getText().toString();
			if(stockcode==null||stockcode.length()!=6){
				stockcode="";
			}
			if(index==0){
				sideCode ="B";
			}else if(index==1){
				sideCode ="S";
			}
			sendItemRequest(index);
			sidePopup.dismiss();
			
			requestStockPage(stockcode, 0, 20);
			// currentSide is updated after the request, so the comparison above always uses the
			// previous choice.
			this.currentSide =index;
		}
	}

	
	/**
	 * A title is supplied only for the qsid 166 configuration; other configurations get null.
	 */
	@Override
	public PageLayoutConfig getTitleStruct() {
		DeviceInfoBuilder infoBuilder = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity());
        String brokerId = infoBuilder.getConfigValue("qsid");
        if ("166".equals(brokerId)) {
			PageLayoutConfig config = new PageLayoutConfig();
			config.setTitle("报价行情查询");
			return config;
		}
		return null;
	}
	
	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	
	
}
