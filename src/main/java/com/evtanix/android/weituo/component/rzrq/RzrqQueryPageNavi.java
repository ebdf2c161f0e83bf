/*
 * Hosts one credit-account query page at a time inside contentView, chosen by a runtime parameter
 * of type 5 whose Integer value is a page id from QUERY_PAGES. showPage retires the old
 * BaseWidget, looks up the new one through AppContext, attaches its view and sends message 1 to
 * QueryPageNaviHandler. That handler reads the title view and pageIndex through the static getters
 * at the end. The foreground, background and remove callbacks are forwarded to the hosted page
 * with the hide/show/activate mapping described on showPage. The page-number constants are used by
 * code elsewhere, not in this class.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BaseWidget;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryPageNaviHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券查询导航（2672）：按打开时带的参数（类型 5，查询页面号）显示对应的查询页，标题随之变化。
 * 也记录融资融券各功能页的页面号，供首页菜单使用。
 */
public class RzrqQueryPageNavi extends LinearLayout implements PageLifecycleListener, ComponentContainer {

	public static final int FRAME_ID = 2672;

	/** 融资融券功能页面号 */
	public static final int FRAME_FINANCING_BUY = 2648;
	public static final int FRAME_SECURITY_SOLD = 2649;
	public static final int FRAME_SOLD_REPAY = 2650;
	public static final int FRAME_BUY_RETURN = 2652;
	public static final int FRAME_ZJHK = 2653;
	public static final int FRAME_YZZZ = 2654;
	public static final int FRAME_YZZZ_TO_BANK = 2655;
	public static final int FRAME_TRANSFER_RECORD = 2658;
	public static final int FRAME_CHANGE_PASSWORD = 2659;
	public static final int FRAME_CHANGE_FUND_PASSWORD = 2660;
	public static final int FRAME_RZBD = 2662;
	public static final int FRAME_CREDIT_FUND_STOCK = 2663;

	/** 查询页面号，与 TITLES、GZ_TITLES 一一对应 */
	public static final int[] QUERY_PAGES = { 2664, 2665, 2666, 2667, 2671, 2675, 2669, 2670, 2673, 2674, 2676 };
	public static final String[] TITLES = { "资产负债", "信用账户", "融资负债", "融券负债", "负债明细", "交割单", "已还融资",
			"已还融券", "融资负债汇总", "融券负债汇总", "协议查询" };
	public static final String[] GZ_TITLES = { "信用资产", "信用账户查询", "未了结融资", "未了结融券", "负债变动", "信用交割单",
			"已了结融资", "已了结融券", "融资汇总", "融券汇总", "合同查询" };

	private TextView titleView;
	private ViewGroup contentView;
	/**
	 * Starts at 0, so a foreground call with no earlier parameter shows page 2664.
	 */
	private int pageIndex;
	private BaseWidget currentPage;
	private QueryPageNaviHandler uiHandler = new QueryPageNaviHandler(this);

	public RzrqQueryPageNavi(Context context) {
		super(context);
	}

	public RzrqQueryPageNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.navi_title);
		contentView = (ViewGroup) findViewById(R.id.navi_content);
	}

	/** 查询页面号在 QUERY_PAGES 中的位置，不是查询页时为 -1 */
	public static int indexOfPage(int pageId) {
		// A linear scan is enough for eleven entries; if a page id appears twice, the first match
		// wins.
		for (int i = 0; i < QUERY_PAGES.length; i++) {
			if (QUERY_PAGES[i] == pageId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 换到第 index 个查询页。BaseWidget 的 hide() 把页面带到前台、show() 退到后台、activate() 移除
	 * （见 BasePage）。
	 */
	private void showPage(int index) {
		if (currentPage != null) {
			// When the requested page is already hosted, it is only brought forward again: no new
			// lookup and no view rebuild.
			if (currentPage.getPageId() == QUERY_PAGES[index]) {
				currentPage.hide();
				return;
			}
			// The old page is sent to the background and then removed before currentPage is
			// replaced, so it sees both transitions.
			currentPage.show();
			currentPage.activate();
		}
		// pageIndex must be set before the handler reads it on message 1, so the title follows the
		// new page.
		pageIndex = index;
		uiHandler.sendEmptyMessage(1);
		currentPage = AppContext.getPageInfo(QUERY_PAGES[index]);
		// The old view is removed before the null check, so an unknown page id leaves the content
		// area empty rather than stale.
		contentView.removeAllViews();
		if (currentPage == null) {
			return;
		}
		View view = currentPage.getView();
		if (view != null) {
			contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The new page is brought forward only after its view (if any) is attached.
		currentPage.hide();
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Any other parameter type, a null parameter or a non-Integer value is ignored. An id not
		// in QUERY_PAGES gives -1 and keeps the current page.
		if (param != null && param.getType() == 5 && param.getValue() instanceof Integer) {
			int index = indexOfPage(((Integer) param.getValue()).intValue());
			if (index >= 0) {
				showPage(index);
			}
		}
	}

	@Override
	public void onForeground() {
		// If nothing is hosted yet, or onRemove cleared the page, the page at pageIndex is built;
		// otherwise the existing page is just brought forward.
		if (currentPage == null) {
			showPage(pageIndex);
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
			// currentPage is nulled after being removed, so the next onForeground rebuilds the
			// page instead of reusing a removed widget.
			currentPage.activate();
			currentPage = null;
		}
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

	/**
	 * Static accessors let QueryPageNaviHandler read private state when it updates the title.
	 */
	public static TextView getTitleView(RzrqQueryPageNavi navi) {
		return navi.titleView;
	}

	public static int getPageIndex(RzrqQueryPageNavi navi) {
		return navi.pageIndex;
	}
}
