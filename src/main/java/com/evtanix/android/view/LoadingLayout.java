/*
 * Header for pull-to-refresh that inflates view_pull_to_refresh_header into itself and holds a
 * title, a time line, an arrow and a progress bar. Callers move it between states by calling
 * pullToRefresh, releaseToRefresh, refreshing and reset. Each sets the title from its matching
 * label and shows either the arrow or the spinner. Label setters only store text, which appears on
 * the next state call.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 
 * 用于下拉刷新的视图，自定义视图
 *
 */
public class LoadingLayout extends FrameLayout {

	/**
	 * Empty until setTimeLabel is called; only pullToRefresh and releaseToRefresh copy it to the
	 * screen.
	 */
	private String timeLabel = "";
	private final TextView titleText;
	private final TextView timeText;
	private final ImageView arrowImage;
	private final ProgressBar progressBar;

	private final Animation releaseAnimation;
	private final Animation pullAnimation;

	private String releaseLabel;
	private String pullLabel;
	private String refreshingLabel;

	/**
	 * 构造方法
	 * @param context context
	 * @param mode mode
	 * @param releaseLabel 释放标签
	 * @param pullLabel 下拉标签
	 * @param refreshingLabel 刷新中标签
	 */
	public LoadingLayout(Context context, final int mode, final String releaseLabel, final String pullLabel,
			final String refreshingLabel) {
		super(context);
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_pull_to_refresh_header, this);
		titleText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		titleText.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
		timeText = (TextView) header.findViewById(R.id.pull_from_last_time);
		timeText.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

		final LinearInterpolator interpolator = new LinearInterpolator();
		// The release rotation turns the arrow from 0 to -180 degrees about its centre in 150 ms,
		// and the pull rotation turns it back. fillAfter keeps each end angle after the animation
		// finishes.
		releaseAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		releaseAnimation.setInterpolator(interpolator);
		releaseAnimation.setDuration(150);
		releaseAnimation.setFillAfter(true);

		pullAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pullAnimation.setInterpolator(interpolator);
		pullAnimation.setDuration(150);
		pullAnimation.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Mode 2 shows the up arrow; any other mode shows the down arrow.
		switch (mode) {
		case 2:
			arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		default:
			arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		}
	}

	/**
	 * 重置
	 */
	public void reset() {
		titleText.setText(pullLabel);
		// reset hides both the arrow and the spinner and leaves the time text as it was.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * 释放刷新
	 */
	public void releaseToRefresh() {
		titleText.setText(releaseLabel);
		timeText.setText(timeLabel);
		// Clearing first makes a rotation that is still running start again from its own start
		// angle.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(releaseAnimation);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置下拉标签
	 * @param pullLabel pullLabel
	 */
	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	/**
	 * 设置时间标签
	 * @param string timeLabel
	 */
	public void setTimeLabel(String string) {
		this.timeLabel = string;
	}
	
	public void isShowTimeLabel(boolean isShow){
		if(isShow){
			timeText.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the time line's space in the layout, so the header height does not
			// change.
			timeText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 刷新中
	 */
	public void refreshing() {
		titleText.setText(refreshingLabel);
		// Clearing the animation drops the rotation held by fillAfter before the arrow is hidden.
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置刷新中标签
	 * @param refreshingLabel refreshingLabel
	 */
	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	/**
	 * 设置释放标签
	 * @param releaseLabel releaseLabel
	 */
	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	/**
	 * 下拉刷新
	 */
	public void pullToRefresh() {
		titleText.setText(pullLabel);
		timeText.setText(timeLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(pullAnimation);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置文本颜色
	 * @param color color
	 */
	public void setTextColor(int color) {
		// This replaces the theme text colour set in the constructor, for both lines.
		titleText.setTextColor(color);
		timeText.setTextColor(color);
	}
}
