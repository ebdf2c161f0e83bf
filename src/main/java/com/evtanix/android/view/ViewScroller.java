/*
 * A horizontal pager that gives every child the container's full width and lays the children side
 * by side, so screen n starts at scrollX n × width. snapToScreen clamps a target, animates or
 * jumps to it and updates currentScreen. It tells the StateListener only when asked to and when
 * the screen really changed. Touch handling takes over horizontal drags past the touch slop,
 * follows the finger and picks the neighbouring or current screen on release. Vertical moves past
 * the slop report their direction to the ToggleListener instead.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.evtanix.optimize.ScrollRunnable;
import com.evtanix.optimize.StateListener;
import com.evtanix.optimize.ToggleListener;
import com.evtanix.optimize.TouchInterceptChecker;

/**
 * 横向分屏容器：子视图一屏一个并排放置，左右滑动翻屏；翻屏后通知 StateListener.setMode(新屏序号)，
 * 上下滑动时通知 ToggleListener 显示（下滑）或隐藏（上滑）标题栏。
 */
public class ViewScroller extends ViewGroup {

	/**
	 * Used as a distance: a release more than SNAP_VELOCITY / 4 = 150 px, or more than a third of
	 * the width, away from the down point moves one screen.
	 */
	private static final int SNAP_VELOCITY = 600;

	/**
	 * Being public, it can also be changed outside these methods, with no scrolling or
	 * notification.
	 */
	public int currentScreen = 0;
	private Scroller scroller;
	private StateListener viewChangeListener;
	private ToggleListener barChangeVisibleListener;
	private TouchInterceptChecker interceptChecker;
	/** 翻屏时是否平滑滚动；触摸拖动时关闭，松手后恢复 */
	private boolean autoScroll = true;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;
	private int touchSlop;

	public ViewScroller(Context context) {
		super(context);
		init(context);
	}

	public ViewScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public static void scrollToScreen(ViewScroller view, Object screen) {
		// The screen must be an Integer; the listener is not notified, and autoScroll still
		// decides between animating and jumping.
		view.snapToScreen(((Integer) screen).intValue(), false);
	}

	public static void setAutoScroll(ViewScroller view, boolean auto) {
		view.autoScroll = auto;
	}

	public void setViewChangeListener(StateListener listener) {
		this.viewChangeListener = listener;
	}

	public void setBarChangeVisibleListener(ToggleListener listener) {
		this.barChangeVisibleListener = listener;
	}

	public void setInterceptTouchListener(TouchInterceptChecker checker) {
		this.interceptChecker = checker;
	}

	public void removeInterceptTouchListener() {
		this.interceptChecker = null;
	}

	/** 初始显示的屏（不通知 listener） */
	public void initWorkspace(int screen) {
		// Clamps to 0 through count − 1, or 0 with no children, and jumps without animation.
		// Before the first layout the width is 0, so the scroll stays at 0 even though
		// currentScreen is set.
		currentScreen = Math.max(0, Math.min(screen, Math.max(0, getChildCount() - 1)));
		scrollTo(currentScreen * getWidth(), 0);
	}

	/** 平滑翻到指定屏 */
	public void setCurrentView(int screen) {
		snapToScreen(screen, true);
	}

	/** 翻到指定屏（由外部，例如页面队列翻页） */
	public void onScreenChange(int screen) {
		snapToScreen(screen, true);
	}

	private void snapToScreen(int screen, boolean notify) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		screen = Math.max(0, Math.min(screen, count - 1));
		// Example: width 480, screen 2, scrollX 700 gives dx = 260, animated over min(260, 500) =
		// 260 ms; a 900 px move is capped at 500 ms.
		int dx = screen * getWidth() - getScrollX();
		// With no width yet, or while autoScroll is off, it jumps straight to the target.
		if (autoScroll && getWidth() > 0) {
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 500));
			invalidate();
		} else {
			scrollTo(screen * getWidth(), 0);
		}
		// The comparison uses currentScreen before it is overwritten, so snapping to the screen
		// already shown reports nothing.
		boolean changed = screen != currentScreen;
		currentScreen = screen;
		if (notify && changed && viewChangeListener != null) {
			viewChangeListener.setMode(screen);
		}
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame moves to the Scroller's position and requests
		// another draw until computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// With an unspecified height, the container is as tall as its tallest child; otherwise it
		// takes the spec's size.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight
				: MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			// Positions are in this container's own coordinates, so children start at x = 0;
			// scrolling, not layout, picks the visible screen.
			child.layout(left, 0, left + w, child.getMeasuredHeight());
			left += w;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 宽度变化后重新对齐当前屏
		post(new ScrollRunnable(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When a checker says no, the event passes to the children and no drag or bar toggle is
		// detected.
		if (interceptChecker != null && !interceptChecker.isNeedInterceptTouchEvent(ev)) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - downX);
				float dy = Math.abs(ev.getY() - downY);
				// Example with slop 16: a move 30 px across and 10 down starts a drag. A move 5
				// across and 40 down calls onToggle(true) because the finger moved down, and it
				// does so on every such move event.
				if (dx > touchSlop && dx > dy) {
					dragging = true;
				} else if (dy > touchSlop && dy > dx && barChangeVisibleListener != null) {
					barChangeVisibleListener.onToggle(ev.getY() > downY);
				}
				break;
			default:
				break;
		}
		// Returning true steals the rest of the gesture into onTouchEvent; dragging is cleared on
		// each down and after release.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				// autoScroll stays off while the finger is down, so any snap during the drag jumps
				// instead of animating; release turns it back on.
				autoScroll = false;
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				// delta is positive when the finger moves left, scrolling toward higher screens,
				// and the position is clamped between the first and last screen.
				int delta = (int) (lastX - ev.getX());
				lastX = ev.getX();
				int max = Math.max(0, (getChildCount() - 1) * getWidth());
				scrollTo(Math.max(0, Math.min(getScrollX() + delta, max)), 0);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				autoScroll = true;
				int width = getWidth() > 0 ? getWidth() : 1;
				float moved = ev.getX() - downX;
				int target = currentScreen;
				// Example at width 480: width / 3 is 160 by integer division, so the 150 px test
				// decides first. A 200 px drag to the right goes back one screen, and a 100 px
				// drag stays. snapToScreen clamps, so moving past either end stays put.
				if (moved > width / 3 || moved > SNAP_VELOCITY / 4) {
					target = currentScreen - 1;
				} else if (-moved > width / 3 || -moved > SNAP_VELOCITY / 4) {
					target = currentScreen + 1;
				}
				snapToScreen(target, true);
				dragging = false;
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}
}
