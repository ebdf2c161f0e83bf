/*
 * Looks up its child views by id once inflation ends and sends back-button clicks to a
 * BackClickListener given this bar. setTitleBarStruct rebuilds the bar for each page. It sets the
 * title, empties the three containers, fills them from the PageLayoutConfig, then sets the
 * visibility of the bar, the back button and both side containers. The back listener stays until
 * it is replaced or removed, and getBackListener exposes it.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.BackClickListener;
import com.evtanix.optimize.OnBackListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 顶部标题栏：返回按钮、标题、左右自定义视图，由当前页面的 PageLayoutConfig 设置。
 */
public class TitleBar extends RelativeLayout {

	private OnBackListener backListener;
	private View backButton;
	private TextView titleView;
	private RelativeLayout leftContainer;
	private RelativeLayout middleContainer;
	private RelativeLayout rightContainer;

	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static OnBackListener getBackListener(TitleBar bar) {
		return bar.backListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Any of these views may be absent from the layout, and every later use checks for null.
		backButton = findViewById(R.id.title_bar_left);
		titleView = (TextView) findViewById(R.id.title_bar_middle);
		leftContainer = (RelativeLayout) findViewById(R.id.title_bar_left_container);
		middleContainer = (RelativeLayout) findViewById(R.id.title_bar_middle_container);
		rightContainer = (RelativeLayout) findViewById(R.id.title_bar_right_container);
		if (backButton != null) {
			backButton.setOnClickListener(new BackClickListener(this));
		}
	}

	/** 返回键交给 listener（如网页内后退），为 null 时返回上一页 */
	public void setOnBackActionOnTopListener(OnBackListener listener) {
		this.backListener = listener;
	}

	public void removeOnBackActionOnTopListener() {
		this.backListener = null;
	}

	/**
	 * Shows the title. The page's config may put its own views at the left (top view), middle
	 * (content view, replacing the title) and right (bottom view), and hide either side or the
	 * whole bar. Without a config only the title and the back button show.
	 */
	public void setTitleBarStruct(PageLayoutConfig config, String title) {
		if (titleView != null) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		// Emptying first ensures views from the previous page never remain, even when the new
		// config supplies none.
		clear(leftContainer);
		clear(middleContainer);
		clear(rightContainer);
		boolean leftVisible = true;
		boolean rightVisible = true;
		if (config != null) {
			leftVisible = config.isLeftVisible();
			rightVisible = config.isRightVisible();
			if (config.getTopView() != null) {
				addChild(leftContainer, config.getTopView());
			}
			// The custom middle view replaces the title only when both the middle container and
			// the title view exist; otherwise the title stays shown.
			if (config.getContentView() != null && middleContainer != null && titleView != null) {
				titleView.setVisibility(View.GONE);
				addChild(middleContainer, config.getContentView());
			}
			// A null bottom view adds nothing, and addChild handles the null.
			addChild(rightContainer, config.getBottomView());
			setVisibility(config.isMainVisible() ? View.VISIBLE : View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		// A custom left view hides the back button even when the left side is visible. With a null
		// config, the back button and both side containers are shown.
		boolean customLeft = config != null && config.getTopView() != null;
		if (backButton != null) {
			backButton.setVisibility(leftVisible && !customLeft ? View.VISIBLE : View.GONE);
		}
		if (leftContainer != null) {
			leftContainer.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
		}
		if (rightContainer != null) {
			rightContainer.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
		}
	}

	private void clear(RelativeLayout container) {
		if (container != null) {
			container.removeAllViews();
		}
	}

	private void addChild(RelativeLayout container, View child) {
		if (container != null && child != null) {
			// A view can have only one parent, and addView throws otherwise, so a config view
			// reused across pages is detached from its old container first.
			if (child.getParent() instanceof android.view.ViewGroup) {
				((android.view.ViewGroup) child.getParent()).removeView(child);
			}
			container.addView(child);
		}
	}
}
