/*
 * A RelativeLayout login form that signs the user in either with a fund account (account, fund
 * password and an optional communication password) or with a passport (passport and password). A
 * radio group switches between the two forms, shown as pages 0 and 1 of a ViewSwitcher, and sets
 * passportSelected, which decides what a login click submits. After inflation, initViews binds the
 * widgets and fills the identity fields from the "_sp_guojin_login" preferences. A login click
 * validates the active form and registers a LoginRequest with AppContext as network listener.
 * Static helpers expose the host activity, build the CRLF-separated request body for either mode
 * and persist the save and auto-login choices.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtanix.optimize.LoginRequest;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 登录界面，支持资金账号和通行证两种登录方式
 */
public class GJLogin extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, PageLifecycleListener {

    /**
     * Both are set in initViews from getContext(); activity is the same object cast to
     * LoginAndRegisterActivity, so this view must be inflated inside that activity or the cast
     * throws ClassCastException.
     */
    private Context context;
    private LoginAndRegisterActivity activity;
    /**
     * Replaced on every valid submit; it holds the most recent LoginRequest registered with
     * AppContext.
     */
    private LoginRequest loginTask;
    /**
     * Rebuilt from scratch by each build*Request call and returned as a String.
     */
    private StringBuffer requestBody;

    /*----- layout -----*/

    /** 登录方式RadioGroup */
    private RadioGroup rgLoginType;

    /** 登录方式：资金账号登录RadioButton */
    private RadioButton rbZijin;

    /** 登录方式：通行证登录RadioButton */
    private RadioButton rbPassport;
    /** 当前所在登录界面页，索引0：资金账号，索引1：通行证 */
    private ViewSwitcher vsLoginType;
    /** 当前被选中登录方式【资金账号、通行证】 */
    private RadioButton selectedRadio;
    /** 主体界面的登录按钮 */
    private Button btnLogin;
    /** 上方标题条的登录按钮 */
    private Button btnTitleLogin;
    /** 注册按钮 */
    private Button btnRegister;
    /** 资金账号：资金账号编辑框 */
    private EditText etZijinAccount;
    /** 资金账号：保存账号复选框 */
    private CheckBox cbSaveZijinAccount;
    /** 资金账号：资金密码编辑框 */
    private EditText etZijinPassword;
    /** 资金账号：通信密码编辑框 */
    private EditText etCommPassword;
    /** 资金账号：忘记密码链接 */
    private TextView tvForgetPwd;
    /** 通行证：通信证编辑框 */
    private EditText etPassport;
    /** 通行证：保存通行证复选框 */
    private CheckBox cbSavePassport;
    /** 通行证：密码编辑框 */
    private EditText etPassportPassword;
    /** 通行证：自动登录复选框 */
    private CheckBox cbAutoLogin;
    /** 通行证：忘记密码链接 */
    private TextView tvForgetPassportPwd;
    /** 当前是否选中通行证 */
    private boolean passportSelected;

    /*----- SharedPreference key 定义-----*/
    public static final String KEY_ACCOUTN_ZJ = "zijinAccount";
    /**
     * Keys inside the "_sp_guojin_login" preferences file. The two checkbox keys are read with a
     * default of true, so a first launch shows both save boxes checked.
     */
    public static final String KEY_PASSPORT = "passport";
    public static final String KEY_CB_ACCOUNT_ZJ = "cbSaveAccount";
    public static final String KEY_CB_PASSPORT = "cbSavePassport";
    public static final String KEY_PASSPORT_PWD = "passportPwd";

    /** 日志TAG */
    public static final String TAG = "LoginGJ";
    /** 显示等待对话框消息码 */
    public static final int WHAT_DIALOG_SHOW = 1;
    /** 关闭等待对话框消息码 */
    public static final int WHAT_DIALOG_DISMISS = 2;
    /** 页面ID */
    public static final int PAGEID = 1001;
    /** 框架ID */
    public static final int FRAMEID = 2054;


