/*
 * Wraps an ExpandableListView configured from styled XML attributes. init reads five resource ids
 * and a per-area icon count. Only when all ids are non-zero does it create the list, an
 * ExpandableAdapter and a SelectedItemInfo bound to this view. Tapping a group collapses every
 * other group and toggles the tapped one. Tapping a ViewGroup child row stores the new selected
 * index in that group's SortGroup and refreshes the adapter.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.evtanix.optimize.ExpandableAdapter;
import com.evtanix.optimize.SortGroup;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.SelectedItemInfo;

public class TwoGroupAssociatedExpandableList extends LinearLayout implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    private ExpandableAdapter adapter;
    /**
     * Null when init returned early, as with the one-argument constructor or a zero attribute id.
     */
    public ExpandableListView mList;
    /**
     * 选中的数据
     */
    private SelectedItemInfo selectedInfo;

    /**
     * Gives access to the private adapter, which is null if init did not finish.
     */
    public static ExpandableAdapter getListAdapter(TwoGroupAssociatedExpandableList list) {
        return list.adapter;
    }

    public TwoGroupAssociatedExpandableList(Context context) {
        super(context);
    }

    public TwoGroupAssociatedExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public void init(Context context, AttributeSet attrs) {
        int groupLayoutId = 0;
        int childLayoutId = 0;

        int groupResId = 0;
        int childResId = 0;
        int countPerLine = 1;
        int dataTextPicId = 1;

        // With no attrs, init returns before building anything, so the defaults above are never
        // used.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.TwoGroupAssociatedExpandableList, 0, 0);
            groupLayoutId = typedArray.getResourceId(0, 0); // 分组图标布局id
            childLayoutId = typedArray.getResourceId(1, 0);// 子项布局id
            groupResId = typedArray.getResourceId(2, 0);// 分组资源id的集合
            childResId = typedArray.getResourceId(3, 0);// 子项资源id的集合
            dataTextPicId = typedArray.getResourceId(4, 0);
            // Attribute 5 is read as text and parsed, so it must hold a decimal integer; for
            // example, "4" gives 4 icons per area.
            String strcountPerLine = typedArray.getString(5);// 每个区域多少个图标
            countPerLine = Integer.parseInt(strcountPerLine);// 图标个数

            // Any zero id aborts init and leaves the view empty, with mList, adapter and
            // selectedInfo all null.
            if (childLayoutId == 0 || groupLayoutId == 0 || groupResId == 0 || childResId == 0 || dataTextPicId == 0) {
                return;
            }
        } else {
            return;
        }

        mList = new ExpandableListView(getContext());
        mList.setCacheColorHint(0);

        addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        adapter = new ExpandableAdapter(getContext(), groupLayoutId, childLayoutId, groupResId, childResId, dataTextPicId, countPerLine);
        mList.setOnChildClickListener(this);
        mList.setOnGroupClickListener(this);
        mList.setAdapter(adapter);

        // selectedInfo is set only on this full path, so getSelectItemInfo returns null otherwise.
        selectedInfo = new SelectedItemInfo(this);

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Counts all groups in the adapter, so groups scrolled out of view are collapsed too.
        int lcount = parent.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < lcount; ++i) {
            if (groupPosition != i && parent.isGroupExpanded(i)) {
                parent.collapseGroup(i);
            }
        }

        // The tapped group toggles: if group 2 is open, tapping it leaves every group closed.
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            if (!parent.isGroupExpanded(groupPosition)) {
                parent.expandGroup(groupPosition);
            }
        }
        // Returning true marks the tap as handled, so the list does not run its own toggle as
        // well.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only ViewGroup rows count, and tapping the child that is already selected returns false
        // and changes nothing.
        if (v instanceof ViewGroup) {
            SortGroup gi = (SortGroup) adapter.getGroup(groupPosition);
            if (gi.getSelectedIndex() != childPosition) {
                gi.setSelectedIndex(childPosition);
                // The changed group is written back and the adapter refreshed, so the rows redraw
                // with the new selection.
                adapter.setGroup(groupPosition, gi);
                adapter.refreshData();
                return true;
            }
        }
        return false;
    }

    public SelectedItemInfo getSelectItemInfo() {
        return selectedInfo;
    }

}
