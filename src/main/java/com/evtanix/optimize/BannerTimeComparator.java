/*
 * Orders BannerItem objects ascending by getSortOrder, so an item with sort order 1 comes before
 * one with 3; BannerManager.getSortedItems uses it to sort the shared banner list.
 */
package com.evtanix.optimize;

import java.util.Comparator;

class BannerTimeComparator implements Comparator {
    final BannerManager owner;

    BannerTimeComparator(BannerManager manager) {
        this.owner = manager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        BannerItem item1 = (BannerItem) o1;
        BannerItem item2 = (BannerItem) o2;
        return this.compareItems(item1, item2);
    }

    public int compareItems(BannerItem item1, BannerItem item2) {
        return item1.getSortOrder() - item2.getSortOrder();
    }
}
