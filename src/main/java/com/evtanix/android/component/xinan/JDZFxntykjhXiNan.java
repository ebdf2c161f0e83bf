/*
 * A trial-card activation form built in code. The captcha button checks for an 11-character mobile
 * number, registers this view with RequestRegistry once, and sends a wt_confirm_code request
 * through the auth relay. It then starts a 60-second countdown. The binary reply comes in through
 * receive, goes to the handler as message 2, and handlePacket parses it with
 * ConfirmCodeSaxHandler, which stores the code. On submit the form is checked locally against that
 * code and mobile, then TrialApplySubmitTask runs on TaskExecutor and reads the fields through the
 * static accessors. dialogMessage is static and shared by every instance.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.CaptchaCountdownTimer;
import com.evtanix.optimize.ConfirmCodeSaxHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.JdzFxntykjhCancelListener;
import com.evtanix.optimize.JdzFxntykjhConfirmListener;
import com.evtanix.optimize.JdzFxntykjhMessageHandler;
import com.evtanix.optimize.JdzMsgDialogRunnable;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TrialApplySubmitTask;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * 金点子"体验卡激活"：填姓名、客户类别、体验卡号、手机号和性别；验证码经认证服务(host=auth)发到手机，
 * 输入的验证码与之相符才经 web 接口激活。激活成功后确认转到登录页(5012)，带上姓名和卡号。
 */
