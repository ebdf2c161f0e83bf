/*
 * Assembles the holdings page from three inflated children: a capital panel, a stock list and a
 * refresh button. Static getters expose the first two to the refresh click listener. Theme colours
 * are applied at inflation and on each theme change. The page is registered as a theme listener
 * when it comes to the foreground and unregistered only when it is removed.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ChicangPageRefreshClickListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.ThemeChangeListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 持仓页(2605)：上面个人资金面板，下面持仓股票列表，刷新按钮两者都重新查询。
 */
public class WeiTuoChicangPage extends RelativeLayout implements ComponentContainer, ThemeChangeListener {

	private WeiTuoChichangPersonalCapital personalCapital;
	private WeiTuoChicangStockList stockList;
	private Button refreshButton;

	public WeiTuoChicangPage(Context context) {
		super(context);
	}

	public WeiTuoChicangPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Static accessors for the refresh listener: the capital panel reloads its data, the list
	 * reloads by refresh.
	 */
	public static WeiTuoChichangPersonalCapital getDataRequester(WeiTuoChicangPage page) {
		return page.personalCapital;
	}

	/**
	 * Like getDataRequester, this is static so outside helpers can reach the private children, and
	 * both return null before inflation.
	 */
	public static WeiTuoChicangStockList getRefreshRequester(WeiTuoChicangPage page) {
		return page.stockList;
	}

	@Override
	protected void onFinishInflate() {
		// Children are looked up before super, so the layout must contain all three ids, because
		// applyTheme dereferences each view and would throw on a missing one.
		initViews();
		super.onFinishInflate();
	}

	private void initViews() {
		personalCapital = (WeiTuoChichangPersonalCapital) findViewById(R.id.chicang_personal_capital);
		stockList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
		refreshButton = (Button) findViewById(R.id.refresh_buttom);
		refreshButton.setOnClickListener(new ChicangPageRefreshClickListener(this));
		applyTheme();
	}

	/**
	 * Runs at inflation and on every theme change, so any new colour-dependent view has to be
	 * handled here too.
	 */
	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		personalCapital.initTheme();
		stockList.initTheme();
		refreshButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.refresh_button_img));
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig pageLayoutConfig = new PageLayoutConfig();
		// Only the main part of the layout config is switched off, and everything else keeps
		// PageLayoutConfig's defaults.
		pageLayoutConfig.setMainVisible(false);
		return pageLayoutConfig;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public void onComponentContainerForeground() {
		ThemeManager.addThemeListener(this);
	}

	/**
	 * Going to the background keeps the theme listener registered, and it is dropped only in
	 * onComponentContainerRemove.
	 */
	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
		ThemeManager.removeThemeListener(this);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void notifyThemeChanged() {
		applyTheme();
	}
}
