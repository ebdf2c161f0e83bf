/*
 * Builds the settings "about us" screen from its inflated layout. onFinishInflate themes the
 * background and row labels, fills the app version and may hide it, and hides the customer-service
 * row by a config flag. It also makes this view the click listener of four rows. onClick compares
 * the clicked view against the stored row fields and dispatches a RequestMessage through
 * AppContext.dispatchEvent. The disclaimer row chooses between two page ids according to the
 * system_config_modify setting. The ComponentContainer callbacks do nothing, give no title
 * structure and report no bottom bar.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Settings "about us" page; each row opens another page through AppContext.executeRequest
 * with a fixed page id.
 */
public class AboutUs extends RelativeLayout implements View.OnClickListener, ComponentContainer {

    RelativeLayout introductionLayout; //公司简介
    RelativeLayout customServiceLayout; // 客服中心
    RelativeLayout clauseLayout; //免责条款
    RelativeLayout aboutLayout; //关于
    RelativeLayout versionLogo;  //版本图标布局
    TextView versionText;   //版本信息
    /**
     * Kept from the constructor so onFinishInflate can reach the package manager for the version
     * name.
     */
    private Context context;

    public AboutUs(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 实现inflate()后回调的方法
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        versionLogo = (RelativeLayout)findViewById(R.id.setting_aboutus_logo);
        versionText = (TextView)findViewById(R.id.id_version);
        versionText.setTextColor(ThemeManager.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));

        // The version name is read only when a user session exists; otherwise the label shows an
        // empty string.
        String versionStr = "";
        TradeConfig user = AppContext.getUserSession();
        if(user != null){
            try {
                versionStr = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        versionText.setText(versionStr);

        // The version text and logo stay visible only when aboutus_showversion is nonzero. A
        // missing key gives the default 0, which hides both.
        int versionValue = AppContext.getConfigStore().getInt(
                "aboutus_showversion", 0);

        if (versionValue == 0) {
            versionText.setVisibility(GONE);
            versionLogo.setVisibility(GONE);
        }

        // 绑定公司简介监听
        introductionLayout = (RelativeLayout)findViewById(R.id.layout_introduction);
        introductionLayout.setOnClickListener(this);
        TextView introduction = (TextView)findViewById(R.id.introduction);
        introduction.setTextColor(ThemeManager.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));

        // 绑定客服中心监听
        customServiceLayout = (RelativeLayout)findViewById(R.id.layout_custom_service);
        customServiceLayout.setOnClickListener(this);
        
        TextView caService = (TextView)findViewById(R.id.custom_service);
        caService.setTextColor(ThemeManager.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
        ConfigStore configStore = AppContext.getConfigStore();
        int showCustomService = 0;
        if (configStore != null) {
            // A missing config store and a missing key both give 10000, the value that hides the
            // row. The row therefore shows only when the config sets some other value.
            showCustomService = configStore.getInt("show_custom_service", 10000);
        }else{
            showCustomService = 10000;
        }
        if(showCustomService == 10000){
            customServiceLayout.setVisibility(View.GONE);
            // The divider under the customer-service row is hidden together with the row, so no
            // stray line remains.
            findViewById(R.id.line_below_curtom_service).setVisibility(View.GONE);
        }

        // 绑定免责条款监听
        clauseLayout = (RelativeLayout)findViewById(R.id.layout_clause);
        clauseLayout.setOnClickListener(this);
        TextView clause = (TextView)findViewById(R.id.clause);
        clause.setTextColor(ThemeManager.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));

        // 绑定关于监听
        aboutLayout = (RelativeLayout)findViewById(R.id.layout_about);
        aboutLayout.setOnClickListener(this);
        TextView about = (TextView)findViewById(R.id.about);
        about.setTextColor(ThemeManager.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));

    }

    @Override
    public void onClick(View v) {
        // Rows are matched by reference against the fields set in onFinishInflate. Each match
        // sends a RequestMessage built from 1, a page id and false.
        if(v == introductionLayout){
            AppContext.dispatchEvent(new RequestMessage(1, 2008, false));

        } else if(v == customServiceLayout){
            AppContext.dispatchEvent(new RequestMessage(1, 2807, false));
            
        }else if(v == clauseLayout){
            // Only 0 and 10000 lead anywhere. Any other system_config_modify value makes a tap on
            // the disclaimer row do nothing.
            int netMode = AppContext.getConfigStore().getInt(
                    "system_config_modify", 0);
            if (netMode == 0) {
                AppContext.dispatchEvent(new RequestMessage(1, 2011, false));

            } else if (netMode == 10000) {
                AppContext.dispatchEvent(new RequestMessage(1, 2061, false));

            }
        }else if(v == aboutLayout){
            AppContext.dispatchEvent(new RequestMessage(1, 2060, false));
            
        }
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        // Returning null means this page supplies no title configuration of its own.
        return null;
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
    public boolean onMenuItemSelected(MenuItem itemCode) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

}