    /**
     * Widgets are not bound here; that waits for onFinishInflate, when the children exist.
     */
    public GJLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GJLogin(Context context) {
        super(context);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // Every findViewById below assumes the children are already inflated, which is why
        // onFinishInflate is the only caller.
        context = getContext();
        activity = (LoginAndRegisterActivity) getContext();
        // initTitleBar reads context for its string resource, so it must run after context is
        // assigned above.
        initTitleBar();
        // 读取登录方式【资金账号、通行证】
        rgLoginType = (RadioGroup) findViewById(R.id.rg_logintype);
        rbZijin = (RadioButton) findViewById(R.id.rb_account_zijin);
        rbPassport = (RadioButton) findViewById(R.id.rb_passport);
        vsLoginType = (ViewSwitcher) findViewById(R.id.vs_logintype);
        // The form starts on page 0 (fund account), matching selectedRadio = rbZijin and
        // passportSelected = false below.
        if (vsLoginType != null) {
            vsLoginType.setDisplayedChild(0);
        }
        if (rgLoginType != null) {
            rgLoginType.setOnCheckedChangeListener(this);
            // selectedRadio records which button carries the setSelected flag so the radio
            // callback can clear it; the callback is registered only when the group exists, so it
            // never sees this field unset.
            selectedRadio = rbZijin;
            selectedRadio.setSelected(true);
            passportSelected = false;
        }

        // 登录注册按钮
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // 资金账号输入布局
        etZijinAccount = (EditText) findViewById(R.id.et_account_zijin);
        // On focus the account field clears both password fields (see onFocusChange).
        etZijinAccount.setOnFocusChangeListener(this);
        cbSaveZijinAccount = (CheckBox) findViewById(R.id.cb_zijinzhanghao);
        etZijinPassword = (EditText) findViewById(R.id.et_password_zijin);
        etCommPassword = (EditText) findViewById(R.id.et_password_comm);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forgetpwd);
        tvForgetPwd.setOnClickListener(this);

        // 通行证输入布局
        etPassport = (EditText) findViewById(R.id.et_passport);
        etPassport.setOnFocusChangeListener(this);
        cbSavePassport = (CheckBox) findViewById(R.id.cb_passport);
        // The save-passport and auto-login boxes are linked through onCheckedChanged; the
        // fund-account save box has no listener.
        cbSavePassport.setOnCheckedChangeListener(this);
        etPassportPassword = (EditText) findViewById(R.id.et_password_passport);
        cbAutoLogin = (CheckBox) findViewById(R.id.cb_autologin);
        cbAutoLogin.setOnCheckedChangeListener(this);
        tvForgetPassportPwd = (TextView) findViewById(R.id.tv_forget_passport_password);
        tvForgetPassportPwd.setOnClickListener(this);

