/*
 * Fills a user information page once inflated. The app version goes into two labels, but only when
 * a user session exists. The phone number stored through SharedPreferencesHelper goes into the
 * user name label. The server name from the CommunicationService connection manager goes into the
 * server label. Two rows, user agreement and app introduction, both dispatch a request for page
 * 2809 and differ only in the RuntimeParam value, 1 or 2. Those values equal the PAGETYPE
 * constants of AboutUsShenWanTextPage, whose parseRuntimeParam reads a type-0 param as its page
 * type.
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
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ServerInfo;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CommunicationManager;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 用户说明组件
 *
 */
public class AboutUsShenWan extends RelativeLayout implements View.OnClickListener, ComponentContainer {

    RelativeLayout userAgreementLayout, appIntroductionLayout; 
    private TextView appVersionText, userVersionText,
                     userNameText, serverNameText ;   

    public AboutUsShenWan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 实现inflate()后回调的方法
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        // 获取数据
        String versionStr = "";
        TradeConfig user = AppContext.getUserSession();
        if(user != null){
            try {
                versionStr = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        userAgreementLayout = (RelativeLayout)findViewById(R.id.user_agreement);
        userAgreementLayout.setOnClickListener(this);
        
        appIntroductionLayout = (RelativeLayout)findViewById(R.id.app_introduction);
        appIntroductionLayout.setOnClickListener(this);
        
        appVersionText = (TextView) findViewById(R.id.app_version_tv);
        userVersionText = (TextView) findViewById(R.id.user_version_tv);
        userNameText = (TextView)findViewById(R.id.user_name_tv);
        serverNameText = (TextView)findViewById(R.id.server_name_tv);
        
        // 设置文本
        appVersionText.setText(versionStr);
        // Both the app and user version labels receive the same package version name.
        userVersionText.setText(versionStr);
        String phoneNum = SharedPreferencesHelper.getString(getContext(), "_sp_sywg_login_phone_num" , "_key_sywg_active_phone_num");
        // When no phone number is stored, the helper's null leaves the label with its layout text.
        if (phoneNum != null) {
            userNameText.setText(phoneNum);
        }
        // Either lookup may yield null. No connection manager or no server info leaves the server
        // label unchanged.
        CommunicationManager communication = CommunicationService.getInstance().getConnectionManager();
        if (communication != null) {
            ServerInfo serverInfo = communication.getServerInfo();
            if (serverInfo != null) {
                serverNameText.setText(serverInfo.getName());
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v==userAgreementLayout) {
            RequestMessage reqMessage = new RequestMessage(1, 2809, false);
            // Type 0 with value 1 selects the user agreement text; the branch below sends value 2
            // for the app introduction.
            reqMessage.setParam(new RuntimeParam(0, 1));
            AppContext.dispatchEvent(reqMessage);
        } else if (v==appIntroductionLayout) {
            RequestMessage reqMessage = new RequestMessage(1, 2809, false);
            reqMessage.setParam(new RuntimeParam(0, 2));
            AppContext.dispatchEvent(reqMessage);
        }
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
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
