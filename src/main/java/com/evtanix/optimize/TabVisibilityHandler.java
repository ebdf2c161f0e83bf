/*
 * Handler that shows or hides every child of a TabWidget at once, depending on the message code.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.evtanix.android.view.TabWidget;

public class TabVisibilityHandler extends Handler {
    final TabWidget widget;

    public TabVisibilityHandler(TabWidget widget) {
        this.widget = widget;
    }

    @Override
    public void handleMessage(Message message) {
        int childCount = this.widget.getChildCount();
        int i = 0;
        // what == 1 sets every child to GONE; any other code sets every child to VISIBLE. Both
        // loops share the counter i, which starts at 0.
        if (message.what == 1) {
            while (i < childCount) {
                this.widget.getChildAt(i).setVisibility(View.GONE);
                i++;
            }
            return;
        }
        while (i < childCount) {
            this.widget.getChildAt(i).setVisibility(View.VISIBLE);
            i++;
        }
    }
}
