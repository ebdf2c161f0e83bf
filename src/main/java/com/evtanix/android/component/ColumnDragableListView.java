package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evtanix.optimize.ScrollableListItem;
import com.evtanix.optimize.TouchCallback;

/**
 * List of a ColumnDragableTable whose rows (ScrollableListItem) keep a fixed left column and scroll
 * their other columns sideways together with the header when the user drags horizontally.
 */
public class ColumnDragableListView extends ListView {

	public static final int TOUCH_STATE_REST = 0;
	public static final int TOUCH_STATE_SCROLLING_X = 1;
	public static final int TOUCH_STATE_SCROLLING_Y = 2;

	public int touchState = TOUCH_STATE_REST;
	public float touchDownX;
	public float touchDownY;
	public int touchDownPosition = -1;

	private int itemScrollX;
	private ScrollableListItem listHeader;
	private TouchCallback touchListener;
	private final int touchSlop;

	public ColumnDragableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ColumnDragableListView(Context context) {
		this(context, null);
	}

	public void setListHeader(ScrollableListItem header) {
		this.listHeader = header;
	}

	public void setDragableListViewTouchListener(TouchCallback listener) {
		this.touchListener = listener;
	}

	public int getItemScrollX() {
		return itemScrollX;
	}

	/** Whether the rows have columns off screen (the header decides, else the first row). */
	public boolean isCanScrollAble() {
		if (listHeader != null) {
			return listHeader.isCanScrollAble();
		}
		View first = getChildAt(0);
		return first instanceof ScrollableListItem && ((ScrollableListItem) first).isCanScrollAble();
	}

	/** Scrolls the header and every row's scrolling part by dx, kept within 0..totalToScroll. */
	private void scrollItemsBy(int dx) {
		int total = listHeader != null ? listHeader.totalToScroll() : 0;
		for (int i = 0; i < getChildCount() && total == 0; i++) {
			if (getChildAt(i) instanceof ScrollableListItem) {
				total = ((ScrollableListItem) getChildAt(i)).totalToScroll();
			}
		}
		itemScrollX = Math.max(0, Math.min(total, itemScrollX + dx));
		applyScrollX();
	}

	/** Back to the first columns. */
	public void scrollXRestore() {
		itemScrollX = 0;
		applyScrollX();
	}

	/** Puts the header and the shown rows at the table's sideways position (after rows change). */
	public void computeItemsScroll() {
		applyScrollX();
	}

	private void applyScrollX() {
		if (listHeader != null && listHeader.getScrollableView() != null) {
			listHeader.getScrollableView().scrollTo(itemScrollX, 0);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ScrollableListItem && ((ScrollableListItem) child).getScrollableView() != null) {
				((ScrollableListItem) child).getScrollableView().scrollTo(itemScrollX, 0);
			}
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// recycled rows take the table's current sideways position
		applyScrollX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = ev.getX();
			touchDownY = ev.getY();
			touchDownPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			touchState = TOUCH_STATE_REST;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_REST && isSidewaysDrag(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Decides the gesture's direction once the finger passed the slop; true when it drags the columns sideways. */
	private boolean isSidewaysDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - touchDownX);
		float dy = Math.abs(ev.getY() - touchDownY);
		if (dx > touchSlop && dx > dy && isCanScrollAble()) {
			touchState = TOUCH_STATE_SCROLLING_X;
			return true;
		} else if (dy > touchSlop) {
			touchState = TOUCH_STATE_SCROLLING_Y;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			touchListener.onTouch(ev);
		}
		// Rows that take no touch leave the gesture to the list itself, which then sees no intercept
		// call: a sideways drag is told here, and the list's own press (tap, long press) is cancelled.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_REST && isSidewaysDrag(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (touchState == TOUCH_STATE_SCROLLING_X) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				scrollItemsBy((int) (touchDownX - ev.getX()));
				touchDownX = ev.getX();
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				touchState = TOUCH_STATE_REST;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Scroll callback handed on by the table: the rows that came into view take the sideways position. */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		applyScrollX();
	}
}
