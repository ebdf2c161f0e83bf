/*
 * Builds the phone-number login page. After inflation it finds its views, fills in the account of
 * a logged-in non-anonymous user, labels the close button from two ConfigStore values, and loads
 * saved usernames from SharedPreferences into the adapter behind a drop-down. A click on the
 * register or login button checks the fields, records a BehaviorLogger action and registers a new
 * LoginRequest5 with AppContext as the network listener. Helper task classes reach the private
 * state through the static methods at the end, which build request bodies, expose views and run
 * the button countdown kept in countdown, disableTime and handler.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.ColumnSchemaTables;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.CountdownTask;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DismissPopupTask;
import com.evtanix.optimize.LoginRequest5;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.regex.Pattern;

/**
 * 新的登录注册页面
 *
 */
public class LoginQSNew extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener, PageLifecycleListener, DataReceiver {

    // 标识
    public static final String TAG = "LoginQSNew";
    public static final int FRAMEID = 2054;
    public static final int PAGEID = 1001;
    public static final int REGISTER_PAGEID = 739;
    public static final String TAG_RET = "ret";
    public static final String TAG_MSG = "msg";
    public static final String TAG_PHONE = "phone";
    public static final String TAG_MIMA = "mima";
    public static final String TAG_CODE = "code";

    // 用户名输入框
    private EditText usernameEdit;
    // 密码输入框
    private EditText passwordEdit;
    // 获取密码按钮
    private Button registerButton;
    // 登录按钮
    private Button loginButton;
    // 关闭按钮
    private Button closeButton;
    // 提示文本
    private TextView noticeText;
    // 获取密码按钮上的文本
    private String getPwdText;
    // 用户名输入框下拉列表
    private ListView usernameListView;
    // 用户名输入框下拉框
    private PopupWindow usernamePopup;
    // 用户名记录
    private String usernameRecords;
    // 用户名下拉列表的适配器
    private ArrayAdapter usernameAdapter;
    // 登陆注册页面退出模式，0表示退出软件，10000表示关闭
    private int exitMode;

    // 请求body的缓存
    private StringBuffer requestBuffer;
    // 获取密码括号中剩余的时间
    private int countdown;
    // 请求时的分类，登录或者获取密码
    private int requestType;
    // 禁用注册按钮的时长
    private int disableTime;
    // 用户输入的用户名
    private String account;
    // 服务器返回的token
    private String sessionToken;
    // 服务器返回的验证码
    private String verifyCode;
    /**
     * Each register or login click replaces this reference and registers the new request with
     * AppContext.setNetworkListener.
     */
    private LoginRequest5 loginRequest;

    // 传递下来的Activity
    private LoginAndRegisterActivity activity;

    // 主线程handler
    private Handler handler = new Handler();
    // 注册按钮倒计时任务
    private final Runnable countdownTask = new CountdownTask(this);


