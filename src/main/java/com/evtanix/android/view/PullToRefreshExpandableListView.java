/*
 * Vertical LinearLayout that stacks an optional LoadingLayout header, the subclass's list inside a
 * FrameLayout and an optional footer, hiding header and footer with negative padding.
 * onInterceptTouchEvent decides when a pull starts; onTouchEvent then scrolls the whole layout
 * through pullEvent and, on release, calls either setRefreshing or resetHeader. The state field
 * moves from reset to pull-to-refresh to release-to-refresh by pull distance, and while refreshing
 * every touch goes to the list until onRefreshComplete resets it. Separately, onScroll asks for
 * the next page with onRefresh(2) when loadFinished is set and the last row is visible.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ListScrollAnimator;
import com.evtanix.optimize.OnRefreshListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 下拉刷新容器：上方是刷新头(LoadingLayout)，下方是子类 createRefreshableView 给出的列表。
 * 列表在顶部时向下拉动露出刷新头，拉过刷新头高度后松手即进入刷新状态并回调
 * OnRefreshListener.onRefresh(1)，数据返回后由 onRefreshComplete 收起刷新头。
 * 属性(ResourceIds.PullToRefresh)：mode 刷新方向(1 下拉，2 上拉，3 两者)，msgtype 页面类型(pageType)。
 */
public abstract class PullToRefreshExpandableListView extends LinearLayout implements AbsListView.OnScrollListener {

	/** 拉动距离按手指移动距离的一半计算 */
	private static final float FRICTION = 2.0f;

	/**
	 * The states advance in this order during a pull; only onRefreshComplete or resetHeader brings
	 * STATE_REFRESHING back to STATE_RESET.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	/** 刷新方向：1 下拉刷新，2 上拉刷新，3 两者 */
	protected int mode = 1;
	/** 页面类型(msgtype 属性)，子类据此决定 createRefreshableView 加载的布局 */
	protected int pageType = -1;
	/** 为 true 时页面显示后自动开始一次刷新；置为 false 则只有拉动才刷新 */
	protected boolean autoRefresh = true;
	/** 还有下一页：列表(以本类为滚动监听)滚到最后一行时回调 onRefresh(2) 加载下一页 */
	protected boolean loadFinished = false;

	/** 子类创建的可刷新列表 */
	protected ListView listView;
	/** 列表的容器 */
	protected FrameLayout refreshableViewHolder;

	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	private int headerHeight;
	private int state = STATE_RESET;
	/** 当前拉动的方向：1 从顶部下拉，2 从底部上拉 */
	private int currentMode = 1;
	private OnRefreshListener onRefreshListener;

	private final Handler handler = new Handler();
	private ListScrollAnimator scrollAnimator;
	private final int touchSlop;
	private float initialMotionY;
	private float lastMotionY;
	private boolean isBeingDragged = false;
	private boolean autoRefreshed = false;

	public PullToRefreshExpandableListView(Context context) {
		super(context);
		// touchSlop is final, so each constructor assigns it before init runs.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init(context, null);
	}

