/*
 * Feedback page with two tabs, hosted in a TabHost and driven by a RadioGroup whose selected
 * button is underlined by a moving indicator line. onFinishInflate builds both tabs, opens tab 1
 * and places the indicator. The static helpers let the tab listener and content factory read and
 * change currentTab and browser, move the indicator and recolour the buttons. onForeground makes
 * the browser the title bar's back handler and reapplies the theme. onBackground removes that
 * handler, and onRemove destroys the browser.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FeedbackTabContentFactory;
import com.evtanix.optimize.FeedbackTabListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 反馈页面
 * 
 */
public class FeedbackPage extends LinearLayout implements PageLifecycleListener {
	/** 当前Tab页 */
	private int currentTab = 1;

	/** tab总体容器 */
	private TabHost tabHost;

	/** 指示线 */
	private View indicatorLine;

	/** tabhost容器 */
	private RadioGroup tabGroup;

	/** 常见问题 */
	private RadioButton questionButton;

	/** 意见反馈 */
	private RadioButton feedbackButton;

	/** Browser */
	private Browser browser;

	public static int getCurrentTab(FeedbackPage page) {
		return page.currentTab;
	}

	/**
	 * This only stores the index and returns it. Callers must also call moveTo and refreshTab for
	 * the screen to follow.
	 */
	public static int setCurrentTab(FeedbackPage page, int tab) {
		page.currentTab = tab;
		return tab;
	}

	/**
	 * Stores the browser that onForeground later registers as the back handler and that onRemove
	 * destroys.
	 */
	public static Browser setBrowser(FeedbackPage page, Browser browser) {
		page.browser = browser;
		return browser;
	}

	/**
	 * Get the reference of Tab Host from outer class
	 */
	public static TabHost getTabHost(FeedbackPage page) {
		return page.tabHost;
	}

	/**
	 * Move the indicator line
	 */
	public static void moveTo(FeedbackPage page, int index) {
		page.moveIndicator(index);
	}

	/**
	 * Update the color of tabs
	 */
	public static void refreshTab(FeedbackPage page) {
		page.updateTabColors();
	}

	public static Browser getBrowser(FeedbackPage page) {
		return page.browser;
	}

	/**
	 * constructor
	 * 
	 * @param context
	 */
	public FeedbackPage(Context context) {
		super(context);
	}

	/**
	 * constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public FeedbackPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 加载布局
	 */
	@Override
	protected void onFinishInflate() {
		// Tab组件
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must run before addTab when the TabHost is not owned by a TabActivity.
		tabHost.setup();
		// Both tabs, tagged "0" and "1", take their content from a FeedbackTabContentFactory bound
		// to this page.
		tabHost.addTab(tabHost
				.newTabSpec("0")
				.setIndicator(
						getResources().getString(R.string.frequently_questions),
						null)
				.setContent(new FeedbackTabContentFactory(this)));
		tabHost.addTab(tabHost
				.newTabSpec("1")
				.setIndicator(
						getResources().getString(R.string.feedback_title), null)
				.setContent(new FeedbackTabContentFactory(this)));
		// Opening on tab 1 matches currentTab's initial value of 1, so the indicator placed below
		// lines up with the shown tab.
		tabHost.setCurrentTab(1);

		// 初始化指示线
		indicatorLine = findViewById(R.id.line);
		// Child views can be looked up only after inflation, which is why all lookups happen in
		// this callback.
		tabGroup = (RadioGroup) findViewById(R.id.main_tab);
		questionButton = (RadioButton) findViewById(R.id.question_btn);
		feedbackButton = (RadioButton) findViewById(R.id.feedback_btn);

		// 监听tab切换
		tabGroup.setOnCheckedChangeListener(new FeedbackTabListener(this));

		// 初始化指示线
		moveIndicator(currentTab);

		super.onFinishInflate();
	}

