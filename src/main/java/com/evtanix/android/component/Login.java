/*
 * Builds the login page hosted by LoginAndRegisterActivity. onFinishInflate wires the buttons and
 * fields, then reads ConfigStore flags that show or hide the forget-password button, the
 * service-number row and the skip button; a double_authentication value of 10000 switches to SMS
 * titles, hints and close text. A username history from shared preferences feeds a dropdown shown
 * when the username field gains focus and the config allows it. onClick routes by view identity:
 * login checks that both fields are non-empty, then hands a LoginRequest4 to
 * AppContext.setNetworkListener. Clicks and touch-downs are logged through BehaviorLogger when one
 * exists.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.ColumnSchemaTables;
import com.evtanix.optimize.PopupDismissTask;
import com.evtanix.optimize.LoginRequest4;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

public class Login extends LinearLayout implements OnClickListener,
		OnFocusChangeListener, OnTouchListener, OnItemClickListener,
		PageLifecycleListener, DataReceiver {

	/**
	 * Set in initUsernameRecord by casting the context, so this view has to be inflated within a
	 * LoginAndRegisterActivity or that cast throws ClassCastException.
	 */
	private LoginAndRegisterActivity activity;

	private Button registerBtn;
	private Button loginBtn;
	private Button forgetBtn;
	private Button closeBtn;
	private Button jumpBtn;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private RelativeLayout kefuLayout;

	/**
	 * Comma-separated history read from shared preferences. It is parsed only in
	 * initUsernameRecord, so a later setUsernameRecord changes this field but not the list already
	 * held by recordAdapter.
	 */
	private String usernameRecord;
	/**
	 * Null until the first qualifying focus change creates it; after that the same popup is
	 * reused.
	 */
	private PopupWindow usernamePopup;
	private ListView usernameList;
	private ArrayAdapter recordAdapter;

	/**
	 * A new buffer is created on every buildLoginRequest call, and this field keeps the text of
	 * the last request.
	 */
	private StringBuffer requestBuffer;

	/**
	 * Set only in onFinishInflate when SMS login is on and no non-anonymous user is logged in.
	 * Otherwise it stays 0, which the close branch of onClick treats as the exit-app choice.
	 */
	private int closeMode;

	private LoginRequest4 loginTask;

	public static final int FRAMEID = 2054;
	public static final int PAGEID = 1001;

	public Login(Context context) {
		super(context);
	}

	public Login(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int OnNotifyProcess(String message) {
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
	public void parseRuntimeParam(RuntimeParam param) {
	}

	private void dismissPopupLater() {
		// Posting to this view's message queue runs PopupDismissTask on the UI thread after the
		// current event has finished, not inside it.
		post(new PopupDismissTask(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		usernameEdit = (EditText) findViewById(R.id.edit_username_signin);
		usernameEdit.setOnClickListener(this);
		usernameEdit.setOnFocusChangeListener(this);

		// Prefills the username only for a non-anonymous logged-in user; null info or an anonymous
		// user leaves the field empty.
		UserInfo2 info = AppContext.getLoginInfo();
		if (info != null && !info.isAnonymous()) {
			usernameEdit.setText(info.getAccount());
		}
		passwordEdit = (EditText) findViewById(R.id.edit_password_signin);
		passwordEdit.setOnClickListener(this);
		registerBtn = (Button) findViewById(R.id.btn_register);
		loginBtn = (Button) findViewById(R.id.btn_login);
		forgetBtn = (Button) findViewById(R.id.btn_forget_password);
		closeBtn = (Button) findViewById(R.id.btn_close);
		kefuLayout = (RelativeLayout) findViewById(R.id.kefu_number);

		registerBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		// 根据ConfigStore 中是否隐藏"忘记密码"功能
		ConfigStore st = AppContext.getConfigStore();
		// 忘记密码按钮是否显示
		int forgetValue = st != null ? st
				.getInt("forget_visible", 0) : 0;
		// Only the value 1 hides the button. Any other value, including the 0 used when the store
		// is null, shows it, and only a shown button gets the click listener.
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
				.getInt("double_authentication", 0) : 0;
		// Only 10000 switches to SMS texts. In that mode the service-number row is hidden whatever
		// kefu_number holds.
		if (doubleAuthenticationProtocol == 10000) {
			Resources res = getContext().getResources();
			// 如果为短信登陆,只做2种状态,直接退出和不退直接关闭登陆注册界面
			if (info != null && !info.isAnonymous()) {
				closeBtn.setText(res.getString(R.string.button_close));
			} else {
				/**
				 * 配置表中添加字段表示是否开启按键 0 退出Application 10000 做关闭界面
				 */
				closeMode = st != null ? st
						.getInt("can_loginandregister_close", 0) : 0;
				// closeMode values other than 0 and 10000 keep the close text defined in the
				// layout.
				if (closeMode == 0) {
					closeBtn.setText(res.getString(R.string.btn_exit_str));//退出应用
				} else if (closeMode == 10000) {
					closeBtn.setText(res.getString(R.string.button_close));//直接关闭
				}
			}
			((TextView) findViewById(R.id.login_tittle)).setText(res
					.getString(R.string.qs_login_tittle));
			usernameEdit.setHint(res
					.getString(R.string.edit_username_signin_str_qs));
			kefuLayout.setVisibility(View.GONE);
		}
		//客服热线按钮是否显示
		if (st != null && st.getInt("kefu_number", 0) == 10000) {
			kefuLayout.setVisibility(View.GONE);
		}
		jumpBtn = (Button) findViewById(R.id.btn_jump);
		jumpBtn.setOnClickListener(this);
		//是否显示跳过登陆按钮
		if (st == null || st.getInt("is_zxjt", 0) == 0) {
			// The skip button shows only when a store exists and is_zxjt is non-zero; a null store
			// hides it.
			jumpBtn.setVisibility(View.GONE);
		}
		// Runs last, after every field and listener here is bound. It also sets activity, which
		// every onClick branch relies on.
		initUsernameRecord();
	}

	/**
	 * 初始化用户名记录列表
	 */
	private void initUsernameRecord() {
		activity = (LoginAndRegisterActivity) getContext();

		usernameList = new ListView(getContext());
		usernameList.setOnItemClickListener(this);

		usernameRecord = SharedPreferencesHelper.getString(getContext(),
				"_sp_username_record",
				"usernames");

		// Parsing works as follows: null or empty gives no items, "a" gives one and "a,b" gives
		// two. split drops trailing empty entries, so "a,b," still gives two, while ",a" keeps a
		// leading empty item that onItemClick ignores.
		String[] usernames = new String[0];
		if (usernameRecord != null && !"".equals(usernameRecord)) {
			if (usernameRecord.indexOf(",") == -1) {
				usernames = new String[1];
				usernames[0] = usernameRecord;
			} else {
				usernames = usernameRecord.split(",");
			}
		}

		recordAdapter = new ArrayAdapter<String>(getContext(),
				R.layout.view_username_record_list_item,
				R.id.text_username_record_item, usernames);
		usernameList.setAdapter(recordAdapter);
	}

	/**
	 * At most one of the identity checks below matches. Each sets sourceName for the single log at
	 * the end, except jumpBtn and the two fields, which log a null source. Any exception, such as
	 * one from a null ConfigStore, is printed, and the click then ends without being logged.
	 */
	@Override
	public void onClick(final View v) {
		try {

			// Any click outside the two text fields closes the soft keyboard on a later pass of
			// the message loop, not at once.
			if (v != usernameEdit && v != passwordEdit) {
				dismissPopupLater();
			}
			// 行为统计
			BehaviorLogger bl = AppContext.getTradeRequest();
			String sourceName = null;
			if (v == registerBtn) {
				sourceName = "login.register";
				int protocolType = AppContext.getConfigStore().getInt(
						"double_authentication", 0);
				// A value of 0 opens the normal register page and 10000 the SMS flow; any other
				// value only logs the click.
				if (protocolType == 0) {
					activity.showLayout(R.layout.page_register, 0);

				} else if (protocolType == 10000) {
					// 如果是短信,1是跳转webview
					int webview = AppContext.getConfigStore().getInt(
							"register_button_for_web", 0);
					if (webview == 0) {// 短信注册界面
						activity.showLayout(R.layout.page_sms_register,
								0);
					} else if (webview == 1) {
						// When register_button_for_web is 1, the register URL from resources opens
						// in an external viewer, UiEvent(1) is dispatched and the login page is
						// closed.
						Intent it = new Intent();
						it.setAction("android.intent.action.VIEW");
						it.setData(Uri.parse(getContext().getResources()
								.getString(R.string.qs_web_register_url)));
						activity.startActivity(it);
						AppContext.dispatchEvent(new UiEvent(1));
						activity.closeLoginPage();
					}
				}
			}
			if (v == loginBtn) {
				sourceName = "login.login";
				String username = usernameEdit.getText().toString();
				// A blank field shows an alert, logs login.login and returns before the final log,
				// so each failed check is recorded exactly once.
				if (username == null || "".equals(username)) {
					activity.showAlert(R.string.revise_notice,
							R.string.alert_username_str);
					if (bl != null) {
						bl.recordAction("login.login", 1, BehaviorLogger.getElapsedSeconds());
					}
					return;
				}

				String password = passwordEdit.getText().toString();
				if (password == null || "".equals(password)) {
					activity.showAlert(R.string.revise_notice,
							R.string.alert_password_str);
					if (bl != null) {
						bl.recordAction("login.login", 1, BehaviorLogger.getElapsedSeconds());
					}
					return;
				}
				// The click's work ends once the request object, built from this view and both
				// values, goes to AppContext.setNetworkListener. request and receive in this class
				// are empty.
				loginTask = new LoginRequest4(this, username, password);
				AppContext.setNetworkListener(loginTask);
			}
			if (v == forgetBtn) {
				sourceName = "login.forget_password";
				int protocolType = AppContext.getConfigStore().getInt(
						"double_authentication", 0);
				if (protocolType == 0) {
					activity.showLayout(R.layout.page_forget_password,
							0);
				} else if (protocolType == 10000) {

					activity.showLayout(R.layout.page_forget_password_sms,
							0);
				}
			}
			if (v == closeBtn) {
				sourceName = "login.jump_button";
				int protocolType = AppContext.getConfigStore().getInt(
						"double_authentication", 0);
				// Normal login just closes. In SMS mode a logged-in user also closes, while an
				// anonymous one gets the exit prompt when closeMode is 0 or a plain close when it
				// is 10000.
				if (protocolType == 0) {
					// 直接退出登陆注册界面
					activity.closeLoginPage();
				} else if (protocolType == 10000) {

					UserInfo2 info = AppContext.getLoginInfo();
					if (info != null && !info.isAnonymous()) {
						activity.closeLoginPage();
					} else {
						if (closeMode == 0) {// 退出应用
							activity.showLayout(R.layout.page_exit_app_qs,
									2);
						} else if (closeMode == 10000) {
							// 直接关闭
							activity.closeLoginPage();
						}
					}
				}
			}

			if (v == kefuLayout) {
				sourceName = "login.kefu_number";
				// Opens the dialer with the number filled in rather than placing the call. Without
				// a dial handler, startActivity throws and the catch below absorbs it, so the
				// click is not logged.
				Intent LaunchIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:95000000"));
				activity.startActivity(LaunchIntent);
			}
			
			// The skip button sets no sourceName, so its click is logged with a null source.
			if (v == jumpBtn) {
				activity.showLayout(R.layout.page_jump_register_login_confirm, 0);
			}
			
			if (bl != null) {
				bl.recordAction(sourceName, 1, BehaviorLogger.getElapsedSeconds());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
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
				bl.recordAction(sourceName, 1, BehaviorLogger.getElapsedSeconds());
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// An empty entry, such as one from a leading comma in the record, leaves the field
		// unchanged, but the popup still closes. usernamePopup cannot be null here because the
		// list is only ever shown inside it.
		String username = (String) recordAdapter.getItem(position);
		if (username != null && !"".equals(username)) {
			usernameEdit.setText(username);
		}
		usernamePopup.dismiss();
	}

	@Override
	public void onFocusChange(View v, boolean hasfocus) {

		// 根据ConfigStore 中是否开启保存登录用户名10000 表示开启，0表示关闭
		ConfigStore st = AppContext.getConfigStore();
		int value = st != null ? st.getInt(
				"isshow_username_record", 0) : 0;
		// Only 10000 enables the dropdown. It opens when the username field gains focus and the
		// history has at least one entry.
		if (value == 10000) {
			if (v == usernameEdit && hasfocus
					&& recordAdapter.getCount() > 0) {
				if (usernamePopup == null) {
					// The popup is sized once, at creation: its width is the field's width minus 4
					// * threshold pixels. It opens 2 * threshold to the right and 4 * threshold
					// up. For example, threshold 1.5 on a 300 px field gives width 294, x offset 3
					// and y offset -6.
					usernamePopup = new PopupWindow(
							usernameList,
							usernameEdit.getWidth() - (int) (4 * ColumnSchemaTables.threshold),
							LayoutParams.WRAP_CONTENT);
					// Focusable so taps on the list reach it, and outside-touchable so a tap
					// elsewhere closes it. The popup gets an empty bitmap as its background.
					usernamePopup.setFocusable(true);
					usernamePopup.setOutsideTouchable(true);
					usernamePopup.update();
					Drawable drawable = new BitmapDrawable();
					usernamePopup.setBackgroundDrawable(drawable);
				}
				usernamePopup.showAsDropDown(usernameEdit,
						(int) (2 * ColumnSchemaTables.threshold),
						-(int) (4 * ColumnSchemaTables.threshold));
			}
		}
	}

	/**
	 * Produces CRLF-separated key=value lines with the values inserted as given and no CRLF after
	 * the last one. For example, username u and password p give six lines: ctrlcount=2,
	 * ctrlid_0=34338, ctrlvalue_0=u, ctrlid_1=34339, ctrlvalue_1=p, reqctrl=4304.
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

	/**
	 * Both data callbacks are empty, so nothing arriving through them changes this view.
	 */
	@Override
	public void request() {

	}

	@Override
	public void receive(ResponseBase packet) {
	}

	// 供外部辅助类访问私有成员
	public static EditText getUsernameEdit(Login login) {
		return login.usernameEdit;
	}

	/**
	 * Static helpers give outside classes the fields and request building. setUsernameRecord
	 * returns the record it stored but does not rebuild the dropdown list.
	 */
	public static String setUsernameRecord(Login login, String record) {
		login.usernameRecord = record;
		return record;
	}

	/**
	 * Builds a new request through buildLoginRequest, which also replaces requestBuffer.
	 */
	public static String createLoginRequest(Login login, String username,
			String password) {
		return login.buildLoginRequest(username, password);
	}

	public static EditText getPasswordEdit(Login login) {
		return login.passwordEdit;
	}

	public static LoginAndRegisterActivity getLoginActivity(Login login) {
		return login.activity;
	}

	public static String getUsernameRecord(Login login) {
		return login.usernameRecord;
	}

}
