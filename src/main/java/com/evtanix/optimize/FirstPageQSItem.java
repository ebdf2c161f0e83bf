/*
 * Plain holder for a code, a position, a title and a detail tied to a FirstPageQS page; its public
 * constructor ignores its second argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FirstPageQS;

public class FirstPageQSItem {

    public int code;
    public int position;
    public String title;
    public String detail;

    final FirstPageQS page;

    private FirstPageQSItem(FirstPageQS obj) {
        page = obj;
    }

    public FirstPageQSItem(FirstPageQS obj, FirstPageQSNotifyRunnable marker) {
        this(obj);
    }
}
