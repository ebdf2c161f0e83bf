/*
 * Renders the header row of a sortable column table and turns taps on its scrolling column cells
 * into a sort choice. Each tap flips or resets the order and reads the sort id and key from the
 * ColumnModel arrays. It then sends a sort report, stores the state in ColumnDragableTable's
 * shared map keyed by ctrlId, and calls dataSetChanged on the listener. setValue builds the cells,
 * giving each scrolling cell its position as view id so onClick and reSetSelectView can find it
 * again, and turns the fixed cell into the restore button. setModel must run before taps or
 * setValue, because both read the model; resumeSort clears the stored sort and the arrow and asks
 * for a reload.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.BasePage;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ColumnModel;
import com.evtanix.optimize.ResumeButtonClickListener;
import com.evtanix.optimize.PageComponent;
import com.evtanix.optimize.SortStateData;
import com.evtanix.plat.android.YintaiSecurity.R;

public class DragableListViewItemExt extends DragableListViewItem implements View.OnClickListener {

    protected ImageView rightArrow;
    private View selectedView;
    /**
     * These instances are built at field time, before any bounds are set. setCompoundDrawables
     * draws a drawable within its own bounds, so the arrows are sized only after initTheme
     * replaces them and sets bounds.
     */
    private Drawable descDrawable = getResources().getDrawable(ThemeManager.getDrawableResource(getContext(),
            R.drawable.order_desc));
    private Drawable ascDrawable = getResources().getDrawable(ThemeManager.getDrawableResource(getContext(),
            R.drawable.order_asc));
    private PageComponent headerClickListener;
    /**
     * Position of the sorted column among the scrolling cells, which is also that cell's view id;
     * -1 means no column is selected.
     */
    private int selectedIndex = -1;
    /**
     * The cell that currently shows an arrow, kept so reSetSelectView can strip the arrow when the
     * selection moves elsewhere.
     */
    private int lastSelectedIndex = -1;
    /**
     * Value taken from model.getSortIds(); -1 means no sort, and updateResumeState and setValue
     * use it to hide the restore button.
     */
    private int sortId = -1;
    /**
     * 0 shows descDrawable and 1 shows ascDrawable; the value is sent as the last field of the
     * sort report and stored as sortorder.
     */
    private int sortOrder = 0;
    private TextView resumeButton;
    private boolean sortable = true;
    private String sortKey;

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    private ColumnModel model;
    /**
     * Divisor for the arrow bounds in initTheme.
     */
    float imgMagnification = 1f;

    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragableListViewItemExt(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The resource string must parse as a float, or Float.valueOf throws
        // NumberFormatException. A value of zero or below falls back to 1, which avoids dividing
        // by zero or getting negative bounds.
        imgMagnification = Float.valueOf(getContext().getResources().getString(R.string.img_magnification));
        rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
        if (imgMagnification <= 0) {
            imgMagnification = 1f;
        }
    }

    public void initTheme() {
        setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
                R.drawable.dragable_list_title_bg));
        rightArrow.setImageResource(ThemeManager.getDrawableResource(getContext(),
                R.drawable.hangqing_table_header_arrow));
        descDrawable = getResources().getDrawable(ThemeManager.getDrawableResource(getContext(),
                R.drawable.order_desc));
        ascDrawable = getResources().getDrawable(ThemeManager.getDrawableResource(getContext(),
                R.drawable.order_asc));
        // Scales each arrow down from its intrinsic size: a 40x20 image with magnification 2 gets
        // bounds 0,0,20,10. The result is truncated to int.
        ascDrawable.setBounds(0, 0, (int) (ascDrawable.getMinimumWidth() / imgMagnification),
                (int) (ascDrawable.getMinimumHeight() / imgMagnification));
        descDrawable.setBounds(0, 0, (int) (descDrawable.getMinimumWidth() / imgMagnification),
                (int) (descDrawable.getMinimumHeight() / imgMagnification));

    }

    public void setModel(ColumnModel model) {
        this.model = model;
        // initDefaultSelect reads model.ctrlId and the sort id array, so the model must be set
        // first.
        initDefaultSelect();
    }

    public void setRightArrowVisiable(boolean isVisiable) {
        if (isVisiable) {
            rightArrow.setVisibility(View.VISIBLE);
        }
        else {
            rightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the arrow from the cell at lastSelectedIndex to the cell at selectedIndex. It then
     * records that cell as both the last selected cell and selectedView.
     */
    public void reSetSelectView() {
        if (sortable) {
            // The old cell is cleared only when it differs from the new one, because the new cell
            // gets its arrow redrawn just below.
            if (lastSelectedIndex != selectedIndex && lastSelectedIndex != -1) {
                TextView textView = (TextView) findViewById(lastSelectedIndex);
                textView.setCompoundDrawables(null, null, null, null);
            }
            // findViewById returns null when no cell has this id, for example while selectedIndex
            // is -1, and the null check then leaves the state untouched.
            TextView textView = (TextView) findViewById(selectedIndex);

            if (textView != null) {
                lastSelectedIndex = selectedIndex;
                this.selectedView = textView;
                if (sortOrder == 1) {
                    textView.setCompoundDrawables(null, null, ascDrawable, null);
                }
                else {
                    textView.setCompoundDrawables(null, null, descDrawable, null);
                }
            }
        }
    }

    protected boolean restoreButtonVisible = false;
    /*
     * 还原按钮状态：0 不显示，1 显示
     */
    private int resumeState = 0;

    /*
     * 是否要显示还原按钮
     */
    public void setRestoreButtonVisibility(boolean visibility) {
        restoreButtonVisible = visibility;
    }

    public void clearmDragableHeaderViewOnClickListener() {
        headerClickListener = null;
    }

    public void setmDragableHeaderViewOnClickLister(PageComponent dragableHeaderViewOnClickListener) {
        this.headerClickListener = dragableHeaderViewOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // A tap creates a sort, so the restore button is shown with resumeState 1 when that
        // feature is enabled.
        if (restoreButtonVisible) {
            if (resumeButton.getVisibility() != VISIBLE) {
                resumeState = 1;
                resumeButton.setVisibility(VISIBLE);
            }
        }

        if (v != null) {
            // Clears the arrow from every scrolling cell first. Each cell is the inflated
            // LinearLayout from setValue, whose first child is the TextView.
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View cell = contentLayout.getChildAt(i);
                if (cell instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) cell;

                    ((TextView) parent.getChildAt(0)).setCompoundDrawables(null, null, null, null);
                }
            }
            this.selectedView = v;
            // Tapping the selected column again toggles the order (0 becomes 1, 1 becomes 0).
            // Tapping any other column always starts at 0 with the descending arrow.
            if (this.selectedIndex == v.getId()) { //判断是否是同一个view

                if (sortOrder == 1) {
                    sortOrder = 0;
                    ((TextView) v).setCompoundDrawables(null, null, descDrawable, null);
                }
                else {
                    sortOrder = 1;
                    ((TextView) v).setCompoundDrawables(null, null, ascDrawable, null);
                }
            }
            else {
                sortOrder = 0;
                ((TextView) v).setCompoundDrawables(null, null, descDrawable, null);
            }
            selectedIndex = v.getId();

            // The arrays are offset by one because index 0 belongs to the fixed column. A tap on
            // the cell with id 2 therefore uses getSortIds()[3].
            sortId = model.getSortIds()[selectedIndex + 1];
            // Called after sortOrder is updated, so the report carries the new order.
            reportSort(sortId, model.ctrlId);

            sortKey = model.getKeys()[selectedIndex + 1];//selectedIndex取自view的ID，与sortId、sortKey的下标相差1，所以这里需要加1

            lastSelectedIndex = selectedIndex;
            // The shared state is written before dataSetChanged is called, so it already holds the
            // new sort when the listener runs.
            saveSelect();
            if (headerClickListener != null) {
                headerClickListener.dataSetChanged();
            }
        }
    }

    /**
     * 上传排序行为
     * @param reqSortId
     * @param reqCtrlId
     */
    private void reportSort(int reqSortId, int reqCtrlId) {
        // With no activity holder or current page, nothing is sent.
        AbstractUIManager holder = AppContext.getActivityHolder();
        if (holder == null) {
            return;
        }

        BasePage page = holder.getCurrentMenuPage();
        if (page == null) {
            return;
        }

        int pageId = page.getPageId();
        StringBuffer sortMsg = new StringBuffer();
        sortMsg.append(reqCtrlId).append(".").append(pageId).append(".").append(reqSortId)
                .append(".").append(sortOrder);
        AppContext.sendStockRequest(sortMsg.toString());
    }

    public void initDefaultSelect() {
        // A stored entry for this ctrlId overrides sortId and sortOrder; without one, the current
        // field values are kept.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.ctrlId)) {
            SortStateData sortStateData = ColumnDragableTable.getSortStateData(model.ctrlId);
            this.sortId = sortStateData.getSortId();
            this.sortOrder = sortStateData.getSortOrder();
        }
        int offset = 1; //下标0为固定列，排序列从下标1开始
        int count = model.getSortIds().length;
        // Maps the sort id back to a cell position. With sortIds {10, 20, 30} and sortId 30, i is
        // 2 and selectedIndex becomes 1. If no match is found, selectedIndex stays as it was, and
        // index 0 is never matched.
        for (int i = offset; i < count; i++) {
            if (sortId == model.getSortIds()[i]) {
                selectedIndex = i - offset;
                break;
            }
        }
    }

    public void saveSelect() {
        int ctrlId = model.getCtrlId();
        int[] paramValues;

        // The market id comes from the existing stored entry, or stays -1 when there is none.
        int marketId = -1;
        // For the one ctrlId that isSpecialMarket singles out, only order and sort id are saved,
        // with no marketid.
        if (!isSpecialMarket(ctrlId)) {
            SortStateData sortdata = ColumnDragableTable.getSortStateData(ctrlId);
            if (sortdata != null) {
                marketId = sortdata.getMarketId();
            }
            paramValues = new int[] { sortOrder, marketId, sortId };
        }
        else {
            paramValues = new int[] { sortOrder, sortId };
        }

        saveSortState(ctrlId, paramValues, sortKey, marketId);

    }

    /**
     * 保存排序条件
     * @param reqCtrlId 标识
     * @param paramValues 参数值
     * @param sortKey 排序key
     * @param stockActionMsgMarket 股票市场
     */
    private void saveSortState(int reqCtrlId, int[] paramValues, String sortKey,
            int stockActionMsgMarket) {

        // 校验
        if (reqCtrlId <= 0 || paramValues == null || paramValues.length <= 1) {
            return;
        }
        // The names are chosen by value count and must line up index for index with paramValues;
        // any count other than 2 or 3 yields null and nothing is saved.
        String[] paramNames = getSortParamNames(paramValues.length);
        if (paramNames == null) {
            return;
        }

        int paramLength = paramNames.length;
        StringBuffer paramsBuffer = new StringBuffer();
        // Builds newline-separated name=value pairs. For example, {1, -1, 30} gives
        // "sortorder=1\nmarketid=-1\nsortid=30" with no trailing newline.
        for (int size = 0; size < paramLength; size++) {
            paramsBuffer.append(paramNames[size]).append(paramValues[size]);
            // 不是最后一条，添加换行符 \n
            if (size < paramLength - 1) {
                paramsBuffer.append("\n");
            }
        }

        // Updates an existing entry in place or adds a new one, so each ctrlId has at most one
        // entry.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(reqCtrlId)) { //判断是否存在
            ColumnDragableTable.getSortStateData(reqCtrlId).update(sortOrder, sortId, sortKey,
                    paramsBuffer.toString(), stockActionMsgMarket);
        }
        else {
            ColumnDragableTable
                    .addFrameSortData(reqCtrlId, new SortStateData(sortOrder, sortId, sortKey, paramsBuffer
                            .toString(), stockActionMsgMarket));
        }
    }

    /**
     * 获取排序参数name
     * 
     * @param paramCount
     * @return 返回name的集合
     */
    private String[] getSortParamNames(int paramCount) {
        if (paramCount == 3) {
            return new String[] { "sortorder=", "marketid=", "sortid=" };
        }
        else if (paramCount == 2) {
            return new String[] { "sortorder=", "sortid=" };
        }
        return null;
    }

    /**
     * 判断是否特殊市场
     * @param ctridMarket 市场
     * @return 是否特殊市场
     */
    private boolean isSpecialMarket(int ctridMarket) {
        // Compares the ctrlId passed in against a single fixed value.
        return ctridMarket == 4081;
    }

    @Override
    public void setValue(ViewGroup parentView, int pos, String text, int color) {
        // An existing cell at pos only gets its text and color updated. Otherwise a new cell is
        // inflated and appended with addView, so pos matches the child index only when cells are
        // created in increasing order.
        if (parentView.getChildCount() > pos) {
            LinearLayout layout = (LinearLayout) parentView.getChildAt(pos);
            if (layout.getChildCount() > 0) {
                // For the fixed header cell with restore enabled, the given text is replaced by
                // the restore label. Its state is then synced with the stored sort: a stored
                // sortId of -1 hides the button and clears the selection, and any other value
                // shows the button and redraws the arrow.
                if (parentView == headerLayout) {
                    if (restoreButtonVisible) { //启用功能“还原”
                        text = getResources().getString(R.string.btn_resume);
                        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.getCtrlId())) {
                            SortStateData sortStateData = (SortStateData) ColumnDragableTable.ctrlIdSortItemData.get(model
                                    .getCtrlId());
                            if (sortStateData.getSortId() == -1) {
                                this.resumeButton.setVisibility(View.INVISIBLE);//隐藏还原按钮
                                this.selectedIndex = -1;
                                this.lastSelectedIndex = -1;
                                if (selectedView != null) {
                                    ((TextView) selectedView).setCompoundDrawables(null, null, null,
                                            null);
                                }
                            }
                            else {
                                Drawable drawable = getResources().getDrawable(
                                        ThemeManager.getDrawableResource(getContext(),
                                                R.drawable.button_resume));
                                ((TextView) layout.getChildAt(0)).setBackgroundDrawable(drawable);
                                this.resumeButton.setVisibility(View.VISIBLE);//显示还原按钮
                                if (selectedView != null) {
                                    // This local shadows the field, so the arrow follows the
                                    // stored order rather than the field's value.
                                    int sortOrder = sortStateData.getSortOrder();
                                    if (sortOrder == 0) {
                                        ((TextView) selectedView).setCompoundDrawables(null, null,
                                                descDrawable, null);
                                    }
                                    else if (sortOrder == 1) {
                                        ((TextView) selectedView).setCompoundDrawables(null, null,
                                                ascDrawable, null);
                                    }
                                }
                            }
                        }
                    }
                }

                ((TextView) layout.getChildAt(0)).setText(text);

                ((TextView) layout.getChildAt(0)).setTextColor(ThemeManager.getColorValue(
                        getContext(), R.color.text_dark_color));

            }
        }
        else {
            // Inflates a new header cell; its TextView has the id R.id.textview until the
            // scrolling branch below replaces it with pos.
            LinearLayout tableLayout =
                    (LinearLayout) inflater
                            .inflate(R.layout.column_dragable_list_item_header_cell, null);

            TextView tv = (TextView) tableLayout.findViewById(R.id.textview);
            tv.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

            if (parentView == this.contentLayout) {
                // The id doubles as the column position that onClick and reSetSelectView look up,
                // and as the base of the sort array index.
                tv.setId(pos);
                if (sortable) {
                    tv.setOnClickListener(this);
                    tv.setCompoundDrawables(null, null, null, null);
                    // A rebuilt cell for the current selection gets its arrow back and becomes
                    // lastSelectedIndex and selectedView, so the next tap or reset can clear it.
                    if (pos == selectedIndex) {
                        if (sortOrder == 0) {
                            tv.setCompoundDrawables(null, null, descDrawable, null);
                        }
                        else if (sortOrder == 1) {
                            tv.setCompoundDrawables(null, null, ascDrawable, null);
                        }

                        this.lastSelectedIndex = pos;
                        selectedView = tv;
                    }
                }
                // Scrolling cells use columnWidth, while the fixed cell below uses fixColumnWidth.
                LinearLayout.LayoutParams param =
                        new LinearLayout.LayoutParams(columnWidth, DragableListViewItemExt.this.listViewItemHeight);
                tv.setText(text);
                tableLayout.setLayoutParams(param);
                parentView.addView(tableLayout);

            }
            else {
                LinearLayout.LayoutParams param =
                        new LinearLayout.LayoutParams(fixColumnWidth,
                                DragableListViewItemExt.this.listViewItemHeight);
                // Only with restore enabled does the fixed cell become a clickable, centered
                // restore button whose tap goes to ResumeButtonClickListener.
                if (restoreButtonVisible) {//表示启动了还原功能
                    LinearLayout.LayoutParams textParam =
                            new LinearLayout.LayoutParams(fixColumnWidth, LinearLayout.LayoutParams.FILL_PARENT);
                    tv.setText(getResources().getString(R.string.btn_resume));
                    tv.setGravity(Gravity.CENTER);
                    tv.setClickable(true);
                    param = new LinearLayout.LayoutParams(fixColumnWidth, LinearLayout.LayoutParams.FILL_PARENT);
                    Drawable drawable =
                            getResources().getDrawable(
                                    ThemeManager.getDrawableResource(getContext(),
                                            R.drawable.button_resume));
                    tv.setBackgroundDrawable(drawable);
                    tv.setLayoutParams(textParam);

                    tv.setOnClickListener(new ResumeButtonClickListener(this));
                }
                // The fixed cell's TextView is stored as resumeButton even when restore is
                // disabled; it then stays invisible.
                resumeButton = tv;

                // If no entry is stored for this ctrlId, resumeState keeps its previous value.
                updateResumeState(this.model.getCtrlId());
                if (resumeState != 0 && restoreButtonVisible) {
                    resumeButton.setVisibility(VISIBLE);
                }
                else {
                    resumeButton.setVisibility(INVISIBLE);
                }

                tableLayout.setLayoutParams(param);
                parentView.addView(tableLayout);

            }
        }
    }

    /**
     * 根据保存的排序状态更新还原按钮状态
     * @param ctrlId
     */
    private void updateResumeState(int ctrlId) {
        SortStateData sortStateData = ColumnDragableTable.getSortStateData(ctrlId);
        if (sortStateData != null) {
            // The button state is 1 only when a real sort is stored and restore is enabled;
            // otherwise it is 0.
            if (sortStateData.getSortId() != -1 && restoreButtonVisible) {
                this.resumeState = 1;
            }
            else {
                this.resumeState = 0;
            }
        }
    }

    /**
     * 清除保存的排序状态
     */
    private void clearSelectState(int ctrlId) {
        Logger.info("AM_HQ_TABLE", "DragableListViewItemExt,clearSelectState");
        // Removes this ctrlId's stored sort, so initDefaultSelect and updateResumeState no longer
        // find one.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(ctrlId)) { //判断是否存在
            ColumnDragableTable.ctrlIdSortItemData.remove(Integer.valueOf(ctrlId));
        }
    }

    /**
     * 还原按钮：清除保存的排序，去掉排序箭头并按默认顺序重新请求
     */
    public static void resumeSort(DragableListViewItemExt item) {
        // The stored entry is removed before the fields are reset, so nothing can restore the old
        // sort from the map.
        item.clearSelectState(item.model.getCtrlId());
        item.resumeState = 0;
        item.sortId = -1;
        // sortOrder is not reset, but with selectedIndex at -1 the next tap takes the other-column
        // path and starts at 0, descending.
        item.selectedIndex = -1;
        item.lastSelectedIndex = -1;
        if (item.selectedView != null) {
            ((TextView) item.selectedView).setCompoundDrawables(null, null, null, null);
        }
        if (item.resumeButton != null) {
            item.resumeButton.setVisibility(View.INVISIBLE);
        }
        // The listener is notified last, after the selection and the stored state are cleared.
        if (item.headerClickListener != null) {
            item.headerClickListener.dataSetChanged();
        }
    }
}
