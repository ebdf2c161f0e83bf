/*
 * A horizontal bar of text tabs where one tab is selected at a time. initToolBarModel stores the
 * labels and builds one centred TextView per label, with none selected. A tap hides the soft
 * keyboard, moves the selected state to the tapped tab and reports its index to each registered
 * listener. setShowClick moves the highlight without reporting, and setSelectIndex posts an
 * InitItemTask to run later on the view's queue. Sizes come from ResourceIds.ToolBar attributes in
 * init; the PageLifecycleListener callbacks have empty bodies.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.InitItemTask;
import com.evtanix.optimize.OnSelectedIndexChangeListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.RuntimeParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 横幅控件
 * 
 */
public class ParamSettingToolBar extends LinearLayout implements View.OnClickListener, PageLifecycleListener {

    public int bottomBarHeight;
    public int bottomBarWidth;
    /**
     * 55 is kept only when no attributes are given; otherwise attribute 5 replaces it, or 0 if
     * that attribute is absent.
     */
    public int buttonSplitHeight = 55;// 分割线高度
    public String description;
    /**
     * Tab TextViews in label order. A tab's position here is the index passed to listeners.
     */
    public List itemList;
    public int itemPaddingBottom;
    public boolean isPageNaviTitle = false;
    protected String[] itemTexts;

    /**
     * The tab currently highlighted, or null until a tab is selected.
     */
    public TextView lastSelect;
    public int selectBottonBarColor;
    /**
     * Created on the first add; duplicates and nulls are never stored.
     */
    private List stateChangeListeners;
    public int textLargeSize;
    public int textSize;

    public ParamSettingToolBar(Context context) {
        super(context);
        init(context, null);
    }

    public ParamSettingToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public int OnNotifyProcess(String param) {
        // Ignores its argument and always returns 0.
        return 0;
    }

    public void init(Context context, AttributeSet attrs) {
        description = "AndroidToolBar";
        // Without attributes, every size stays 0, the separator height stays 55 and
        // isPageNaviTitle stays false.
        if (context != null && attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ToolBar);
            // Indices 3 to 5 use getDimension and are truncated by the int cast. Indices 0 to 2
            // use getDimensionPixelSize, which rounds to whole pixels.
            bottomBarWidth = (int) a.getDimension(3, 0);
            bottomBarHeight = (int) a.getDimension(4, 0);
            buttonSplitHeight = (int) a.getDimension(5, 0);
            itemPaddingBottom = a.getDimensionPixelSize(0, 0);
            textSize = a.getDimensionPixelSize(1, 0);
            textLargeSize = a.getDimensionPixelSize(2, 0);
            isPageNaviTitle = a.getBoolean(6, false);
            a.recycle();
        }

    }

    /**
     * 初始化控件项的名称数组
     * @param itemTexts 各项内容
     */
    public void initToolBarModel(String[] itemTexts) {
        if (itemTexts != null && itemTexts.length > 0) {
            this.itemTexts = itemTexts;
            // -1 matches no index, so the bar starts with nothing selected.
            onInitItem(-1);
        }
    }

    /**
     * 初始化 Item子项各个独立的按钮作用
     * @param selectIndex 选中序号
     */
    public void onInitItem(final int selectIndex) {
        if (itemTexts == null) {
            return;
        }
        final int len = itemTexts.length;
        final Context context = getContext();
        // itemList is replaced by this call's views, and each new view is appended to the layout's
        // children.
        itemList = new ArrayList(len);
        for (int i = 0; i < len; i++) {
            TextView tv = new TextView(context);
            tv.setText(itemTexts[i]);
            if (textSize > 0) {
            }
            
            tv.setOnClickListener(this);
            // The tab at selectIndex becomes lastSelect; all others are explicitly unselected.
            if (i == selectIndex) {
                lastSelect = tv;
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            tv.setVisibility(View.VISIBLE);
            itemList.add(tv);
            tv.setGravity(Gravity.CENTER);
            addView(tv);
        }
        invalidate();

    }

    @Override
    public void onClick(View v) {
        dismissDropDown();
        // Tapping the tab that is already selected only hides the keyboard and reports nothing.
        if (v != lastSelect) {
            if (lastSelect != null)
                lastSelect.setSelected(false);
            ((TextView) v).setSelected(true);
            lastSelect = (TextView) v;
            // indexOf gives the tab's position in itemList, which is the value listeners receive.
            int index = itemList.indexOf(v);
            postEvent(index);
        }

    }
    /**
     * 刷新背景
     * @param v view
     */
    public void setShowClick(View v) {
        dismissDropDown();
        if (v != lastSelect) {
            if (lastSelect != null)
                lastSelect.setSelected(false);
            ((TextView) v).setSelected(true);
            lastSelect = (TextView) v;
            // The highlight moves and a redraw is posted, but no listener is notified.
            postInvalidate();
        }

    }

    public void postEvent(int index) {
        if (stateChangeListeners != null) {
            for (OnSelectedIndexChangeListener l : (List<OnSelectedIndexChangeListener>) stateChangeListeners) {
                l.onSelectedIndexChange(index);
            }
        }
    }

    /**
     * 更新按钮高亮
     * @param index 选中序号
     */
    public void setSelectIndex(int index) {
        // The task runs later on the UI thread, so the selection has not changed yet when this
        // returns.
        this.post(new InitItemTask(this, index));
    }

    public void dismissDropDown() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * 监听
     * @param l OnSelectedIndexChangeListener
     */
    public void addStateChangeListener(OnSelectedIndexChangeListener l) {
        if (l != null) {
            if (stateChangeListeners == null) {
                stateChangeListeners = new ArrayList();
            } else if (stateChangeListeners.contains(l)) {
                return;
            }
            stateChangeListeners.add(l);
        }
    }

    public void removeStateChangeListener(OnSelectedIndexChangeListener l) {
        if (l != null) {
            if (stateChangeListeners == null) {
                stateChangeListeners = new ArrayList();
            } else if (stateChangeListeners.contains(l)) {
                stateChangeListeners.remove(l);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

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
    public void parseRuntimeParam(RuntimeParam runtimeParam) {

    }
}
