/*
 * Comparator that orders PostComment objects by creation time, later times first. Equal times
 * compare as 0, and Collections.sort is stable, so such comments keep their relative order.
 */
package com.evtanix.optimize;

import java.util.Comparator;

final class DescendingCountComparator implements Comparator {
    DescendingCountComparator() {
    }

    @Override
    public int compare(Object comment1, Object comment2) {
        return compareByCount((PostComment) comment1, (PostComment) comment2);
    }

    /**
     * For example, times 200 and 100 give -1, which puts the comment with time 200 first.
     */
    public int compareByCount(PostComment comment1, PostComment comment2) {
        int i = 0;
        if (comment1.getCreateTime() > comment2.getCreateTime()) {
            i = -1;
        } else if (comment1.getCreateTime() < comment2.getCreateTime()) {
            i = 1;
        }
        return i;
    }
}
