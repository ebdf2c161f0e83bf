/*
 * Sorts a list of PostComment objects in place, newest creation time first.
 */
package com.evtanix.optimize;

import java.util.Collections;
import java.util.List;

public class CommentSorter {
    public static void sort(List comments) {
        Collections.sort(comments, new DescendingCountComparator());
    }
}
