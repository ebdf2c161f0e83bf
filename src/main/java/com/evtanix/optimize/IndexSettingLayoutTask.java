/*
 * Records where each toolbar button starts horizontally, scrolls the period scroll view toward the
 * selected button, marks that button as selected and moves focus to the first parameter field. The
 * offsets come from child widths, which are zero until the toolbar has been laid out, so this only
 * gives real positions once layout is done. buttonPositionXIndex is rebuilt on every run.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import com.evtanix.android.component.IndexSetting;
import com.evtanix.android.component.IndexSettingParamItem;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class IndexSettingLayoutTask implements Runnable {

    final IndexSetting setting;

    public IndexSettingLayoutTask(IndexSetting setting) {
        this.setting = setting;
    }


    @Override
    public void run() {
        int size = IndexSetting.getToolBar(setting).getChildCount();
        setting.buttonPositionXIndex = new ArrayList<Integer>(size);

        // Offsets are running sums of widths: buttons 80, 100 and 90 wide give 0, 80 and 180.
        int X = 0;
        for (int i = 0; i < size; i++) {
            View v = IndexSetting.getToolBar(setting).getChildAt(i);
            setting.buttonPositionXIndex.add(i, X);
            X += v.getWidth();
        }

        // With selected index 2 the view scrolls right by 80, the start of button 1, from where it
        // is now; index 0 causes no scroll.
        if (IndexSetting.getSelectedIndex(setting) != 0) {
            HorizontalScrollView hsv = IndexSetting.getPeriodScrollView(setting);
            int now = IndexSetting.getPeriodScrollView(setting).getScrollX();
            hsv.scrollTo(now + ((Integer) setting.buttonPositionXIndex.get(IndexSetting.getSelectedIndex(setting) - 1)).intValue(),
                    IndexSetting.getPeriodScrollView(setting).getScrollY());
        }

        // 标记当前选中项
        View view = IndexSetting.getToolBar(setting).getChildAt(IndexSetting.getSelectedIndex(setting));

        IndexSetting.getToolBar(setting).setShowClick(view);

        // Runs only when the parameter list has items; the first item's edit field takes focus.
        if (IndexSetting.getParamItems(setting) != null && IndexSetting.getParamItems(setting).size() > 0) {
            EditText valueEidt = (EditText) ((IndexSettingParamItem) IndexSetting.getParamItems(setting).get(0)).findViewById(R.id.index_param_edit);
            valueEidt.clearFocus();
            valueEidt.requestFocus();
        }
    }

}
