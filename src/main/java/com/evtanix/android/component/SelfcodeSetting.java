/*
 * Shows the user's stock list for editing and keeps it in sync with a stored list. request()
 * registers the page with RequestRegistry and asks for the list. receive() turns the QueryResponse
 * columns into SelfcodeItem rows and posts SelfcodeSettingUpdater to fill the adapter on the UI
 * thread. The user can reorder rows by dragging (drop), remove one row (remove), or check several
 * rows and tap the button bar (onClick). Each edit sets `changed`, and the remaining codes from
 * getReqStr are sent through SelfListSyncManager either right away in onClick or later in
 * onRemove, which then unregisters the page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.view.TouchInterceptor;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.OnDragListener;
import com.evtanix.optimize.OnDropListener;
import com.evtanix.optimize.OnRemoveListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfListSyncManager;
import com.evtanix.optimize.SelfcodeAdapter;
import com.evtanix.optimize.SelfcodeItem;
import com.evtanix.optimize.SelfcodeSettingClickListener;
import com.evtanix.optimize.SelfcodeSettingItemClickListener;
import com.evtanix.optimize.SelfcodeSettingUpdater;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 自选股编辑
 *
 */
public class SelfcodeSetting extends RelativeLayout implements View.OnClickListener, PageLifecycleListener, ComponentContainer, DataReceiver, OnDragListener, OnDropListener, OnRemoveListener {
    /**
     * Returned and replaced by getDescription and setDescription; nothing else in this class reads
     * it.
     */
    private String description = "SelfcodeSetting";
    private TouchInterceptor listView;
    private SelfcodeAdapter adapter;
    // 自选列表是否有改动
    private boolean changed = false;
    private LinearLayout buttonBar;
    /**
     * Column ids read from each QueryResponse in receive; the switch there writes column 55 into
     * the item name and column 4 into the item code, so each id fills a different field whatever
     * their order.
     */
    private static final int[] fieldIds = {55, 4};
    /**
     * Set by registerComponent and passed to AppContext.sendRequest with the request; it keeps its
     * previous value, 0 at first, if registration throws.
     */
    private int requestId;

    /**
     * The static accessors give code outside this class access to the private list view, adapter,
     * button bar and change flag; setChanged returns the value it just stored.
     */
    public static TouchInterceptor getListView(SelfcodeSetting setting) {
        return setting.listView;
    }

    public static boolean setChanged(SelfcodeSetting setting, boolean changed) {
        setting.changed = changed;
        return changed;
    }

    public static LinearLayout getButtonBar(SelfcodeSetting setting) {
        return setting.buttonBar;
    }

    public static SelfcodeAdapter getAdapter(SelfcodeSetting setting) {
        return setting.adapter;
    }

    public SelfcodeSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfcodeSetting(Context context) {
        super(context);
    }

