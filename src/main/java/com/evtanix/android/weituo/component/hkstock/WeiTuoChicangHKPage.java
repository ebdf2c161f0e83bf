/*
 * Hosts the Hong Kong holdings page, which holds a capital panel, a stock list and a refresh
 * button. After inflation it wires the three views, turns off a toggle on the user session when
 * one exists, and applies theme colors. It listens for theme changes from foreground until removal
 * and reapplies the theme on each change. Static getters hand the child views to the refresh
 * listener.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ThemeChangeListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.HKChicangRefreshListener;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WeiTuoChicangHKPage extends RelativeLayout implements
		ThemeChangeListener, ComponentContainer {
	
	public WeiTuoChicangHKPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoChicangHKPage(Context context) {
		super(context);
	}

	private WeiTuoChichangPersonalCapitalHK personalCapitalView; // 个人资产
	private WeiTuoChicangStockListHK stockListView; // 股票列表
	private Button refreshButton; // 刷新按钮

	/** 刷新按钮用：资金面板重新查询，列表按刷新查询 */
	public static WeiTuoChichangPersonalCapitalHK getDataRequester(WeiTuoChicangHKPage page) {
		return page.personalCapitalView;
	}

	public static WeiTuoChicangStockListHK getRefreshRequester(WeiTuoChicangHKPage page) {
		return page.stockListView;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig pageLayoutConfig = new PageLayoutConfig();
		pageLayoutConfig.setMainVisible(true);
		return pageLayoutConfig;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		// initViews can run before the superclass call because the children already exist at this
		// point.
		initViews();
		super.onFinishInflate();
	}

	/**
	 * 加载并设置所有控件
	 */
	private void initViews() {
		personalCapitalView = (WeiTuoChichangPersonalCapitalHK) findViewById(R.id.chicang_personal_capital);
		stockListView = (WeiTuoChicangStockListHK) findViewById(R.id.chicang_stock_list);
		refreshButton = (Button) findViewById(R.id.refresh_buttom);
		refreshButton.setOnClickListener(new HKChicangRefreshListener(this));

		TradeConfig runtimeDataManager = AppContext
				.getUserSession();
		// The session may be null, and the toggle is cleared only when a session is present.
		if (runtimeDataManager != null) {
			runtimeDataManager.setToggleR(false);
		}

		applyTheme();
	}

	/**
	 * Rereads colors and drawables each time, so calling it again after a theme change updates the
	 * page and, through initTheme, both child views.
	 */
	private void applyTheme() {
		int bgColor = ThemeManager.getColorValue(getContext(),
				R.color.global_bg);
		setBackgroundColor(bgColor);

		personalCapitalView.initTheme();
		stockListView.initTheme();
		refreshButton
				.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
						R.drawable.refresh_button_img));
	}

	@Override
	public void onComponentContainerForeground() {
		// The listener is added on foreground and removed only on removal, so backgrounding keeps
		// it registered.
		ThemeManager.addThemeListener(this);
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
		ThemeManager.removeThemeListener(this);
	}

	@Override
	public void notifyThemeChanged() {
		applyTheme();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
