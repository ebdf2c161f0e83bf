/*
 * List with a pull-to-refresh header that reloads news data. initHeader, called from
 * onReadAttributes, inflates the header, adds it as a list header, builds the arrow flip
 * animations and measures the header before layout. onTouchEvent and onScroll move headerState
 * between pull (7), flip (8) and refreshing (9) by changing the header's top padding and comparing
 * its bottom edge with headerHeight. Entering the refreshing state calls prepareForRefresh and
 * then onRefresh, which notifies refreshListener and loads the URL through infoLoader with a
 * lazily created NewsXmlDigestParser. onRefreshComplete ends a refresh by resetting the state and
 * hiding the header again.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.optimize.NewsStreamProcessor;
import com.evtanix.optimize.NewsXmlDigestParser;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ActionCallback3;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends NewsBase implements AbsListView.OnScrollListener {
	private final static int PULLHEADER_STATE_FLIP = 8;
	private final static int PULLHEADER_STATE_PULL = 7;
	private final static int PULLHEADER_STATE_REFRESHING = 9;
	public static final int UPDATE_IMAGE = 1;
	private RotateAnimation flipDownAnimation;
	private RotateAnimation flipUpAnimation;
	private ImageView arrowImage;
	private LinearLayout headerView;
	private LayoutInflater inflater;
	private ActionCallback3 refreshListener;
	private ProgressBar progressBar;
	private int headerState;
	private int headerHeight;
	private int headerPaddingTop;
	private TextView pullLabel;
	/**
	 * Last scroll state reported to onScrollStateChanged; onScroll reads it to skip header updates
	 * while flinging.
	 */
	private int scrollState;
	private TextView updatedAtView;
	protected NewsStreamProcessor loader;
	/**
	 * Height of the list, refreshed on every touch event.
	 */
	private int viewHeight;
	/**
	 * Finger travel in pixels from ACTION_DOWN to the latest move; positive when pulling down.
	 */
	private int moveDistance;
	private int firstVisibleItem = 0;

	/**
	 * True when the visible children fill the list height, as measured on each ACTION_DOWN; it
	 * selects which ACTION_UP branch applies.
	 */
	private boolean atTop = true;
	int downY = 0;
	int upY = 0;
	int moveY = 0;
	int contentHeight = 0;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	protected void onReadAttributes(Context context, AttributeSet attrs) {
		initHeader(context);
	}

	private void initHeader(Context context) {
		// Both rotations pivot on the arrow's centre (type 1 means relative to self, at 0.5), and
		// fillAfter keeps the end angle: flip-up turns the arrow 180 degrees for the release
		// label, and flip-down turns it back.
		this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(150L);
		flipUpAnimation.setFillAfter(true);
		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(150L);
		flipDownAnimation.setFillAfter(true);
		this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.headerView = ((LinearLayout) inflater.inflate(R.layout.pull_to_refresh_header, null));
		this.pullLabel = ((TextView) headerView.findViewById(R.id.pull_to_refresh_text));
		// -1 is opaque white as an ARGB int.
		this.pullLabel.setTextColor(-1);
		this.arrowImage = ((ImageView) headerView.findViewById(R.id.pull_to_refresh_image));
		this.progressBar = ((ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress));
		this.updatedAtView = ((TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at));
		updatedAtView.setTextColor(-1);
		this.updatedAtView.setText(getUpDateString());
		this.updatedAtView.setVisibility(View.GONE);
		this.arrowImage.setMinimumHeight(50);
		// Original top padding, restored whenever the header must be fully shown.
		this.headerPaddingTop = headerView.getPaddingTop();
		this.headerState = 7;
		addHeaderView(this.headerView);
		super.setOnScrollListener(this);
		// The header is measured by hand because it has no layout yet; its measured height is both
		// the distance it is hidden by and the threshold for starting a refresh.
		measureHeader(this.headerView);
		headerHeight = headerView.getMeasuredHeight();
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Outside listeners are dropped; initHeader registers this view through
	 * super.setOnScrollListener, so onScroll stays the only scroll callback.
	 */
	public void setOnScrollListener(OnScrollListener l) {
	}

	public void setOnRefreshListener(ActionCallback3 onRefreshListener) {
		this.refreshListener = onRefreshListener;
	}

	/**
	 * Null hides the timestamp row; any other value shows it with that text.
	 */
	public void setLastUpdated(CharSequence lastUpdated) {
		if (lastUpdated != null) {
			this.updatedAtView.setVisibility(View.VISIBLE);
			this.updatedAtView.setText(lastUpdated);
		} else {
			this.updatedAtView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			viewHeight = this.getHeight();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					contentHeight = 0;
					downY = (int) event.getY();
					headerView.setVisibility(VISIBLE);
					// Sums child heights until they reach the view height; getChildAt covers only
					// attached children, so null entries are skipped, and the loop stops once the
					// list is known to be full.
					for (int cnt = 0; cnt < this.getCount(); cnt++) {
						if (getChildAt(cnt) != null) {
							contentHeight += getChildAt(cnt).getHeight();
						}
						if (contentHeight >= viewHeight) {
							break;
						}
					}
					if (contentHeight < viewHeight) {
						atTop = false;
					} else {
						atTop = true;
					}
					Log.d("PullToRefreshListView", "" + atTop);
					break;
				case MotionEvent.ACTION_UP:
					upY = (int) event.getY();
					if (!this.isVerticalScrollBarEnabled()) {
						setVerticalScrollBarEnabled(true);
					}
					// The nested condition reduces to: first visible position is 0 and no refresh
					// is running.
					if (atTop) {
						if ((getFirstVisiblePosition() == 0 || headerState == PULLHEADER_STATE_REFRESHING)
								&& headerState != PULLHEADER_STATE_REFRESHING) {
							// A header pulled fully into view starts a refresh; a partly shown one
							// is reset, and setSelection(1) scrolls to the first item below it.
							if (headerView.getBottom() >= this.headerHeight
									&& headerState != PULLHEADER_STATE_REFRESHING) {
								headerState = PULLHEADER_STATE_REFRESHING;
								prepareForRefresh();
								onRefresh();
							} else if (headerView.getBottom() < this.headerHeight || headerView.getTop() < 0) {
								resetHeaderState();
								setSelection(1);
							}
						}
					} else if (this.moveDistance > headerHeight && headerState == PULLHEADER_STATE_FLIP) {
						headerState = PULLHEADER_STATE_REFRESHING;
						prepareForRefresh();
						onRefresh();
					} else {
						resetHeaderState();
						setHeaderHide();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (atTop) {
						this.moveY = (int) event.getY();
						updateHeaderPadding(downY, this.moveY);
					} else {
						this.moveY = (int) event.getY();
						updateHeaderPadding(downY, this.moveY);
					}
					break;
				default:
					// Other actions, such as cancel, start a refresh if the header is fully shown
					// at the top and hide a partly shown header.
					if (firstVisibleItem == 0 && headerState != PULLHEADER_STATE_REFRESHING) {
						if (headerView.getBottom() >= this.headerHeight) {
							headerState = PULLHEADER_STATE_REFRESHING;
							prepareForRefresh();
							onRefresh();
						}
						if (headerView.getBottom() < this.headerHeight && headerView.getBottom() > 0) {
							setHeaderHide();
						}
					}
					break;
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// The base list still handles every event, so normal scrolling continues alongside the
		// header logic.
		return super.onTouchEvent(event);
	}

	/**
	 * Maps the drag to top padding: start at -headerHeight, add the pull distance and divide by
	 * 2.3 so the header moves slower than the finger. Example: headerHeight 100 and a 330 px pull
	 * give (-100+330)/2.3 = 100 px of padding. Upward drags, or a list scrolled past item 1, leave
	 * the padding unchanged.
	 */
	private void updateHeaderPadding(int s, int m) {
		int padding = -headerHeight;
		moveDistance = m - s;
		if (moveDistance > 0 && firstVisibleItem <= 1) {
			padding += moveDistance;
			headerView.setPadding(headerView.getPaddingLeft(), (int) (padding / 2.3), headerView.getPaddingRight(),
					headerView.getPaddingBottom());
		}
	}

	private void resetHeaderState() {
		// Skipped when already in the pull state, so repeated calls do not reset the arrow or
		// padding again.
		if (headerState != PULLHEADER_STATE_PULL) {
			headerState = PULLHEADER_STATE_PULL;
			restoreHeaderPadding();
			this.pullLabel.setText(R.string.pull_to_refresh_pull_label);
			this.arrowImage.setImageResource(R.drawable.pulltorefresh_white);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.GONE);
			this.progressBar.setVisibility(View.GONE);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	/**
	 * While flinging or refreshing, only a fling at the top acts, and it hides the header.
	 * Otherwise, at the top, a header whose bottom passes headerHeight switches to the release
	 * label with flip-up and state 8, and one below it switches back to the pull label with
	 * flip-down and state 7. The state checks keep each animation from restarting on every scroll
	 * callback.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		if (this.scrollState == SCROLL_STATE_FLING || headerState == PULLHEADER_STATE_REFRESHING) {
			if (scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && headerState != PULLHEADER_STATE_REFRESHING) {
				setHeaderHide();
			}
			return;
		} else {
			if (firstVisibleItem == 0) {
				if (this.headerView.getBottom() > this.headerHeight && this.headerState != PULLHEADER_STATE_FLIP) {
					this.pullLabel.setText(R.string.pull_to_refresh_release_label);
					this.arrowImage.clearAnimation();
					this.arrowImage.startAnimation(flipUpAnimation);
					this.headerState = PULLHEADER_STATE_FLIP;
				}
				if (headerView.getBottom() < this.headerHeight && this.headerState != PULLHEADER_STATE_PULL) {
					this.pullLabel.setText(R.string.pull_to_refresh_pull_label);
					this.arrowImage.clearAnimation();
					this.arrowImage.startAnimation(flipDownAnimation);
					this.headerState = PULLHEADER_STATE_PULL;
				}
			}
			return;
		}
	}

	@Override
	protected void parseStruct(ParseResult2 list) {
	};

	@Override
	public void onStatusChanged(int status) {
		super.onStatusChanged(status);
	}

	/**
	 * The width spec comes from the params with zero parent size and padding. A positive fixed
	 * height is measured exactly, while MATCH_PARENT and WRAP_CONTENT, both negative constants,
	 * are measured unbounded so the header reports its natural height.
	 */
	private void measureHeader(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Shows the header at its original padding with the progress bar instead of the arrow, and
	 * sets state 9 itself, so callers that already set it are unaffected.
	 */
	public void prepareForRefresh() {
		restoreHeaderPadding();
		this.arrowImage.setVisibility(View.GONE);
		this.arrowImage.setImageDrawable(null);
		this.progressBar.setVisibility(View.VISIBLE);
		this.pullLabel.setText(R.string.pull_to_refresh_refreshing_label);
		headerState = PULLHEADER_STATE_REFRESHING;
	}

	private void restoreHeaderPadding() {
		headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
	}

	public void onRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onRefreshComplete();
	}

	/**
	 * After the reset, the rows are redrawn and the header hidden only if part of it is still on
	 * screen.
	 */
	public void onRefreshComplete() {
		resetHeaderState();
		if (headerView.getBottom() > 0) {
			invalidateViews();
			setHeaderHide();
		}
	}

	/**
	 * Uses the url field from the base class; the overload below takes an explicit URL instead.
	 */
	public void onRefresh() {
		if (this.refreshListener != null) {
			this.refreshListener.execute();
		}
		loadNewsData(this.url);
	}

	public void onRefresh(String url) {
		if (this.refreshListener != null) {
			this.refreshListener.execute();
		}
		loadNewsData(url);
	}

	/**
	 * The parser is created once and reused for later loads.
	 */
	protected void loadNewsData(String url) {
		Logger.debug("PullToRefreshListView", url);
		if (loader == null) {
			loader = new NewsXmlDigestParser();
		}
		infoLoader.request(url, loader, null, null, true);
	}

	@Override
	protected String getPageName() {
		return "NewsGroup";
	}

	/**
	 * A negative top padding equal to headerHeight pushes the header fully above the list; the
	 * bottom padding is set to zero.
	 */
	public void setHeaderHide() {
		headerView.setPadding(headerView.getPaddingLeft(), -headerHeight, headerView.getPaddingRight(), 0);
		progressBar.setVisibility(View.GONE);
		arrowImage.setVisibility(View.VISIBLE);
		pullLabel.setText(R.string.pull_to_refresh_pull_label);
		updatedAtView.setVisibility(View.VISIBLE);
	}

	/**
	 * True when the list is at the top, part of the header is visible and no refresh is running.
	 */
	public boolean isNeedHideHeader() {
		return firstVisibleItem == 0 && headerView.getBottom() > 0 && headerState != PULLHEADER_STATE_REFRESHING;
	}

	/**
	 * Prefixes a fixed label to the current time as month-day hour:minute in the default locale.
	 */
	public String getUpDateString() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return "更新于：" + sdf.format(new Date());
	}
}
