/*
 * A settings page for chart indicator parameters, with a toolbar of indicator names above a
 * scrollable table of editable parameter rows for the selected indicator. parseRuntimeParam with
 * type 0 sets the starting selection and calls initToolBar, which fills the toolbar with display
 * names and indexNames with codes, drops the charge-based entries when configured, and shows the
 * selected indicator through showParamModel. When the toolbar reports a new selection,
 * onSelectedIndexChange saves the current rows into TechDataManager under the old indicator,
 * switches selectedIndex and posts an IndexSettingLoadTask. selectedIndex indexes both the toolbar
 * entries and indexNames, so the two filtered lists must stay aligned by position.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.view.ParamSettingToolBar;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataItemInfo;
import com.evtanix.optimize.IndexSettingData;
import com.evtanix.optimize.IndexSettingLayoutTask;
import com.evtanix.optimize.IndexSettingLoadTask;
import com.evtanix.optimize.IndexSettings;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.OnSelectedIndexChangeListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestParams;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TechDataManager;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class IndexSetting extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener,
        PageLifecycleListener, ComponentContainer, OnSelectedIndexChangeListener {
    private ParamSettingToolBar toolBar;
    private HorizontalScrollView periodScrollView;
    private LinearLayout indexListTable;
    private ScrollView tableScroll;
    /**
     * showParamModel re-points this at the add row inside each newly inflated content view, so
     * after the first call it no longer refers to the view found in onFinishInflate.
     */
    private RelativeLayout indexListAddLayout;//添加指标的行
    private RelativeLayout resetLayout;//重置的按钮
    /**
     * The IndexSettingParamItem rows of the shown indicator, in table order. showParamModel clears
     * and refills this list and onClick appends to it; a row's position here is the parameter
     * index passed to IndexSettings.isValidParam.
     */
    private ArrayList paramItems; //指标参数配置表格
    /**
     * Indicator codes parallel to the toolbar entries, loaded lazily from
     * IndexSettings.getIndexCodes and filtered in initToolBar.
     */
    private ArrayList indexNames;//指标名称代码
    /**
     * Read by onSelectedIndexChange as horizontal scroll offsets per toolbar position; each entry
     * must be an Integer for the cast there.
     */
    public ArrayList buttonPositionXIndex;
    private Button actionButton;
    /**
     * Created from the construction context when the field is initialised; used to inflate the
     * parameter rows.
     */
    LayoutInflater inflater = LayoutInflater.from(this.getContext());
    /**
     * Position in both indexNames and the toolbar, set by parseRuntimeParam and
     * onSelectedIndexChange.
     */
    private int selectedIndex = 0;//指标列表选中的index编号
    /**
     * Reassigned in each showParamModel call, so onClick compares against the icon in the content
     * currently shown.
     */
    private ImageView addImage;//添加新指标技术参数的图标

    public IndexSetting(Context context) {
        super(context);
    }

    public IndexSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        this.setBackgroundColor(ThemeManager.getColorValue(getContext(),R.color.global_bg));
        toolBar = (ParamSettingToolBar) findViewById(R.id.textview_bar_index);
        if (null != toolBar) {
            toolBar.addStateChangeListener(this);
        }
        periodScrollView = (HorizontalScrollView) findViewById(R.id.hscroll_period);

        indexListTable = (LinearLayout) findViewById(R.id.index_list_table);
        indexListAddLayout = (RelativeLayout) findViewById(R.id.index_list_add);

        tableScroll = (ScrollView)findViewById(R.id.scroll_view_table);
        // Inflated without a parent, because getTitleStruct hands it to the page as the bottom
        // view; its clicks reach onClick as the reset action.
        resetLayout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.view_title_left, null,
                false);
        ((TextView) resetLayout.findViewById(R.id.titlebar_leftview_text)).setText("恢复默认");
        resetLayout.findViewById(R.id.title_bar_fenlineright_iv).setVisibility(View.VISIBLE);
        resetLayout.findViewById(R.id.title_bar_fenline_iv).setVisibility(View.GONE);
        resetLayout.setOnClickListener(this);
        super.onFinishInflate();


    }

    @Override
    public void onClick(View view) {
        if (view == addImage) {
            // A row is added only when the table exists and holds fewer than six rows.
            if (this.paramItems != null&&paramItems.size()<6) {
                    clearFocus();
                    // The default model takes the current row count as its id, so once appended
                    // the id equals the row's position.
                    IndexSettingParamItem newRow = (IndexSettingParamItem) inflater.inflate(R.layout.view_index_setting_item, null);

                    newRow.setModel(this.createDefaultParam());
                    paramItems.add(newRow);

                clearFocus();

                EditText et = (EditText)newRow.findViewById(R.id.index_param_edit);
                LinearLayout paramTable =  (LinearLayout) this.findViewById(R.id.index_list_table);

                paramTable.addView(newRow);
                // The new last row gets the Done action and the row before it switches to Next, so
                // the keyboard steps through rows in order and closes on the last one.
                et.setImeOptions(EditorInfo.IME_ACTION_DONE);
                if(paramItems.size()>1) {
                    ((EditText)((IndexSettingParamItem) paramItems.get(paramItems.size()-2)).findViewById(R.id.index_param_edit)).setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                et.requestFocus();
                showSoftKeyboard();
                // The add row hides once KLINE reaches six rows or VOL reaches five.
                if ("KLINE".equals(indexNames.get(selectedIndex))) {
                    if (this.paramItems.size() == 6) {
                        this.indexListAddLayout.setVisibility(View.GONE);
                    }
                } else if ("VOL".equals(indexNames.get(selectedIndex))) {
                    if (this.paramItems.size() == 5) {
                        this.indexListAddLayout.setVisibility(View.GONE);
                    }
                }

            }
        }
        // Reset reloads the selected indicator's data from IndexSettings.getIndexInfo and rebuilds
        // the table. After showParamModel receives data whose loaded flag is false, resetLayout is
        // null and this branch no longer matches.
        if (resetLayout == view) {
            IndexSettingData data = IndexSettings.getIndexInfo((String) indexNames.get(selectedIndex));
            showParamModel(data);

        }
    }

    /**
     * Builds the model for a newly added row: the id is the row count, or 0 with no table yet; the
     * value is empty; and selected is true, so setModel passes the id to the row's DrawLine.
     */
    private DataItemInfo createDefaultParam() {
        DataItemInfo item = new DataItemInfo();
        if (paramItems != null) {
            item.id = paramItems.size();
        } else {
            item.id = 0;
        }
        item.change = "日均线";
        item.market = "";
        item.selected = true;
        return item;
    }

    /**
     * 当前选中指标发生变化回调方法
     */
    @Override
    public void onSelectedIndexChange(int selectIndex) {
        // Scrolls only for positions strictly inside the list, to the offset stored one position
        // earlier; with six offsets, selecting 3 scrolls to offset 2, while 0 and 5 leave the
        // scroll unchanged.
        if(selectIndex>0 && selectIndex<buttonPositionXIndex.size()-1) {
            periodScrollView.smoothScrollTo((int)buttonPositionXIndex.get(selectIndex-1), periodScrollView.getScrollY());
        }
        //暂存
        HashMap indexParams = IndexSettings.collectIndexParams((String) this.indexNames.get(selectedIndex), paramItems);
        RequestParams requestParams = new RequestParams(TechDataManager.getInstance(), (String) this.indexNames.get(selectedIndex), indexParams);
        TechDataManager.getInstance().replaceTech(IndexSettings.indexList,  requestParams, requestParams);
        if (this.indexNames == null) {
            this.indexNames = IndexSettings.getIndexCodes();
        }
        this.selectedIndex = selectIndex;
        if (this.indexNames != null) {
            this.indexListTable.removeAllViews();
            this.indexListTable.setBackgroundColor(0xff000000);
            invalidate();
            // Posted so the load runs on a later pass of the message queue, after this callback
            // has cleared the table.
            this.post(new IndexSettingLoadTask(this));
        }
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
        // Only shows a notice; the parameters themselves are saved in onSelectedIndexChange and
        // onRemove.
        this.showToast(this.getContext().getResources().getString(R.string.auto_save_param));

    }

    /**
     * 在删除该组件时调用的方法
     */
    @Override
    public void onRemove() {

        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the table scroll view's window token to close the keyboard before the page goes
        // away.
        imm.hideSoftInputFromWindow(tableScroll.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Saves the rows of the selected indicator once more, reading the hidden list before the
        // replace.
        String code = (String) indexNames.get(selectedIndex);
        HashMap indexParams = IndexSettings.collectIndexParams((String) this.indexNames.get(selectedIndex), paramItems);
        LinkedList hLists = TechDataManager.getInstance().getHideList();
        RequestParams requestParams = new RequestParams(TechDataManager.getInstance(), code, indexParams);
        TechDataManager.getInstance().replaceTech(IndexSettings.indexList, requestParams, requestParams);



        // The shown list is a new LinkedList holding the current entries of
        // IndexSettings.indexList, so later structural changes to indexList do not alter it.
        LinkedList showList = new LinkedList();
        showList.addAll(IndexSettings.indexList);
        TechDataManager.getInstance().setTechLists( showList, hLists);
        // Stops toolbar callbacks once the page is removed.
        toolBar.removeStateChangeListener(this);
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
        // Type 0 carries the starting selection as an Integer, and other types are ignored.
        // initToolBar is called only from here, so the toolbar and the first table are built only
        // when such a param arrives.
        if (param.getType() == 0) {
            selectedIndex = (Integer) param.getValue();
            initToolBar();
        }
    }
    /**
     * Toast提示信息
     *
     * @param toastCon
     */
    private void showToast(String toastCon) {
        CustomToast.makeText(this.getContext(),
                toastCon, 2000, 0).show();
    }

    /**
     * Static entry points that give other classes the selection and access to the private
     * showParamModel.
     */
    public static int getSelectedIndex(IndexSetting setting) {
        return setting.selectedIndex;
    }

    public static void showParamModel(IndexSetting setting, IndexSettingData data) {
        setting.showParamModel(data);
    }

    /**
     * 切换参数页面
     *
     * @param data
     */
    private void showParamModel(IndexSettingData data) {
        // Null data leaves the current table untouched.
        if (data != null) {

            // A fresh content view is built on every call and, at the end, replaces the scroll
            // view's child. addImage and indexListAddLayout are re-pointed into it, so clicks and
            // visibility changes act on the copy that is shown.
            LinearLayout currentContentView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(
                    R.layout.view_index_param_setting_item, null);

            ((TextView)currentContentView.findViewById(R.id.setparam_zbcs_text)).setTextColor(ThemeManager.getColorValue(getContext(),R.color.text_dark_color));
            ((TextView)currentContentView.findViewById(R.id.setparam_zbcs_text)).getPaint().setFakeBoldText(true);
            ((TextView)currentContentView.findViewById(R.id.setparam_zbsm_text)).setTextColor(ThemeManager.getColorValue(getContext(),R.color.text_dark_color));
            ((TextView)currentContentView.findViewById(R.id.setparam_zbsm_text)).getPaint().setFakeBoldText(true);

            TextView desc = (TextView) currentContentView.findViewById(R.id.benifits);
            desc.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));

            TextView tip = (TextView) currentContentView.findViewById(R.id.tip1);
            tip.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));

            TextView addTipText = (TextView) currentContentView.findViewById(R.id.add_tip_text);
            addTipText.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));

            RelativeLayout tableHead = (RelativeLayout) currentContentView.findViewById(R.id.table_head);
            RelativeLayout indexShuoming = (RelativeLayout) currentContentView.findViewById(R.id.index_shuoming);
            TextView addTipTextView = (TextView) currentContentView.findViewById(R.id.add_tip_text);
            LinearLayout paramTable = (LinearLayout) currentContentView.findViewById(R.id.index_list_table);
            this.addImage = (ImageView) currentContentView.findViewById(R.id.index_list_add_img);//添加
            this.addImage.setBackgroundResource(ThemeManager.getDrawableResource(this.getContext(), R.drawable.set_param_edit_nomal));
            this.addImage.setOnClickListener(this);
            this.indexListAddLayout = (RelativeLayout) currentContentView.findViewById(R.id.index_list_add);//添加指标参考项
            if (actionButton != null) {
            }
            // The description, header and explanation are hidden while the rows are built, then
            // shown again below.
            if(desc!=null) {
                desc.setVisibility(View.INVISIBLE);
            }
            if (tableHead != null) {
                tableHead.setVisibility(View.INVISIBLE);
            }
            if(indexShuoming!=null) {
                indexShuoming.setVisibility(View.INVISIBLE);
            }

            // hasMore decides whether the add row appears; KLINE and VOL get their own tip text,
            // and other indicators keep the layout's text.
            if (data.hasMore) {
                this.indexListAddLayout.setVisibility(View.VISIBLE);
                if ("KLINE".equals(this.indexNames.get(selectedIndex))) {
                    addTipTextView.setText(this.getContext().getResources().getString(R.string.add_tip_text_kline));
                } else if("VOL".equals(this.indexNames.get(selectedIndex))) {
                    addTipTextView.setText(this.getContext().getResources().getString(R.string.add_tip_text_vol));
                }
            } else {
                this.indexListAddLayout.setVisibility(View.GONE);
            }
            ArrayList indexParams = data.items;
            paramTable.removeAllViews();
            // The existing list is cleared rather than replaced, so references handed out by
            // getParamItems see the new rows.
            if (paramItems == null) {
                paramItems = new ArrayList();
            } else {
                paramItems.clear();
            }

            if (indexParams != null) {
                paramTable.setVisibility(View.INVISIBLE);
                Iterator iter = indexParams.iterator();
                while (iter.hasNext()) {
                    DataItemInfo item = (DataItemInfo) iter.next();
                    IndexSettingParamItem newRow = (IndexSettingParamItem) inflater.inflate(R.layout.view_index_setting_item, null);
                    newRow.setModel(item);
                    paramItems.add(newRow);
                    paramTable.addView(newRow);
                    // Focus validation is attached only for indicators other than KLINE and VOL,
                    // matching the check in onFocusChange.
                    if (!"KLINE".equals(this.indexNames.get(selectedIndex)) && !"VOL".equals(this.indexNames.get(selectedIndex))) {
                            EditText text = (EditText) newRow.findViewById(R.id.index_param_edit);
                            text.setOnFocusChangeListener(this);
                        }
                }
                tableHead.setVisibility(View.VISIBLE);
                paramTable.setVisibility(View.VISIBLE);
            } else {
                tableHead.setVisibility(View.GONE);
            }
            // When data.loaded is false, resetLayout is dropped. getTitleStruct then passes null
            // as the bottom view, and the reset branch of onClick no longer matches.
            if (!data.loaded) {
                this.resetLayout = null;
            }
            if(indexShuoming!=null) {
                indexShuoming.setVisibility(View.VISIBLE);
            }
            if (desc != null) {
                desc.setText(data.title);
                desc.setVisibility(View.VISIBLE);
            }

            if("MACD".equals(this.indexNames.get(selectedIndex))) {
                TextView addTipTextOther = (TextView) currentContentView.findViewById(R.id.add_tip_text_other);
                addTipTextOther.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));
                addTipTextOther.setBackgroundColor(ThemeManager.getColorValue(getContext(),R.color.text_background_gray));
                addTipTextOther.setVisibility(View.VISIBLE);
            }
            // A ScrollView accepts only one direct child, so the old content must be removed
            // before the new one is added.
            tableScroll.removeAllViews();
            tableScroll.addView(currentContentView);
            // Focus goes to the first row. Each row gets Next except the last, which gets Done;
            // three rows get Next, Next, Done, and a single row gets Done.
            if (paramItems.size() > 0) {
                EditText firstEdit = (EditText) ((IndexSettingParamItem) paramItems.get(0)).findViewById(R.id.index_param_edit);
                firstEdit.requestFocus();
                if (paramItems.size() == 1) {
                    firstEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    for (int i = 0; i < paramItems.size(); i++) {
                        EditText text = (EditText) ((IndexSettingParamItem) paramItems.get(i)).findViewById(R.id.index_param_edit);
                        if (i == paramItems.size() - 1) {
                            text.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        } else {
                            text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        }
                    }
                }
            }
        }
    }

    private void initToolBar() {
        ArrayList displayNames = IndexSettings.getDisplayNames();
        boolean isHideCharge = true;
        ConfigStore store = AppContext.getConfigStore();
        if (store != null) {
            // Charge-based indicators stay hidden unless the store holds a value other than 10000
            // under hide_charge_index. The fallback 10000 and a missing store both hide them.
            isHideCharge = store.getInt("hide_charge_index", 10000) == 10000;
        }
        if (isHideCharge) {
            // 将收费的指标屏蔽
            for (int i = 0; i < displayNames.size(); i++) {
                String displayName = (String) displayNames.get(i);
                if (displayName.equals("大盘K线BBD") || displayName.equals("大单净量") || displayName.equals("大单金额")
                        || displayName.equals("主力买卖") || displayName.equals("大盘晴雨表") || displayName.equals("神奇电波") || displayName.equals("MACD云参数")
                        || displayName.equals("KDJ云参数") || displayName.equals("WR云参数")|| displayName.equals("RSI云参数")) {
                    displayNames.remove(i);
                    i--;
                }
            }
        }
        // The toolbar gets the filtered names as an array, and indexNames is then filtered with
        // the matching codes so positions line up.
        if (displayNames != null && toolBar != null) {
            String[] jArray = new String[displayNames.size()];
            jArray = (String[])displayNames.toArray(jArray);
            toolBar.initToolBarModel(jArray);
            if (this.indexNames == null) {
                this.indexNames = IndexSettings.getIndexCodes();
            }
            if (isHideCharge) {
                // 将收费的指标屏蔽
                for (int i = 0; i < indexNames.size(); i++) {
                    String indexName = (String) indexNames.get(i);
                    if (indexName.equals("BBD") || indexName.equals("DDJL") || indexName.equals("DDJE")
                            || indexName.equals("ZLMM") || indexName.equals("DPQYB") || indexName.equals(("SQDB"))
                            || "MACD_CLOUD".equals(indexName) || "KDJ_CLOUD".equals(indexName)
                            || "WR_CLOUD".equals(indexName)||"RSI_CLOUD".equals(indexName)) {
                        indexNames.remove(i);
                        i--;
                    }
                }
            }
            // selectedIndex, as set by parseRuntimeParam, counts positions in the filtered list.
            IndexSettingData data = IndexSettings.loadIndexInfo((String) indexNames.get(selectedIndex), false);
            showParamModel(data);
            // Posted with zero delay, so the layout task runs on a later pass of the message queue
            // rather than inside this call.
            this.postDelayed(new IndexSettingLayoutTask(this), 0);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A parameter is checked when its field loses focus, only for indicators other than KLINE
        // and VOL.
        if (!hasFocus && !"KLINE".equals(indexNames.get(selectedIndex)) && ! "VOL".equals(indexNames.get(selectedIndex))) {
            String code = (String) indexNames.get(selectedIndex);
            if (view instanceof EditText) {

                EditText edit = (EditText) view;
                String editStr = edit.getText().toString();
                // The row is taken as the view three parents above the EditText, which ties this
                // check to the nesting in the row layout. If that changes, item is null or another
                // view, indexOf returns -1 and the range check is skipped.
                View parent = (View) edit.getParent().getParent().getParent();
                IndexSettingParamItem item = (parent instanceof IndexSettingParamItem ? (IndexSettingParamItem) parent : null);
                if (editStr == null || "".equals(editStr)) {
                    this.showToast(this.getResources().getString(R.string.param_is_null));
                } else {
                    // The row's position is the parameter index for validation; the second row is
                    // checked as index 1.
                    int itemIndex = this.paramItems.indexOf(item);
                    if (itemIndex != -1 && !IndexSettings.isValidParam(code, editStr, itemIndex)) {
                        this.showToast(this.getResources().getString(R.string.param_is_wrongful));
                    }
                }
            }
        }
    }

    public static ParamSettingToolBar getToolBar(IndexSetting indexSetting) {
        return indexSetting.toolBar;
    }

    public static HorizontalScrollView getPeriodScrollView(IndexSetting indexSetting) {
        return indexSetting.periodScrollView;
    }

    public static ArrayList getParamItems(IndexSetting indexSetting) {
        return indexSetting.paramItems;
    }

    public static ArrayList getIndexNames(IndexSetting indexSetting) {
        return indexSetting.indexNames;
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so this shows the keyboard only when it is
        // currently hidden.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        // The page title structure carries only resetLayout, as the bottom view.
        PageLayoutConfig pageLayoutConfig = new PageLayoutConfig();
        pageLayoutConfig.setBottomView(resetLayout);
        return pageLayoutConfig;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem)
    {
        return false;
    }

    @Override
    public void onComponentContainerForeground()
    {

    }

    @Override
    public void onComponentContainerBackground()
    {

    }

    @Override
    public void onComponentContainerRemove()
    {

    }
}
