/*
 * Hosts one other page inside its own content area and relays its own lifecycle to it. The page is
 * fetched from AppContext and attached on the first onForeground, brought forward again on later
 * ones, sent back on onBackground and released on onRemove. currentPage is the only state; while
 * it is null nothing is attached, so the next onForeground builds the page afresh.
 */
package com.evtanix.android.weituo.component.xtlc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BaseWidget;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.XtlcKhPageNaviClickListener;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 信托开户导航：内容区显示信托开户页（3195），标题栏右边的按钮打开 3113（参数 (0, "userclass")，
 * 填写开户资料）。
 */
public class XtlcKhPageNavi extends LinearLayout implements PageLifecycleListener, ComponentContainer {

	/** 内容区显示的开户页 */
	private static final int KH_PAGE = 3195;

	private ViewGroup contentView;
	private BaseWidget currentPage;

	public XtlcKhPageNavi(Context context) {
		super(context);
	}

	public XtlcKhPageNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both views come from the inflated layout, so they are looked up only after
		// super.onFinishInflate(); the button's listener receives this container.
		contentView = (ViewGroup) findViewById(R.id.navi_content);
		findViewById(R.id.navi_title_right_button).setOnClickListener(new XtlcKhPageNaviClickListener(this));
	}

	/** BaseWidget 的 hide() 把页面带到前台、show() 退到后台、activate() 移除（见 BasePage）。 */
	private void showPage() {
		// May be null, in which case the area is left empty and currentPage stays null, so the
		// next onForeground tries again.
		currentPage = AppContext.getPageInfo(KH_PAGE);
		// Cleared first so a rebuild never leaves an earlier page's view beside the new one.
		contentView.removeAllViews();
		if (currentPage == null) {
			return;
		}
		View view = currentPage.getView();
		// A page without a view is still kept and brought forward; it just adds nothing to the
		// layout.
		if (view != null) {
			contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Called even when the view was not attached.
		currentPage.hide();
	}

	@Override
	public void onForeground() {
		// Only the first foreground, or the first after onRemove, does the fetch; later ones only
		// bring the existing page forward.
		if (currentPage == null) {
			showPage();
		} else {
			currentPage.hide();
		}
	}

	@Override
	public void onBackground() {
		if (currentPage != null) {
			currentPage.show();
		}
	}

	@Override
	public void onRemove() {
		if (currentPage != null) {
			// The reference is dropped after release, so coming back to the foreground fetches the
			// page anew.
			currentPage.activate();
			currentPage = null;
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onPageFinishInflate() {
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
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}
}
