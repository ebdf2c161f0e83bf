/*
 * Shows either a login prompt with a visible action button or a ready message with the button
 * hidden, depending on user and product state checked each time the page comes to the foreground.
 * onFinishInflate must run before onForeground because it looks up the two child views and loads
 * both strings. The static promptLogin wrapper dispatches a RequestMessage through AppContext.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.LoginClickListener;
import com.evtanix.optimize.LoginMessageHandler;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JDZZXYYBLoginXINAN extends LinearLayout implements PageLifecycleListener {

    /**
     * Static, so all instances share the strings last loaded by any instance's onFinishInflate.
     */
    private static String promptText;
    private static String readyText;
    private TextView messageView;
    private Button actionButton;

    /**
     * Built with this view; nothing shown here sends it messages.
     */
    Handler handler = new LoginMessageHandler(this);

    public static final int HANDLER_LOGIN_FIRST = 6;


    public static void promptLogin(JDZZXYYBLoginXINAN   loginView){
    	loginView.showLoginRequest();
    }
    
    
    
    
    public JDZZXYYBLoginXINAN(Context context) {
        super(context);
    }

    public JDZZXYYBLoginXINAN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = (TextView)findViewById(R.id.tv_message);
        actionButton = (Button)findViewById(R.id.btn_message);

        Resources res = this.getResources();
        promptText = res.getString(R.string.xi_wfck);
        readyText = res.getString(R.string.xi_wfgzx);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // The prompt and active button are shown when there is no user or when hasProducts() is
        // true; only a logged-in user without products sees the ready text with the button gone.
        if (UserInfoManager.getInstance().getUser() == null || UserInfoManager.getInstance().hasProducts()) {
            messageView.setText(promptText);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new LoginClickListener(this));
        }
        else {
            messageView.setText(readyText);
            actionButton.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public void unlock() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    //没有登录
    private void showLoginRequest(){
        // Builds a RequestMessage with ids 0 and 2602, attaches a RuntimeParam of type 5 carrying
        // 5026, clears its flag, and dispatches it application-wide.
        RequestMessage rm = new RequestMessage(0, 2602);
        rm.setParam(new RuntimeParam(5, Integer.valueOf(5026)));
        rm.setFlag(false);
        AppContext.dispatchEvent(rm);
    }

}