	public PullToRefreshExpandableListView(Context context, int mode) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.PullToRefresh);
			// Attribute values override the constructor's mode; absent attributes keep it.
			mode = a.getInteger(ResourceIds.PullToRefresh_mode, mode);
			pageType = a.getInteger(ResourceIds.PullToRefresh_msgtype, pageType);
			a.recycle();
		}

		refreshableViewHolder = new FrameLayout(context);
		listView = createRefreshableView(context, attrs);
		// With a null list the holder stays empty, and both pull checks return false because
		// listView is null.
		if (listView != null) {
			refreshableViewHolder.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		addView(refreshableViewHolder, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		// mode is a bit set: bit 1 adds the header, bit 2 the footer, so 3 adds both.
		if ((mode & 1) != 0) {
			headerLayout = new LoadingLayout(context, 1, releaseLabel, pullLabel, refreshingLabel);
			// Index 0 places the header above the list holder.
			addView(headerLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			headerLayout.reset();
			// Measured with UNSPECIFIED specs because no layout pass has happened during
			// construction, so getHeight would still be 0.
			measureView(headerLayout);
			headerHeight = headerLayout.getMeasuredHeight();
		}
		if ((mode & 2) != 0) {
			footerLayout = new LoadingLayout(context, 2, releaseLabel, pullLabel, refreshingLabel);
			addView(footerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			footerLayout.reset();
			// 刷新尾与刷新头同一布局，高度相同
			measureView(footerLayout);
			headerHeight = footerLayout.getMeasuredHeight();
		}
		// 刷新头、刷新尾用负的内边距藏在可见区域之外，拉动时靠 scrollTo 露出
		setPadding(0, headerLayout != null ? -headerHeight : 0, 0, footerLayout != null ? -headerHeight : 0);
	}

	private void measureView(View child) {
		int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	/**
	 * 创建可刷新的列表，在构造时调用(子类的字段初始化尚未执行)
	 */
	public abstract ListView createRefreshableView(Context context, AttributeSet attrs);

	public final ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/**
	 * 刷新头上显示的上次刷新时间，子类提供
	 */
	public String getLastRequstTime() {
		return "";
	}

	/**
	 * 移动刷新头：负值露出刷新头，正值露出刷新尾，0 为收起
	 */
	public final void setHeaderScroll(int y) {
		// Scrolls this whole layout, not the list: -60 shifts the content down 60 px and shows 60
		// px of header.
		scrollTo(0, y);
	}

	/**
	 * 刷新结束：收起刷新头
	 */
	public void onRefreshComplete() {
		// Does nothing when no pull or refresh is under way, so a late data callback after a reset
		// does not animate again.
		if (state != STATE_RESET) {
			resetHeader();
		}
	}

	/**
	 * 恢复初始状态并收起刷新头（不回调刷新）
	 */
	public void resetHeader() {
		state = STATE_RESET;
		isBeingDragged = false;
		if (headerLayout != null) {
			headerLayout.reset();
		}
		if (footerLayout != null) {
			footerLayout.reset();
		}
		smoothScrollTo(0);
	}

	/**
	 * 进入刷新状态：刷新头停在露出的位置并回调 onRefresh(1)
	 */
	public void setRefreshing() {
		state = STATE_REFRESHING;
		// currentMode is 1 for the header unless a pull-up set it to 2.
		LoadingLayout layout = currentMode == 2 ? footerLayout : headerLayout;
		if (layout != null) {
			layout.refreshing();
		}
		// Stops with exactly headerHeight exposed: negative for the header above, positive for the
		// footer below.
		smoothScrollTo(currentMode == 2 ? headerHeight : -headerHeight);
		if (onRefreshListener != null) {
			// The listener gets 1 for a header refresh and 2 for a footer refresh.
			onRefreshListener.onRefresh(currentMode);
		}
	}

	private void smoothScrollTo(int y) {
		// Stopping the previous animator keeps two animations from fighting over the scroll
		// position.
		if (scrollAnimator != null) {
			scrollAnimator.stop();
		}
		// No animator is started when the layout is already at the target.
		if (getScrollY() != y) {
			scrollAnimator = new ListScrollAnimator(this, handler, getScrollY(), y);
			handler.post(scrollAnimator);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 只自动刷新一次
		if (autoRefresh && !autoRefreshed && onRefreshListener != null && headerLayout != null) {
			autoRefreshed = true;
			currentMode = 1;
			setRefreshing();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, with 20 items and rows 12 to 19 visible, 12 + 8 >= 20 triggers the load;
		// loadFinished is cleared first, so each reach of the bottom asks once until it is set
		// again.
		if (loadFinished && state == STATE_RESET && onRefreshListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadFinished = false;
			onRefreshListener.onRefresh(2);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private boolean isReadyForPullDown() {
		if (headerLayout == null || listView == null) {
			return false;
		}
		// An empty list counts as being at the top, so it can still be pulled.
		if (listView.getCount() == 0 || listView.getChildCount() == 0) {
			return true;
		}
		// At the top means the first row is shown and its top edge is not above the list's top.
		return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
	}

	private boolean isReadyForPullUp() {
		if (footerLayout == null || listView == null) {
			return false;
		}
		int count = listView.getCount();
		int childCount = listView.getChildCount();
		if (count == 0 || childCount == 0) {
			return true;
		}
		// At the bottom means the last row is shown and its bottom edge is within the list's
		// height.
		return listView.getLastVisiblePosition() == count - 1
				&& listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, gestures are never taken from the list.
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			initialMotionY = lastMotionY = event.getY();
			isBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is measured from the last recorded point; a pull begins only past touchSlop, e.g.
			// down at 100 and move to 120 with slop 16 starts a pull down.
			float dy = event.getY() - lastMotionY;
			if (Math.abs(dy) > touchSlop) {
				if (dy > 0 && isReadyForPullDown()) {
					currentMode = 1;
					isBeingDragged = true;
					lastMotionY = event.getY();
				} else if (dy < 0 && isReadyForPullUp()) {
					currentMode = 2;
					isBeingDragged = true;
					lastMotionY = event.getY();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isBeingDragged = false;
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture from the list, so later events go to
		// onTouchEvent.
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			initialMotionY = lastMotionY = event.getY();
			// Claims the gesture at down only when a pull is possible, so later moves reach this
			// method.
			return isReadyForPullDown() || isReadyForPullUp();
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				// Without a listener a full pull only resets, since nothing would handle the
				// refresh.
				if (state == STATE_RELEASE_TO_REFRESH && onRefreshListener != null) {
					setRefreshing();
				} else {
					resetHeader();
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 按拉动距离移动刷新头，并在过了刷新头高度时切换“下拉刷新/松开刷新”
	 */
	private void pullEvent() {
		int scrollY;
		if (currentMode == 2) {
			// Distance is measured from the down point and halved: pulling down from 100 to 220
			// gives min(-120, 0) / 2 = -60; moving back past the start clamps to 0.
			scrollY = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
		} else {
			scrollY = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		}
		setHeaderScroll(scrollY);
		LoadingLayout layout = currentMode == 2 ? footerLayout : headerLayout;
		if (scrollY != 0 && layout != null) {
			String time = getLastRequstTime();
			layout.setTimeLabel(time);
			// The time label is shown only when the subclass returns non-empty text.
			layout.isShowTimeLabel(time != null && time.length() > 0);
			// With headerHeight 60, scrollY -60 is still pull-to-refresh and -61 becomes
			// release-to-refresh; pulling back within 60 returns to pull-to-refresh.
			if (state != STATE_PULL_TO_REFRESH && headerHeight >= Math.abs(scrollY)) {
				state = STATE_PULL_TO_REFRESH;
				layout.pullToRefresh();
			} else if (state == STATE_PULL_TO_REFRESH && headerHeight < Math.abs(scrollY)) {
				state = STATE_RELEASE_TO_REFRESH;
				layout.releaseToRefresh();
			}
		}
	}
}
