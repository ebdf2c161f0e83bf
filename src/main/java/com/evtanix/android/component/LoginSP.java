/*
 * Builds the carrier-specific login page, which checks the account before it allows a password
 * login. Three flags carry the state between callbacks. canSubmit becomes false when the account
 * fails validation and true again when the username field regains focus. passwordMode is set
 * through setPasswordMode and cleared on username focus, and it decides whether a login click
 * sends SpLoginRequest or first runs an AccountChecker. loginPending marks a click waiting on that
 * check. Error and loading messages are posted as task objects to the view's queue, so they run in
 * posting order after the current callback.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AccountChecker;
import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.ClearErrorTask;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowAccountErrorTask;
import com.evtanix.optimize.ShowFocusTipTask;
import com.evtanix.optimize.ShowLoadingTask;
import com.evtanix.optimize.ShowPasswordErrorTask;
import com.evtanix.optimize.ShowPhoneErrorTask;
import com.evtanix.optimize.ShowUsernameEmptyTask;
import com.evtanix.optimize.SpLoginRequest;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 运营商定制的登录注册页面
 */
public class LoginSP extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
        PageLifecycleListener {
    public static final String ChinaMobile = "ChinaMobile";
    public static final String ChinaUnicom = "ChinaUnicom";
    public static final String ChinaTelecom = "ChinaTelecom";

    // 运营商
    private String carrierSp;
    // sp对应的地区id
    private String spArea;
    /**
     * Read from device config and filled into the username hint's placeholder during inflation.
     */
    private String spAreaName;

    // 错误提示
    private TextView errorTipView;
    // 运营商logo
    private ImageView logoImage;
    // 用户名输入框
    private EditText usernameEdit;
    // 密码输入框
    private EditText passwordEdit;
    // 注册按钮
    private Button registerButton;
    // 登录按钮
    private Button loginButton;
    // 忘记密码按钮
    private Button forgetPasswordButton;
    // 关闭按钮
    private Button closeButton;
    // 请求body的缓存
    private StringBuffer requestBuffer;
    private LoginAndRegisterActivity activity;
    private SpLoginRequest loginRequest;

    /**
     * 是否可以提交
     * 当前用户输入信息是否已经有效
     */
    private boolean canSubmit = true;
    /**
     * 仅用于用户名输入框失去焦点的时候判断用户 是请求登陆还是请求验证
     * 是否可以验证密码，若可以则验证该用户名是否存在，并且密码输入框可以编辑
     */
    private boolean passwordMode = false;
    /**
     * 用户是否需要登陆，当输入密码，并且点击登陆按钮的时候判断
     * 是否用户需要登陆
     */
    private boolean loginPending = false;

    public LoginSP(Context context) {
        super(context);
    }

    public LoginSP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        errorTipView = (TextView) findViewById(R.id.error_info_tip);
        logoImage = (ImageView) findViewById(R.id.img1);
        // The carrier and area values are read once, at inflation time.
        DeviceInfoBuilder builder = new DeviceInfoBuilder(getContext());
        carrierSp = builder.getConfigValue("sp");

        // 地区问题
        spArea = builder.getConfigValue("sp_area");
        spAreaName = builder.getConfigValue("sp_area_name");

        usernameEdit = (EditText) findViewById(R.id.edit_username_signin);
        String userAccountHint = getContext().getResources().getString(R.string.sp_account_input);
        userAccountHint = StringUtils.fillPlaceholder(userAccountHint, spAreaName);
        usernameEdit.setHint(userAccountHint);
        // Both fields have focus listeners: the username field losing focus starts an account
        // check, and the password field gaining focus shows loading.
        usernameEdit.setOnFocusChangeListener(this);

        passwordEdit = (EditText) findViewById(R.id.edit_password_signin);
        passwordEdit.setOnFocusChangeListener(this);

        registerButton = (Button) findViewById(R.id.btn_register);
        loginButton = (Button) findViewById(R.id.btn_login);
        forgetPasswordButton = (Button) findViewById(R.id.btn_forget_password);
        closeButton = (Button) findViewById(R.id.btn_close);

        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        usernameEdit.setOnTouchListener(this);
        passwordEdit.setOnTouchListener(this);

        // The context must be a LoginAndRegisterActivity, or the cast in bindActivity throws.
        bindActivity();
    }

    private void bindActivity() {
        activity = (LoginAndRegisterActivity) getContext();
    }

    @Override
    public void onClick(View v) {
        try {
            BehaviorLogger so = AppContext.getTradeRequest();
            String stat = null;
            // Register and forget-password open the same layout, page_sms_register_sp, with
            // argument 0, and hide the keyboard first.
            if (v == registerButton) {
                hideKeyboard();
                stat = "login.register";
                activity.showLayout(R.layout.page_sms_register_sp, 0);
            }
            if (v == loginButton) {
                // 输入无效时不提交；用户名输入框有焦点时先校验用户名
                if (!canSubmit) {
                    // This return comes before any logging, so a blocked click records no action.
                    return;
                }
                // While the username field still has focus, its blur check has not run yet, so
                // validation happens here instead.
                if (usernameEdit.hasFocus()) {
                    if (!validateUsername()) {
                        // 用户名验证失败
                        return;
                    }
                }
                stat = "login.login";
                String account = usernameEdit.getText().toString();
                if (account == null || "".equals(account)) {
                    showUsernameEmpty();
                    if (so != null) {
                        so.recordAction("login.login", 1, BehaviorLogger.getElapsedSeconds());
                    }
                    return;
                }

                String password = passwordEdit.getText().toString();

                // With passwordMode set the login goes out directly, the same way startLogin does
                // it.
                if (passwordMode) {
                    if (canSubmit) {
                        if (password == null || "".equals(password)) {
                            showPasswordEmpty();
                            if (so != null) {
                                so.recordAction("login.login", 1, BehaviorLogger.getElapsedSeconds());
                            }
                            return;
                        }
                        loginRequest = new SpLoginRequest(this, account, password);
                        AppContext.setNetworkListener(loginRequest);
                        showLoading();
                    }
                } else {
                    // The flag is set before check(false) so that it can be read and cleared
                    // through takeLoginPending once the check is handled.
                    loginPending = true;
                    new AccountChecker(this).check(false);
                }
            }
            if (v == forgetPasswordButton) {
                hideKeyboard();
                stat = "login.forget_password";
                activity.showLayout(R.layout.page_sms_register_sp, 0);
            }
            // 关闭
            if (v == closeButton) {
                stat = "login.jump_button";
                activity.closeLoginPage();
            }
            // Login clicks reach this line only when they did not return early; failed checks
            // logged their own record.
            if (so != null) {
                so.recordAction(stat, 1, BehaviorLogger.getElapsedSeconds());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户名输入框验证
     */
    private boolean validateUsername() {
        // Empty input shows the empty error. A phone number that passes DateUtil starts
        // check(true) and returns true so the click can go on. Anything else sets canSubmit false
        // and shows the phone error.
        String account = usernameEdit.getText().toString();
        if (account == null || "".equals(account)) {
            // 显示用户名不可以为空的错误
            clearError();
            showUsernameEmpty();
        } else {
            // 判断手机号码是否合法
            if (DateUtil.isValidPhoneNumber(account)) {
                // 如果是手机号码那么就发送请求去验证该手机号码是否存在
                new AccountChecker(this).check(true);
                // true means only that the check was started, not that the account exists.
                return true;
            } else {
                // 手机号码不合法
                canSubmit = false;
                // The clear task is posted first, so it runs before the new error is shown.
                clearError();
                post(new ShowPhoneErrorTask(this));
            }
        }
        return false;
    }


    /**
     * The clear is posted before the error for the same ordering reason as in validateUsername.
     */
    private void showPasswordEmpty() {
        clearError();
        post(new ShowPasswordErrorTask(this));
    }

    /**
     * This posts no clear of its own; validateUsername clears first, but the onClick empty-account
     * path does not.
     */
    private void showUsernameEmpty() {
        post(new ShowUsernameEmptyTask(this));
    }

    private void showLoading() {
        post(new ShowLoadingTask(this));
    }

    private void clearError() {
        post(new ClearErrorTask(this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Blur with an empty account does nothing. Blur with a valid phone starts check(true).
        // Blur with an invalid one blocks submitting and shows the account error.
        if (v == usernameEdit) {
            if (!hasFocus) {
                String account = usernameEdit.getText().toString();
                if (account != null && !"".equals(account)) {
                    // 判断手机号码是否合法
                    if (DateUtil.isValidPhoneNumber(account)) {
                        new AccountChecker(this).check(true);
                    } else {
                        // 用户名不合法
                        canSubmit = false;
                        post(new ShowAccountErrorTask(this));
                    }
                }
            } else {
                // 密码编辑框不可用
                passwordMode = false;
                // Focusing the username field again resets both flags, so the user can correct the
                // account and submit again.
                canSubmit = true;
                // 用户名输入框获取焦点之后，取消所有的错误提示
                post(new ShowFocusTipTask(this));
            }

        } else if (v == passwordEdit) {
            if (hasFocus) {
                // When the account has been rejected, focusing the password field shows nothing.
                if (!canSubmit) {
                    return;
                }
                showLoading();
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is logged, so each tap records a single user or password action.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            BehaviorLogger from = AppContext.getTradeRequest();
            String type = null;
            if (v == usernameEdit) {
                type = "login.user";
            }
            if (v == passwordEdit) {
                type = "login.pass";
            }
            if (from != null) {
                from.recordAction(type, 1, BehaviorLogger.getElapsedSeconds());
            }
        }
        // Returning false lets the EditText go on handling the touch.
        return false;
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    private void hideKeyboard() {
        // Each field hides the keyboard through its own window token, and a null field is skipped.
        if (usernameEdit != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(usernameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (passwordEdit != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private String buildLoginBody(String account, String password) {
        requestBuffer = new StringBuffer();
        // Same CRLF key=value layout as the body built in LoginQSNew, with the account in the
        // first value line.
        requestBuffer.append("ctrlcount=2\r\n").append("ctrlid_0=34338").append("\r\n").append("ctrlvalue_0=")
                .append(account).append("\r\n").append("ctrlid_1=34339").append("\r\n").append("ctrlvalue_1=")
                .append(password).append("\r\n").append("reqctrl=4304");
        return requestBuffer.toString();
    }


    // 供登录请求、账号校验和提示任务访问
    public static String createLoginRequest(LoginSP page, String account, String password) {
        return page.buildLoginBody(account, password);
    }

    public static TextView getErrorTipView(LoginSP page) {
        return page.errorTipView;
    }

    public static EditText getUsernameEdit(LoginSP page) {
        return page.usernameEdit;
    }

    public static EditText getPasswordEdit(LoginSP page) {
        return page.passwordEdit;
    }

    public static LoginAndRegisterActivity getLoginActivity(LoginSP page) {
        return page.activity;
    }

    /**
     * Called from outside this class to switch the next login click between a direct login and an
     * account check.
     */
    public static void setPasswordMode(LoginSP page, boolean passwordMode) {
        page.passwordMode = passwordMode;
    }

    public static void setCanSubmit(LoginSP page, boolean canSubmit) {
        page.canSubmit = canSubmit;
    }

    /** 取出并清除"校验后继续登录"标志 */
    public static boolean takeLoginPending(LoginSP page) {
        // Read-and-clear means a pending login is handed out at most once per login click.
        boolean pending = page.loginPending;
        page.loginPending = false;
        return pending;
    }

    /**
     * Does the same as the passwordMode branch of onClick, but takes the account and password from
     * the caller.
     */
    public static void startLogin(LoginSP page, String account, String password) {
        page.loginRequest = new SpLoginRequest(page, account, password);
        AppContext.setNetworkListener(page.loginRequest);
        page.showLoading();
    }

    /**
     * Lets outside code show the password-empty error, including the clear that goes before it.
     */
    public static void showPasswordEmpty(LoginSP page) {
        page.showPasswordEmpty();
    }
}
