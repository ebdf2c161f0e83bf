/*
 * Tab container for the join flow. onFinishInflate inflates one page per entry in TAB_LAYOUTS up
 * front and hands the list to a WyjrPagerAdapter. Each tab text's tag holds its index for
 * WyjrTabClickListener. currentIndex tracks which page is in the foreground, and showPage moves
 * the lifecycle calls from the old page to the new one. This view's own onForeground, onBackground
 * and onRemove are passed down to any page that implements PageLifecycleListener.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.WyjrPagerAdapter;
import com.evtanix.optimize.WyjrTabClickListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 金点子"我要加入"：两个标签页——电子协议书签约(page_jdz_wyjr_dzb)和体验申请(page_jdz_tysq_xinan)。
 */
public class JDZWyjrXiNan extends LinearLayout implements PageLifecycleListener {

	/**
	 * TAB_NAMES and TAB_LAYOUTS are parallel arrays and the tab count comes from TAB_NAMES, so
	 * both must keep the same length.
	 */
	private static final String[] TAB_NAMES = { "电子协议签约", "申请体验" };
	private static final int[] TAB_LAYOUTS = { R.layout.page_jdz_wyjr_dzb, R.layout.page_jdz_tysq_xinan };

	private final List<View> pages = new ArrayList<View>();
	private final TextView[] tabs = new TextView[TAB_NAMES.length];
	private ViewPager viewPager;
	/**
	 * -1 means no page has been shown yet; onForeground uses this to pick page 0 on the first
	 * visit.
	 */
	private int currentIndex = -1;

	public JDZWyjrXiNan(Context context) {
		super(context);
	}

	public JDZWyjrXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 高亮第 index 个标签 */
	public static void selectTab(JDZWyjrXiNan that, int index) {
		for (int i = 0; i < that.tabs.length; i++) {
			// Every tab is updated, so exactly one is red when index is in range and none when it
			// is not.
			that.tabs[i].setSelected(i == index);
			that.tabs[i].setTextColor(i == index ? Color.RED : Color.GRAY);
		}
	}

	/** 切到第 index 页：前一页退到后台，新页到前台 */
	public static void showPage(JDZWyjrXiNan that, int index) {
		// Returning early keeps a page from getting a second onForeground when its tab is tapped
		// again.
		if (that.currentIndex == index) {
			return;
		}
		// The old page is backgrounded before currentIndex changes, because the old index is lost
		// once it does.
		if (that.currentIndex >= 0 && that.pages.get(that.currentIndex) instanceof PageLifecycleListener) {
			((PageLifecycleListener) that.pages.get(that.currentIndex)).onBackground();
		}
		that.currentIndex = index;
		that.viewPager.setCurrentItem(index);
		if (that.pages.get(index) instanceof PageLifecycleListener) {
			((PageLifecycleListener) that.pages.get(index)).onForeground();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		LinearLayout tabBar = new LinearLayout(getContext());
		WyjrTabClickListener tabListener = new WyjrTabClickListener(this);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			tabs[i] = new TextView(getContext());
			tabs[i].setText(TAB_NAMES[i]);
			// The tag holds the index as an Integer for the shared tab listener.
			tabs[i].setTag(Integer.valueOf(i));
			tabs[i].setOnClickListener(tabListener);
			tabBar.addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			// Pages are inflated with a null parent and kept for the pager; all of them are
			// created now, not on demand.
			pages.add(inflate(getContext(), TAB_LAYOUTS[i], null));
		}
		addView(tabBar);
		viewPager = new ViewPager(getContext());
		viewPager.setAdapter(new WyjrPagerAdapter(this, pages));
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onForeground() {
		// Highlights the remembered tab, or tab 0 on the first visit.
		selectTab(this, currentIndex < 0 ? 0 : currentIndex);
		if (currentIndex < 0) {
			// The first visit goes through showPage so that currentIndex gets set; later visits
			// only re-foreground the current page, since showPage would return early on the same
			// index.
			showPage(this, 0);
		} else if (pages.get(currentIndex) instanceof PageLifecycleListener) {
			((PageLifecycleListener) pages.get(currentIndex)).onForeground();
		}
	}

	@Override
	public void onBackground() {
		if (currentIndex >= 0 && pages.get(currentIndex) instanceof PageLifecycleListener) {
			((PageLifecycleListener) pages.get(currentIndex)).onBackground();
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Every inflated page gets onRemove, not only the visible one.
		for (View page : pages) {
			if (page instanceof PageLifecycleListener) {
				((PageLifecycleListener) page).onRemove();
			}
		}
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