    public LoginQSNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginQSNew(Context context) {
        super(context);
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
        // Going to the background closes the username drop-down so it does not stay on screen over
        // another page.
        postDismissTask();
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
	public void request() {

	}

	@Override
	public void receive(ResponseBase packet) {

	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

    /**
     * Posting queues the dismissal on this view's message queue, so it runs after the current
     * callback has finished.
     */
    private void postDismissTask() {
        post(new DismissPopupTask(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views only exist once the layout has been inflated, so every lookup and
        // listener hookup happens here rather than in the constructors.
        usernameEdit = (EditText) findViewById(R.id.edit_username_qs_new);
        usernameEdit.setOnClickListener(this);
        usernameEdit.setOnFocusChangeListener(this);
        // Only a non-null, non-anonymous login fills the field; otherwise the field keeps its
        // layout content.
        UserInfo2 info = AppContext.getLoginInfo();
        if (info != null && !info.isAnonymous()) {
            usernameEdit.setText(info.getUserName());
        }
        passwordEdit = (EditText) findViewById(R.id.edit_password_qs_new);
        passwordEdit.setOnClickListener(this);
        registerButton = (Button)findViewById(R.id.btn_register_qs_new);
        loginButton = (Button)findViewById(R.id.btn_login_qs_new);
        closeButton = (Button)findViewById(R.id.btn_close_qs_new);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        Resources res = getContext().getResources();
        getPwdText = res.getString(R.string.button_register_getPwd);
        // The resource must be an integer string; a non-numeric value makes parseInt throw during
        // inflation.
        disableTime = Integer.parseInt(res.getString(R.string.button_register_disable_time));
        ConfigStore config = AppContext.getConfigStore();
        closeButton.setOnClickListener(this);
        usernameEdit.setOnTouchListener(this);
        passwordEdit.setOnTouchListener(this);
        noticeText = (TextView) findViewById(R.id.login_notice);
        // INVISIBLE keeps the notice's space in the layout, so the other views do not shift.
        if(!isNoticeEnabled()){
        	noticeText.setVisibility(View.INVISIBLE);
        }
        // With no ConfigStore the type falls back to 0, so config is known to be non-null inside
        // the branch below.
        int type = config != null ? config.getInt("double_authentication", 0) : 0;
        if(type == 10000){//只有新登录风格才显示 关闭
        	  if (info != null && !info.isAnonymous()) {
        		  closeButton.setText(res.getString(R.string.button_close));
              }else{
            	  // exitMode is only assigned here; in every other case it keeps its default 0,
            	  // which onClick reads for the close button.
            	  exitMode = config.getInt("can_loginandregister_close", 0);
                  if(exitMode == 0){
                  	closeButton.setText(res.getString(R.string.btn_exit_str));
                  }else if(exitMode == 10000){
                  	closeButton.setText(res.getString(R.string.button_close));
                  }
              }
        	 ((TextView)findViewById(R.id.login_tittle_qs_new)).setText(res.getString(R.string.qs_login_tittle));
        	 usernameEdit.setHint(res.getString(R.string.edit_username_hint_qs_new));
        }

        // This runs last because it needs the finished view and sets the activity that onClick
        // uses for alerts.
        initUsernameRecords();
    }

    private void initUsernameRecords() {
        // The context must be a LoginAndRegisterActivity, or this cast throws ClassCastException.
        activity = (LoginAndRegisterActivity) getContext();
        // 初始化用户名下拉列表框
        usernameListView = new ListView(getContext());
        usernameListView.setOnItemClickListener(this);
        // Usernames are kept as one comma-joined string, for example "a,b" becomes the two entries
        // "a" and "b".
        usernameRecords = SharedPreferencesHelper.getString(getContext(), "_sp_username_record", "usernames");
        String[] usernames = new String[]{};
        if(usernameRecords != null && ! "".equals(usernameRecords)){
            if(usernameRecords.indexOf(",") == -1){
                usernames = new String[]{usernameRecords};
            } else {
                usernames = usernameRecords.split(",");
            }
        }
        // With no saved records the array is empty, the adapter count is 0, and onFocusChange
        // never shows the drop-down.
        usernameAdapter = new ArrayAdapter(getContext(), R.layout.view_username_record_list_item, R.id.text_username_record_item, usernames);
        usernameListView.setAdapter(usernameAdapter);
    }

    private boolean isNoticeEnabled() {
    	Resources res = getContext().getResources();
    	String isshow = res.getString(R.string.isshow_notice);
    	// Only the exact, case-sensitive string "false" hides the notice; null, empty, "False" or
    	// any other value shows it.
    	if(isshow == null || "".equals(isshow) || !"false".equals(isshow)){
    		return true;
    	}
    	return false;
	}
    
	private boolean isPhoneNumber(String phone){
    	if(phone == null || phone.length() == 0) {
            return false;
        }
        // The number must be exactly 11 digits and start with 1: "12345678901" matches, while a
        // 10-digit string or one starting with 0 does not.
        String pattern = "^1\\d{10}$";
        Pattern regExp = Pattern.compile(pattern);
        return regExp.matcher(phone).matches();

    }

    @Override
    public void onClick(View v) {
        try {
        		
			// A tap on either input field keeps the drop-down open; a tap on any button closes it.
			if (v != usernameEdit && v != passwordEdit) {
                postDismissTask();
            }
            // The logger can be null, so every recordAction call is guarded.
            BehaviorLogger so = AppContext.getTradeRequest();
            String stat = null;
            if(v == registerButton){
                stat = "login.register";
                String account = usernameEdit.getText().toString();
                // A failed check records its own action and returns, so the shared log call at the
                // end is skipped.
                if(account == null || "".equals(account)){
                    activity.showAlert(R.string.revise_notice, R.string.alert_username_null_qs_new);
                    if(so != null){
                        so.recordAction("login.register", 1, BehaviorLogger.getElapsedSeconds());
                    }
                    return;
                }
                if(!isPhoneNumber(account)){
                	activity.showAlert(R.string.revise_notice, R.string.alert_username_wrong_qs_new);
                    if(so != null){
                        so.recordAction("login.register", 1, BehaviorLogger.getElapsedSeconds());
                    }
                    return;
                }
                // Register sends only the account; the two-argument LoginRequest5 is built only
                // from the login button.
                loginRequest = new LoginRequest5(this,account);
                AppContext.setNetworkListener(loginRequest);
            }
            if(v == loginButton){
            	stat = "login.login";
            	String account = usernameEdit.getText().toString();
                if(account == null || "".equals(account)){
                    activity.showAlert(R.string.revise_notice, R.string.alert_username_str);
                    if(so != null){
                        so.recordAction("login.login", 1, BehaviorLogger.getElapsedSeconds());
                    }
                    return;
                }
                String password = passwordEdit.getText().toString();
                if(password == null || "".equals(password)){
                    activity.showAlert(R.string.revise_notice, R.string.alert_password_str);
                    if(so != null){
                        so.recordAction("login.login", 1, BehaviorLogger.getElapsedSeconds());
                    }
                    return;
                }
                // Login requires both fields to be non-empty, but unlike register it does not test
                // the phone-number format.
                loginRequest = new LoginRequest5(this,account,password);
                AppContext.setNetworkListener(loginRequest);
            }
            if (v == closeButton) {
            	stat = "login.jump_button";
            	ConfigStore config = AppContext.getConfigStore();
            	// Type 0 always closes the page. Type 10000 closes it for a logged-in user and
            	// otherwise uses exitMode. Any other type does nothing.
            	int type = config.getInt("double_authentication", 0);
				if (type == 0) {
					activity.closeLoginPage();
				} else if (type == 10000) {
					UserInfo2 info = AppContext.getLoginInfo();
					if (info != null && !info.isAnonymous()) {
						activity.closeLoginPage();
					} else {
						// exitMode 0 opens the exit-app layout, 10000 closes the page, and other
						// values do nothing.
						if (this.exitMode == 0) {
							activity.showLayout(R.layout.page_exit_app_qs, 2);
						} else if (this.exitMode == 10000) {
							activity.closeLoginPage();
						}
					}
				}
			}
            if(so != null){
                so.recordAction(stat, 1, BehaviorLogger.getElapsedSeconds());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is logged, so one tap records one action whatever move and up events
        // follow.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            BehaviorLogger so = AppContext.getTradeRequest();
            String stat = null;
            if(v == usernameEdit){
            	stat = "login.user";
            }
            if(v == passwordEdit){
            	stat = "login.pass";
            }
            if(so != null){
                so.recordAction(stat, 1, BehaviorLogger.getElapsedSeconds());
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles focus and the
        // cursor as usual.
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Empty entries are ignored, but the popup closes either way. It exists at this point
        // because the list is only ever shown inside it.
        String text = (String)(usernameAdapter.getItem(position));
        if(text != null && !"".equals(text)){
            usernameEdit.setText(text);
        }
        usernamePopup.dismiss();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ConfigStore config = AppContext.getConfigStore();
        // The drop-down works only when the config value is 10000; a missing ConfigStore counts as
        // 0.
        int isShowUsernameRecord = config != null ? config.getInt("isshow_username_record", 0) : 0;
        if(isShowUsernameRecord == 10000){
            switch(v.getId()){
            case R.id.edit_username_qs_new:
                if(hasFocus){
                    if(usernameAdapter.getCount() <= 0){
                        break;
                    }
                    // The popup is created once, on the first focus, so its width comes from the
                    // field's width at that moment.
                    if(usernamePopup == null){
                        usernamePopup = new PopupWindow(usernameListView, usernameEdit.getWidth() - (int)(4 * ColumnSchemaTables.threshold), LayoutParams.WRAP_CONTENT);
                        usernamePopup.setFocusable(true);
                        usernamePopup.setOutsideTouchable(true);
                        usernamePopup.update();
                        usernamePopup.setBackgroundDrawable(new BitmapDrawable());
                    }

                    // The offsets scale with ColumnSchemaTables.threshold: 2 units right and 4 up,
                    // matching the 4 units taken off the width.
                    usernamePopup.showAsDropDown(usernameEdit, (int)(2 * ColumnSchemaTables.threshold), -(int)(4 * ColumnSchemaTables.threshold));
                }
                break;
            case R.id.edit_password_qs_new:
                break;
            }
        }
    }

    /**
     * 获取登录页面请求的body
     */
    private String buildLoginBody(String phone, String password){
        // The body is CRLF-separated key=value lines with no trailing CRLF after the last one.
        // Phone and password go in as given.
        requestBuffer = new StringBuffer();
        requestBuffer.append("ctrlcount=2\r\n")
                     .append("ctrlid_0=34338").append("\r\n")
                     .append("ctrlvalue_0=").append(phone).append("\r\n")
                     .append("ctrlid_1=34339").append("\r\n")
                     .append("ctrlvalue_1=").append(password).append("\r\n")
                     .append("reqctrl=4304");
        return requestBuffer.toString();
    }

    /**
     * 获取注册请求的body
     */
    private String buildRegisterBody(String phone){
        // Same layout as the login body, but with one control and no password line.
        requestBuffer = new StringBuffer();
        requestBuffer.append("ctrlcount=1\r\n")
                     .append("ctrlid_0=34338").append("\r\n")
                     .append("ctrlvalue_0=").append(phone).append("\r\n")
                     .append("reqctrl=4304");
        return requestBuffer.toString();
    }

    // 供登录请求、倒计时和关闭下拉框的任务访问
    public static String createLoginRequest(LoginQSNew page, String phone, String password) {
        return page.buildLoginBody(phone, password);
    }

    public static String createRegisterRequest(LoginQSNew page, String phone) {
        return page.buildRegisterBody(phone);
    }

    public static LoginAndRegisterActivity getLoginActivity(LoginQSNew page) {
        return page.activity;
    }

    public static EditText getPasswordEdit(LoginQSNew page) {
        return page.passwordEdit;
    }

    public static Button getRegisterButton(LoginQSNew page) {
        return page.registerButton;
    }

    public static String getRegisterButtonText(LoginQSNew page) {
        return page.getPwdText;
    }

    public static String getUsernameRecord(LoginQSNew page) {
        return page.usernameRecords;
    }

    /**
     * Only the field changes; SharedPreferences and the adapter are not touched. The record is
     * returned so the call can be used inline.
     */
    public static String setUsernameRecord(LoginQSNew page, String record) {
        page.usernameRecords = record;
        return record;
    }

    public static PopupWindow getUsernamePopup(LoginQSNew page) {
        return page.usernamePopup;
    }

    /** 获取密码后禁用"获取密码"按钮 disableTime 秒，按钮上显示剩余秒数 */
    public static void startCountdown(LoginQSNew page) {
        // The countdown starts again from disableTime on every call.
        page.countdown = page.disableTime;
        // Removing any pending countdown task first keeps two countdowns from running at once
        // after repeated requests.
        page.handler.removeCallbacks(page.countdownTask);
        page.handler.post(page.countdownTask);
    }

    public static int getCountdown(LoginQSNew page) {
        return page.countdown;
    }

    public static int decrementCountdown(LoginQSNew page) {
        // Postfix decrement returns the old value: with countdown at 60 the caller gets 60, and 59
        // is stored.
        return page.countdown--;
    }

    public static Handler getHandler(LoginQSNew page) {
        return page.handler;
    }
}
