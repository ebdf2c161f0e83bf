/*
 * Builds a simpler login page for LoginAndRegisterActivity, with no username history popup, skip
 * button or username prefill. onFinishInflate wires the buttons, fields and service-number row,
 * shows or hides forget-password by config, and switches to SMS texts when the
 * double_authentication result is 10000. onClick dispatches by view identity to calls on the
 * activity with layout ids, a browser launch for web registration, a guarded dial intent, or a
 * Login2Request handed to AppContext.setNetworkListener once both fields are non-empty. Clicks and
 * touch-downs are logged through BehaviorLogger when one is available.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.Login2PopupDismissTask;
import com.evtanix.optimize.Login2Request;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

public class Login2 extends LinearLayout implements 
		OnClickListener,
		OnTouchListener, 
		PageLifecycleListener, 
		DataReceiver {

	/**
	 * Taken from the view's context in initActivity, the last step of onFinishInflate; the cast
	 * throws unless the host is a LoginAndRegisterActivity.
	 */
	private LoginAndRegisterActivity activity;
	
	private Button registerBtn;
	private Button loginBtn;
	private Button forgetBtn;
	private Button closeBtn;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private RelativeLayout kefuLayout;

	/**
	 * A new buffer is created on every buildLoginRequest call, and this field keeps the text of
	 * the last request.
	 */
	private StringBuffer requestBuffer;
	
	private Login2Request loginTask;

	
	public Login2(Context context) {
		super(context);
	}
	
	public Login2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onBackground() {
		// Going to the background queues the same deferred task that clicks use.
		dismissPopupLater();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam arg0) {
	}

	private void dismissPopupLater() {
		// Posted rather than run at once, so Login2PopupDismissTask executes on the UI thread
		// after the current event.
		post(new Login2PopupDismissTask(this));
	}
	


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		usernameEdit = (EditText) findViewById(R.id.edit_username_signin);
		usernameEdit.setOnClickListener(this);
		
		passwordEdit = (EditText) findViewById(R.id.edit_password_signin);
		passwordEdit.setOnClickListener(this);
		registerBtn = (Button) findViewById(R.id.btn_register);
		loginBtn = (Button) findViewById(R.id.btn_login);
		forgetBtn = (Button) findViewById(R.id.btn_forget_password);
		closeBtn = (Button) findViewById(R.id.btn_close);
		kefuLayout = (RelativeLayout) findViewById(R.id.kefu_number);

		registerBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		
		//根据ConfigStore 中是否隐藏"忘记密码"功能
		ConfigStore st = AppContext.getConfigStore();
		// 忘记密码按钮是否显示
		int forgetValue = st != null ? st.getInt("forget_visible", 0) : 0;
		// Only the value 1 hides the button. Any other value, including the 0 used for a null
		// store, shows it and attaches the listener.
		if (forgetValue == 1) {
			forgetBtn.setVisibility(View.GONE);
		} else {
			forgetBtn.setVisibility(View.VISIBLE);
			forgetBtn.setOnClickListener(this);
		}
		closeBtn.setOnClickListener(this);
		kefuLayout.setOnClickListener(this);
		usernameEdit.setOnTouchListener(this);
		passwordEdit.setOnTouchListener(this);
		
		// 从配置表判断是否为短信登陆/注册
		int doubleAuthenticationProtocol = st != null ? st
				.a("double_authentication", 0) : 0;
		// Only 10000 applies SMS texts: the close button always gets the exit text here, and the
		// login notice and service-number row are hidden.
		if (doubleAuthenticationProtocol == 10000) {
			Resources res = getContext().getResources();
			closeBtn.setText(res.getString(R.string.btn_exit_str));
			((TextView)findViewById(R.id.login_tittle)).setText(res.getString(R.string.qs_login_tittle));
			usernameEdit.setHint(res.getString(R.string.edit_username_signin_str_qs));
			((TextView)findViewById(R.id.login_notice)).setVisibility(View.GONE);
			kefuLayout.setVisibility(View.GONE);
			
		}
		// Runs after every listener is bound; onClick needs activity in every branch.
		initActivity();
	}
	
	private void initActivity() {
		activity = (LoginAndRegisterActivity) getContext();
	}
	
	@Override
	public void onClick(final View v) {
		try {

			// A click on any view other than the two fields queues the deferred task.
			if (v != usernameEdit && v != passwordEdit) {
				dismissPopupLater();
			}
			// 行为统计
			BehaviorLogger bl = AppContext.getTradeRequest();
			String sourceName = null;
			if (v == registerBtn) {
				sourceName = "login.register";
				int protocolType = AppContext.getConfigStore().a(
						"double_authentication", 0);
				// Only 0 and 10000 lead anywhere; any other value just logs login.register.
				if (protocolType == 0) {
					activity.a(R.layout.page_register, 0);

				} else if (protocolType == 10000) {
					// 如果是短信,1是跳转webview
					int webview = AppContext.getConfigStore().a(
							"register_button_for_web", 0);
					if (webview == 0) {// 短信注册界面
						activity.a(R.layout.page_sms_register,
								0);
					} else if (webview == 1) {
						// Web registration launches the URL from resources, dispatches UiEvent(1)
						// and then calls b on the activity.
						Intent it = new Intent();
						it.setAction("android.intent.action.VIEW");
						it.setData(Uri.parse(getContext().getResources().getString(R.string.qs_web_register_url)));
						activity.startActivity(it);
						AppContext.dispatchEvent(new UiEvent(1));
						activity.b();
					}
				}
			}
			if (v == loginBtn) {
				sourceName = "login.login";
				String username = usernameEdit.getText().toString();
				// Each empty field raises an alert, logs login.login and returns early, which
				// skips the final log.
				if (username == null || "".equals(username)) {
					activity.b(R.string.revise_notice,
							R.string.alert_username_str);
					if (bl != null) {
						bl.a("login.login", 1, BehaviorLogger.e());
					}
					return;
				}

				String password = passwordEdit.getText().toString();
				if (password == null || "".equals(password)) {
					activity.b(R.string.revise_notice,
							R.string.alert_password_str);
					if (bl != null) {
						bl.a("login.login", 1, BehaviorLogger.e());
					}
					return;
				}
				// The click ends by handing the request object to AppContext.setNetworkListener;
				// request and receive in this class stay empty.
				loginTask = new Login2Request(this, username, password);
				AppContext.setNetworkListener(loginTask);
			}
			if (v == forgetBtn) {
				sourceName = "login.forget_password";
				int protocolType = AppContext.getConfigStore().a(
						"double_authentication", 0);
				if (protocolType == 0) {
					activity.a(R.layout.page_forget_password,
							0);
				} else if (protocolType == 10000) {
					
					activity.a(R.layout.page_forget_password_sms,
							0);
				}
			}
			// In SMS mode, unlike Login, login state is ignored: the exit layout is always passed
			// to the activity with 2.
			if (v == closeBtn){
				sourceName = "login.jump_button";
				int protocolType = AppContext.getConfigStore().a(
						"double_authentication", 0);
				if (protocolType == 0) {
					// 直接退出登陆注册界面
					activity.b();
				}else if(protocolType == 10000){
					//短信的先进行一次提示
					activity.a(R.layout.page_exit_app_qs, 2);
				}
			}

			if (v == kefuLayout) {
				sourceName = "login.kefu_number";
				Intent LaunchIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95000000"));
				// Dials only when some activity resolves the intent, so a device without a dialer
				// throws nothing and the click is still logged.
				if (LaunchIntent.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(LaunchIntent);
				}
			}
			if (bl != null) {
				bl.a(sourceName, 1, BehaviorLogger.e());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Logs ACTION_DOWN on either field. Returning false lets focus and cursor handling go on
		// as usual.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			BehaviorLogger bl = AppContext.getTradeRequest();
			String sourceName = null;
			if (v == usernameEdit) {
				sourceName = "login.user";
			}
			if (v == passwordEdit) {
				sourceName = "login.pass";
			}
			if (bl != null) {
				bl.a(sourceName, 1, BehaviorLogger.e());
			}
		}
		return false;
	}

	/**
	 * Uses the same six-line CRLF format as Login, with the values inserted unchanged. It is
	 * reached only through createLoginRequest.
	 */
	private String buildLoginRequest(String username, String password) {
		requestBuffer = new StringBuffer();
		requestBuffer.append("ctrlcount=").append("2").append("\r\n")
				.append("ctrlid_0=").append("34338").append("\r\n")
				.append("ctrlvalue_0=").append(username).append("\r\n")
				.append("ctrlid_1=").append("34339").append("\r\n")
				.append("ctrlvalue_1=").append(password).append("\r\n")
				.append("reqctrl=").append("4304");
		return requestBuffer.toString();
	}

	@Override
	public void request() {

	}

	@Override
	public void receive(ResponseBase packet) {
	}

	// 供外部辅助类访问私有成员
	public static EditText getUsernameEdit(Login2 login) {
		// Static helpers give outside classes the two fields, the activity and request building.
		return login.usernameEdit;
	}

	public static String createLoginRequest(Login2 login, String username,
			String password) {
		return login.buildLoginRequest(username, password);
	}

	public static EditText getPasswordEdit(Login2 login) {
		return login.passwordEdit;
	}

	public static LoginAndRegisterActivity getLoginActivity(Login2 login) {
		return login.activity;
	}

}
