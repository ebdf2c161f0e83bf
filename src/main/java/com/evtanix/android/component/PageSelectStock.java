/*
 * Hosts a Browser that first loads a stock-picking page and later technical indicator pages. It
 * shows a title-bar help icon only while an indicator page matching the user's type is open.
 * getTitleStruct creates the icon, which updateCustomTitleView then shows or hides whenever the
 * browser reports a title URL, so the title struct must be built before any such report. The page
 * registers as an EqListener on the login info when inflated and removes itself on removal. While
 * its container is in front, the browser takes the title bar's back action.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.EqListener;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PageSelectStockClickListener;
import com.evtanix.optimize.PageSelectStockFocusRunnable;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.TitleViewUpdater;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PageSelectStock extends LinearLayout implements
        PageLifecycleListener, ComponentContainer,TitleViewUpdater,EqListener {

    /**
     * Query fragments that matchIndicator looks for in the browser URL.
     */
    public static final String WR = "param=wr";
    public static final String MACD = "param=macd";
    public static final String RSI = "param=rsi";
    public static final String KDJ = "param=kdj";

    /**
     * A URL containing this fragment is a help page, which never shows the icon.
     */
    public static final String HELP = "op=getHelpFile";
    /**
     * 第一个数据包加载状态
     */
    private boolean firstLoad = false;

    private Browser browser = null;

    private String xuanguUrl = null;
    private String wrTechUrl = null;
    private String rsiTechUrl = null;
    private String kdjTechUrl = null;
    private String macdTechUrl = null;

    /**
     * Holds 1 to 4 for WR, KDJ, RSI and MACD as matched by matchIndicator, or -1 when no matching
     * indicator page is shown.
     */
    private int currentIndicator = -1;

    private View helpIcon;

    public static Browser getBrowser(PageSelectStock stock) {
        return stock.browser;
    }

    public static void requestHelpPage(PageSelectStock stock, int indicator) {
        stock.loadHelpPage(indicator);
    }

    public static int getCurrentIndicator(PageSelectStock stock) {
        return stock.currentIndicator;
    }

    public PageSelectStock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageSelectStock(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        this.setBackgroundColor(ThemeManager.getColorValue(getContext(),R.color.global_bg));
        // The layout must contain a Browser with this id; this page becomes its title listener.
        browser = (Browser) findViewById(R.id.browser);
        browser.setSynchCustomTitleViewListener(this);
        xuanguUrl = getContext().getResources().getString(R.string.xuangu_web_url);
        wrTechUrl = getContext().getResources().getString(R.string.wr_tech_url);
        rsiTechUrl = getContext().getResources().getString(R.string.rsi_tech_url);
        kdjTechUrl = getContext().getResources().getString(R.string.kdj_tech_url);
        macdTechUrl = getContext().getResources().getString(R.string.macd_tech_url);
        firstLoad = true;
        // If there is no login info, no name or session changes reach this page.
        UserInfo2 info = AppContext.getLoginInfo();
        if(info!=null)
        {
        	info.addEqListener(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Type 35 replaces the start URL; it only takes effect if it arrives before the first
        // onForeground, which is when that URL is loaded.
        if (param.getType() == 35) {
            xuanguUrl = (String) param.getValue();
        }
    }

    public int OnNotifyProcess(String msgStr) {
        return 0;
    }

    @Override
    public void onForeground() {

        if (firstLoad) {
            browser.loadCustomerUrl(xuanguUrl);
            firstLoad = false;
        }else{
            // Later returns keep the current page and post a runnable instead of reloading.
            post(new PageSelectStockFocusRunnable(this));
        }
    }

    @Override
    public void onBackground() {
        if (AppContext.getActivityHolder() == null
                || AppContext.getActivityHolder().getTitleBar() == null) {
            return;
        }
        // Removes the back-action listener that onComponentContainerForeground installed.
        AppContext.getActivityHolder().getTitleBar().removeOnBackActionOnTopListener();
    }

    @Override
    public void onRemove() {
        browser.setSynchCustomTitleViewListener(null);
        UserInfo2 info = AppContext.getLoginInfo();
        if(info!=null)
        {
        	info.removeEqListener(this);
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
    public boolean isMultiable() {
        return false;
    }

    @Override
    public String getUserLicense() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * 回到前台时
     */
    @Override
    public void onComponentContainerForeground() {
        if (AppContext.getActivityHolder() == null
                || AppContext.getActivityHolder().getTitleBar() == null) {
            return;
        }
        // The browser handles title-bar back presses while this container is in front.
        AppContext.getActivityHolder().getTitleBar().setOnBackActionOnTopListener(browser);
    }

    /**
     * 切换到后台
     */
    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void updateCustomTitleView(String customTitleUrl) {
        // The icon is shown only when the reported URL contains one of the four indicator URLs and
        // not the help marker, and the browser's current URL matches the user's type; every other
        // case hides it. helpIcon must already exist from getTitleStruct.
        if(customTitleUrl!=null&&(customTitleUrl.indexOf(kdjTechUrl)!=-1||customTitleUrl.indexOf(macdTechUrl)!=-1||customTitleUrl.indexOf(wrTechUrl)!=-1||customTitleUrl.indexOf(rsiTechUrl)!=-1)){
            if(customTitleUrl.indexOf(HELP)==-1){	//帮助页面不显示图标
                currentIndicator = matchIndicator(browser.getUrl());
                if(currentIndicator!=-1){
                    helpIcon.setVisibility(View.VISIBLE);
                }else{
                    helpIcon.setVisibility(View.INVISIBLE);
                }
                return;
            }
        }
        helpIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Codes follow matchIndicator: 1 is wr, 2 kdj, 3 rsi and 4 macd. Any other code formats an
     * empty name into the help URL.
     */
    private void loadHelpPage(int indicator){
        String indicatorName = "";
        switch (indicator) {
            case 1:
                indicatorName = "wr";
                break;
            case 2:
                indicatorName = "kdj";
                break;
            case 3:
                indicatorName = "rsi";
                break;
            case 4:
                indicatorName = "macd";
                break;
        }
        String helpUrl = String.format(getContext().getString(R.string.help_web_url), indicatorName);
        browser.loadCustomerUrl(helpUrl);
    }

    /**
     * Each check overrides the previous one when it matches, so the result is the code whose
     * fragment is in the URL and equals the user's type. With param=kdj in the URL and type 2 the
     * result is 2; with type 3 it is -1, as it is when there is no login info.
     */
    private int matchIndicator(String url){
        int flagValue = -1;
        UserInfo2 user = AppContext.getLoginInfo();
        if(user!=null){
            flagValue = url.indexOf(MACD)!=-1&&user.getType()==4?4:-1;
            flagValue = url.indexOf(KDJ)!=-1&&user.getType()==2?2:flagValue;
            flagValue = url.indexOf(RSI)!=-1&&user.getType()==3?3:flagValue;
            flagValue = url.indexOf(WR)!=-1&&user.getType()==1?1:flagValue;
        }
        return flagValue;
    };

    @Override
    public void onNameChanged(String oldName, String newName) {
        UserInfo2 user = AppContext.getLoginInfo();
        if(user!=null)
        {
        	// Resetting the type to -1 makes matchIndicator find no indicator until the type is
        	// set again.
        	user.setType(-1);
        }
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig iconBottom = new PageLayoutConfig();
		// A new icon is made on every call and replaces the stored one, so later visibility
		// changes go to the latest icon.
		helpIcon = ViewFactory.createLeftTitleBar(getContext(), "使用说明",1, new PageSelectStockClickListener(this));
		iconBottom.setBottomView(helpIcon);
		// The title config holds helpIcon and is returned to the framework.
		return iconBottom;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}
}
