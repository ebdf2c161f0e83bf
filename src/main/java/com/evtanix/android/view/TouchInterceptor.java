/*
 * A ListView whose rows can be dragged by their "layout_dragger" handle. On a touch-down over the
 * handle, onInterceptTouchEvent copies the row into a bitmap and shows it in a floating ImageView
 * added to the WindowManager. onTouchEvent then moves that view, works out the insertion position,
 * resizes rows to open a gap, and scrolls near the top and bottom. On up or cancel it removes the
 * float view and calls either the remove listener or the drop listener, then restores row heights.
 * Dragging works only when a drag or drop listener is set, and the static accessors let outside
 * callers reach private drag state.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.optimize.FlingGestureListener;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.OnDragListener;
import com.evtanix.optimize.OnDropListener;
import com.evtanix.optimize.OnRemoveListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 增强的可拖动列表控件
 * 
 * 
 * @see 若要激活可拖动功能应该指定
 *      {@link TouchInterceptor#setDragListener(OnDragListener)} 或
 *      {@link TouchInterceptor#setDropListener(OnDropListener)}
 *      <p>
 *      若要激活可删除功能还应该指定
 *      {@link TouchInterceptor#setRemoveListener(OnRemoveListener)}
 *      <ul>
 *      <li>{@link OnDragListener#drag(int, int)} 表示拖动时被调用
 *      <li>{@link OnRemoveListener#remove(int)} 表示删除时被调用
 *      <li>{@link OnDropListener#drop(int, int)} 表示拖动结束后被调用
 *      </ul>
 * 
 */
public class TouchInterceptor extends ListView {
	/**
	 * Non-null only while a drag is shown; onTouchEvent falls back to normal list handling
	 * whenever it is null.
	 */
	private ImageView floatView;
	/**
	 * Window parameters of the float view; x, y and alpha are changed on each move and pushed with
	 * updateViewLayout.
	 */
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	/**
	 * Created lazily, and only when a remove listener is set and deleteMode is 0; once created it
	 * is fed every touch event.
	 */
	private GestureDetector gestureDetector;

	private com.evtanix.optimize.OnDragListener dragListener;
	private OnDropListener dropListener;
	private OnRemoveListener removeListener;

	/**
	 * -1: 未设置, 0: 拖动时浮动view跟随横向移动，可fling删除, 1: 拖动到右侧松开时删除
	 */
	private int deleteMode = -1;

	/**
	 * Adapter position where the drag began; dragPosition is the current insertion target and
	 * starts equal to it.
	 */
	private int srcPosition;
	private int dragPosition;
	/**
	 * List height captured at drag start, used for the one-third and two-thirds scroll thresholds.
	 */
	private int dragHeight;
	/**
	 * Normal row height from the dimen resource; restoreItems and updateItemHeights reset rows to
	 * it.
	 */
	private int itemHeight;
	/**
	 * Half a row height, subtracted in getInsertPosition so the target changes when the dragged
	 * image crosses a row's midpoint.
	 */
	private int halfItemHeight;
	/**
	 * Height given to the row where the dragged item would be inserted, so the gap is visible.
	 */
	private int expandedHeight;
	private int touchSlop;
	/**
	 * Screen y minus list y at touch-down, so list coordinates can be turned into window
	 * coordinates for the float view.
	 */
	private int touchRawOffset;
	/**
	 * Distance from the touched row's top to the finger, which keeps the image under the finger at
	 * the same point.
	 */
	private int touchOffsetY;
	private int upperScrollBound;
	private int lowerScrollBound;

	/**
	 * Scratch rectangle shared by the handle hit area, findItemPosition's hit tests and the
	 * release width check, so each use overwrites the last.
	 */
	private Rect dragRect = null;
	/**
	 * Kept so removeDragView can recycle the snapshot.
	 */
	private Bitmap dragBitmap;

	public static ImageView getFloatView(TouchInterceptor interceptor) {
		return interceptor.floatView;
	}

	public static void restoreItems(TouchInterceptor interceptor,
			boolean reAddAdapter) {
		interceptor.restoreItems(reAddAdapter);
	}

	public static Rect getDragRect(TouchInterceptor interceptor) {
		return interceptor.dragRect;
	}

	public static void removeDragView(TouchInterceptor interceptor) {
		interceptor.removeDragView();
	}

	public static int getSrcPosition(TouchInterceptor interceptor) {
		return interceptor.srcPosition;
	}

	public static OnRemoveListener getRemoveListener(
			TouchInterceptor interceptor) {
		return interceptor.removeListener;
	}