public class JDZFxntykjhXiNan extends LinearLayout implements PageLifecycleListener, DataReceiver,
		View.OnClickListener {

	/** 认证服务中转请求(同 BindMobileConfirm) */
	private static final int FRAME_AUTH = 2016;
	/**
	 * Page id sent together with FRAME_AUTH in the relayed request.
	 */
	private static final int PAGE_AUTH = 1002;

	/** 提示框的文字(JdzMsgDialogRunnable 显示) */
	public static String dialogMessage = "";

	/**
	 * Gets message 2 for each captcha reply; also handed to TrialApplySubmitTask and returned by
	 * getHandler.
	 */
	private final JdzFxntykjhMessageHandler handler = new JdzFxntykjhMessageHandler(this);
	private EditText nameEdit;
	private Spinner customerTypeSpinner;
	private EditText accountEdit;
	private EditText mobileEdit;
	private Spinner genderSpinner;
	private EditText captchaEdit;
	private Button captchaButton;
	private Button submitButton;
	/** 服务端发来的验证码，-1 未取得 */
	private int confirmCode = -1;
	/** 验证码发往的手机号 */
	private String confirmMobile;
	/**
	 * Registry id of this receiver; -1 until the first captcha request registers it, then reused
	 * by later requests.
	 */
	private int instanceId = -1;
	/**
	 * Replaced by a new timer on each captcha request; onBackground cancels only the latest one.
	 */
	private CaptchaCountdownTimer countdownTimer;

	public JDZFxntykjhXiNan(Context context) {
		super(context);
	}

	public JDZFxntykjhXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		Context context = getContext();
		// Views are added in call order, so moving one of these lines moves that field on screen.
		nameEdit = edit("姓名");
		// Position 0 is 个人 and 1 is 机构; getCustomerType sends position + 1, so this order fixes
		// the codes 1 and 2.
		customerTypeSpinner = spinner("客户类别", new String[] { "个人", "机构" });
		accountEdit = edit("体验卡号");
		mobileEdit = edit("手机号");
		genderSpinner = spinner("性别", new String[] { "男", "女" });
		captchaEdit = edit("验证码");
		captchaButton = new Button(context);
		captchaButton.setText("获取验证码");
		captchaButton.setOnClickListener(this);
		addView(captchaButton);
		submitButton = new Button(context);
		submitButton.setText("激活");
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	private Spinner spinner(String label, String[] items) {
		TextView labelView = new TextView(getContext());
		labelView.setText(label);
		addView(labelView);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = new Spinner(getContext());
		spinner.setAdapter(adapter);
		addView(spinner);
		return spinner;
	}

	private EditText edit(String hint) {
		EditText edit = new EditText(getContext());
		edit.setHint(hint);
		edit.setSingleLine();
		addView(edit);
		return edit;
	}

	@Override
	public void onClick(View v) {
		if (v == captchaButton) {
			String mobile = mobileEdit.getText().toString().trim();
			// The length of the trimmed text is the only test; 10 or 12 characters show the error
			// and send no request.
			if (mobile.length() != 11) {
				showMsgDialog("请输入正确的手机号码！", false);
				return;
			}
			requestConfirmCode(mobile);
		} else if (v == submitButton) {
			String message = checkInput();
			if (message != null) {
				showMsgDialog(message, false);
				return;
			}
			// Submitting runs on TaskExecutor, off the UI thread, and reports back through
			// handler.
			TaskExecutor.getInstance().execute(new TrialApplySubmitTask(this, handler));
		}
	}

	/** 表单不全或验证码不符时给出提示，否则 null */
	private String checkInput() {
		if (nameEdit.getText().toString().trim().length() == 0) {
			return "请输入姓名！";
		}
		if (accountEdit.getText().toString().trim().length() == 0) {
			return "请输入体验卡号！";
		}
		if (mobileEdit.getText().toString().trim().length() != 11) {
			return "请输入正确的手机号码！";
		}
		// Passes only if a code has arrived, the typed text equals its decimal form, and the field
		// still holds the mobile the code was sent to. Example: code 4821 sent to 13800138000
		// fails if the field was later changed to another number.
		if (confirmCode < 0 || !String.valueOf(confirmCode).equals(captchaEdit.getText().toString().trim())
				|| !mobileEdit.getText().toString().trim().equals(confirmMobile)) {
			return "验证码错误，请重新输入！";
		}
		return null;
	}

	/** 经认证服务把验证码发到手机，回包(wt_confirm_code)里带着这个验证码 */
	private void requestConfirmCode(String mobile) {
		try {
			// Registers only once; a RequestException stops here, before the mobile is recorded or
			// the timer starts.
			if (instanceId == -1) {
				instanceId = RequestRegistry.register(this);
			}
		} catch (RequestException e) {
			e.printStackTrace();
			return;
		}
		// Recorded so checkInput can compare the current field with the mobile the code belongs
		// to.
		confirmMobile = mobile;
		// Two CRLF-separated lines: the first picks the auth host, the second gives the verify URL
		// with the mobile number appended.
		AppContext.sendRequest(FRAME_AUTH, PAGE_AUTH, instanceId,
				"host=auth\r\nurl=verify?reqtype=wt_confirm_code&mobile=" + mobile);
		// 60000 ms in total, ticking every 1000 ms.
		countdownTimer = new CaptchaCountdownTimer(this, 60000, 1000);
		countdownTimer.start();
	}

	@Override
	public void receive(ResponseBase data) {
		// Only BinaryMessage replies go on to the handler as message 2; other response types are
		// dropped.
		if (data instanceof BinaryMessage) {
			handler.sendMessage(handler.obtainMessage(2, data));
		}
	}

	@Override
	public void request() {
	}

	/** 验证码回包(消息 2)：读出 wt_confirm_code 中 ret 的 code */
	public static void handlePacket(JDZFxntykjhXiNan page, BinaryMessage message) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// The SAX handler is given the page so it can store the code it reads; parsing is
			// namespace-aware.
			factory.newSAXParser().parse(new ByteArrayInputStream(message.getData()), new ConfirmCodeSaxHandler(page));
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or read failure resets the code to -1, so checkInput rejects submission
			// until a new code arrives.
			page.confirmCode = -1;
		}
	}

	/** 请求失败(消息 0)：提示 dialogMessage */
	public void onRequestFinished() {
		// Posted so the dialog is built on the view's UI thread; the runnable shows dialogMessage.
		post(new JdzMsgDialogRunnable(this));
	}

	/**
	 * done=true gives a 去登录 button and a 取消 button for the success path; otherwise there is one 确定
	 * button using the cancel listener.
	 */
	public void showMsgDialog(String message, boolean done) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message);
		if (done) {
			builder.setPositiveButton("去登录", new JdzFxntykjhConfirmListener(this));
			builder.setNegativeButton("取消", new JdzFxntykjhCancelListener(this));
		} else {
			builder.setPositiveButton("确定", new JdzFxntykjhCancelListener(this));
		}
		builder.show();
	}

	public static void setConfirmCode(JDZFxntykjhXiNan page, int code) {
		page.confirmCode = code;
	}

	public static Button getCaptchaButton(JDZFxntykjhXiNan page) {
		return page.captchaButton;
	}

	public static EditText getNameEdit(JDZFxntykjhXiNan page) {
		return page.nameEdit;
	}

	public static EditText getAccountEdit(JDZFxntykjhXiNan page) {
		return page.accountEdit;
	}

	public static EditText getMobileEdit(JDZFxntykjhXiNan page) {
		return page.mobileEdit;
	}

	/** 客户类别：1 个人，2 机构 */
	public static String getCustomerType(JDZFxntykjhXiNan page) {
		// Selected position plus one: 个人 gives "1", 机构 gives "2".
		return String.valueOf(page.customerTypeSpinner.getSelectedItemPosition() + 1);
	}

	public static Spinner getGenderSpinner(JDZFxntykjhXiNan page) {
		return page.genderSpinner;
	}

	public static Handler getHandler(JDZFxntykjhXiNan page) {
		return page.handler;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
		// Null before the first captcha request; cancelling stops the ticks while the page is
		// hidden.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	@Override
	public void onRemove() {
		// Releases the registration made in requestConfirmCode; instanceId keeps its old value.
		RequestRegistry.unregister(this);
	}

	@Override
	public void onActivity() {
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
}
