/*
 * Mutable holder for one page of list data for a FinanceYhlcXiNan screen: a page number, item
 * list, title and total. The page starts at -9999, the title empty, the total 0, and items stay
 * null until set.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FinanceYhlcXiNan;

import java.util.List;

public class YhlcPageData {
    final FinanceYhlcXiNan owner;
    int page;
    List items;
    String title;
    int total;

    private YhlcPageData(FinanceYhlcXiNan owner) {
        this.owner = owner;
        this.page = -9999;
        this.title = "";
        this.total = 0;
    }

    public YhlcPageData(FinanceYhlcXiNan owner, YhlcColumnSortListener listener) {
        this(owner);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself; no copy is made.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
