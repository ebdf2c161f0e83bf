/*
 * A tab bar over panels shown one at a time: wdmm or the scrollView for tab 1, cjmxContainer for
 * tab 2 and cjtjlist for tab 3. selectTab is the single path that highlights a tab and, through
 * showPage, hides every panel, drops their pending requests and asks the chosen one to load. The
 * third tab exists only when config "open_cjtj_menu" holds a value other than 10000. A login
 * permission flag picks the tab-1 panel, and name or session changes post a refresher runnable.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.EqListener;
import com.evtanix.optimize.PageButtonRefresher;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

public class GGBasePageButton extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, EqListener{
	
	private View frameLayout;
	private View buttonBar;
	private View buttonBarContainer;
	private View leftBorder;
	private TextView wudangTab;
	private TextView mingxiTab;
	private TextView tjTab;
	private StockWDMM wdmm;
	private StockSDMM mm;
	private ScrollView scrollView;
	private StockCJMX cjmx;
	private LinearLayout cjmxContainer;
	private CJTJList cjtjlist;
	/**
	 * Visibility of scrollView stored by checkPermissionAndSetStyle, where 0 is View.VISIBLE.
	 * showPage reads this copy because setPagesVisibility hides every panel before it chooses one.
	 */
	private int tenLevelVisibility;
	// true hides the statistics tab
	private boolean cjtjHidden = true;
	/**
	 * Tab number, 1 to 3, used for highlighting and to skip a reselect in onClick.
	 */
	private int selectedTab = 1;
	/**
	 * Posted from the login callbacks instead of changing views inside them.
	 */
	private Runnable updateRunnable = new PageButtonRefresher(this);

	public static void reinitialize(GGBasePageButton button) {
		button.initViews();
	}

	public GGBasePageButton(Context context) {
		super(context);
	}
	public GGBasePageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GGBasePageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initViews() {
		// A tap on the bar itself reaches onClick, which treats it as "next tab".
		setOnClickListener(this);
		ConfigStore configStore = AppContext.getConfigStore();
		if (configStore != null) {
			// The key defaults to 10000, so the statistics tab is hidden unless the config sets
			// another value. A null store keeps the initial true.
			if (configStore.getInt("open_cjtj_menu", 10000) == 10000) {
				cjtjHidden = true;
			} else {
				cjtjHidden = false;
			}
		}
		frameLayout = findViewById(R.id.frame_layout);
		leftBorder = findViewById(R.id.left_border);
		wdmm = (StockWDMM) findViewById(R.id.five_buy_sale_new);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		mm = (StockSDMM) findViewById(R.id.sdmm);
		mm.setOnClickListener(this);
		cjmxContainer = (LinearLayout) findViewById(R.id.cjmx_container);
		cjmx = (StockCJMX) findViewById(R.id.cjmx_component);
		cjmx.setOnItemClickListener(this);
		cjtjlist = (CJTJList) findViewById(R.id.cjtjlist);
		buttonBarContainer = findViewById(R.id.button_bar_container);
		buttonBar = findViewById(R.id.button_bar);
		wudangTab = (TextView) findViewById(R.id.head_wudang);
		wudangTab.setOnClickListener(this);
		mingxiTab = (TextView) findViewById(R.id.head_mingxi);
		mingxiTab.setOnClickListener(this);
		tjTab = (TextView) findViewById(R.id.head_tj);
		tjTab.setOnClickListener(this);
		if (cjtjHidden) {
			tjTab.setVisibility(View.GONE);
			cjtjlist.setVisibility(View.GONE);
		}
		// five or ten levels by the login's permission (again after an account change)
		checkPermissionAndSetStyle();
	}

	public void checkPermissionAndSetStyle() {
		// Exactly one of wdmm and scrollView is visible after this.
		if (hasTenLevelPermission()) {
			wdmm.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		} else {
			wdmm.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
		tenLevelVisibility = scrollView.getVisibility();
		if (tenLevelVisibility == 0) {
			wudangTab.setText("\u5341\u6863");
		} else {
			wudangTab.setText("\u4e94\u6863");
		}
		setBgStyle();
	}

	public void setBgStyle() {
		int bgColor = ThemeManager.getColorValue(getContext(), R.color.global_bg);
		frameLayout.setBackgroundColor(bgColor);
		setBackgroundColor(bgColor);
		buttonBarContainer.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.bg_stock_button));
		buttonBar.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.bg_stock_button));
		leftBorder.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.wd_divider));
		resetTabTextColors();
		// Reapplies the highlight that resetTabTextColors removed; -1 is opaque white.
		TextView tab = (TextView) getTabView(selectedTab);
		if (tab != null) {
			tab.setTextColor(-1);
			tab.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.bg_stock_button_click));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With no login info the page gets no account-change callbacks.
		UserInfo2 userInfo = AppContext.getLoginInfo();
		if (userInfo != null) {
			userInfo.addEqListener(this);
		}
		initViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The pending tab is consumed by setting it to -1, so a later attach does not select it
		// again. 3 is honoured only when the statistics tab is shown, and a pending 3 while hidden
		// is left in place.
		if (!cjtjHidden && HexinApplication.getInstance().getPendingTab() == 3) {
			HexinApplication.getInstance().setPendingTab(-1);
			selectedTab = 3;
			selectTab(selectedTab);
		} else if (HexinApplication.getInstance().getPendingTab() == 1) {
			HexinApplication.getInstance().setPendingTab(-1);
			selectedTab = 1;
			selectTab(selectedTab);
		}
	}

	private void resetTabTextColors() {
		int textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		wudangTab.setTextColor(textColor);
		mingxiTab.setTextColor(textColor);
		tjTab.setTextColor(textColor);
	}

	private void showPage(int tab) {
		resetTabTextColors();
		removeRequests();
		// 8 is View.GONE. All panels are hidden and their requests removed first, so only the
		// chosen panel requests data.
		setPagesVisibility(8);
		switch (tab) {
			case 1:
				wudangTab.setTextColor(-1);
				// The break inside the if ends the case, so the wdmm lines run only when the
				// scroll view panel is off.
				if (tenLevelVisibility == 0) {
					wudangTab.setText("\u5341\u6863");
					scrollView.setVisibility(View.VISIBLE);
					mm.requestOnClickToVisible();
					break;
				}
				wudangTab.setText("\u4e94\u6863");
				wdmm.setVisibility(View.VISIBLE);
				wdmm.requestOnClickToVisible();
				break;
			case 2:
				mingxiTab.setTextColor(-1);
				cjmxContainer.setVisibility(View.VISIBLE);
				cjmx.requestOnClickToVisible();
				break;
			case 3:
				tjTab.setTextColor(-1);
				cjtjlist.setVisibility(View.VISIBLE);
				cjtjlist.requestOnClickToVisible();
				break;
			default:
				break;
		}
	}

	private void removeRequests() {
		wdmm.removeRequestStruct();
		mm.removeRequestStruct();
		cjmx.removeRequestStruct();
		cjtjlist.removeRequestStruct();
	}

	private void setPagesVisibility(int visibility) {
		wdmm.setVisibility(visibility);
		scrollView.setVisibility(visibility);
		cjmxContainer.setVisibility(visibility);
		cjtjlist.setVisibility(visibility);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
		// Any row tap in the list moves to the statistics tab, or to tab 1 while it is hidden.
		if (!cjtjHidden) {
			selectedTab = 3;
			selectTab(selectedTab);
		} else {
			selectedTab = 1;
			selectTab(selectedTab);
		}
	}

	@Override
	public void onClick(View view) {
		int tab = 1;
		// head_mingxi maps to 2 and head_tj to 3; any other id, including head_wudang, keeps 1.
		if (view != this && view != this.mm) {
			switch (view.getId()) {
				case R.id.head_mingxi:
					tab = 2;
					break;
				case R.id.head_tj:
					tab = 3;
					break;
				default:
					break;
			}
			// Tapping the current tab returns early, so its panel keeps its request running.
			if (tab == selectedTab) {
				return;
			}
			selectedTab = tab;
		} else if (!cjtjHidden) {
			// cycle through the three tabs
			if (selectedTab < 3) {
				// tab starts at 1, so from the last tab the cycle wraps: 3 goes to 1, or 2 goes to
				// 1 in the two-tab branch.
				tab = selectedTab + 1;
				selectedTab = tab;
			}
			selectedTab = tab;
		} else {
			// cycle through the first two tabs
			if (selectedTab < 2) {
				tab = selectedTab + 1;
				selectedTab = tab;
			}
			selectedTab = tab;
		}
		selectTab(selectedTab);
	}

	private void selectTab(int tab) {
		clearTabBackgrounds();
		View tabView = getTabView(tab);
		if (tabView != null) {
			tabView.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.bg_stock_button_click));
		}
		showPage(tab);
	}

	private void clearTabBackgrounds() {
		// 0 is a fully transparent colour.
		wudangTab.setBackgroundColor(0);
		mingxiTab.setBackgroundColor(0);
		tjTab.setBackgroundColor(0);
	}

	private View getTabView(int tab) {
		TextView tabView;
		switch (tab) {
			case 1:
				tabView = this.wudangTab;
				break;
			case 2:
				tabView = mingxiTab;
				break;
			case 3:
				tabView = tjTab;
				break;
			default:
				tabView = null;
				break;
		}
		return tabView;
	}

	// the permission string holds one '0'/'1' flag per position
	private boolean hasPermission(int index) {
		boolean result = false;
		if (index >= 0) {
			UserInfo2 userInfo = AppContext.getLoginInfo();
			String permissions;
			if (userInfo != null) {
				permissions = userInfo.getPermissionFlags();
			} else {
				permissions = null;
			}
			// Example: flags "0000000000001" (length 13) give true for index 12. A string of
			// length 12 or null gives false without calling charAt.
			if ((permissions != null ? permissions.length() : 0) > index && permissions.charAt(index) == '1') {
				result = true;
			}
		}
		return result;
	}

	private boolean hasTenLevelPermission() {
		UserInfo2 userInfo = AppContext.getLoginInfo();
		// An anonymous login never gets the scroll view panel, even when its flag is set.
		return userInfo != null && !userInfo.isAnonymous() && hasPermission(12);
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// post defers the refresh to the view's message queue instead of touching views inside the
		// callback.
		post(updateRunnable);
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {
		post(updateRunnable);
	}

	@Override
	public String getUserLicense() {
		return "GGBasePageButton";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}
}