	/**
	 * 构造函数。 读取{@link R.dimen#dragablelist_cell_height} 为ItemHeight，
	 * 并从名为Music的SharedPreferences中读取删除模式deletemode
	 * 
	 * @param context
	 *            指定的{@link Context}
	 */
	public TouchInterceptor(Context context) {
		super(context);
		init2(context);
	}

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            指定的{@link Context}
	 * @param attrs
	 *            指定的{@link AttributeSet}
	 * 
	 * @see TouchInterceptor#TouchInterceptor(Context)
	 */
	public TouchInterceptor(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init2(context);
	}

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            指定的{@link Context}
	 * @param attrs
	 *            指定的{@link AttributeSet}
	 * @param defStyle
	 *            The default using style 默认的风格值
	 * 
	 * @see TouchInterceptor#TouchInterceptor(Context)
	 */
	public TouchInterceptor(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init2(context);
	}

	/**
	 * 通过context完成一些作用的初始化操作，从R由初始化控件所需要的各种度量值，如itemheight
	 */
	private void init2(Context context) {
		// Delete mode comes from the "Music" preferences; the default -1 turns off both fling
		// removal and right-side removal.
		SharedPreferences preferences = context
				.getSharedPreferences("Music", Context.MODE_PRIVATE);
		int savedMode = Integer
				.parseInt(preferences.getInt("deletemode", -1) + "");
		this.deleteMode = savedMode;
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		Resources resources = getResources();
		this.itemHeight = resources
				.getDimensionPixelSize(R.dimen.dragablelist_cell_height);
		// Integer division: an item height of 45 pixels gives 22.
		this.halfItemHeight = (this.itemHeight / 2);
		this.expandedHeight = resources
				.getDimensionPixelSize(R.dimen.touchInterceptor_expanded_height);
		this.dragRect = new Rect();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The fling detector is built on the first intercepted event after a remove listener is
		// set in mode 0, not in the constructor.
		if ((this.removeListener != null) && (this.gestureDetector == null)
				&& (this.deleteMode == 0)) {
			this.gestureDetector = new GestureDetector(getContext(),
					new FlingGestureListener(this));
		}
		int x = 0;
		int y = 0;
		// With neither a drag nor a drop listener, the list behaves like a plain ListView.
		if ((this.dragListener == null) && (this.dropListener == null))
			return super.onInterceptTouchEvent(event);
		switch (event.getAction()) {
		case 0:
			x = (int) event.getX();
			y = (int) event.getY();
			int itemnum = pointToPosition(x, y);
			// -1 means the touch is not on any row, so there is nothing to drag.
			if (itemnum == -1) {
				break;
			}
			Logger.debug("KOP", "TouchInterceptor itemnum" + itemnum);
			// Child index is the adapter position minus the first visible position; the row is
			// cast to ViewGroup so its handle can be looked up.
			ViewGroup item = (ViewGroup) getChildAt(itemnum
					- getFirstVisiblePosition());
			Logger.debug("KOP", "TouchInterceptor getFirstVisiblePosition"
					+ getFirstVisiblePosition());
			this.touchOffsetY = (y - item.getTop());
			this.touchRawOffset = ((int) (event.getRawY() - y));
			View dragger = item.findViewById(R.id.layout_dragger);
			dragger.getDrawingRect(this.dragRect);
			// A touch left or right of the handle clears any leftover float view and leaves the
			// event to normal list handling.
			if ((x <= dragger.getLeft()) || (x >= dragger.getRight())) {
				removeDragView();
				break;
			}
			item.setBackgroundResource(ThemeManager.getDrawableResource(
					getContext(), R.drawable.selfcodedit_drag_bg));
			item.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
			startDrag(bitmap, y);
			this.dragPosition = itemnum;
			this.srcPosition = this.dragPosition;
			this.dragHeight = getHeight();
			// For a list 900 high, a touch at y 100 and a slop of 16: upper = min(84, 300) = 84
			// and lower = max(116, 600) = 600, so no scrolling starts until the finger moves past
			// the slop.
			this.upperScrollBound = Math.min(y - this.touchSlop,
					this.dragHeight / 3);
			this.lowerScrollBound = Math.max(this.touchSlop + y,
					this.dragHeight * 2 / 3);
			item.setBackgroundResource(0);
			// Returns false so the down event is not intercepted; onTouchEvent takes over the drag
			// because floatView is now set.
			return false;
		case 1:
		case 2:
		default:
			return super.onInterceptTouchEvent(event);
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Turns caching off on every visible child after a drop, reversing the setDrawingCacheEnabled
	 * call made when the snapshot was taken.
	 */
	private void clearDrawingCache() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			ViewGroup view = (ViewGroup) getChildAt(i);
			view.setAlwaysDrawnWithCacheEnabled(false);
			view.setDrawingCacheEnabled(false);
		}
	}

