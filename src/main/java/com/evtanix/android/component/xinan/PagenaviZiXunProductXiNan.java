/*
 * A three-tab content container that keeps a radio group and a paging scroller in step. Checking a
 * radio selects the matching page and moves the scroller, and a scroll to a page checks the
 * matching radio. initViews inflates the pages into two parallel arrays indexed by ModuleType
 * ordinal: pageViews, which backs the pager adapter, and pages, which receives lifecycle
 * forwarding. The YYBJX tab has two alternative views, a content view and a login prompt. The
 * content view is used only when UserInfoManager has a user with products. onForeground repeats
 * that check whenever the YYBJX tab is current and swaps the views, skipping the check on its very
 * first call.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ModuleType;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PageScrollListener;
import com.evtanix.optimize.RequestablePageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.ZiXunProductPagerAdapter;
import com.evtanix.optimize.ZiXunProductRefreshTask;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PagenaviZiXunProductXiNan extends LinearLayout implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, PageLifecycleListener,
		RequestablePageLifecycle, DataReceiver, PageScrollListener {

	public static final String TAG = "PagenaviJDZZiXunXiNan";

	private RadioGroup typeGroup;
	private RadioButton jdzRadio;
	private RadioButton yybRadio;
	private RadioButton xzyjRadio;

	private ViewScrollerWithIndex pager;
	/**
	 * Holds the ModuleType ordinal of the selected tab; onForeground reads it to decide whether to
	 * run the YYBJX swap check.
	 */
	private int currentIndex;
	private RadioButton[] radioButtons;
	private PageLifecycleListener[] pages;
	private PageLifecycleListener currentPage;
	private View[] pageViews = null;
	private ZiXunProductPagerAdapter pagerAdapter;
	/**
	 * Index 0 is the YYBJX content view and index 1 is its login prompt; both are kept so
	 * onForeground can swap between them.
	 */
	private View[] yybViews;
	private View dividerLine;

	public PagenaviZiXunProductXiNan(Context context) {
		super(context);

	}

	public PagenaviZiXunProductXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		if (pageViews == null) {
			// The adapter is built over this array, and notifyDataSetChanged is called after it is
			// filled.
			pageViews = new View[ModuleType.values().length];
		}
		if (yybViews == null) {
			yybViews = new View[2];
		}
		dividerLine = findViewById(R.id.line);
		pages = new PageLifecycleListener[ModuleType.values().length];
		typeGroup = (RadioGroup) findViewById(R.id.rg_zixun_column);
		// The array index is the pager position that onPageSelected uses to find which radio to
		// check.
		radioButtons = new RadioButton[3];
		jdzRadio = (RadioButton) findViewById(R.id.rb_jdzzixun);
		radioButtons[0] = jdzRadio;
		yybRadio = (RadioButton) findViewById(R.id.rb_yybjx);
		radioButtons[1] = yybRadio;
		xzyjRadio = (RadioButton) findViewById(R.id.rb_xzyj);
		radioButtons[2] = xzyjRadio;
		pager = (ViewScrollerWithIndex) findViewById(R.id.functionsviewpager);
		pagerAdapter = new ZiXunProductPagerAdapter(this, pageViews);
		// Hides the scroller's own page index display, since the radio group and underline show
		// the selection.
		pager.setPageIndexsetVisibility(View.GONE);
		pager.setAdapter(pagerAdapter);
		pager.setOnViewScrollerPageChangeListener(this);
		if (typeGroup != null) {
			typeGroup.setOnCheckedChangeListener(this);
		}

		View jdz = inflate(getContext(), R.layout.page_jdzzx_xinan, null);
		pages[ModuleType.JDZZX.ordinal()] = (PageLifecycleListener) jdz;
		pageViews[ModuleType.JDZZX.ordinal()] = jdz;
		View yybjdz = inflate(getContext(), R.layout.page_yybjdz_xinan, null);
		View yybjdzLogin = inflate(getContext(),
				R.layout.jdz_zixun_yyb_login, null);

		yybViews[0] = yybjdz;
		yybViews[1] = yybjdzLogin;
		// The content view is chosen only when a user is present and has products; otherwise the
		// login prompt takes the slot.
		if (null != UserInfoManager.getInstance().getUser()
				&& UserInfoManager.getInstance().hasProducts()) {
			pages[ModuleType.YYBJX.ordinal()] = (PageLifecycleListener) yybjdz;
			// Any view already in the slot is hidden before it is replaced; on the first init the
			// slot is empty.
			if (pageViews[ModuleType.YYBJX.ordinal()] != null) {
				pageViews[ModuleType.YYBJX.ordinal()].setVisibility(View.GONE);
			}
			pageViews[ModuleType.YYBJX.ordinal()] = yybjdz;
		} else {
			pages[ModuleType.YYBJX.ordinal()] = (PageLifecycleListener) yybjdzLogin;
			if (pageViews[ModuleType.YYBJX.ordinal()] != null) {
				pageViews[ModuleType.YYBJX.ordinal()].setVisibility(View.GONE);
			}
			pageViews[ModuleType.YYBJX.ordinal()] = yybjdzLogin;
		}

		View xzyj = inflate(getContext(), R.layout.page_xzyj_xinan, null);
		pages[ModuleType.XZYJ.ordinal()] = (PageLifecycleListener) xzyj;
		pageViews[ModuleType.XZYJ.ordinal()] = xzyj;
		pagerAdapter.notifyDataSetChanged();
		currentPage = pages[0];
		currentIndex = ModuleType.JDZZX.ordinal();

		updateIndicator(0);
	}

	@Override
	public void onClick(View view) {

	}

	public void onPageFinishInflate() {
		if (currentPage != null) {
			currentPage.onPageFinishInflate();
		}
	}

	public int OnNotifyProcess(String value) {
		return 0;
	}

	/**
	 * The first onForeground only clears this flag, so the YYBJX swap check starts from the second
	 * call.
	 */
	private boolean skipForeground = true;

	@Override
	public void onBackground() {
		if (currentPage != null) {
			currentPage.onBackground();
		}
	}

	@Override
	public void onForeground() {
		if (skipForeground) {
			skipForeground = false;
		} else if (currentIndex == ModuleType.YYBJX.ordinal()) {
			UserInfo info = UserInfoManager.getInstance().getUser();
			// With no user, the login prompt is always installed again. With a user but no
			// products, it is installed only if not already there. With a user and products, the
			// content view is installed only if not already there. The view being replaced is
			// hidden and the installed one is made visible.
			if (info == null
					|| (info != null && !UserInfoManager.getInstance()
							.hasProducts()
							&& pages[ModuleType.YYBJX.ordinal()] != yybViews[1])) {
				pages[ModuleType.YYBJX.ordinal()] = (PageLifecycleListener) yybViews[1];
				if (pageViews[ModuleType.YYBJX.ordinal()] != null) {
					pageViews[ModuleType.YYBJX.ordinal()].setVisibility(View.GONE);
				}
				pageViews[ModuleType.YYBJX.ordinal()] = yybViews[1];
				pageViews[ModuleType.YYBJX.ordinal()]
						.setVisibility(View.VISIBLE);
			} else if (info != null
					&& (UserInfoManager.getInstance().hasProducts() && pages[ModuleType.YYBJX
							.ordinal()] != yybViews[0])) {
				pages[ModuleType.YYBJX.ordinal()] = (PageLifecycleListener) yybViews[0];
				if (pageViews[ModuleType.YYBJX.ordinal()] != null) {
					pageViews[ModuleType.YYBJX.ordinal()].setVisibility(View.GONE);

				}
				pageViews[ModuleType.YYBJX.ordinal()] = yybViews[0];
				pageViews[ModuleType.YYBJX.ordinal()]
						.setVisibility(View.VISIBLE);
			}
			// currentPage follows the slot even when no swap happened, so lifecycle calls reach
			// the view actually shown.
			currentPage = pages[ModuleType.YYBJX.ordinal()];
			// Runs a ZiXunProductRefreshTask for this container on the view's thread after 500 ms.
			postDelayed(new ZiXunProductRefreshTask(this), 500);
		}

		if (currentPage != null) {
			currentPage.onForeground();
		}
	}

	@Override
	public void onRemove() {
		if (currentPage != null) {
			currentPage.onRemove();
		}
	}

	@Override
	public void onActivity() {
		if (currentPage != null) {
			currentPage.onActivity();
		}
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null) {
			// Type 41 carries a ModuleType value, and only JDZZX has an effect here. Checking its
			// radio fires onCheckedChanged, which selects the page.
			if (41 == param.getType()) {
				ModuleType item = (ModuleType) param.getValue();
				if (ModuleType.JDZZX.equals(item)) {
					jdzRadio.setChecked(true);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == jdzRadio.getId()) {
			selectPage(ModuleType.JDZZX);
		} else if (checkedId == yybRadio.getId()) {
			selectPage(ModuleType.YYBJX);
		} else if (checkedId == xzyjRadio.getId()) {
			selectPage(ModuleType.XZYJ);
		}
		// onForeground runs after each selection, so choosing the YYBJX tab also triggers its swap
		// check.
		onForeground();
		request();
	}

	private void selectPage(ModuleType item) {
		currentPage = pages[item.ordinal()];
		currentIndex = item.ordinal();
		updateIndicator(currentIndex);

		// The guard stops a loop. For example, a swipe to position 2 checks the radio in
		// onPageSelected, which leads to selectPage here; because the pager is already at that
		// position, it is not moved again.
		if (pager.getCurrentItem() != item.ordinal())
			pager.setCurrentItem(item.ordinal());
	}

	@Override
	public void receive(ResponseBase data) {
	}

	@Override
	public void request() {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking only an unchecked radio avoids re-firing onCheckedChanged when the selection
		// came from the radio itself.
		if (!radioButtons[position].isChecked()) {
			radioButtons[position].setChecked(true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * A static accessor that gives callers outside the class the adapter built in initViews.
	 */
	public static ZiXunProductPagerAdapter getPagerAdapter(
			PagenaviZiXunProductXiNan zixun) {
		return zixun.pagerAdapter;
	}

	private void updateIndicator(int position) {
		DisplayMetrics metric = getResources().getDisplayMetrics();
		float textSize = getResources().getDimension(
				R.dimen.weituo_font_size_large);
		final int textWidth = 10 + (int) (textSize * 4);
		// Uses three equal columns. For example, on a screen 1080 px wide, colmWidth is 360. With
		// textSize 20 px, textWidth is 90. For position 2, x = (360 - 90) / 2 + 720 = 855.
		final int colmWidth = metric.widthPixels / 3;
		final int x = (colmWidth - textWidth) / 2 + position * colmWidth;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(textWidth,
				(int) (2 * metric.density));
		params.leftMargin = x;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		dividerLine.setLayoutParams(params);
	}
}
