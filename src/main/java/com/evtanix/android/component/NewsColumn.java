/*
 * News-column list. Each row is a ColumnItem with a url, name and "today" text, and tapping a row
 * dispatches a RequestMessage carrying that item. onReadAttributes runs from the NewsBase
 * constructor and sets up the list: it reads the group type, installs the ColumnAdapter and click
 * listener, and marks the list for its first load. onForeground loads the url once with a progress
 * title, then re-requests only when at least five minutes have passed since the last request.
 * parseStruct fills items from a StuffTable. On status 2, onStatusChanged copies those items into
 * the adapter; on statuses 4 to 7 it shows an error toast.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnAdapter;
import com.evtanix.optimize.ColumnItem;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DefaultParser;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.StuffTable;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsColumn extends NewsBase implements AdapterView.OnItemClickListener, PageLifecycleListener, ComponentContainer {
    public final static String TAG = "NewsColumn";

    /**
     * Filled by parseStruct and copied into the adapter by refreshItems. Because the list lives
     * here, the adapter only changes when status 2 arrives.
     */
    private List items;

    private ColumnAdapter adapter;

    protected int groupType;
    protected boolean needLoad;
    private int itemCount;
    /**
     * This initializer runs after the NewsBase constructor, which is safe because onReadAttributes
     * does not set this field.
     */
    private long lastRefreshTime = 0;

    public NewsColumn(Context context) {
        this(context, null);
    }

    public NewsColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsColumn(Context context, AttributeSet attrs, int defYie) {
        super(context, attrs, defYie);
    }

    @Override
    protected void onReadAttributes(Context context, AttributeSet attr) {
        // items, adapter and needLoad are assigned here, during the superclass constructor. They
        // work only because they have no field initializers, which would run later and overwrite
        // them.
        super.onReadAttributes(context, attr);
        if (context != null && attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, ResourceIds.NewsGroup);
            // -1 when the NewsGroup attribute is absent.
            groupType = typedArray.getInt(0, -1);
            typedArray.recycle();
        }
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new ColumnAdapter(this);
        setOnItemClickListener(this);
        setAdapter(adapter);
        items = new ArrayList();
        needLoad = true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is bounds-checked against the adapter, so a tap on a header or an
        // out-of-range row does nothing.
        if (position >= 0 && adapter != null && adapter.getCount() > position) {
            ColumnItem item = adapter.getColumnItem(position);
            RequestMessage pack = new RequestMessage(0, 2707);
            RuntimeParam columnParam = new RuntimeParam(19, item);
            // The same frame id is set on both the message and the parameter. prepare is called
            // before the parameter is attached.
            columnParam.frameId = 2707;
            columnParam.prepare();
            pack.setParam(columnParam);
            AppContext.dispatchEvent(pack);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String jsonString) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    /**
     * 界面列表分割线,背景色等的改变
     */
    private void applyListStyle() {
        int color = ThemeManager.getColorValue(getContext(), R.color.list_divide_color);
        setDivider(new ColorDrawable(color));
        setDividerHeight(1);
        setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));
        setCacheColorHint(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onForeground() {
        applyListStyle();
        // needLoad is cleared before the request starts, so a second foreground before the reply
        // arrives does not start another titled load. The parser is created lazily, on the first
        // load only.
        if (url != null && needLoad) {
            needLoad = false;
            if (dataCallback == null) {
                dataCallback = new DefaultParser();
            }
            Logger.debug(TAG, url);
            lastRefreshTime = new Date().getTime();
            requestDataWithTitle(url, dataCallback, "正在加载数据...");
        } else {
            // 列表每5分钟刷新一次
            if (new Date().getTime() - lastRefreshTime >= 300000) {
                lastRefreshTime = new Date().getTime();
                requestData(url, dataCallback);
            }
        }
    }

    @Override
    public void onRemove() {
    }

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
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public void onStatusChanged(int status) {
        super.onStatusChanged(status);
        switch (status) {
        case 2:
            refreshItems();
            break;
        case 4:
            CustomToast.makeText(getContext(), "请求失败！", 2000, 3).show();
            break;
        case 5:
            CustomToast.makeText(getContext(), "请求超时！", 2000, 3).show();
            break;
        case 6:
            CustomToast.makeText(getContext(), "网络可能异常，请检查您的网络情况！", 2000, 3).show();
            break;
        case 7:
            CustomToast.makeText(getContext(), "数据异常！", 2000, 3).show();
            break;
        }
    }

    private void refreshItems() {
        // Empty items leave the adapter untouched, so the rows already shown stay in place.
        if (items != null && items.size() > 0) {
            int len = items.size();
            adapter.clearItems();
            for (int i = 0; i < len; i++) {
                adapter.addItem((ColumnItem) items.get(i));
            }
        }
    }

    @Override
    protected void parseStruct(ParseResult2 result) {
        if (result instanceof StuffTable) {
            StuffTable stuffTable = (StuffTable) result;
            String[] names = stuffTable.getColumn("name");
            String[] titles = stuffTable.getColumn("today");
            String[] urls = stuffTable.getColumn("url");
            itemCount = stuffTable.getRowCount();
            // Items are cleared only when the table has rows, so an empty reply keeps the previous
            // items for refreshItems.
            if (itemCount > 0) {
                items.clear();
            }
            String[] cache = new String[itemCount];
            // Assumes the name, today and url columns each have at least itemCount entries, all at
            // the same row index.
            for (int i = 0; i < itemCount; i++) {
                ColumnItem item = new ColumnItem();
                item.setUrl(urls[i]);
                item.setName(names[i]);
                item.setToday(titles[i]);
                items.add(item);
                cache[i] = names[i];
            }
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        // Hides the main title bar for this page.
        PageLayoutConfig lockStruct = new PageLayoutConfig();
        lockStruct.setMainVisible(false);
        return lockStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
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
}
