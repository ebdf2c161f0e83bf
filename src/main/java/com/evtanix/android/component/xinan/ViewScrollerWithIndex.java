/*
 * A ViewPager that draws a page indicator over its own pages and can let a chosen child view keep
 * touch gestures. Both constructors call initPageIndex, which builds the indicator with position
 * 1, type 2, a red current dot and gray other dots, and registers a ScrollerPageChangeListener
 * that wraps this view. On every dispatchDraw the pages are drawn first, then the indicator, which
 * is shifted so it stays fixed on screen while the pages scroll. The page-change listener and the
 * touch interceptor are only stored here, and other code reads or sets them.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.view.PageIndex;
import com.evtanix.optimize.PageScrollListener;
import com.evtanix.optimize.ScrollerPageChangeListener;
import com.evtanix.optimize.TouchInterceptor2;

/**
 * 页签滚动控件
 * 
 */
public class ViewScrollerWithIndex extends ViewPager {

	public static final int MOVE_LEFT = 0x1;
	public static final int MOVE_RIGHT = 0x2;
	private PageIndex pageIndex = null;
	/**
	 * Stored only by setOnViewScrollerPageChangeListener and read back through the static
	 * getPageChangeListener.
	 */
	private PageScrollListener pageChangeListener = null;
	/**
	 * The listener in current view.
	 */
	private TouchInterceptor2 interceptTouchListener = null;

	

	/**
	 * 加载上下文
	 * 
	 * @param context
	 */
	public ViewScrollerWithIndex(Context context) {
		super(context);
		initPageIndex();
	}

	/**
	 * 加载上下文与属性
	 * 
	 * @param context
	 * @param attrs
	 */
	public ViewScrollerWithIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPageIndex();
	}

	private void initPageIndex() {

		// 生成页面索引标签
		pageIndex = new PageIndex(getContext());
		pageIndex.setPosition(1);
		pageIndex.setType(2);
		pageIndex.setCurrentColor(Color.RED);
		pageIndex.setDefaultColor(Color.GRAY);
		// This runs in both constructors and passes this view to the listener, so the listener can
		// reach the pager.
		setOnPageChangeListener(new ScrollerPageChangeListener(this));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The indicator is drawn after the children so that it sits on top of the page content.
		drawPageIndex(canvas);
	}

	private void drawPageIndex(Canvas canvas) {
		// This rebuilds the indicator after setmPageIndex(null). The new one has default settings,
		// not the colors and type set in initPageIndex.
		if (pageIndex == null) {
			pageIndex = new PageIndex(this.getContext());
		}

		if (pageIndex.getVisibility() != View.GONE) {
			// The count is copied from the adapter on every draw, so an adapter must be set before
			// the pager draws.
			pageIndex.setCount(this.getAdapter().getCount());

			// ViewPager moves its pages by scrolling, so adding getScrollX keeps the indicator at
			// the visible left edge. The y offset puts it near the bottom: a height of 800 gives
			// an offset of 760.
			int mScrollx = this.getScrollX();
			int mTransy = (int) (this.getHeight() * 0.95);
			canvas.translate(mScrollx, mTransy);
			pageIndex.draw(canvas);
			// This undoes the translation so that later drawing on the same canvas is not shifted.
			canvas.translate(-mScrollx, -mTransy);

		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int childCount = getChildCount();
		// The interceptor counts only while it is one of this pager's direct children. If it asks
		// for the event, returning false stops the pager from taking the gesture, so the child
		// still receives it.
		if (interceptTouchListener != null) {
			for (int i = 0; i < childCount; i++) {
				if (getChildAt(i) == interceptTouchListener) {
					final boolean intercept = interceptTouchListener.needInterceptTouchEvent(ev);
					if (intercept) {
						return false;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public PageIndex getmPageIndex() {
		return pageIndex;
	}

	public void setmPageIndex(PageIndex mPageIndex) {
		this.pageIndex = mPageIndex;
	}

	/**
	 * This and the delegates below need a non-null pageIndex. Only drawPageIndex recreates it
	 * after setmPageIndex(null).
	 */
	public int getPageIndexCount() {
		return pageIndex.getCount();
	}
	
	public void setPageIndexCount(int count) {
		pageIndex.setCount(count);
	}

	public int getCurrentIndex() {
		return pageIndex.getCurrentIndex();
	}

	public void setCurrentIndex(int currentIndex) {
		pageIndex.setCurrentIndex(currentIndex);
	}

	public void setCurrentColor(int currentColor) {
		pageIndex.setCurrentColor(currentColor);
	}

	public void setDefaultColor(int defaultColor) {
		pageIndex.setDefaultColor(defaultColor);
	}

	public void setPosition(int position) {
		pageIndex.setPosition(position);
	}
	
	public void setPageIndexsetVisibility(int visible) {
		pageIndex.setVisibility(visible);
	}

	public void setOnViewScrollerPageChangeListener(PageScrollListener listener) {
		this.pageChangeListener = listener;
	}
	
	public static PageScrollListener getPageChangeListener(ViewScrollerWithIndex viewScrollerWithIndex) {
		return viewScrollerWithIndex.pageChangeListener;
	}
	
	public void removeInterceptTouchListener() {
		this.interceptTouchListener = null;
	}
	
	public void setInterceptTouchListener(TouchInterceptor2 touchInterceptor) {
		this.interceptTouchListener = touchInterceptor;
	}


}
