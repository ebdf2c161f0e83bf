package com.evtanix.optimize;

import android.widget.LinearLayout;

/**
 * A list row whose right part scrolls sideways with the table (ColumnDragableListView): the
 * scrolling container, its column layout and how far it can still scroll.
 */
public interface ScrollableListItem {
	int availableToScroll();

	int totalToScroll();

	int getFixCount();

	int getColumnCount();

	int getScrollColumnCount();

	int getColumnWidth();

	LinearLayout getScrollableView();

	boolean isCanScrollAble();
}
