/*
 * A LinearLayout login container that switches between an account-login page and a non-user login
 * page through a ViewSwitcher and a two-button RadioGroup, moving an underline indicator under the
 * chosen tab. Both login views report entered credentials back through onStateChanged. That method
 * logs out the current user and then starts a login through UserInfoManager, using the shared
 * WeituoLoginHandler as the callback. resultCode holds an operation result, set through a runtime
 * param. backToBefore dispatches that result once as a RequestMessage and then resets it. The
 * static forwarding methods give callers outside the class access to the private state and
 * actions. initViews runs after inflation and must run before any other method is used.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.optimize.AccountType;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.LoginCancelListener;
import com.evtanix.optimize.LoginRetryListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestablePageLifecycle;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.WeituoLoginHandler;
import com.evtanix.optimize.XNLoginStateListener;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PagenaviWeituoLoginXiNan extends LinearLayout implements DialogInterface.OnCancelListener,
View.OnClickListener, RadioGroup.OnCheckedChangeListener, PageLifecycleListener, RequestablePageLifecycle, ComponentContainer,
DataReceiver, XNLoginStateListener {

    public static final String TAG = "PagenaviWeituoLoginXiNan";

    private ViewSwitcher viewSwitcher;
    private RequestablePageLifecycle[] pages;
    private RequestablePageLifecycle currentPage;
    private RadioGroup radioGroup;
    private RadioButton userRadio;
    private RadioButton nonuserRadio;
    private WeituoLogin userView;
    private WeiTuoLoginNonuserXiNan nonuserView;

    /**
     * Created once in initViews with this container, and passed to every login call as the result
     * callback.
     */
    private WeituoLoginHandler listener;
    /**
     * READSUCC is the reset value of resultCode; any other value marks a result still waiting for
     * backToBefore.
     */
    public static final int READSUCC = 0;
    public static final int READFAIL = 1;

    /**
     * 登录状态
     */
    private boolean loginInProgress;
    /**
     * Fetched from AppContext.getUserSession on the first init; its hidden flag decides whether
     * onForeground dispatches a page request.
     */
    private TradeConfig accountManager;
    /**
     * 操作结果resultCode
     */
    private int resultCode;
    private View dividerLine;

    public PagenaviWeituoLoginXiNan(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PagenaviWeituoLoginXiNan(Context context) {
        super(context);

    }

    private void initViews() {

        // The null checks keep an existing handler and session if initViews runs again.
        if (listener == null) {
            listener = new WeituoLoginHandler(this);
        }

        // Slot 0 holds the account view and slot 1 the non-user view, matching the AccountType
        // ordinals that switchLoginType uses for both the switcher and this array.
        pages = new RequestablePageLifecycle[2];
        viewSwitcher = (ViewSwitcher) findViewById(R.id.vs_login);

        dividerLine = findViewById(R.id.line);

        radioGroup = (RadioGroup) findViewById(R.id.rg_login);
        userRadio = (RadioButton) findViewById(R.id.rb_user);
        nonuserRadio = (RadioButton) findViewById(R.id.rb_nonuser);

        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(this);
        }

        userView = (WeituoLogin) findViewById(R.id.view_user);
        pages[0] = userView;
        // Both views register this container, so onStateChanged receives credentials from either
        // tab.
        userView.setOnXNLoginStateChangedListener(this);

        nonuserView = (WeiTuoLoginNonuserXiNan) findViewById(R.id.view_nonuser);
        nonuserView.setOnXNLoginStateChangedListener(this);
        pages[1] = nonuserView;

        if (viewSwitcher != null) {
            viewSwitcher.setDisplayedChild(AccountType.USER.ordinal());
            currentPage = userView;
            // Starts the underline under the first of the two columns.
            updateIndicator(0);
        }
        if (accountManager == null) {
            accountManager = AppContext.getUserSession();
        }

    }

    @Override
    public void onClick(View v) {

    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

    }

    public void onPageFinishInflate() {
        if (currentPage != null) {
            currentPage.onPageFinishInflate();
        }
    }

    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (currentPage != null) {
            currentPage.onBackground();
        }
        // With no login pending, going to background drops any stored result, so a later
        // backToBefore dispatches nothing.
        if (!loginInProgress) {
            resultCode = READSUCC;
        }

    }

    @Override
    public void onForeground() {
        // When the session is marked hidden, a page request event is dispatched before the current
        // page is brought to the foreground.
        if (null != accountManager && accountManager.isHidden()) {
            sendPageRequest();
        }
        currentPage.onForeground();
        if (resultCode != READSUCC) {

        }
    }

    @Override
    public void onRemove() {
        currentPage.onRemove();

    }

    @Override
    public void onActivity() {
        currentPage.onActivity();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        return null;

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

        // The param goes first to the view whose radio is checked, then this container applies it
        // to itself.
        if (this.radioGroup.getCheckedRadioButtonId() == userRadio.getId()) {
            if (userView != null) {
                userView.parseRuntimeParam(param);
            }
        } else if (this.radioGroup.getCheckedRadioButtonId() == nonuserRadio.getId()) {
            if (nonuserView != null) {
                nonuserView.parseRuntimeParam(param);
            }
        }
        if (param != null) {
            int type = param.getType();
            Object value = param.getValue();
            // An AccountType value switches tabs through setChecked, which fires onCheckedChanged
            // and so switchLoginType, onForeground and request. Non-user data is cleared for
            // either type.
            if (value instanceof AccountType) {
                AccountType msg = (AccountType) value;
                if (msg.equals(AccountType.USER)) {
                    userRadio.setChecked(true);
                }
                if (msg.equals(AccountType.NONUSER)) {
                    nonuserRadio.setChecked(true);
                }
                clearNonuserData();
            }

            // 类型为5时，值为resultCode
            if (type == 5) {
                // The value is unboxed as an Integer, so any other value type throws
                // ClassCastException.
                resultCode = (Integer) param.getValue();
            }
        }

    }

    private void clearNonuserData() {
        this.nonuserView.clearNonuserDate();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == userRadio.getId()) {
            switchLoginType(AccountType.USER);
        }

        else if (checkedId == nonuserRadio.getId()) {
            switchLoginType(AccountType.NONUSER);
        }

        // After every switch, the newly current page gets onForeground and then request.
        onForeground();
        request();
    }

    private void switchLoginType(AccountType item) {
        viewSwitcher.setDisplayedChild(item.ordinal());
        currentPage = pages[item.ordinal()];
        updateIndicator(item.ordinal());
    }

    @Override
    public void receive(ResponseBase data) {

    }

    @Override
    public void request() {
        if (currentPage != null) {
            currentPage.request();
        }

    }

    @Override
    public boolean getBottomVisiable() {

        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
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
    public void onStateChanged(String account, String password, int loginType) {
        // Any existing session is logged out before each attempt. loginType 1 logs in with the
        // account alone, and any other value uses account and password. Both paths set
        // loginInProgress, which is cleared only through setLoginInProgress.
        UserInfoManager.getInstance().logout();
        if (loginType == 1) {
            UserInfoManager.getInstance().login(account, listener);
            loginInProgress = true;
        } else {
            UserInfoManager.getInstance().loginWithPassword(account, password, listener);
            loginInProgress = true;
        }

    }

    public void backToBefore() {
        // For example, with resultCode 3 this dispatches RequestMessage(0, 3) and resets to
        // READSUCC, so a second call dispatches nothing.
        if (resultCode != READSUCC) {
            RequestMessage request = new RequestMessage(0, resultCode);
            AppContext.dispatchEvent(request);
            resultCode = READSUCC;
        }
    }

    private void sendPageRequest() {
        RequestMessage request = new RequestMessage(0, 5012);
        AppContext.dispatchEvent(request);
    }

    private void setAccountState(boolean isHidden) {
        accountManager.setHidden(isHidden);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Places the underline under column position of two equal columns. For example, with textSize
     * 20 px, textWidth is 10 + 80 = 90. On a screen 1080 px wide, colmWidth is 540. For position
     * 1, x = (540 - 90) / 2 + 540 = 765. The line is 2 dp tall, which is 6 px at density 3, and is
     * aligned to the parent's bottom.
     */
    private void updateIndicator(int position) {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        float textSize = getResources().getDimension(R.dimen.weituo_font_size_large);
        final int textWidth = 10 + (int) (textSize * 4);
        final int colmWidth = metric.widthPixels / 2;
        final int x = (colmWidth - textWidth) / 2 + position * colmWidth;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(textWidth,
                (int) (2 * metric.density));
        params.leftMargin = x;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        dividerLine.setLayoutParams(params);
    }

    private void showNonuserError() {
        Resources resource = getResources();
        // Passing null as the button text makes showLoginDialog use the default OK label.
        showLoginDialog(resource.getString(R.string.notice), resource.getString(R.string.xn_nonusererror), null, 5032);
    }

    private void showLoginDialog(String title, String message, String button, int errorCode) {
        // The retry listener is given the error code, so the positive button acts on that specific
        // code.
        LoginRetryListener retryLoginListener = new LoginRetryListener(this, errorCode);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message);
        builder.setPositiveButton(button == null ? getResources().getString(R.string.button_ok) : button,
                retryLoginListener);
        // A cancel button is added for every code except 0 and 3061; the non-user error code 5032
        // gets one.
        if (errorCode != 0 && errorCode != 3061) {
            builder.setNegativeButton(getResources().getString(R.string.button_cancel), new LoginCancelListener(this));
        }
        builder.show();
    }

    public static int getResultCode(PagenaviWeituoLoginXiNan login) {
        return login.resultCode;
    }

    /**
     * Returns the value passed in, so a caller can set and test it in one expression.
     */
    public static boolean setLoginInProgress(PagenaviWeituoLoginXiNan login, boolean loginInProgress) {
        login.loginInProgress = loginInProgress;
        return loginInProgress;
    }

    public static void forwardPageRequest(PagenaviWeituoLoginXiNan login) {
        login.sendPageRequest();

    }

    public static void forwardAccountState(PagenaviWeituoLoginXiNan login, boolean isHidden) {
        login.setAccountState(isHidden);
    }

    public static void forwardNonuserError(PagenaviWeituoLoginXiNan login) {
        login.showNonuserError();
    }
}
