/*
 * Plain holder for one listed item: public string fields for display, a numeric id and a selection
 * flag.
 */
package com.evtanix.optimize;

public class DataItemInfo {
    public int id;
    /**
     * 代码
     */
    public String code;
    /**
     * 名称
     */
    public String name;
    /**
     * 现价
     */
    public String price;
    /**
     * 涨跌幅
     */
    public String change;
    /**
     * 市场
     */
    public String market;

    public boolean selected;
}
