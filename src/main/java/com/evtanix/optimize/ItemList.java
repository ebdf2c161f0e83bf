/*
 * Holds a lazily created list of TechEntry items and gives bounds-checked access to each entry's
 * TechData along with a null-safe count.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表条目列表
 * 保存曲线条目并提供访问与计数能力。
 */
public class ItemList {
    /** 条目集合 */
    protected List items;

    /**
     * 构造方法。
     */
    public ItemList() {

    }

    /**
     * 获取条目集合。
     * @return 条目集合
     */
    public List getItems() {
        // Returns the list itself, not a copy, and null until the first addItem.
        return items;
    }

    /**
     * 添加条目。
     * @param item 条目对象
     */
    public void addItem(TechEntry item) {
        // The list is created on first add, so a fresh instance has a null list and a count of 0.
        if (items == null)
            items = new ArrayList();

        items.add(item);
    }

    /**
     * 获取指定索引的技术数据。
     * @param index 索引
     * @return 技术数据
     */
    public TechData getItemData(int index) {
        TechData data = null;
        // An index that is out of range, including a negative one, returns null instead of
        // throwing.
        if (items != null && items.size() > index && index >= 0 && index >= 0 && index < items.size()) {
            TechEntry entry = (TechEntry) items.get(index);
            data = entry.getTechData();
        }

        return data;
    }

    /**
     * 获取条目数量。
     * @return 条目数量
     */
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


}
