/*
 * Lays out one list row as a fixed header area and a horizontally scrollable content area. The
 * first fixCount values go to headerLayout and the rest to contentLayout, and cell views are
 * reused by index. Column widths come from XML attributes and are stretched in onFinishInflate to
 * fill the screen when the current activity is Hexin. The ScrollableListItem methods compute how
 * far the content can scroll from columnCount, fixCount, columnWidth and the current scroll
 * offset. onFinishInflate must run before any setValues call, because it creates the layouts, the
 * inflater and the two HangQingTableItem views.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.HangQingTableItem;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ScrollableListItem;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.YintaiSecurity.R;

public class DragableListViewItem extends LinearLayout implements ScrollableListItem
{

    public LinearLayout contentLayout;
    protected LinearLayout headerLayout;
    protected LayoutInflater inflater;
    /**
     * Holds the number of values last laid out. When a new call has a different length, the
     * setValues variants clear only contentLayout; header cells are kept and reused by index.
     */
    protected int columnCount = 0;
    /**
     * The number of leading values that go to the header. setValues(values, colors,
     * sortChoosedPos) can change it for the rest of the row's life.
     */
    protected int fixCount = 1;
    protected int columnWidth = 125;
    protected int fixColumnWidth = 125;
    protected int listViewItemHeight = 80;
    /**
     * Stays -1 until onFinishInflate reads the display width.
     */
    protected int screenWidth = -1;
    /**
     * Passed as the color id for every cell by setValues(String[]).
     */
    protected int textColor = -1;
    /**
     * headerItem and contentItem are used only by the setValues overload that takes null_tag.
     */
    private HangQingTableItem headerItem; // 固定列 控件
    private HangQingTableItem contentItem; // 滑动列 控件

    public DragableListViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Skips readAttributes, so the field defaults (height 80, widths 125, fixCount 1) stay in
     * place.
     */
    public DragableListViewItem(Context context)
    {
        super(context);
    }

    /**
     * 获取item高度
     * 
     * @return
     */
    public int getListViewItemHeight()
    {
        return listViewItemHeight;
    }

    /**
     * 设置item高度
     * 
     * @param listViewItemHeight
     */
    public void setListViewItemHeight(int listViewItemHeight)
    {
        this.listViewItemHeight = listViewItemHeight;
    }

    /**
     * 读取属性配置
     * 
     * @param attrs 属性集合
     */
    private void readAttributes(final AttributeSet attrs)
    {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                ResourceIds.DragableListViewItem, 0, 0);

        // Reads style indexes 0–3 (column width, height, fixed width, fixed count), each falling
        // back to the field default. getDimension returns pixels, which are truncated to int.
        listViewItemHeight = (int) typedArray.getDimension(1, 80);
        columnWidth = (int) typedArray.getDimension(0, 125);
        fixColumnWidth = (int) typedArray.getDimension(2, 125);
        fixCount = typedArray.getInteger(3, 1);

        // Returns the TypedArray to the framework. It must not be read after this call.
        typedArray.recycle();
    }

    /**
     * columnWidth：每列宽度 fixColumnWidth：固定列宽度
     */
    private void adjustColumnWidth()
    {
        AbstractUIManager uiManager = AppContext.getActivityHolder();
        if (uiManager != null && uiManager.getActivity() != null
                && uiManager.getActivity() instanceof Hexin)
        {

            int width = StringUtils.getScreenWidth();
            if (width > 0)
            {
                // Example with columnWidth 125 and fixColumnWidth 125: width 540 lies between 500
                // and 625, so columnWidth becomes (540-125)/3 = 138. Width 720 gives (720-125)/4 =
                // 148. Any width of 500 or less leaves 125 unchanged.
                if (width > (columnWidth * 3 + fixColumnWidth)
                        && width < (columnWidth * 4 + fixColumnWidth))
                {
                    columnWidth = (width - fixColumnWidth) / 3;
                }
                else if (width >= (columnWidth * 4 + fixColumnWidth))
                {
                    columnWidth = (width - fixColumnWidth) / 4;
                }
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Runs before any cell is created, so new scroll cells use the adjusted width.
        adjustColumnWidth();

        headerLayout = (LinearLayout) findViewById(R.id.item_header);
        contentLayout = (LinearLayout) findViewById(R.id.item_content);

        // 获取layoutInflater
        inflater = LayoutInflater.from(getContext());

        contentItem = new HangQingTableItem(getContext()); // 滑动列
        headerItem = new HangQingTableItem(getContext()); // 固定列
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    /**
     * 设置单元格内容
     * 
     * @param values 单元格值数组.
     * @param colors 值对应的颜色ID数组.
     */
    public void setValues(String[] values, int[] colors)
    {
        // On null arrays or mismatched lengths, the row is left unchanged without any error.
        if (values != null && colors != null && colors.length == values.length)
        {

            if (columnCount != values.length)
            {
                // 每列标题不一样，先移除已有布局，再初始化
                contentLayout.removeAllViews();
                columnCount = values.length;
            }

            // Example with fixCount 1 and values ["A","B","C"]: A goes to header index 0, B to
            // content index 0 and C to content index 1.
            for (int i = 0; i < columnCount; i++)
            {
                if (i < fixCount)
                {
                    // 固定区域内容
                    setValue(headerLayout, i, values[i], colors[i]);
                }
                else
                {
                    // 滚动区域内容
                    setValue(contentLayout, i - fixCount, values[i], colors[i]);
                }
            }
        }
    }

    /**
     * 设置单元格内容，并为每个单元格保存标记
     * 
     * @param values 单元格值数组.
     * @param isChecked 每个单元格的标记.
     * @param colors 值对应的颜色ID数组.
     */
    public void setValues(String[] values, boolean[] isChecked, int[] colors)
    {
        // Only colors is length-checked; isChecked must be non-null and at least values.length
        // long, or the loop throws.
        if (values != null && colors != null && colors.length == values.length)
        {
            if (columnCount != values.length)
            {
                contentLayout.removeAllViews();
                columnCount = values.length;
            }

            for (int i = 0; i < columnCount; i++)
            {
                if (i < fixCount)
                {
                    // 固定区域内容
                    setValue(headerLayout, i, values[i], colors[i], isChecked[i]);
                }
                else
                {
                    // 滚动区域内容
                    setValue(contentLayout, i - fixCount, values[i], colors[i], isChecked[i]);
                }
            }
        }
    }

    /**
     * 获取股票名称
     * 
     * @return
     */
    public ClickHandler getStockInfo()
    {
        // Returns null only before onFinishInflate has created headerItem.
        return headerItem == null ? null : headerItem.getStockInfo();
    }

    /**
     * 设置单元格内容 注：null表示无需替换固定区域stockinfo信息
     * 
     * @param values 单元格值数组.
     * @param colors 值对应的颜色ID数组.
     */
    public void setValues(String[] values, int[] colors, String null_tag)
    {
        if (values != null && colors != null && values.length > 0 && colors.length == values.length)
        {
            // This variant treats the first value as the header cell; the counted columns include
            // it, and fixCount is subtracted where the scroll area is sized.
            columnCount = values.length;
            // Both layouts are cleared before the same two HangQingTableItem objects are added
            // back; addView would throw if a view still had a parent.
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();
            setHeaderData(values, colors, null_tag);
            setContentData(values, colors);
        }
    }

    /**
     * 固定列数据
     * 
     * @param values
     * @param colors
     */
    private void setHeaderData(String[] values, int[] colors, String null_tag)
    {
        LayoutParams params = new LayoutParams(fixColumnWidth, listViewItemHeight);
        headerItem.setLayoutParams(params);
        // The header item gets the full values and colors arrays, drawn at the fixed column width.
        headerItem.setData(values, colors, fixColumnWidth, 1,
                null_tag);
        headerLayout.addView(headerItem);
    }

    /**
     * 滑动列数据
     * 
     * @param value
     * @param color
     */
    private void setContentData(String[] value, int[] color)
    {
        // Width covers every scroll column, e.g. columnCount 5, fixCount 1 and columnWidth 138
        // give 4 * 138 = 552 pixels.
        LayoutParams params = new LayoutParams(columnWidth * (columnCount - fixCount),
                listViewItemHeight);
        contentItem.setLayoutParams(params);
        contentItem.setData(value, color, columnWidth, 2);
        contentLayout.addView(contentItem);
    }

    /**
     * 设置单元格内容
     * 
     * @param values 单元格值数组.
     */
    public void setValues(String[] values)
    {
        // Unlike the other variants, no color array is needed; every cell uses textColor.
        if (values != null)
        {
            // 每列标题不一样，先移除已有布局，再初始化
            if (columnCount != values.length)
            {

                contentLayout.removeAllViews();
                columnCount = values.length;
            }

            for (int i = 0; i < columnCount; i++)
            {
                if (i < fixCount)
                {
                    // 固定区域内容
                    setValue(headerLayout, i, values[i], textColor);
                }
                else
                {
                    // 滚动区域内容
                    setValue(contentLayout, i - fixCount, values[i], textColor);
                }
            }
        }
    }

    /**
     * 设置单元格内容
     * 
     * @param values 单元格值数组.
     * @param sortChoosedPos 排序类型
     */
    public void setValues(String[] values, int[] colors, int sortChoosedPos)
    {
        // 如果指数单独显示一行的话，固定列个数跟着变化
        if (values != null && values.length <= 3 && values.length > 0)
        {
            // One to three values turn every column into a fixed column, e.g. screenWidth 720 and
            // 3 values give fixColumnWidth 720/3 - 10 = 230. Header cells that already exist keep
            // their old width, because only newly created cells get the new width.
            fixCount = values.length;
            fixColumnWidth = (screenWidth / fixCount) - 10;
        }
        if (values != null && colors != null && colors.length == values.length)
        {
            if (columnCount != values.length)
            {
                contentLayout.removeAllViews();
                columnCount = values.length;
            }

            for (int i = 0; i < columnCount; i++)
            {
                if (i < fixCount)
                {
                    // 固定区域内容
                    setValue(headerLayout, i, values[i], colors[i]);
                }
                else
                {
                    // 滚动区域内容
                    if (sortChoosedPos == 4816)
                    {
                        setValue(contentLayout, i - fixCount, values[i], colors[i]);
                    }
                    else
                    {
                        setValue(contentLayout, i - fixCount, values[i], colors[i]);
                    }
                }
            }
        }
    }

    /**
     * 设置可以 颜色的一行
     * 
     * @param isChecked
     * @param values
     * @param colors
     */
    public void setValues(boolean[] isChecked, String[] values, int[] colors)
    {
        // Here isChecked is null-checked and length-checked as well, unlike setValues(values,
        // isChecked, colors).
        if (values != null && colors != null && isChecked != null
                && colors.length == values.length && colors.length == isChecked.length)
        {
            if (columnCount != values.length)
            {
                contentLayout.removeAllViews();
                columnCount = values.length;
            }

            for (int i = 0; i < columnCount; i++)
            {
                if (i < fixCount)
                {
                    // 固定区域内容
                    setValue(headerLayout, i, values[i], colors[i], isChecked[i]);
                }
                else
                {
                    // 滚动区域内容
                    setValue(contentLayout, i - fixCount, values[i], colors[i], isChecked[i]);
                }
            }
        }
    }

    /**
     * 调整ListViewItem的高度
     * 
     * @param listViewItemHeight 最终设置的高度
     */
    public void setListItemHeight(int listViewItemHeight)
    {
        // Heights of zero or below are ignored. The casts require the row to sit in an AbsListView
        // and both areas to be children of a RelativeLayout. Cells that already exist keep their
        // own height params.
        if (listViewItemHeight > 0)
        {
            this.listViewItemHeight = listViewItemHeight;
            AbsListView.LayoutParams urlParams = (AbsListView.LayoutParams) getLayoutParams();
            urlParams.height = listViewItemHeight;
            setLayoutParams(urlParams);
            RelativeLayout.LayoutParams paramsHeader = (RelativeLayout.LayoutParams) headerLayout
                    .getLayoutParams();
            paramsHeader.height = listViewItemHeight;
            headerLayout.setLayoutParams(paramsHeader);
            RelativeLayout.LayoutParams paramsContent = (RelativeLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            paramsContent.height = listViewItemHeight;
            contentLayout.setLayoutParams(paramsContent);
        }
    }

    /**
     * 设置单元格内容
     * 
     * @param view 列view.
     * @param index 当前列index
     * @param content 数据的文本
     * @param color 颜色ID
     */
    public void setValue(ViewGroup view, int index, String content, int color)
    {
        TextView columnView = null;
        // A missing cell is appended at the end, not at index, so callers fill indexes in
        // ascending order, as the setValues loops do.
        if (view.getChildCount() > index)
        {
            columnView = (TextView) view.getChildAt(index);
        }
        else
        {
            columnView = (TextView) inflater.inflate(R.layout.column_dragable_list_item_cell, null);
            LayoutParams params = null;
            if (view == contentLayout)
            {
                // 滚动区域居中
                columnView.setGravity(Gravity.CENTER);
                params = new LayoutParams(columnWidth, listViewItemHeight);
            }
            else
            {
                // 固定区域居左
                columnView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                params = new LayoutParams(fixColumnWidth, listViewItemHeight);
            }
            // Centers the cell vertically in the row in both areas.
            params.gravity = Gravity.CENTER_VERTICAL;
            view.addView(columnView, params);
        }
        columnView.setText(content);
        // color is an id that StringUtils.getColor resolves to a color value.
        int textColorValue = StringUtils.getColor(color, getContext());
        columnView.setTextColor(textColorValue);
    }

    /**
     * 设置可以 颜色的一行
     * 
     * @param view 列view.
     * @param index 当前列index
     * @param content 数据的文本
     * @param color 颜色ID
     * @param needSetContent 保存在单元格tag中的标记
     */
    public void setValue(ViewGroup view, int index, String content, int color,
            boolean needSetContent)
    {
        TextView columnView = null;
        if (view.getChildCount() > index)
        {
            columnView = (TextView) view.getChildAt(index);
        }
        else
        {
            columnView = (TextView) inflater.inflate(R.layout.column_dragable_list_item_cell, null);
            LayoutParams params = null;
            if (view == contentLayout)
            {
                // 滚动区域居中
                columnView.setGravity(Gravity.CENTER);
                params = new LayoutParams(columnWidth, listViewItemHeight);
            }
            else
            {
                // 固定区域居左
                columnView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                params = new LayoutParams(fixColumnWidth, listViewItemHeight);
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            view.addView(columnView, params);
        }
        columnView.setText(content);
        // The tag holds the string "true" or "false", not a Boolean.
        columnView.setTag(Boolean.toString(needSetContent));
        int textColorValue = StringUtils.getColor(color, getContext());
        columnView.setTextColor(textColorValue);
    }

    /**
     * 设置固定列单元格内容
     * 
     * @param view 列view.
     * @param index 当前列index
     * @param title 标题文本
     * @param color 颜色ID
     * @param code 代码，为null时隐藏代码
     */
    public void setValue(ViewGroup view, int index, String title, int color, String code)
    {
        // This overload expects LinearLayout children inflated from the fix-cell layout. A group
        // already filled with TextView cells by the other setValue overloads would fail the cast.
        LinearLayout layout;
        if (view.getChildCount() > index)
        {
            layout = (LinearLayout) view.getChildAt(index);
            final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // The existing params object is changed in place to match the current row height.
            layoutParams.height = listViewItemHeight;
        }
        else
        {
            layout = (LinearLayout) inflater.inflate(R.layout.column_dragable_list_item_fix_cell,
                    null);
            layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LayoutParams params = new LayoutParams(fixColumnWidth, listViewItemHeight);
            view.addView(layout, params);
        }

        // 设置标题
        TextView titleTextView = (TextView) layout.findViewById(R.id.name);
        titleTextView.setText(title);
        // The title color comes from the theme, not from the color argument.
        int colorValue = ThemeManager.getColorValue(getContext(), R.color.text_dark_color); // 标题颜色
        titleTextView.setTextColor(colorValue);

        // 设置代码
        if (code == null)
        {
            // GONE removes the code view from the layout, so the title keeps the cell's space.
            layout.findViewById(R.id.code).setVisibility(View.GONE);
        }
        else
        {
            TextView codeView = (TextView) layout.findViewById(R.id.code);
            codeView.setVisibility(View.VISIBLE);
            codeView.setText(code);
            colorValue = ThemeManager.getColorValue(getContext(),
                    R.color.hangqing_table_stockcode_color); // 代码颜色
            codeView.setTextColor(colorValue);
        }
    }

    @Override
    public int availableToScroll()
    {
        if (contentLayout != null)
        {
            // Example: 4 scroll columns at 138 give 552; with width 400 and scrollX 100 this
            // returns 52. It is not clamped and can go negative.
            return (columnCount - fixCount) * columnWidth - contentLayout.getScrollX()
                    - contentLayout.getWidth();
        }
        return 0;
    }

    @Override
    public int totalToScroll()
    {
        int totalToScroll = 0;

        if (contentLayout != null)
        {
            // Example: 552 - 400 = 152. The result is clamped to 0 when the columns fit inside the
            // visible width.
            totalToScroll = (columnCount - fixCount) * columnWidth - contentLayout.getWidth();
        }

        return totalToScroll >= 0 ? totalToScroll : 0;
    }

    @Override
    public int getFixCount()
    {
        return fixCount;
    }

    public void setColumnCount(int columCount)
    {
        // Sets the count without clearing cells, so a following setValues of the same length will
        // not rebuild contentLayout.
        this.columnCount = columCount;
    }

    @Override
    public int getColumnCount()
    {
        return columnCount;
    }

    @Override
    public int getScrollColumnCount()
    {
        // Before any data is set, columnCount is 0, so this returns -fixCount.
        return columnCount - fixCount;
    }

    @Override
    public int getColumnWidth()
    {
        return columnWidth;
    }

    /**
     * 定义一行的滑动区域容器
     */
    @Override
    public LinearLayout getScrollableView()
    {
        return contentLayout;
    }

    @Override
    public boolean isCanScrollAble()
    {
        AbstractUIManager uiManager = AppContext.getActivityHolder();
        if (uiManager != null && uiManager.getActivity() != null
                && uiManager.getActivity() instanceof Hexin)
        {
            // The "no scroll room" check applies only under Hexin; under any other activity this
            // returns true even when the columns fit.
            if (this.totalToScroll() <= 0)
            {
                return false;
            }
        }
        return true;
    }
}