	/**
	 * 设置主题色
	 */
	private void updateTabColors() {

		// Tab 0 highlights the question button in red with the large font size. Any other value
		// highlights the feedback button instead.
		if (currentTab == 0) {
			questionButton.setTextColor(ThemeManager.getColorValue(
					getContext(), R.color.new_red));
			questionButton
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.weituo_font_size_large));
			feedbackButton.setTextColor(ThemeManager.getColorValue(
					getContext(), R.color.text_dark_color));
			feedbackButton
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.weituo_font_size_medium));
		} else {
			questionButton.setTextColor(ThemeManager.getColorValue(
					getContext(), R.color.text_dark_color));
			questionButton
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.weituo_font_size_medium));
			feedbackButton.setTextColor(ThemeManager.getColorValue(
					getContext(), R.color.new_red));
			feedbackButton
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.weituo_font_size_large));
		}
	}

	/**
	 * 换肤
	 */
	private void applyTheme() {
		// 顶层容器
		setBackgroundColor(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));

		// 指示线
		indicatorLine.setBackgroundResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.hangqing_tab_bar_selected_line));

		// tab容器
		tabGroup.setBackgroundResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.hangqing_tab_bar_bg));

		// question button
		questionButton.setBackgroundResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.hangqing_tab_bar_bg));

		// feedback button
		feedbackButton.setBackgroundResource(ThemeManager.getDrawableResource(
				getContext(), R.drawable.hangqing_tab_bar_bg));

		// 设置主题色
		updateTabColors();

		// 中间分隔线
		findViewById(R.id.vline).setBackgroundResource(
				ThemeManager.getDrawableResource(getContext(),
						R.drawable.hangqing_tab_bar_vline_bg));

		// 委托帮助
		TextView textView = (TextView) findViewById(R.id.wt_help_text);
		// The help texts and divider lines are looked up again by id on each theme change, because
		// no fields hold them.
		textView.setTextColor(ThemeManager.getColorValue(getContext(),
				R.color.text_dark_color));

		// 分隔线
		findViewById(R.id.line1).setBackgroundColor(
				ThemeManager.getColorValue(getContext(),
						R.color.list_divide_color));

		// 开户帮助
		textView = (TextView) findViewById(R.id.openaccount_help_text);
		textView.setTextColor(ThemeManager.getColorValue(getContext(),
				R.color.text_dark_color));

		// 分隔线
		findViewById(R.id.line2).setBackgroundColor(
				ThemeManager.getColorValue(getContext(),
						R.color.list_divide_color));
	}

	/**
	 * 移动Indicator
	 */
	private void moveIndicator(int index) {
		// Centres a line of width 4×large font size+10 under half the screen width. For example, a
		// 40px font and a 1080px screen give width 170, half 540 and offset (540−170)/2 = 185.
		// Index 1 then gets a left margin of 540+185 = 725.
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// 字体显示宽度
		int fontWidth = (int) (4 * (getResources().getDimension(
				R.dimen.weituo_font_size_large))) + 10;
		int screenWidth = dm.widthPixels / 2;

		// 线宽度
		int lineWidth = fontWidth;

		// 线高度
		int lineHeight = (int) (5 * dm.density);

		// 移动距离
		int dis = (screenWidth - lineWidth) / 2;

		// New RelativeLayout params replace the old ones, so bottom alignment must be added again
		// here. This relies on the indicator's parent being a RelativeLayout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				lineWidth, lineHeight);
		lp.leftMargin = index * screenWidth + dis;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorLine.setLayoutParams(lp);
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String so) {
		return 0;
	}

	@Override
	public void onBackground() {
		// 移除browser返回监听
		if (AppContext.getActivityHolder() != null) {
			// Checks that both the activity holder and its title bar exist before removing the
			// back listener.
			if (AppContext.getActivityHolder().getTitleBar() != null)
				AppContext.getActivityHolder().getTitleBar()
						.removeOnBackActionOnTopListener();
		}

	}

	@Override
	public void onForeground() {
		// 设置browser返回监听
		if (AppContext.getActivityHolder() != null) {
			// The browser is passed even when it is still null.
			if (AppContext.getActivityHolder().getTitleBar() != null)
				AppContext.getActivityHolder().getTitleBar()
						.setOnBackActionOnTopListener(browser);
		}

		// 换肤
		applyTheme();
	}

	@Override
	public void onRemove() {
		// Nulling the reference after destroy makes a second onRemove a no-op.
		if (browser != null) {
			browser.destroy();
			browser = null;
		}
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {

	}

}
