/*
 * Holds one row of the JDZWdtykXiNan list: a title, a content string and an int type that
 * WdtykListAdapter reads through the static accessors.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

/**
 * JDZWdtykXiNan内部类。 列表条目
 */
public class WdtykListItem
{
    final JDZWdtykXiNan page;
    private String content;
    private int type;
    String title;

    public static int getType(WdtykListItem item)
    {
        return item.type;
    }

    /**
     * Overwrites the item's content and returns the same string, so the call can be used as an
     * expression.
     */
    public static String setContent(WdtykListItem item, String s)
    {
        item.content = s;
        return s;
    }

    public static String getContent(WdtykListItem item)
    {
        return item.content;
    }

    public WdtykListItem(JDZWdtykXiNan page, String s, String s1, int i)
    {
        this.page = page;
        title = s;
        type = i;
        content = s1;
    }
}
