/*
 * Click listener for one tab that reports the selection and then moves focus to the tab's index.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.view.TabWidget;

public class TabClickListener implements View.OnClickListener {
    private final int index;
    final TabWidget widget;

    public TabClickListener(TabWidget widget, int index, TabVisibilityHandler tabVisibilityHandler) {
        this(widget, index);
    }

    private TabClickListener(TabWidget widget, int index) {
        this.widget = widget;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The listener is called before requestTabFocus, so getCurrentTab still returns the
        // previous tab while clickedTab is this index. Without a listener, only the focus changes.
        if (TabWidget.getTabSelectListener(this.widget) != null) {
            TabWidget.getTabSelectListener(this.widget).onTabSelected(TabWidget.getCurrentTab(this.widget), this.index);
        }
        this.widget.requestTabFocus(this.index);
    }
}