        // 从SharedPreferences中读取信息
        restoreSavedAccounts();
    }

    /**
     * 从SharedPreferences中读取保存的登录账号，
     */
    private void restoreSavedAccounts() {
        // Because the default is true, a missing preference counts as "save", so the box starts
        // checked and the stored account is loaded into the field.
        boolean sp = SharedPreferencesHelper.getBoolean(
                context, "_sp_guojin_login", KEY_CB_ACCOUNT_ZJ, true);
        cbSaveZijinAccount.setChecked(sp);
        if (sp) {
            String account = SharedPreferencesHelper.getString(
                    context, "_sp_guojin_login", KEY_ACCOUTN_ZJ);
            etZijinAccount.setText(account);
        }
        sp = SharedPreferencesHelper.getBoolean(
                context, "_sp_guojin_login", KEY_CB_PASSPORT, true);
        cbSavePassport.setChecked(sp);
        if (sp) {
            String passport = SharedPreferencesHelper.getString(
                    context, "_sp_guojin_login", KEY_PASSPORT);
            etPassport.setText(passport);
        }
        // Auto-login always starts unchecked; the stored "_key_guojin_autologin" flag is written
        // in savePassportSettings but never read back here.
        cbAutoLogin.setChecked(false);
    }

    /** 保存通行证登录设置 */
    private void savePassportSettings() {
        // The checkbox state is written first, then the passport is either stored or removed, so
        // unchecking the box erases a previously saved passport instead of leaving it.
        boolean isChecked = cbSavePassport.isChecked();
        SharedPreferencesHelper.putBoolean(context,
                "_sp_guojin_login", KEY_CB_PASSPORT, isChecked);
        if (isChecked) {
            SharedPreferencesHelper.putString(context,
                    "_sp_guojin_login", KEY_PASSPORT, etPassport.getText().toString());
        } else {
            SharedPreferencesHelper.remove(context,
                    "_sp_guojin_login", KEY_PASSPORT);
        }
        // Because of the checkbox linkage, a true value here can only be stored while the
        // save-passport box is also checked.
        isChecked = cbAutoLogin.isChecked();
        SharedPreferencesHelper.putBoolean(context, "_sp_guojin_login",
                "_key_guojin_autologin", isChecked);
    }

    /**
     * 保存资金账号登录设置
     **/
    private void saveZijinSettings() {
        // Same store-or-remove pattern as the passport mode, without an auto-login flag.
        boolean isChecked = cbSaveZijinAccount.isChecked();
        SharedPreferencesHelper.putBoolean(context,
                "_sp_guojin_login", KEY_CB_ACCOUNT_ZJ, isChecked);
        if (isChecked) {
            SharedPreferencesHelper.putString(context,
                    "_sp_guojin_login", KEY_ACCOUTN_ZJ, etZijinAccount
                            .getText().toString());
        } else {
            SharedPreferencesHelper.remove(context,
                    "_sp_guojin_login", KEY_ACCOUTN_ZJ);
        }
    }

    /**
     * 初始化页面抬头条界面
     */
    private void initTitleBar() {
        // The title-bar login button shares onClick with the main one, so both submit the active
        // form.
        btnTitleLogin = (Button) findViewById(R.id.btn_title_login);
        btnTitleLogin.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.login_tittle);
        if (tvTitle != null) {
            tvTitle.setText(context.getResources().getString(R.string.guojin_login_title));
        }
    }

    /**
     * 复选框联动：取消保存通行证时取消自动登录，勾选自动登录时勾选保存通行证
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the rule "auto-login implies save passport". Unchecking save also unchecks
        // auto-login, and checking auto-login also checks save. The nested setChecked re-enters
        // this method, but lands in the other branch with a value that does nothing, so there is
        // no loop.
        if (buttonView == cbSavePassport) {
            if (!isChecked) {
                cbAutoLogin.setChecked(isChecked);
            }
        } else if (buttonView == cbAutoLogin) {
            if (isChecked) {
                cbSavePassport.setChecked(isChecked);
            }
        }
    }

    /**
     * 点击事件 注册按钮 登录按钮
     */
    @Override
    public void onClick(View v) {
        // Any exception from the handlers is printed and swallowed, so a failed click leaves the
        // form as it was.
        try {
            if (v == btnLogin || v == btnTitleLogin) {
                // The mode comes from passportSelected rather than from the displayed page; the
                // radio callback keeps the two in step.
                if (!passportSelected) {
                    submitZijinLogin();
                } else {
                    submitPassportLogin();
                }
            } else if (v == btnRegister) {
                activity.showLayout(R.layout.page_guojin_register_choice, 0);
            } else if (v == tvForgetPwd) {
                activity.showMessage(context.getResources().getString(R.string.guojin_forget_pwd_notice));
            } else if (v == tvForgetPassportPwd) {
                activity.showLayout(R.layout.page_guojin_forget_passportpassword, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 资金账号方式登录验证并登录
     */
    private void submitZijinLogin() {
        // Validation stops at the first empty required field: an empty account alerts without
        // checking the password.
        String account = etZijinAccount.getText().toString();
        if (account == null || "".equals(account)) {
            activity.showAlert(R.string.revise_notice, R.string.alert_zijin_account_str);
            return;
        }
        String password = etZijinPassword.getText().toString();
        if (password == null || "".equals(password)) {
            activity.showAlert(R.string.revise_notice, R.string.alert_password_str);
            return;
        }
        String commPassword = etCommPassword.getText().toString();
        if (commPassword == null || "".equals(commPassword)) {
            // The communication password is optional; an empty field is passed on as "".
            commPassword = "";
        }
        // The four-argument constructor is the fund-account form; the request is only stored and
        // registered with AppContext here, and nothing is sent by this method itself.
        loginTask = new LoginRequest(this, account, password, commPassword);
        AppContext.setNetworkListener(loginTask);
    }

    /**
     * 通行证方式登录验证并登录
     */
    private void submitPassportLogin() {
        // Same rules as the fund-account form, but with only two required fields and no optional
        // third one.
        String passport = etPassport.getText().toString();
        if (passport == null || "".equals(passport)) {
            activity.showAlert(R.string.revise_notice, R.string.alert_passport_str);
            return;
        }
        String password = etPassportPassword.getText().toString();
        if (password == null || "".equals(password)) {
            activity.showAlert(R.string.revise_notice, R.string.alert_password_str);
            return;
        }
        loginTask = new LoginRequest(this, passport, password);
        AppContext.setNetworkListener(loginTask);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Moves the selected flag from the previous button to the newly checked one, then shows
        // page 0 or 1 and sets the mode. An unknown id still moves the flag but leaves the page
        // and the mode unchanged.
        selectedRadio.setSelected(false);
        RadioButton rbtn = (RadioButton) findViewById(checkedId);
        rbtn.setSelected(true);
        selectedRadio = rbtn;
        switch (checkedId) {
            case R.id.rb_account_zijin: {
                vsLoginType.setDisplayedChild(0);
                passportSelected = false;
                break;
            }
            case R.id.rb_passport: {
                vsLoginType.setDisplayedChild(1);
                passportSelected = true;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on an identity field wipes its password fields, so a password typed for
        // one account is not submitted with another. Losing focus does nothing.
        if (v == etZijinAccount) {
            if (hasFocus) {
                etZijinPassword.setText("");
                etCommPassword.setText("");
            }
        } else if (v == etPassport) {
            if (hasFocus) {
                etPassportPassword.setText("");
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Called here because the child views exist only once inflation has finished.
        initViews();
    }

    public int OnNotifyProcess(String jsonString) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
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
    public void parseRuntimeParam(RuntimeParam param) {

    }

    /**
     * Static accessors let code outside this view reach its private activity, request builders and
     * save logic.
     */
    public static LoginAndRegisterActivity getLoginActivity(GJLogin login) {
        return login.activity;
    }

    public static String createPassportRequest(GJLogin login, String user, String pwd) {
        return login.buildPassportRequest(user, pwd);
    }

    public static String createZijinRequest(GJLogin login, String user, String pwd, String commPwd, String keys) {
        return login.buildZijinRequest(user, pwd, commPwd, keys);
    }

    /** 登录成功后保存登录设置：通行证方式或资金账号方式 */
    public static void saveSettings(GJLogin login, boolean passport) {
        // true saves the passport and the auto-login flag, false saves only the fund account; the
        // other mode's stored values are left untouched.
        if (passport) {
            login.savePassportSettings();
        } else {
            login.saveZijinSettings();
        }
    }

    /**
     * The body is key=value lines joined by CRLF, with no trailing CRLF. For user "abc" and pwd
     * "x" it is ctrlcount=3, ctrlid_0=34349, ctrlvalue_0=T, ctrlid_1=34338, ctrlvalue_1=abc,
     * ctrlid_2=34339, ctrlvalue_2=x, reqctrl=4304.
     */
    private String buildPassportRequest(String user, String pwd) {
        requestBody = new StringBuffer();
        requestBody.append("ctrlcount=3\r\n")
                .append("ctrlid_0=34349\r\nctrlvalue_0=T\r\n").append("ctrlid_1=34338")
                .append("\r\n").append("ctrlvalue_1=").append(user).append("\r\n")
                .append("ctrlid_2=34339").append("\r\n").append("ctrlvalue_2=")
                .append(pwd).append("\r\n").append("reqctrl=4304");

        return requestBody.toString();
    }

    /**
     * Differs from the passport body as follows: ctrlcount=4 and ctrlvalue_0=Z. The password goes
     * under 34348 and commPwd under 34339. After reqctrl a further line dtkl=(keys) follows. An
     * empty commPwd yields "ctrlvalue_3=" with nothing after it, and a null keys is appended as
     * "(null)" by StringBuffer.
     */
    private String buildZijinRequest(String user, String pwd,
                                     String commPwd, String keys) {
        requestBody = new StringBuffer();
        requestBody.append("ctrlcount=4\r\n").append("ctrlid_0=34349\r\nctrlvalue_0=Z").append("\r\n")
                .append("ctrlid_1=34338").append("\r\n").append("ctrlvalue_1=").append(user).append("\r\n")
                .append("ctrlid_2=34348").append("\r\n").append("ctrlvalue_2=").append(pwd).append("\r\n")
                .append("ctrlid_3=34339").append("\r\n").append("ctrlvalue_3=").append(commPwd).append("\r\n")
                .append("reqctrl=4304").append("\r\n").append("dtkl=")
                .append("(").append(keys).append(")");
        return requestBody.toString();
    }
}
