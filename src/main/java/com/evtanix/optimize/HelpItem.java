/*
 * One entry of a WeiTuoHelpList with a title, body text and an expanded flag; each new item starts
 * with expanded true, which HelpItemClickListener later changes.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoHelpList;

public class HelpItem {
    final WeiTuoHelpList list;
    public String title;
    public String content;
    public boolean expanded;

    public HelpItem(WeiTuoHelpList list, String title, String content, boolean expanded) {
        this.list = list;
        this.title = "null";
        this.content = "null";
        this.expanded = true;
        this.title = title;
        this.content = content;
    }
}
