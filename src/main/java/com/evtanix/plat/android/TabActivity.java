/*
 * Base screen that inflates a shared frame holding a title bar, a bottom tab widget, a page
 * content container and a sliding sub-tab drawer, and leaves page switching to subclasses.
 * onCreate installs the frame and then initViews looks up every child view, so the view fields are
 * usable only after onCreate. Tab clicks reach onTabSelected, which stores the page number in
 * AppContext before handing off to the abstract onTabSelected2. setDrawerVisibility keeps the
 * drawer's visibility and the sliding space's padding mode in step.
 */
package com.evtanix.plat.android;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.SlidePageDrawer;
import com.evtanix.android.view.AndroidSlidingSpace;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.OnTabSelectListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * tab页面activity，负责指定区域页面加载，处理tab切换及滑动子标签栏。
 */
public abstract class TabActivity extends ParentActivity implements OnTabSelectListener {

	/** 最下方切换的标签页面 */
	private TabWidget tabWidget;

	/** 滑动标签 */
	protected SlidePageDrawer slidePageDrawer;

	/** 最顶部标题栏 */
	protected TitleBar titleBar = null;

	/** 各子view的容器 */
	public ViewGroup pageContent;

	/** 指定设备对当前页面外部区域的padding mode */
	private AndroidSlidingSpace slidingSpace;

	/** 滑动区域的内容视图 */
	private View slidingContent;

	/** 当前基础界面布局视图 */
	protected HexinBaseLayout baseLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		LayoutInflater lf = this.getLayoutInflater();
		// Inflated with a null parent and installed as the whole content view. It must be set
		// before initViews, because every findViewById there searches this layout.
		baseLayout = (HexinBaseLayout) lf.inflate(R.layout.hexin_layout_frame, null);

		setContentView(baseLayout);

		initViews();
	}

	/**
	 * 初始化界面视图
	 */
	private void initViews() {

		titleBar = (TitleBar) findViewById(R.id.page_title_bar);

		tabWidget = (TabWidget) findViewById(R.id.tab_widget);
		tabWidget.setFocusable(true);
		tabWidget.setClickable(true);
		// This activity is the tab click listener, so selections arrive in onTabSelected.
		tabWidget.setHXTabClickListener(this);
		tabWidget.setBackgroundResource(ThemeManager.getDrawableResource(
				this, R.drawable.tabbar_bg_img));
		// When this config value is 10000, the themed background set just above is replaced. The
		// order matters, because the later call wins.
		if (AppContext.getConfigStore().getInt("is_guojin_taiyang", 0) == 10000) {
			tabWidget.setBackgroundResource(R.drawable.titlebar_normal_bg_img);
		}

		// window的内容视图区域
		pageContent = (ViewGroup) findViewById(R.id.page_content);

		// 设置滑动显示的子标签栏
		slidePageDrawer = (SlidePageDrawer) findViewById(R.id.sliding_drawer);

		// 默认的滑动容器是隐藏的
		slidePageDrawer.setVisibility(View.GONE);

		// 初始化滑动区域的padding模式
		slidingContent = this.findViewById(R.id.sliding_content);
		slidingSpace = (AndroidSlidingSpace) this
				.findViewById(R.id.sliding_space);
		// The sliding space starts in padding mode 2, the mode used for a visible drawer, even
		// though the drawer itself starts hidden.
		updatePaddingMode(View.VISIBLE);
	}

	/**
	 * 添加子标签
	 *
	 * @param text  标签标题
	 * @param icon	标签icon
	 */
	public void addSubtab(String text, Drawable icon) {
		tabWidget.addSubtab(text, icon);
	}

	/**
	 * 选择指定位置标签
	 *
	 * @param index 标签页的位置
	 */
	public void selectTab(int index) {
		tabWidget.requestTabFocus(index);
	}

	/**
	 * 选择触发要切换到的标签
	 *
	 * @param tabIndex 标签页的位置，如：0,1,2.
	 * @param pageNo   跳转到的页面的唯一编号
	 */
	@Override
	public void onTabSelected(int tabIndex, int pageNo) {
		// The page type is stored globally before the subclass handler runs, so onTabSelected2
		// already sees the new page number.
		AppContext.setPageType(pageNo);
		onTabSelected2(tabIndex, pageNo);
	}

	/**
	 * 最终的选择标签处理，由子类实现。
	 */
	public abstract void onTabSelected2(int tabIndex, int pageNo);

	/**
	 * 刷新视图
	 */
	public void refreshTheme() {
		// Titles are rechecked only while the drawer is on screen. The content background is
		// recoloured from the current theme on every call.
		if (slidePageDrawer != null && slidePageDrawer.getVisibility() == View.VISIBLE) {
			slidePageDrawer.checkTitle();
		}
		if (slidingContent != null) {
			slidingContent
					.setBackgroundColor(ThemeManager.getColorValue(getBaseContext(),
							R.color.global_bg));
		}
	}

	/**
	 * 获取顶部标题栏视图
	 *
	 * @return 标题栏视图
	 */
	public TitleBar getTitleBar() {
		return titleBar;
	}

	/**
	 * 获取切换标签
	 * @return 标签对象
	 */
	public TabWidget getTabWidget() {
		return tabWidget;
	}

	/**
	 * 设置子标签栏可见
	 *
	 * @param visibility 可见、不可见
	 */
	protected void setDrawerVisibility(int visibility) {
		// The foreground and background callbacks fire only on a real change, so asking for
		// VISIBLE when already visible, or GONE when already gone, skips them. INVISIBLE matches
		// neither branch and leaves the drawer as it is, but the padding mode still drops to 1.
		if (visibility == View.VISIBLE
				&& slidePageDrawer.getVisibility() != View.VISIBLE) {
			slidePageDrawer.setVisibility(visibility);
			// 子标签变为可见
			slidePageDrawer.onForeground();
		} else if (visibility == View.GONE
				&& slidePageDrawer.getVisibility() != View.GONE) {
			slidePageDrawer.setVisibility(visibility);
			slidePageDrawer.onBackground();
		}

		// 更新子标签空间
		updatePaddingMode(visibility);
	}

	/**
	 * 释放滑动view
	 */
	protected void releaseDrawer() {
		if (null != slidePageDrawer) {
			slidePageDrawer.onRemove();
		}
	}



	/**
	 * 根据可见性，更新子标签显示逻辑
	 *
	 * @param visibility 可见、不可见
	 */
	private void updatePaddingMode(int visibility) {
		// VISIBLE maps to padding mode 2. Any other value, INVISIBLE included, maps to mode 1.
		if (visibility == View.VISIBLE) {
			slidingSpace.setPaddingMode(2);
		} else {
			slidingSpace.setPaddingMode(1);
		}
	}

	/**
	 * 判断子标签是否已经打开
	 *
	 * @return 是否已打开
	 */
	public boolean isDrawerOpened() {
		return slidePageDrawer.checkSlideDrawerOpenedAndForground();
	}

	/**
	 * 获取子标签容器实例
	 *
	 * @return 标签容器对象
	 */
	public SlidePageDrawer getSlidePageDrawer() {
		return slidePageDrawer;
	}

}
