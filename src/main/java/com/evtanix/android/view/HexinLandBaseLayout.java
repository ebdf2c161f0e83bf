/*
 * Records each touch gesture on this layout and reports it together with a path of tags and the
 * position of the initial press. On ACTION_DOWN it clears the tag path, stamps the down time and
 * walks the view tree under the finger, appending page ids or numeric child tags joined by dots.
 * On ACTION_UP it classifies the gesture as a directional swipe, a long press or a plain click,
 * then passes the path, type, down time and down coordinates to the trade request recorder. Every
 * event is still forwarded to the normal dispatch, but this layout always reports it as consumed.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtanix.optimize.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HexinLandBaseLayout extends RelativeLayout {

	/**
	 * Dot-joined tags of the views hit by the last press. It is created in onFinishInflate and
	 * emptied at the start of each ACTION_DOWN.
	 */
	private StringBuffer tagPath;
	/**
	 * Seconds since the reference time from getActimeTime, sent with the record. downMillis is
	 * wall-clock milliseconds used only for long-press timing and is zeroed after each ACTION_UP.
	 */
	private long downTime;
	/**
	 * clickType ends up as 1 for a click, 3 for a long press, or the swipe code 7 to 10 returned
	 * by getSwipeDirection.
	 */
	private int downX, downY, upX, upY, clickType;
	private long downMillis;

	public HexinLandBaseLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HexinLandBaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HexinLandBaseLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tagPath = new StringBuffer();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The action is not masked, so pointer-down and pointer-up actions that carry index bits
		// match neither case and are only forwarded.
		int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			tagPath.setLength(0);
			downTime = getActimeTime();
			downMillis = System.currentTimeMillis();
			downX = x;
			downY = y;

			// The return value is ignored; the call is made only to fill tagPath, and the event
			// location is restored before it returns.
			findTouchedView(this, ev);
			break;

		case MotionEvent.ACTION_UP:
			upX = x;
			upY = y;
			int type = getSwipeDirection(downX, downY, upX, upY);
			boolean isSwipe = (type != -1);
			// A long press only counts when the finger did not move far enough to be a swipe.
			boolean isLong = isLongPress(downMillis, System.currentTimeMillis());
			downMillis = 0;
			// 1 = click, 3 = long press
			clickType = 1;
			if (!isSwipe && isLong) {
				clickType = 3;
			}
			if (isSwipe)
				clickType = type;
			String pname = tagPath.toString();
			AppContext.getTradeRequest().recordActionWithXY(pname, clickType,
					downTime, downX, downY);
			break;

		}

		// The layout returns true whatever the children did with the event, so parents always
		// treat it as handled.
		super.dispatchTouchEvent(ev);
		return true;
	}

	private boolean isLongPress(long downMillis, long upMillis) {
		// The comparison is strict, so a press lasting exactly the system long-press timeout still
		// counts as a click.
		return (upMillis - downMillis) > ViewConfiguration
				.getLongPressTimeout();
	}

	private int getSwipeDirection(int x1, int y1, int x2, int y2) {

		int SWIPE_MIN_DISTANCE = 5;
		int dx = x2 - x1;
		int dy = y2 - y1;
		// Squared distance is compared with 5 squared, so no square root is needed. For a press at
		// (10,10) released at (14,12): dx=4, dy=2, dst=20, which is not above 25, so the result is
		// -1. Released at (20,13): dst=109, |dx|>|dy| and dx>0, so the result is 9. When |dx|
		// equals |dy|, the vertical branch is taken.
		int dst = (dx * dx + dy * dy);
		int swipeDir = -1;

		if (dst > SWIPE_MIN_DISTANCE * SWIPE_MIN_DISTANCE) {
			if (Math.abs(dx) > Math.abs(dy)) {
				// 横向
				swipeDir = (dx > 0 ? 9 : 10);
			} else {
				// 纵向
				swipeDir = (dy > 0 ? 7 : 8);
			}

		}
		return swipeDir;
	}

	/**
	 * 
	 * @Description 时间统计格式
	 * @return :long
	 */
	public long getActimeTime() {
		// The fixed reference literal is parsed on every call in the device's default time zone.
		// The result is whole seconds elapsed since then, or 0 if parsing throws.
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		long startTime = 0;
		String t = "01/01/2011 00:00:00";
		try {
			Date d2 = formatter.parse(t);
			startTime = d2.getTime();
			long nowTime = (System.currentTimeMillis() - startTime) / 1000;
			return nowTime;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Searches depth-first from the last child, which is drawn on top. The first child whose hit
	 * rectangle contains the point is entered, with the event moved into that child's coordinates,
	 * and each level appends its tag. It returns the deepest hit view, or null if nothing was hit,
	 * and it resets the event location before each return.
	 */
	private Object findTouchedView(View parent, MotionEvent ev) {
		final int eventAction = ev.getAction();
		Object childOnTouch = null;
		final float xf = ev.getX();
		final float yf = ev.getY();

		final float scrolledX = xf + parent.getScrollX();
		final float scrolledY = yf + parent.getScrollY();
		final Rect frame = new Rect();

		if (eventAction == MotionEvent.ACTION_DOWN) {
			final int x = (int) scrolledX;
			final int y = (int) scrolledY;
			if (parent instanceof ViewGroup) {
				parent = (ViewGroup) parent;
				final int count = ((ViewGroup) parent).getChildCount();
				if (count == 0) {
					ev.setLocation(xf, yf);
					return parent;
				}

				for (int i = count - 1; i >= 0; i--) {
					final View child = ((ViewGroup) parent).getChildAt(i);
					// Children that are not VISIBLE are skipped unless they have an animation
					// attached.
					if (!((child.getVisibility() == View.VISIBLE) || (child
							.getAnimation() != null))) {
						continue;
					}

					child.getHitRect(frame);
					if (frame.contains(x, y)) {
						String tag = (String) child.getTag();
						// A tag of "pagequeue" adds the current page id and "page" adds the
						// current menu page id. An all-digit tag is added as it is; any other tag
						// adds nothing.
						if (tag != null) {
							if (tag.equals("pagequeue")) {
								appendTagPath(""
										+ AppContext.getActivityHolder().getCurrentPage()
												.getPageId());
							} else if (tag.equals("page")) {
								appendTagPath(""
										+ AppContext.getActivityHolder().getCurrentMenuPage()
												.getPageId());
							} else if (isNumeric(tag)) {
								appendTagPath(tag);
							}
						}

						ev.setLocation(scrolledX - child.getLeft(), scrolledY
								- child.getTop());
						final Object obj = findTouchedView(child, ev);
						if (obj != null) {
							ev.setLocation(xf, yf);
							return obj;
						} else {
							ev.setLocation(xf, yf);
							return child;
						}
					}
				}
			} else {

				parent.getHitRect(frame);
				// getHitRect is in the parent's coordinates, so the local point is shifted by the
				// view's left and top before the test.
				if (frame.contains(x + parent.getLeft(), y + parent.getTop())) {
					childOnTouch = parent;
				}
			}
		}
		ev.setLocation(xf, yf);
		return childOnTouch;
	}

	/**
	 * Scans from the last character backwards and returns true once it runs past index 0. An empty
	 * string is therefore numeric. Character.isDigit also accepts non-ASCII digits.
	 */
	private boolean isNumeric(String str) {
		int i = str.length();
		do {
			if (--i < 0)
				return true;
		} while (Character.isDigit(str.charAt(i)));
		return false;
	}

	private void appendTagPath(String tag) {
		// A dot goes only between tags, so "12", then "34", gives "12.34".
		if (tagPath.length() > 0) {
			tagPath.append(".");
		}
		tagPath.append(tag);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
}