	// 查找item位置
	private int findItemPosition(int x, int y) {
		int positionBelow = 0;
		if (y < 0) {
			positionBelow = findItemPosition(x, this.itemHeight + y);
			if (positionBelow > 0) {
				return positionBelow - 1;
			}
		}
		Rect rect = dragRect;
		int k;
		for (k = getChildCount() - 1;; k--) {
			if (k < 0)
				return -1;
			View child = getChildAt(k);
			child.getHitRect(rect);
			if (rect.contains(x, y))
				break;
		}
		return k + getFirstVisiblePosition();
	}

	// 获取插入位置
	private int getInsertPosition(int y) {
		int offset = y - this.touchOffsetY - this.halfItemHeight;
		int adj = findItemPosition(0, offset);
		if (adj >= 0) {
			if (adj <= srcPosition)
				adj++;
		} else if (offset < 0) {
			adj = 0;
		}

		return adj;
	}

	// 更新滚动界限
	private void updateScrollBounds(int y) {
		if (y >= this.dragHeight / 3)
			this.upperScrollBound = (this.dragHeight / 3);
		if (y <= this.dragHeight * 2 / 3)
			this.lowerScrollBound = (this.dragHeight * 2 / 3);
	}

	// 恢复children的高度和可见性，可选择重新设置adapter并保持滚动位置
	private void restoreItems(boolean reAddAdapter) {
		int i = 0;
		while (true) {
			View child = getChildAt(i);
			if (child == null) {
				if (reAddAdapter) {
					int firstPosition = getFirstVisiblePosition();
					int top = getChildAt(0).getTop();
					setAdapter(getAdapter());
					setSelectionFromTop(firstPosition, top);
				}
				requestLayout();
				child = getChildAt(i);
				if (child == null)
					break;
			}
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			lp.height = this.itemHeight;
			child.setLayoutParams(lp);
			child.setVisibility(View.VISIBLE);
			i++;
		}
	}

	private void updateItemHeights() {
		// Child index of the gap row. When the target is below the source it moves down one,
		// because the collapsed source row still takes a child slot.
		int gapIndex = this.dragPosition - getFirstVisiblePosition();
		if (this.dragPosition > this.srcPosition)
			gapIndex++;

		View srcView = getChildAt(this.srcPosition - getFirstVisiblePosition());

		for (int j = 0;; j++) {
			View child = getChildAt(j);
			if (child == null)
				return;
			int visibility = 0;
			int height = this.itemHeight;
			// The source row stays in place but hidden (visibility 4) while the target equals the
			// source, and shrinks to 1 pixel once the target moves.
			if (child.equals(srcView)) {
				if (this.dragPosition == this.srcPosition) {
					visibility = 4;
				} else {
					height = 1;
				}

			} else if ((j == gapIndex) && (this.dragPosition < getCount() - 1)) {
				height = expandedHeight;
			}
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			lp.height = height;
			child.setLayoutParams(lp);
			child.setVisibility(visibility);
		}
	}

