/*
 * Holds one list row: a title, a content string and an int type that WdjdzListAdapter reads
 * through the static getters to choose the row layout. The constructor takes the title, then the
 * content, then the type.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

public class WdjdzListItem
{
    final JDZWdjdzXiNan page;
    private int type;
    String title;
    private String content;

    public static int getType(WdjdzListItem item)
    {
        return item.type;
    }

    public static String getContent(WdjdzListItem item)
    {
        return item.content;
    }

    public WdjdzListItem(JDZWdjdzXiNan page, String s, String s1, int i)
    {
        this.page = page;
        title = s;
        type = i;
        content = s1;
    }
}
