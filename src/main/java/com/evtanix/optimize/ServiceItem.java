/*
 * Title and content pair that ServiceItemAdapter shows in one list row.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class ServiceItem {
    final JDZKhfwXiNan page;
    String title;
    String content;

    public ServiceItem(JDZKhfwXiNan page, String title, String content) {
        this.page = page;
        this.title = title;
        this.content = content;
    }
}