    public SelfcodeSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binds the list to a new adapter owned by this page. Multiple choice mode lets rows be
     * checked for the batch delete in onClick, and setItemsCanFocus(false) keeps focusable
     * children inside a row from taking clicks meant for the row.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        listView = (TouchInterceptor) findViewById(R.id.touchInterceptor);
        if (listView != null) {
            adapter = new SelfcodeAdapter(this);
            listView.setAdapter(adapter);
            listView.setDropListener(this);
            listView.setRemoveListener(this);
            listView.setItemsCanFocus(false);
            listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        }
        // Divider color and the pressed selector come from ThemeManager, so they follow the
        // current theme; the divider is 1 pixel high.
        listView.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));
        listView.setOnItemClickListener(new SelfcodeSettingItemClickListener(this));

        // The whole button bar acts as the delete button, and its clicks reach onClick.
        buttonBar = (LinearLayout) findViewById(R.id.selfstock_buttonbar2);
        buttonBar.setOnClickListener(this);
        buttonBar.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),R.drawable.btn_deltbar));
        ImageView btn_del = (ImageView) findViewById(R.id.btn_selfcode_delete);
        btn_del.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),R.drawable.selfcode_edit_delt));
    }

    public String getDescription() {
        return description;
    }

    /***
     * 返回当前列表中的股票代码，以 | 分隔；列表为空时返回 null
     */
    public String getReqStr() {
        // Each code is followed by a separator, including the last, so codes 600000 and 000001
        // give "600000|000001|".
        StringBuffer sb = new StringBuffer();
        int len = adapter.getCount();
        if (len == 0) {
            return null;
        } else {
            for (int i = 0; i < len; i++) {
                SelfcodeItem item = (SelfcodeItem) adapter.getItem(i);
                sb.append(item.getCode()).append("|");
            }
            return sb.toString();
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getClassType() {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void drag(int from, int to) {

    }

    @Override
    public void drop(int from, int to) {
        changed = true;
        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
        ArrayList<SelfcodeItem> items =  null;
        if (adapter != null) {
            items = adapter.getItems();
        }
        int itemNum = items != null ? items.size() : 0;
        if (checkedItems.size() > 0) {
            ArrayList<Boolean> tempCheckList = new ArrayList<Boolean>(itemNum);
            for (int i = 0; i < itemNum; i++) {
                tempCheckList.add(i, checkedItems.get(i));
            }
            // update select
            if (from < to) {
                tempCheckList.add(to, tempCheckList.remove(from));
            } else {
                tempCheckList.add(to, tempCheckList.remove(from));
            }
            for (int i = 0; i < itemNum; i++) {
                checkedItems.put(i, tempCheckList.get(i));
            }
        }
        adapter.moveItem(from, to);
    }

    @Override
    public void remove(int which) {
        String code = ((SelfcodeItem) adapter.getItem(which)).getCode();
        AppContext.deleteStock(code);
        changed = true;
        adapter.removeItem(which);
    }

    @Override
    public void onClick(View v) {
        if (v == buttonBar) {
            SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
            int len = checkedItems.size();
            boolean flag = false;
            for (int i = len - 1; i >= 0; i--) {
                Integer keyI = checkedItems.keyAt(i);
                if (checkedItems.get(keyI)) {
                    String code = ((SelfcodeItem) adapter.getItem(keyI)).getCode();
                    AppContext.deleteStock(code);
                    adapter.removeItem(keyI);
                    // 从后面往前删的时候，记着让该boolean变量为true
                    flag = true;
                }
            }
            listView.clearChoices();
            if (flag || changed) {
                SelfListSyncManager asyncQuery = new SelfListSyncManager();
                asyncQuery.requestByCtrlValue(getReqStr());
                CustomToast.makeText(getContext(), getContext().getResources().getString(R.string.selfcode_yishanchu), 2000, 0).show();
                changed = false;
            } else {
                if (checkedItems.size() == 0) {
                    showToast(getContext().getString(R.string.selfstock_del_note));
                }

            }
        }
    }

    /**
     * 请求跳转到页面 2201
     */
    private void requestPage() {
        int pageID = 2201;
        int PAGE_LOCATION = 1;
        RequestMessage request = new RequestMessage(PAGE_LOCATION, pageID);
        AppContext.dispatchEvent(request);
    }

    /**
     * 居中显示提示
     */
    private void showToast(String popMessage) {
        CustomToast msgToast = CustomToast.makeText(getContext(), popMessage, 4000, 0);
        msgToast.setGravity(Gravity.CENTER);
        msgToast.show();
    }

    @Override
    public void receive(ResponseBase response) {
        if (response instanceof QueryResponse) {
            QueryResponse qr = (QueryResponse) response;
            int total = qr.getRowCount();

            ArrayList<SelfcodeItem> items = new ArrayList<SelfcodeItem>();
            for (int i = 0; i < total; i++) {
                items.add(new SelfcodeItem(this));
            }
            for (int i = 0; i < fieldIds.length; i++) {
                String[] datas = qr.getColumnData(fieldIds[i]);

                if (datas != null) {
                    for (int j = 0; j < total; j++) {
                        if (datas[j] == null || datas[j].equals("") || datas[j].equals("null")) {
                            datas[j] = "--";
                        }
                        switch (fieldIds[i]) {
                            case 55:
                                items.get(j).setName(datas[j]);
                                break;
                            case 4:
                                items.get(j).setCode(datas[j]);
                                break;
                        }
                    }
                }

            }
            post(new SelfcodeSettingUpdater(this, items));
            Logger.logSpeed(2228, 1254
                    , response.getTotal(), 10, "COMPONENT_SHOW_ENTILY");
        }
    }

    /**
     * 将自身注册到RequestRegistry
     *
     * @return true表示注册成功，false表示注册失败
     */
    private boolean registerComponent() {
        try {
            requestId = RequestRegistry.register(this);
            return true;
        } catch (RequestException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void request() {
        registerComponent();
        int pageID = 2228;
        int paging = 1254;
        StringBuffer sb = new StringBuffer();
        sb.append("\r\n");
        sb.append("pageList=");
        sb.append(paging);
        sb.append("\r\n");
        sb.append("reqPage=");
        sb.append(paging);
        sb.append("\r\n");
        sb.append("reqPageCount=");
        sb.append(1);
        AppContext.sendRequest(pageID, paging, requestId, sb.toString());
    }

    @Override
    public void onRemove() {
        if (changed) {
            SelfListSyncManager asyncQuery = new SelfListSyncManager();
            asyncQuery.requestByCtrlValue(getReqStr());
            requestPage();
            changed = false;
        }
        RequestRegistry.unregister(this);
        if (adapter != null) {
            adapter = null;
        }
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
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig struct = new PageLayoutConfig();
        View topRight = ViewFactory.createLeftTitleBar(getContext(), "添加", 1, new SelfcodeSettingClickListener(this));
        struct.setBottomView(topRight);
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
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

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

}
