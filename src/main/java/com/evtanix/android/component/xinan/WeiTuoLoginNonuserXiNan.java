/*
 * A login form for experience-card users, with an account code, a password and a four-digit check
 * code made on the device. onFinishInflate finds the fields and buttons and sends every click to
 * onClick. The check code is made again when its text is tapped and each time the page comes to
 * the foreground. Login reports the account and password to the registered XNLoginStateListener
 * with state 2, and only after validateInput passes. The other buttons dispatch fixed request
 * messages through AppContext, and most lifecycle and data callbacks do nothing.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PushUpdateListener;
import com.evtanix.optimize.RequestablePageLifecycle;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowAlertTask;
import com.evtanix.optimize.XNLoginStateListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Random;

/**
 * 体验券登录页面
 */
public class WeiTuoLoginNonuserXiNan extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		RequestablePageLifecycle, DataReceiver, PushUpdateListener {
	/**
	 * This listener receives the credentials after validation succeeds. When it is null, a valid
	 * login click has no further effect.
	 */
	private XNLoginStateListener stateChangedListener;
	private String accountName;
	private String password;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public WeiTuoLoginNonuserXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A static entry point that lets other classes regenerate the check code and clear its input.
	 */
	public static void refreshAuthenticode(WeiTuoLoginNonuserXiNan view) {
		view.updateAuthenticode();
	}

	@Override
	protected void onFinishInflate() {
		// The widget fields declared near the end of the class are first assigned here. Every id
		// must exist in the layout, or setOnClickListener throws on null.
		experienceCodeEdit = (EditText) findViewById(R.id.experience_code);
		experienceCodeEdit.setOnClickListener(this);
		experiencePwdEdit = (EditText) findViewById(R.id.experience_pwd);
		experiencePwdEdit.setOnClickListener(this);
		authenticodeEdit = (EditText) findViewById(R.id.weituo_edit_authenticode);
		authenticodeEdit.setOnClickListener(this);
		authenticodeText = (TextView) findViewById(R.id.wt_text_authenticode);
		authenticodeText.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.weituo_btn_login);
		loginButton.setOnClickListener(this);
		applicationButton = (Button) findViewById(R.id.application_experience_card);
		applicationButton.setOnClickListener(this);
		activatingButton = (Button) findViewById(R.id.activating_experience_card);
		activatingButton.setOnClickListener(this);
		knowCardText = (TextView) findViewById(R.id.know_experience_card);
		knowCardText.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
	// Clicks on the three edit fields are registered but deliberately do nothing.
	if (v == experienceCodeEdit) {

		} else if (v == experiencePwdEdit) {

		} else if (v == authenticodeEdit) {

		} else if (v == authenticodeText) {
			// 刷新验证码
			updateAuthenticode();
		} else if (v == loginButton) {
			// validateInput fills accountName and password as a side effect, so they are only
			// current after it returns true.
			if (validateInput()) {
				if (stateChangedListener != null) {
					stateChangedListener.onStateChanged(accountName, password, 2);
				}
			}
		} else if (v == applicationButton) {
			// These buttons skip validation and only dispatch a request message with a fixed id.
			AppContext.dispatchEvent(new RequestMessage(0, 5030));
		} else if (v == activatingButton) {
			AppContext.dispatchEvent(new RequestMessage(0, 5032));
		} else if (v == knowCardText) {
			AppContext.dispatchEvent(new RequestMessage(0, 5028));
		}

	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		// Coming back to the foreground always shows a new code and clears any code the user typed
		// earlier.
		updateAuthenticode();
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

	@Override
	public void receive(ResponseBase packet) {

	}

	@Override
	public void request() {

	}

	@Override
	public void notityPushUpdate() {

	}

	/**
	 * 更新验证码信息
	 */
	private void updateAuthenticode() {
		authenticodeText.setText(generateAuthenticode());
		authenticodeEdit.setText("");
	}

	/**
	 * 生成验证码
	 * 
	 * @return 验证码
	 */
	private String generateAuthenticode() {
		String format = "%04d";
		int max = 9999;

		Random random = new Random();
		// nextInt(9999) returns 0 to 9998, so codes run from "0000" to "9998". %04d pads with
		// leading zeros, so 42 becomes "0042".
		String result = String.format(format, random.nextInt(max));
		return result;
	}

	/**
	 * 检查用户输入信息是否有误
	 * 
	 * @return true:填写内容无误
	 */
	private boolean validateInput() {
		// Checks run in order: account, password, check code. The first failure shows one dialog
		// and returns false, so the user sees only one message at a time.
		final CharSequence error_notice_msg_title = this.getContext().getText(R.string.revise_notice);

		if (null != experienceCodeEdit) {
			accountName = experienceCodeEdit.getText().toString();
			// "".endsWith(x) is true only when x is empty, so this is an emptiness test. Input
			// made only of spaces passes.
			if (accountName == null || "".endsWith(accountName)) {
				CharSequence error_notice_msg_account = this.getContext().getText(
						R.string.wt_notice_ty_account_empty);
				this.showDialog(error_notice_msg_title, error_notice_msg_account);

				return false;
			}
		}

		if (null != experiencePwdEdit) {
			password = experiencePwdEdit.getText().toString();
			if (password == null || "".endsWith(password)) {
				CharSequence error_notice_msg_password = this.getContext().getText(
						R.string.wt_notice_ty_password_empty);
				this.showDialog(error_notice_msg_title, error_notice_msg_password);

				return false;
			}
		}

		if (null != authenticodeEdit) {
			String authenticode_input = authenticodeEdit.getText().toString();
			if (authenticode_input == null || "".endsWith(authenticode_input)) {
				CharSequence error_notice_msg_authenticode_emputy = this.getContext().getText(
						R.string.wt_notice_authenticode_empty);
				this.showDialog(error_notice_msg_title, error_notice_msg_authenticode_emputy);

				return false;
			}

			String authenticode = authenticodeText.getText().toString();
			// The input must match the displayed text exactly, leading zeros included, so typing
			// "42" for "0042" fails.
			if (!authenticode_input.equals(authenticode)) {
				CharSequence error_notice_msg_authenticode_emputy = this.getContext().getText(
						R.string.wt_notice_authenticode_error);
				this.showDialog(error_notice_msg_title, error_notice_msg_authenticode_emputy);

				return false;
			}
		}

		return true;
	}

	/**
	 * 弹框
	 */
	public void showDialog(CharSequence title, CharSequence context) {
		ShowAlertTask alertDialogTask = new ShowAlertTask(this, title, context);
		// Posting the task puts the alert on the view's message queue, so it appears after the
		// current click handling returns.
		this.post(alertDialogTask);
	}

	/**
	 * 
	 * 设置登陆状态改变监听器
	 * 
	 * @param listener
	 *            XNLoginStateListener
	 */
	public void setOnXNLoginStateChangedListener(final XNLoginStateListener listener) {

		this.stateChangedListener = listener;
	}

	private EditText experienceCodeEdit = null;
	private EditText experiencePwdEdit = null;
	private EditText authenticodeEdit = null;
	private TextView authenticodeText = null;
	private Button loginButton = null;
	private Button applicationButton = null;
	private Button activatingButton = null;
	private TextView knowCardText = null;

	/**
	 * 清除体验用户的门版数据
	 */
	public void clearNonuserDate() {
		// Needs onFinishInflate to have run. The displayed check code is left unchanged here.
		experienceCodeEdit.setText("");
		experiencePwdEdit.setText("");
		authenticodeEdit.setText("");
		
		
	}

}