	/**
	 * 处理列表上的触屏事件，它将触发拖动事件（如果有）
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees each event before the drag checks, so flings are detected even
		// when no drag is active.
		if (this.gestureDetector != null) {
			this.gestureDetector.onTouchEvent(event);
		}
		if (((this.dragListener == null) && (this.dropListener == null))
				|| (this.floatView == null))
			return super.onTouchEvent(event);
		int action = event.getAction();
		switch (action) {
		case 0:
		case 2:
			// 按下和移动时施加同样处理
			int x = (int) event.getX();
			int y = (int) event.getY();
			// 更新拖动的view
			updateDragView(x, y);
			// 获取插入位置
			int position = getInsertPosition(y);
			if (position >= 0) {
				// The drag listener always fires on down, and on move only when the target
				// changes; it gets the old and new positions before dragPosition is updated.
				if ((action == 0) || (position != this.dragPosition)) {
					if (this.dragListener != null)
						this.dragListener.drag(this.dragPosition, position);
					this.dragPosition = position;
					updateItemHeights();
				}
				// 更新滚动界限
				updateScrollBounds(y);
				int scrollStep = 0;
				// 拖动到上下边界附近时滚动列表
				if (y > lowerScrollBound) {
					scrollStep = 4;
					if (y > (lowerScrollBound + dragHeight) / 2)
						scrollStep = 16;
				} else if (y < upperScrollBound) {
					scrollStep = -4;
					if (y < upperScrollBound / 2)
						scrollStep = -16;
				}
				if (scrollStep != 0) {
					// Scrolls by moving the row at mid-height scrollStep pixels. If the middle
					// falls on no row it tries 64 pixels plus a divider lower, and if no child is
					// found there is no scroll.
					int anchorPosition = pointToPosition(0, this.dragHeight / 2);
					if (anchorPosition == -1)
						anchorPosition = pointToPosition(0, this.dragHeight / 2
								+ getDividerHeight() + 64);
					View anchorView = getChildAt(anchorPosition - getFirstVisiblePosition());
					if (anchorView != null) {
						int top = anchorView.getTop();
						setSelectionFromTop(anchorPosition, top - scrollStep);
					}
				}
			}
			break;
		case 1:
		case 3:
			Rect rect = this.dragRect;
			// The float view's width is read before removeDragView clears it. In mode 1, a release
			// past three quarters of that width removes the row; for a width of 400 that means x
			// greater than 300.
			this.floatView.getDrawingRect(rect);
			removeDragView();
			if ((this.deleteMode == 1)
					&& event.getX() > 3 * rect.right / 4) {
				if (this.removeListener != null)
					this.removeListener.remove(this.srcPosition);
				// After a removal the adapter is set again so the list reloads; a drop only
				// restores row heights, and only targets inside 0..count-1 reach the drop
				// listener.
				restoreItems(true);
			} else {
				if ((this.dropListener != null) && (this.dragPosition >= 0)
						&& (this.dragPosition < getCount()))
					this.dropListener
							.drop(this.srcPosition, this.dragPosition);
				restoreItems(false);
			}
			clearDrawingCache();
			break;
		}
		// Consumes every event while a drag is active, so the list does not also scroll or click.
		return true;
	}

	/**
	 * Any previous float view is removed first. The new one is placed at the left edge, at the
	 * row's top in screen coordinates: y - touchOffsetY + touchRawOffset.
	 */
	private void startDrag(Bitmap bm, int y) {
		removeDragView();
		this.layoutParams = new WindowManager.LayoutParams();
		this.layoutParams.gravity = 48;
		this.layoutParams.x = 0;
		this.layoutParams.y = (y - this.touchOffsetY + this.touchRawOffset);
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.flags = 920;
		this.layoutParams.format = -3;
		this.layoutParams.windowAnimations = 0;
		Context context = getContext();
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundColor(context.getResources().getColor(
				R.color.dragndrop_background));
		imageView.setImageBitmap(bm);
		imageView.setPadding(3, 3, 3, 3);
		// The bitmap is kept so removeDragView can recycle it when the drag ends.
		this.dragBitmap = bm;
		this.windowManager = ((WindowManager) context
				.getSystemService("window"));
		this.windowManager.addView(imageView, this.layoutParams);
		this.floatView = imageView;
	}

	/*
	 * 根据X和Y的坐标来更新拖动的浮动view：删除模式1下越往右越透明，
	 * 删除模式0下跟随x左右移动，y始终跟随手指
	 */
	private void updateDragView(int x, int y) {
		// Alpha stays 1 up to half the float width, then falls off; for width 400, x 300 gives
		// 100/200 = 0.5.
		if (this.deleteMode == 1) {
			int width = this.floatView.getWidth();
			float alpha = 1.0F;
			if (x > width / 2)
				alpha = (float) (width - x) / (width / 2);
			this.layoutParams.alpha = alpha;
		}

		if (this.deleteMode == 0) {
			this.layoutParams.x = x;
		}
		this.layoutParams.y = (y - this.touchOffsetY + this.touchRawOffset);
		this.windowManager.updateViewLayout(this.floatView, this.layoutParams);
	}

	/**
	 * Can be called when nothing is shown, because each part is null-checked and set to null after
	 * release. The image is detached from the view before the bitmap is recycled.
	 */
	private void removeDragView() {
		if (this.floatView != null) {
			WindowManager windowService = (WindowManager) getContext()
					.getSystemService("window");
			windowService.removeView(this.floatView);
			this.floatView.setImageDrawable(null);
			this.floatView = null;
		}
		if (this.dragBitmap != null) {
			this.dragBitmap.recycle();
			this.dragBitmap = null;
		}
	}

	/**
	 * A drag or drop listener is what turns dragging on in both touch handlers.
	 */
	public void setDragListener(com.evtanix.optimize.OnDragListener listener) {
		this.dragListener = listener;
	}

	public void setDropListener(OnDropListener listener) {
		this.dropListener = listener;
	}

	/**
	 * In delete mode 0 this also causes the fling detector to be created on the next intercepted
	 * event.
	 */
	public void setRemoveListener(OnRemoveListener listener) {
		this.removeListener = listener;
	}
}
