/*
 * Base class for a draggable stock table: a header row plus a list whose rows are loaded one
 * window at a time and opened, favorited or traded on click or long press. A subclass supplies the
 * request setup through getBaseDataCollect, a footer and extra request text. onForeground must run
 * before the table can request: it fetches that setup and builds the header model. The request
 * methods build text with getRequestText and createRequestStr. receive turns a QueryResponse into
 * a new ColumnModel and posts TableRefreshTask, and getListItemView maps list positions onto that
 * model's rows using its offset.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.optimize.BaseDataCollect;
import com.evtanix.optimize.ColumnMenuClickListener;
import com.evtanix.optimize.ColumnModel;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.IndexedItem;
import com.evtanix.optimize.ListSelection;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.LookedStockInfo;
import com.evtanix.optimize.MarketIdHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ModeItem;
import com.evtanix.optimize.PageComponent;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.SavablePage;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.SortStateData;
import com.evtanix.optimize.StringList;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TableRefreshTask;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.TouchCallback;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must implement getBaseDataCollect, getFooterView and getExtrRequestStr. The inflated
 * layout must contain the dragable_listview and dragable_listview_header ids that onFinishInflate
 * looks up.
 */
@SuppressLint("UseSparseArrays")
public abstract class ColumnDragableTable extends LinearLayout implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PageLifecycleListener, DataReceiver,
        SavablePage, TouchCallback, PageComponent {


    /**
     * 个股(自选股)
     */
    public static final int PAGE_TYPE_GG = 1;

    /**
     * 板块
     */
    public static final int PAGE_TYPE_BK = 2;

    /**
     * 板块个股列表
     */
    public static final int PAGE_TYPE_HP = 3;

    /**
     * K线分析界面切换股票
     */
    public static final int PAGE_TYPE_KLINE = 4;

    /**
     * 港资个股列表
     */
    public static final int PAGE_TYPE_GZ = 5;

    /**
     * 港资板块个股列表
     */
    public static final int PAGE_TYPE_GZ_HP = 6;

    /**
     * 北向资金个股列表
     */
    public static final int PAGE_TYPE_HGT = 7;

    public static final int SORT_ID_BY_EXTDATA = 0x8203;

    /**
     * 最大请求数量
     */
    public static final int MAX_REQUEST_COUNT = 20;

    /**
     * Rows requested above and below the visible range. getRequestText starts a window OFFSET rows
     * before the first visible row and adds 2 * OFFSET to the visible span. MAX_REQUEST_COUNT is
     * the smallest row count those formulas ever ask for.
     */
    public static final int OFFSET = 8;

    /**
     * 只显示一行的类型
     */
    public static final int FIXCOUNT_LINE_ONLE = 1;

    /**
     * 显示两行的类型
     */
    public static final int FIXCOUNT_LINE_TWO = 2;

    /**
     * Column ids that may hold the stock code. getRequestColumnId prefers HQ_CODE_4 when the setup
     * lists it, and otherwise falls back to HQ_CODE_5.
     */
    public static final int HQ_CODE_4 = 4;

    public static final int HQ_CODE_5 = 5;

    /**
     * Bound to the looper of the thread that constructs the view. receive posts the table refresh
     * through it, so the adapter update runs on that thread and not on the thread that delivered
     * the response.
     */
    protected Handler handler = new Handler();

    public DragableListViewItemExt header;

    /**
     * Created in onFinishInflate and set to null by onRemove.
     */
    private SimpleListAdapter adapter;

    public ColumnDragableListView listview;

    private String loadingText;

    private View footerView;

    private String[] menuItemTitles;

    private int[] menuItemIds;

    private boolean fastScrollEnabled;

    private LayoutInflater inflater;

    private BaseDataCollect dataCollect;

    /**
     * Raw list position stored by onItemLongClick. prepareContextMenu and performMenuAction
     * subtract model.offset from it to find the model row.
     */
    private int longClickPosition;

    /**
     * Replaced by onForeground and receive, and read by rendering, click and menu code. Marking it
     * volatile makes a newly assigned model visible to other threads that read this field.
     */
    private volatile ColumnModel model;

    /**
     * 标识滚动状态
     */
    private boolean isScrolling;

    /**
     * 持久化操作保存成员变量定位信息，用于视图未初始化前对位置进行记录
     */
    private int savedPosition = -1;

    private boolean needCustomItemView = false;

    /**
     * 只显示一行还是两行
     */
    private int fixCountLineType = FIXCOUNT_LINE_TWO;

    /**
     * 表格控件上一次滚动停止时的第一个可见行
     */
    private int lastScrollPosition = -1;

    /**
     * 按环境id记录的排序数据，作为静态变量
     */
    public static Map ctrlIdSortItemData = new HashMap<>();

    /**
     * menu item 监听器
     */
    private final MenuItem.OnMenuItemClickListener menuItemClickListener = new ColumnMenuClickListener(this);

    /**
     * Static accessors that let code outside the class reach this table's private adapter, model
     * and menu handling.
     */
    public static SimpleListAdapter getAdapter(ColumnDragableTable table) {
        return table.adapter;
    }

    public static ColumnModel getModelOf(ColumnDragableTable table) {
        return table.model;
    }

    public static void handleMenuItem(ColumnDragableTable table, MenuItem item) {
        table.performMenuAction(item);
    }

    public BaseDataCollect getBaseBaseDataCollect() {
        return dataCollect;
    }

    public ColumnDragableTable(Context context) {
        super(context);
        init(context, null);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Attributes are read by index into the styleable array: index 3 is a string-array
        // resource of menu titles, 1 is the fast-scroll flag and 4 is an int-array resource of
        // menu ids.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.AndroidColumnDragableTable);
        int menuResource = a.getResourceId(3, -1);

        if (menuResource != -1) {
            menuItemTitles = getResources().getStringArray(menuResource);
        }
        // Fast scrolling is on unless the layout turns it off.
        fastScrollEnabled = a.getBoolean(1, true);


        int menuIdsResource = a.getResourceId(4, -1);

        if (menuIdsResource != -1) {
            // onCreateContextMenu adds items only when this array and menuItemTitles have the same
            // length, so the two resources must match one to one.
            menuItemIds = getResources().getIntArray(menuIdsResource);
        }

        // The TypedArray must be recycled after reading.
        a.recycle();
    }

    public View getFootView() {
        return footerView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The adapter and inflater are created here, so getListItemView and the adapter accessors
        // only work after inflation has finished.
        inflater = LayoutInflater.from(getContext());
        adapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) this.findViewById(R.id.dragable_listview);
        header = (DragableListViewItemExt) this.findViewById(R.id.dragable_listview_header);
        loadingText = getResources().getString(R.string.list_loading);

        if (listview != null && adapter != null) {
            // The footer is added before setAdapter, because older ListView versions reject
            // addFooterView once an adapter is set.
            footerView = getFooterView();
            if (footerView != null) {
                listview.addFooterView(footerView);
            }
            listview.setAdapter(adapter);
            if (isItemClickEnabled()) {
                listview.setOnItemClickListener(this);
            }
            // A long press records the row (onItemLongClick) before the layout's context menu shows.
            listview.setOnItemLongClickListener(this);
            listview.setOnScrollListener(this);
            listview.setDragableListViewTouchListener(this);

            if (header != null) {
                listview.setListHeader(header);
            }
        }
        initScrollType();
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        // Called on every onForeground, so background, divider and selector colours are read again
        // from ThemeManager each time the page returns.
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        if (listview != null) {
            listview.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
            listview.setDividerHeight(1);
            listview.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));
        }
        if (header != null) {
            header.initTheme();
        }
    }

    /**
     * 实现此方法设置滚动区域内的项是否可以点击
     *
     * @return
     */
    protected boolean isItemClickEnabled() {
        return true;
    }

    /**
     * 设置滚动条的形态
     */
    public void initScrollType() {
        // Needs listview, so it must run after onFinishInflate has found it.
        listview.setFastScrollEnabled(fastScrollEnabled);

        if (fastScrollEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // Reflection into AbsListView's private fast-scroller to replace its thumb
                // drawable. Each lookup or access failure is caught and only printed, leaving the
                // platform thumb in place.
                Field f = AbsListView.class.getDeclaredField("mFastScroller");

                f.setAccessible(true);
                Object helper = f.get(listview);
                // The thumb field is looked up on the runtime declared type of mFastScroller, not
                // on AbsListView.
                f = f.getType().getDeclaredField("mThumbDrawable");
                f.setAccessible(true);
                Drawable drawable = (Drawable) f.get(helper);
                drawable = getContext().getResources().getDrawable(
                        R.drawable.scrollbar_handle_accelerated_anim2);
                f.set(helper, drawable);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取表格内滚动区的视图
     *
     * @param position
     * @param convertView
     * @param parent
     * @param model
     * @param texts
     * @param colors
     * @return
     */
    public View getItemView(int position, View convertView, ViewGroup parent, ColumnModel model, String[] texts, int[] colors) {
        // Default returns null. Subclasses may override it to build a custom row view.
        return null;
    }

    /**
     * 定义跳转的界面
     */
    public final void performOnItemClickGG(int position, int jumpCtrl, View view) {
        // The clicked view must be a DragableListViewItem. The loaded rows are published through
        // reportVisibleStocks before the jump event is sent, so the target page gets the whole
        // list as well as the chosen stock. jumpCtrl is the target id that onItemClick picks for
        // each page type.
        ClickHandler selectItem = ((DragableListViewItem) view).getStockInfo();

        if (selectItem != null) {
            reportVisibleStocks(position);

            ActionRequestPacket pk = new ActionRequestPacket(1, jumpCtrl, (byte) 1);

            RuntimeParam param = new RuntimeParam(1, selectItem);

            param.prepare();
            pk.setParam(param);

            AppContext.dispatchEvent(pk);
        }
    }

    /**
     * K线分析界面点击列表项
     */
    public final void performOnItemClickKLine(int position, View view) {
        // When this table's ctrlId has no mapping in getSortCtrlId (result -1), the click behaves
        // like an ordinary stock click with target 2205. Otherwise it builds a RequestMessage
        // whose ModeItem carries the mapped id.
        int ztsMenuId = getSortCtrlId();
        if (ztsMenuId <= 0) {
            performOnItemClickGG(position, 2205, view);
        } else {
            ClickHandler selectItem = ((DragableListViewItem) view).getStockInfo();
            if (selectItem != null) {
                reportVisibleStocks(position);
                Request req = new RequestMessage(1, 2216);
                String stockName = AppContext.getSessionValue(selectItem.code);
                LookedStockInfo lsi = new LookedStockInfo(selectItem.code, selectItem.name, stockName, 1);
                ModeItem modeItem = StringUtils.buildModeItem(lsi, ztsMenuId);
                RuntimeParam rp = new RuntimeParam(21, modeItem);
                req.setParam(rp);
                AppContext.dispatchEvent(req);
            }
        }
    }

    /**
     * 根据当前表格的控制id获取跳转使用的id
     *
     * @return
     */
    private int getSortCtrlId() {
        // Maps three specific table ctrlIds to three other ids. Any other ctrlId, or a missing
        // dataCollect, gives -1.
        int sortCtrlId = -1;
        if (dataCollect != null) {
            if (dataCollect.ctrlId == 4083) {
                sortCtrlId = 7103;
            } else if (dataCollect.ctrlId == 4084) {
                sortCtrlId = 7104;
            } else if (dataCollect.ctrlId == 4092) {
                sortCtrlId = 7114;
            }
        }
        return sortCtrlId;
    }

    /**
     * 定义跳转的界面
     */
    public final void performOnItemClickBK(int position, View view) {
        // dataCollect is not checked here. onItemClick only calls this when dataCollect is
        // non-null. The board's IndexedItem carries this table's ctrlId as its index.
        if (model != null) {
            ClickHandler board = ((DragableListViewItem) view).getStockInfo();

            if (board != null) {
                RequestMessage pk = new RequestMessage(1, 2221);
                IndexedItem item = new IndexedItem(board.name, board.code);

                item.setIndex(dataCollect.ctrlId);
                RuntimeParam param = new RuntimeParam(1, item);

                param.prepare();
                pk.setParam(param);

                AppContext.dispatchEvent(pk);
            }
        }
    }

    /**
     * 横屏竖屏切换后重新设置表格的相关属性
     */
    public void initLandScapeAttr() {

    }

    /**
     * Walks every loaded model row: column 55 values become the keys and column 4 codes become the
     * values. The count is the clicked list position made relative to the loaded window. For
     * example, offset 40 and position 45 give 5.
     */
    private void reportVisibleStocks(int position) {
        ListState ls = new ListState();
        StringList keys = new StringList();
        StringList values = new StringList();

        for (int i = 0; i < model.count; ++i) {
            String stockCode = model.getValue(i, 4);

            keys.add(model.getValue(i, 55));
            values.add(stockCode);
            // On the PAGE_TYPE_HGT page each visible code is also stored in the session value map.
            if (dataCollect != null && dataCollect.pageType == PAGE_TYPE_HGT) {
                AppContext.putSessionValue(stockCode, "73");
            }
        }

        ls.setCount(position - model.offset);
        ls.setFirst(keys);
        ls.setSecond(values);
        AppContext.setCurrentPageSetting(ls);
    }

    /**
     * 获取股票代码所在列的id
     *
     * @return id
     */
    private int getRequestColumnId() {
        // Scans the setup's column ids from the end and stops at the first HQ_CODE_4. For example,
        // {55, 10, 4} gives 4, while {55, 5}, an empty array or no setup give 5.
        int requestColumnId = HQ_CODE_5;
        if (dataCollect != null && dataCollect.columnIds != null && dataCollect.columnIds.length > 0) {
            for (int i = dataCollect.columnIds.length - 1; i >= 0; i--) {
                if (dataCollect.columnIds[i] == HQ_CODE_4) {
                    requestColumnId = HQ_CODE_4;
                    break;
                }
                requestColumnId = HQ_CODE_5;
            }
        }
        return requestColumnId;
    }

    /**
     * Prepare the context menu before it needs to be shown to the user.
     *
     * @param menu
     * @return
     */
    private boolean prepareContextMenu(ContextMenu menu) {
        // Row index is the long-pressed list position minus model.offset. If the code at that row
        // is null, false is returned and onCreateContextMenu skips the super call.
        String name = model.getValue(longClickPosition - model.offset, 55);
        String code = model.getValue(longClickPosition - model.offset, getRequestColumnId());

        if (code != null) {
            menu.setHeaderTitle(name);
            boolean isHugu = MarketIdHelper.isKnownCode(code);
            boolean isSelfStock = AppContext.isInFavorites(code);

            // Walks backwards because removeItem shifts the indexes of later items, and a forward
            // loop would skip entries.
            for (int i = menu.size() - 1; i >= 0; --i) {
                boolean visible = true;

                // 6000 shows only for codes not yet in favorites and 6019 only for codes already
                // in them. 6029 and 6030 show only when MarketIdHelper recognises the code. All
                // other ids stay visible.
                switch (menu.getItem(i).getItemId()) {
                    case 6000:
                        visible = !isSelfStock;
                        break;
                    case 6019:
                        visible = isSelfStock;
                        break;
                    case 6029:
                    case 6030:
                        visible = isHugu;
                        break;
                    default:
                        break;
                }

                if (!visible) {
                    menu.removeItem(menu.getItem(i).getItemId());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 处理右键菜单项的点击
     *
     * @param item MenuItem
     */
    private void performMenuAction(MenuItem item) {
        // Name and code are read again from the current model at click time, using the same
        // long-press position as prepareContextMenu.
        String name = model.getValue(longClickPosition - model.offset, 55);
        String code = model.getValue(longClickPosition - model.offset, getRequestColumnId());
        if (code != null) {
            int menuId = item.getItemId();

            switch (menuId) {
                case 6000:
                    addSelfStock(code, name);
                    break;
                case 6019:
                    deleteSelfStock(code);
                    break;
                // 6029 and 6030 follow the same flow and differ only in the second setOffset value
                // and the flag passed to setFlagZ. When the user is logged in, isAllowed picks a
                // RequestMessage or an ActionRequestPacket. When the user is not logged in, the
                // item is stored on the session and request 2602 is sent.
                case 6029: {
                    TradeConfig runtimeDataManager = AppContext.getUserSession();
                    if (runtimeDataManager != null && runtimeDataManager.isLoggedIn()) {
                        if (StringUtils.isAllowed()) {
                            RequestMessage req = new RequestMessage(0, 2607);
                            ModeItem modeItem = new ModeItem(name, code);
                            modeItem.setOffset(2607, 2682);
                            RuntimeParam requestParam = new RuntimeParam(21, modeItem);
                            req.setParam(requestParam);
                            AppContext.dispatchEvent(req);
                        } else {
                            ActionRequestPacket pq = new ActionRequestPacket(1, 2607, (byte) 1, 0);

                            ModeItem modeItem = new ModeItem(name, code);
                            modeItem.setOffset(2607, 2682);

                            RuntimeParam requestParam = new RuntimeParam(21, modeItem);

                            pq.setParam(requestParam);
                            AppContext.dispatchEvent(pq);
                        }
                    } else {
                        if (runtimeDataManager != null) {
                            runtimeDataManager.setFlagZ(true);
                            runtimeDataManager.setLastItem(new ClickHandler(name, code));
                        }

                        AppContext.dispatchEvent(new RequestMessage(1, 2602));

                    }
                }
                break;
                case 6030: {
                    TradeConfig runtimeDataManager = AppContext.getUserSession();
                    if (runtimeDataManager != null && runtimeDataManager.isLoggedIn()) {
                        if (StringUtils.isAllowed()) {
                            RequestMessage req = new RequestMessage(0, 2607);
                            ModeItem modeItem = new ModeItem(name, code);
                            modeItem.setOffset(2607, 2604);
                            RuntimeParam requestParam = new RuntimeParam(21, modeItem);
                            req.setParam(requestParam);
                            AppContext.dispatchEvent(req);
                        } else {
                            ActionRequestPacket pq = new ActionRequestPacket(1, 2607, (byte) 1, 0);

                            ModeItem modeItem = new ModeItem(name, code);
                            modeItem.setOffset(2607, 2604);

                            RuntimeParam requestParam = new RuntimeParam(21, modeItem);

                            pq.setParam(requestParam);
                            AppContext.dispatchEvent(pq);
                        }
                    } else {
                        if (runtimeDataManager != null) {
                            runtimeDataManager.setFlagZ(false);
                            runtimeDataManager.setLastItem(new ClickHandler(name, code));
                        }

                        AppContext.dispatchEvent(new RequestMessage(1, 2602));
                    }
                }
                break;
                default:
                    // Ids this class does not handle are passed to the subclass hook.
                    performMenuItemClickExt(menuId);
                    break;
            }

            // Runs for every menu id once a code was found, including ids handled by the subclass.
            AppContext.getTradeRequest().recordSpecial(item.getItemId());
        }
    }

    /**
     * 子类重写此方法处理扩展的菜单项
     */
    public void performMenuItemClickExt(int menuId) {

    }

    /**
     * 滚动时请求数据
     */
    private void requestMoreData() {
        // Requests a new window when the top of the visible range is above the loaded rows, or the
        // bottom is past them but still below limit. For example, with offset 40, count 20 and
        // limit 200, first 35 triggers a request and so does last 60. last 200 does not, and an
        // empty model never triggers the downward case.
        if (model != null && dataCollect != null && listview != null) {
            int first = listview.getFirstVisiblePosition();
            int last = listview.getLastVisiblePosition();

            if (first < model.offset
                    || (last >= model.count + model.offset
                    && model.count > 0
                    && last < model.limit)) {
                AppContext.sendRequest(dataCollect.mainType, dataCollect.subType, getInstanceId(),
                        getRequestText(false));
            }
        }
    }

    /**
     * 添加自选股事件
     *
     * @param code String
     * @param name String
     */
    private void addSelfStock(String code, String name) {
        // A false return from requestStockAlias is shown to the user as a toast with the "already
        // added" text for 2000 ms.
        if (!AppContext.requestStockAlias(dataCollect.mainType, getInstanceId(), code, name)) {
            CustomToast.makeText(
                    getContext(),
                    getContext().getResources().getString(R.string.tip_add_selfstock_repeat),
                    2000, 0).show();
        }
    }

    /**
     * 删除自选股
     *
     * @param code String
     */
    private void deleteSelfStock(String code) {
        // Same pattern as adding: a false return shows the "already removed" toast.
        if (!AppContext.requestStockDetail(dataCollect.mainType, getInstanceId(), code)) {
            CustomToast.makeText(
                    getContext(),
                    getContext().getResources().getString(R.string.tip_del_selfstock_repeat),
                    2000, 0).show();
        }
    }

    /**
     * Passes true through getRequestText to getExtrRequestStr, letting the subclass choose its
     * default extra parameters.
     */
    public String getDefaultRequestText() {
        return getRequestText(true);
    }

    // 列表保存页面状态的定位
    public void setListState() {
        // Applies a position saved by getRequestText once, then clears it, so a later call does
        // not scroll again.
        if (savedPosition != -1) {
            listview.setSelection(savedPosition);
        }
        savedPosition = -1;
    }

    public void reductionListPosition(){
        // Sets a pending position of 0, so the next setListState call scrolls to the first row.
        savedPosition = 0;
    }

    /**
     * The offset parameter is the row count. For example, start 12, offset 36 and a null sort give
     * "rowcount=36\nstartrow=12\n" followed by dataCollect.defaultRequestStr. With no setup the
     * result is an empty string.
     */
    public String createRequestStr(int start, int offset, String sort, boolean isUseDefaultSort) {
        StringBuilder sb = new StringBuilder();
        if (dataCollect != null) {
            String sortString = sort;
            if (sortString == null) {
                sortString = dataCollect.defaultRequestStr;
            }
            sb.append("rowcount=").append(offset).append("\n").append("startrow=").append(start).append("\n").append(sortString);

            String extData = getExtrRequestStr(isUseDefaultSort);
            // Subclass text is appended on its own line only when it is not blank.
            if (extData != null && !"".equals(extData.trim())) {
                sb.append("\n").append(extData);
            }
        }
        return sb.toString();
    }

    public void setHeaderModel(ColumnModel model) {
        if (header != null) {
            header.setModel(model);
        }
    }

    public void setHeaderViewVisibility(int vis) {
        if (header != null) {
            header.setVisibility(vis);
        }
    }

    /**
     * 设置表头的文字和颜色
     *
     * @param title
     * @param color
     */
    public void setHeaderValues(String[] title, int[] color) {
        if (header != null) {
            header.setValues(title, color);
        }
    }

    public ColumnDragableListView getListView() {
        return listview;
    }

    public SimpleListAdapter getSimpleListAdapter() {
        return adapter;
    }

    public ColumnModel getModel() {
        return model;
    }

    public void setHeaderValues(String[] titles) {
        if (header != null) {
            header.setValues(titles);
        }
    }

    public void setNeedHeaderrestoreButton(boolean isNeedRestoreButton) {
        if (header != null) {
            header.setRestoreButtonVisibility(isNeedRestoreButton);
        }
    }

    public void setFixCountLineType(int fixCountLineType) {
        this.fixCountLineType = fixCountLineType;
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        if (listview != null) {
            listview.setLongClickable(longClickable);
        }
    }

    public int getListMoveItemScrollX() {
        return listview != null ? listview.getItemScrollX() : 0;
    }

    public void setNeedCustomItemView(boolean needCustomItemView) {
        this.needCustomItemView = needCustomItemView;
    }

    /**
     * 设置表头是否可排序
     */
    public void setHeaderSortAble(boolean kekekAble) {
        if (header != null) {
            header.setSortable(kekekAble);
        }
    }

    /**
     * 添加排序数据
     *
     * @param ctrlId        环境id
     * @param sortItemData 排序参数
     */
    public static void addFrameSortData(int ctrlId, SortStateData sortItemData) {
        // Calls with ctrlId -1 or null data are ignored. A later call for the same ctrlId replaces
        // the earlier entry. The map is static, so every table instance with that ctrlId shares
        // the sort.
        if (ctrlId != -1 && sortItemData != null) {
            ctrlIdSortItemData.put(ctrlId, sortItemData);
        }
    }

    /**
     * 获取环境id对应的排序数据
     *
     * @param ctrlId
     * @return
     */
    public static SortStateData getSortStateData(int ctrlId) {
        // Returns null when nothing was stored for the ctrlId.
        return ctrlIdSortItemData != null ? (SortStateData) ctrlIdSortItemData.get(ctrlId) : null;
    }

    /**
     * 复原表格的X滚动方向<br/>
     * <br/>
     * 封装了对x轴进行滚动的方法
     */
    public void setListViewXRestore() {
        // Jumps to row 0 and resets the horizontal drag offset of the rows.
        if (listview != null) {
            listview.setSelection(0);
            listview.scrollXRestore();
        }
    }

    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Chooses the click handler and target id from the page type. position is the raw list
        // position, and the handlers turn it into a row index relative to model.offset.
        if (model != null && dataCollect != null) {
            switch (dataCollect.pageType) {
                case PAGE_TYPE_GG:// 个股(自选股)
                    performOnItemClickGG(position, 2205, view);
                    break;
                case PAGE_TYPE_BK:// 板块
                    performOnItemClickBK(position, view);
                    break;
                case PAGE_TYPE_HP:// 板块个股列表
                    performOnItemClickGG(position, 2215, view);
                    break;
                case PAGE_TYPE_KLINE:// k线分析界面
                    performOnItemClickKLine(position, view);
                    break;
                case PAGE_TYPE_GZ:// 港资个股列表
                    performOnItemClickGG(position, 2210, view);
                    break;
                case PAGE_TYPE_GZ_HP:// 港资板块个股列表
                    performOnItemClickGG(position, 2224, view);
                    break;
                case PAGE_TYPE_HGT:// 北向资金个股列表
                    performOnItemClickGG(position, 2327, view);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取附加的请求参数
     */
    public abstract String getExtrRequestStr(boolean isUseCache);

    public String getRequestText(boolean needReload) {
        // Window maths: for first 20 and last 30, start is 12 and count is max(10 + 16, 20) = 26.
        // For first 0 and last 5, start is 0 and count is max(21, 20) = 21.
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        HexinApplication hexinApp = (HexinApplication) getContext().getApplicationContext();
        if (hexinApp != null) {
            // A pending selection stored on the application object replaces the first visible row
            // once and is cleared. It is also kept in savedPosition so setListState can scroll
            // there. last still comes from the list, so the count then falls back to 20 whenever
            // last - first + 16 is smaller.
            ListSelection selectData = hexinApp.getPageB();
            if (selectData != null) {
                first = selectData.position;
                savedPosition = first;
                hexinApp.setPageB(null);
            }
        }
        int start = Math.max(first - OFFSET, 0);

        int count = Math.max(last - first + 2 * OFFSET, MAX_REQUEST_COUNT);

        String sortString = null;
        // model must be non-null here. A sort saved for the model's ctrlId overrides the default
        // sort string.
        if (ctrlIdSortItemData.containsKey(model.ctrlId)) {
            SortStateData sortData = (SortStateData) ctrlIdSortItemData.get(model.ctrlId);
            if (sortData != null) {
                sortString = sortData.getSortParam();
            }
        }

        return createRequestStr(start, count, sortString, needReload);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        // Items are added only when the ids and titles match in length, and the menu is shown only
        // when prepareContextMenu found a code for the pressed row.
        if (menuItemIds != null
                && menuItemTitles != null
                && menuItemIds.length == menuItemTitles.length) {
            // All the menu items use the same listener.
            for (int i = 0; i < menuItemTitles.length; ++i) {
                menu.add(0, menuItemIds[i], 0, menuItemTitles[i]).
                        setOnMenuItemClickListener(
                                menuItemClickListener);
            }
            if (prepareContextMenu(menu)) {
                super.onCreateContextMenu(menu);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only after a scroll has come to rest, which sets lastScrollPosition, and the first
        // row then changes without touch or fling, as setSelection does. Clearing the marker makes
        // it fire once per rest.
        if (!isScrolling && lastScrollPosition != -1
                && firstVisibleItem != lastScrollPosition) {
            this.lastScrollPosition = -1;
            requestMoreData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 停止滚动
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (listview != null) {
                    // Remembers where the list stopped, so onScroll can tell a later position
                    // change that is not driven by touch.
                    lastScrollPosition = listview.getFirstVisiblePosition();
                    requestMoreData();
                }
                isScrolling = false;
                break;

            // 开始滚动
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            // 正在滚动
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                isScrolling = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouch(MotionEvent ev) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stores the row for the context menu. In AbsListView a true return consumes the long
        // press, while false lets the list go on to show the context menu.
        longClickPosition = position;
        return StringUtils.isLongPressAllowed();
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * 切换到后台
     */
    @Override
    public void onBackground() {
        // Selecting the current first visible row pins the list at that row while the page is in
        // the background.
        if (listview != null) {
            listview.setSelection(listview.getFirstVisiblePosition());
        }

    }

    /**
     * 切换到前台
     */
    @Override
    public void onForeground() {
        // Order matters: the setup must come from the subclass before the model is built. Without
        // a setup the method logs and returns, leaving model unset so clicks and requests do
        // nothing.
        applyTheme();
        initLandScapeAttr();
        dataCollect = getBaseDataCollect();
        if (dataCollect == null) {
            Logger.error("AM_TRADE", "ColumnDragableTable sub class do not init BaseDataCollect");
            return;
        }
        if (header != null) {
            // A fresh header model with the setup's column ids and titles is built only when a
            // header exists, and it replaces any previously received data model.
            model = new ColumnModel(this, dataCollect.ctrlId, dataCollect.columnIds, dataCollect.columnTitles);
            header.setmDragableHeaderViewOnClickLister(this);
            header.setModel(model);
            header.setValues(model.titles);
            header.reSetSelectView();

        }
        int first = listview.getFirstVisiblePosition();

        if (listview != null && first != -1) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 调用此方法建立基础需要的dataCollect
     * dataCollect在请求数据和表格显示的时候需要使用
     *
     * @return
     */
    public abstract BaseDataCollect getBaseDataCollect();

    public abstract View getFooterView();

    @Override
    public void onRemove() {
        // Unregisters the id that getInstanceId registered, then drops the header listener and the
        // view and model references held by this table.
        RequestRegistry.unregister(this);
        if (header != null) {
            header.clearmDragableHeaderViewOnClickListener();
            header = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (model != null) {
            model = null;
        }
        if (listview != null) {
            listview = null;
        }
        if (dataCollect != null) {
            dataCollect = null;
        }
    }

    /**
     * 未实现
     */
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
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
    }

    /**
     * 数据设置发生变化时回到第一行并重新请求
     */
    @Override
    public void dataSetChanged() {
        if (model != null && dataCollect != null) {
            // Jumps to the top; the selection only applies at the next layout, so row 0 is handed
            // to getRequestText as a pending selection and the request window starts there.
            listview.setSelection(0);
            ListSelection top = new ListSelection();
            top.position = 0;
            top.ctrlId = model.ctrlId;
            ((HexinApplication) getContext().getApplicationContext()).setPageB(top);

            // Because the pending selection is row 0, getRequestText asks for the window that
            // begins at the top.
            AppContext.sendRequest(dataCollect.mainType, dataCollect.subType,
                    getInstanceId(), getRequestText(false));
        }
    }

    @Override
    public void savePageState() {
        // Saves the first visible row and ctrlId on the application object for getRequestText to
        // use later. With no model it clears any earlier saved state instead.
        if (model != null) {
            ListSelection data = new ListSelection();

            data.position = listview.getFirstVisiblePosition();
            Logger.info("AM_HQ_TABLE", "ColumnDragableTable savePageState " + data.position);
            data.ctrlId = model.ctrlId;

            HexinApplication hexinApp = (HexinApplication) getContext().getApplicationContext();

            hexinApp.setPageB(data);
        } else {
            HexinApplication hexinApp = (HexinApplication) getContext().getApplicationContext();
            hexinApp.setPageB(null);
        }
    }

    @Override
    public void defaultRequest() {
        // Sends the request only when a setup exists, using the default extra parameters.
        if (dataCollect != null) {
            AppContext.sendRequest(dataCollect.mainType, dataCollect.subType,
                    getInstanceId(), getDefaultRequestText());
        }
    }

    /**
     * 只保留在有效id中存在的id
     */
    private int[] filterIds(int[] validIds, int[] orignalIds) {

        // If either array is null or the original is empty, the original is returned unchanged.
        // validIds is sorted in place for the binary search, so the caller's array changes order.
        // Kept ids stay in the original order: valid {10, 4, 55} and original {55, 4, 7} give {55,
        // 4}.
        if (validIds != null && orignalIds != null && orignalIds.length > 0) {
            Arrays.sort(validIds);
            List<Integer> filteredIds = new ArrayList<>();
            for (int orignalId : orignalIds) {
                int index = Arrays.binarySearch(validIds, orignalId);
                if (index >= 0) {
                    filteredIds.add(orignalId);
                }
            }
            orignalIds = new int[filteredIds.size()];

            for (int i = 0; i < filteredIds.size(); i++) {
                orignalIds[i] = filteredIds.get(i);
            }
        }
        return orignalIds;
    }

    /**
     * 接收数据
     */
    @Override
    public void receive(ResponseBase response) {
        // Only a QueryResponse is used, and only when the setup has column ids. The model is
        // assigned before the refresh is posted, so TableRefreshTask sees the new data when it
        // runs.
        if (response != null && dataCollect != null) {
            if (response instanceof QueryResponse && dataCollect.columnIds != null) {
                model = parseReceiveData(response);
                if (model != null && handler != null) {
                    handler.post(new TableRefreshTask(this));
                }
            }
        }
    }

    /**
     * 解析接收的数据
     *
     * @param response
     * @return
     */
    public ColumnModel parseReceiveData(ResponseBase response) {
        ColumnModel datamodel = null;
        if (response != null && dataCollect != null) {
            if (response instanceof QueryResponse && dataCollect.columnIds != null) {
                String[][] texts;
                int[][] colors;
                int[] allId = dataCollect.columnIds;
                int ctrlId = dataCollect.ctrlId;
                String[] titles = dataCollect.columnTitles;
                QueryResponse qresponse = (QueryResponse) response;
                int column = qresponse.getRowCount();
                int total = qresponse.getTotal();
                // Only requested columns that the response actually returned are kept. They become
                // validIds, and the second index of texts and colors follows their order.
                int[] allFilteredId = filterIds(qresponse.getColumnIds(), allId);
                int row = allFilteredId.length;

                // Arrays are indexed [row][column]: the first index runs over the response's
                // rows, the second over the filtered ids; count is the number of data rows.
                colors = new int[column][row];
                texts = new String[column][row];

                // A column whose text or colours are missing leaves null text and colour 0 in that
                // slot. Rows beyond the shorter of the two data arrays are left the same way.
                for (int i = 0; i < row && i < allFilteredId.length; ++i) {
                    int id = allFilteredId[i];
                    String[] temptext = qresponse.getColumnData(id);
                    int[] tempcolor = qresponse.getColumnColors(id);

                    if (temptext != null && tempcolor != null) {
                        for (int j = 0; j < column && j < temptext.length
                                && j < tempcolor.length; ++j) {
                            texts[j][i] = temptext[j];
                            colors[j][i] = tempcolor[j];
                        }
                    }
                }
                datamodel = new ColumnModel(this, ctrlId);
                datamodel.validIds = allFilteredId;
                datamodel.count = column;
                datamodel.total = total;
                datamodel.texts = texts;
                datamodel.colors = colors;
                datamodel.titles = titles;

                // limit and offset are read only when the masked extra type matches the tested
                // value. Otherwise they keep whatever value ColumnModel starts with.
                if ((qresponse.getExtraType(34056) & 0x7000) == 8192) {
                    Object value = qresponse.getExtraData(34056);
                    datamodel.limit = value != null ? (Integer) value : 0;
                }

                if ((qresponse.getExtraType(34055) & 0x7000) == 8192) {
                    Object value = qresponse.getExtraData(34055);
                    datamodel.offset = value != null ? (Integer) value : 0;
                }
            }
        }
        return datamodel;
    }

    @Override
    public void request() {
        // Sends nothing unless both request types are set (not -1). It uses sendTextCommand,
        // unlike the other request paths, which use sendRequest.
        if (dataCollect != null) {
            if (dataCollect.mainType != -1 && dataCollect.subType != -1) {
                AppContext.sendTextCommand(dataCollect.mainType, dataCollect.subType,
                        getInstanceId(), getRequestText(false));

            }
        }
    }

    /**
     * 判断列表项是否可用，不可用时使用分类样式的布局
     *
     * @return false 代表不可用
     */
    public boolean isListItemEnable(int position) {
        // Default treats every row as a normal row. A subclass returns false to get the classify
        // layout.
        return true;
    }

    /**
     * 获取列表项视图
     *
     * @param position
     * @param convertView
     * @param parent
     * @param model
     * @param texts
     * @param colors
     * @return
     */
    public View getListItemView(int position, View convertView, ViewGroup parent, ColumnModel model, String[] texts, int[] colors) {
        View itemView = convertView;

        // Maps the list position onto the loaded window. For example, offset 40 and position 45
        // give row 5. An offset of 0 or less uses the position as is.
        int offset = model.getOffset();
        int pos = 0;
        if (offset <= 0) {
            pos = position;
        } else {
            pos = position - offset;
        }
        if (model instanceof ColumnModel) {

            DragableListViewItem view = null;

            // The layout is chosen only when a view is inflated. A recycled view keeps whichever
            // layout it was built with.
            if (convertView == null) {
                if (!isListItemEnable(pos)) {
                    view = (DragableListViewItem) inflater.inflate(R.layout.column_dragable_list_item_classify, null);
                } else {
                    view = (DragableListViewItem) inflater.inflate(R.layout.column_dragable_list_item, null);
                }
                itemView = view;
            } else {
                view = (DragableListViewItem) itemView;
            }
            if (pos >= 0 && pos < model.getRowCount()) {
                setItemValues(view, pos, model);
            } else {
                // Positions outside the loaded rows show a placeholder row: the loading text first
                // and "--" in the other columns, with the caller's colours.
                setItemValues(view, position, model, buildRowTexts(model), colors);
            }
        }

        return itemView;
    }

    private void setItemValues(DragableListViewItem view, int position, ColumnModel model) {
        if (model != null) {
            // 按两行或一行的类型设置数据
            if (fixCountLineType == FIXCOUNT_LINE_TWO) {
                // The two-line type also passes the row's code from getRequestColumnId to the
                // view. A fixCountLineType other than one or two leaves the view unchanged.
                String[] text = model.getTexts()[position];
                int[] colors = model.getColors()[position];
                colors = toOpaqueColors(colors);
                String id = model.getValue(position, getRequestColumnId());
                view.setValues(text, colors, id);
            } else if (fixCountLineType == FIXCOUNT_LINE_ONLE) {
                String[] text = model.getTexts()[position];
                int[] colors = model.getColors()[position];
                colors = toOpaqueColors(colors);
                view.setValues(text, colors);
            }
        }
    }

    /**
     * Placeholder variant: only the first text is replaced, and the two-line type passes a null
     * code.
     */
    private void setItemValues(DragableListViewItem view, int position, ColumnModel model, String[] texts, int[] colors) {
        // 首列显示正在加载
        texts[0] = loadingText;
        if (fixCountLineType == FIXCOUNT_LINE_TWO) {
            view.setValues(texts, colors, null);
        } else if (fixCountLineType == FIXCOUNT_LINE_ONLE) {
            view.setValues(texts, colors);
        }
    }

    /**
     * 将所有颜色透明色去除
     *
     * @param colors
     * @return
     */
    private int[] toOpaqueColors(int[] colors) {
        int[] colorValues = new int[colors.length];

        for (int i = 0; i < colors.length; ++i) {
            // Forces the alpha byte to full. For example, 0x00FF0000 becomes 0xFFFF0000, so
            // colours without alpha still show.
            colorValues[i] = colors[i] | 0xFF000000;
        }
        return colorValues;
    }

    /**
     * Generate the strings to displayed on a row in case the server did not
     * have enough items.
     *
     * @param model
     * @return
     */
    private String[] buildRowTexts(ColumnModel model) {
        // Builds one entry per header title, and returns null when the model or its titles are
        // missing.
        String[] rowTexts = null;

        if (model != null && model.getTitles() != null) {
            int len = model.getTitles().length;
            rowTexts = new String[len];
            for (int i = 0; i < len; ++i) {
                if (i == 0) {
                    rowTexts[i] = loadingText;
                } else {
                    rowTexts[i] = "--";
                }
            }
        }
        return rowTexts;
    }

    /**
     * 获取数量
     *
     * @return
     */
    public int getDataSize() {
        // When the view is inside the loaded rows, the count is 20. Otherwise it uses the
        // getRequestText formula: first 50 and last 60 with offset 0 and 20 rows give max(10 + 16,
        // 20) = 26.
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        int modelStart = model.getOffset();

        int count = (first < modelStart) || (last > modelStart + model.getRowCount())
                ? Math.max(last - first + 2 * OFFSET, MAX_REQUEST_COUNT) : MAX_REQUEST_COUNT;
        return count;
    }

    /**
     * 获取开始位置
     *
     * @return
     */
    public int getDataStartPos() {
        // Keeps the model's offset while the view is inside the loaded rows. Otherwise it starts 8
        // rows above the first visible row, never below 0.
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        int modelStart = model.getOffset();

        int start = (first < modelStart) || (last > modelStart + model.getRowCount())
                ? Math.max(first - OFFSET, 0) : modelStart;
        return start;
    }

    /**
     * 获取指定值
     *
     * @param stockId
     * @param valueId
     */
    public String getValueById(int stockId, int valueId) {
        // stockId is a list position. It is shifted by a positive offset and checked against the
        // loaded row range, so positions outside the window return null.
        String value = null;
        if (model != null) {
            int offset = model.getOffset();
            if (offset > 0) {
                stockId = stockId - offset;
            }
            if (stockId >= 0 && stockId < model.getRowCount()) {
                value = model.getValue(stockId, valueId);
            }
        }
        return value;
    }

    /**
     * 获取id
     *
     * @return
     */
    public final int getInstanceId() {
        // Registers the table with RequestRegistry on each call and returns the resulting id, or
        // -1 if registration throws. onRemove undoes the registration.
        int id = -1;
        try {
            id = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return id;
    }
}
