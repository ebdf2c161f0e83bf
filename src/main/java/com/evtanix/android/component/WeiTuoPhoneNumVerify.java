/*
 * Phone-number verification page for trading. onClick checks for an 11-character phone number.
 * requestCode then registers with RequestRegistry, sends the code request and starts a 60-second
 * countdown on countdownHandler; stopCountdown cancels it and restores the button. receive
 * forwards replies to messageHandler as message 1 (DataRecord) or 2 (BinaryMessage), and
 * handleDataRecord and handleRawData are the static entry points for those two kinds. The parsed
 * code is kept in returnCode, and the verify button compares the typed text against it. The
 * protected create* methods let subclasses swap the handler, parser, countdown, focus and dialog
 * helpers.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.ConfirmCodeXmlHandler;
import com.evtanix.optimize.CountdownRunnable2;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogDismissListener8;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.VerifyClearFocusRunnable;
import com.evtanix.optimize.VerifyHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * 交易手机号验证：填手机号点获取验证码，经认证服务(2016/1002 "host=auth url=verify?reqtype=wt_confirm_code&mobile=")
 * 把验证码发到手机，回包(wt_confirm_code 的 ret code)带着这个验证码，按钮倒数 60 秒后可重发；填验证码点验证，
 * 与回包的验证码相符即通过。服务器的文字消息以对话框显示。
 */
public class WeiTuoPhoneNumVerify extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	private static final int FRAME_AUTH = 2016;
	private static final int PAGE_AUTH = 1002;
	private static final int COUNTDOWN_SECONDS = 60;

	private EditText phoneInput;
	private EditText codeInput;
	private Button resendButton;
	private Button verifyButton;
	private String resendText;
	/**
	 * Seconds left. requestCode sets it to 60, decreaseCountdown lowers it and stopCountdown
	 * zeroes it.
	 */
	private int countdown;
	/** 回包里的验证码，-1 没有取得 */
	private int returnCode = -1;
	/**
	 * Created at field initialisation, so it binds to the constructing thread's looper. Countdown
	 * ticks run there.
	 */
	private final Handler countdownHandler = new Handler();
	/**
	 * Assigned in onFinishInflate. receive relies on it, so inflation must finish before any reply
	 * arrives.
	 */
	private Handler messageHandler;
	/**
	 * Holds the running countdown so stopCountdown and onRemove can remove exactly that callback.
	 */
	private Runnable countdownRunnable;
	private int instanceId = -1;

	public WeiTuoPhoneNumVerify(Context context) {
		super(context);
	}

	public WeiTuoPhoneNumVerify(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static EditText getPhoneInput(WeiTuoPhoneNumVerify page) {
		return page.phoneInput;
	}

	public static EditText getCodeInput(WeiTuoPhoneNumVerify page) {
		return page.codeInput;
	}

	public static Button getResendButton(WeiTuoPhoneNumVerify page) {
		return page.resendButton;
	}

	public static String getResendText(WeiTuoPhoneNumVerify page) {
		return page.resendText;
	}

	public static int getCountdown(WeiTuoPhoneNumVerify page) {
		return page.countdown;
	}

	/**
	 * Only decrements; stopping at zero and restoring the button is left to the caller.
	 */
	public static void decreaseCountdown(WeiTuoPhoneNumVerify page) {
		page.countdown--;
	}

	public static Handler getCountdownHandler(WeiTuoPhoneNumVerify page) {
		return page.countdownHandler;
	}

	/**
	 * Any negative value makes the verify button reject every input.
	 */
	public static void setReturnCode(WeiTuoPhoneNumVerify page, int code) {
		page.returnCode = code;
	}

	/** 消息 1：服务器的文字消息 */
	public static void handleDataRecord(WeiTuoPhoneNumVerify page, DataRecord record) {
		// A null or empty title falls back to "提示" in showMessage.
		page.showMessage(record.getTitle(), record.getContent());
	}

	/** 消息 2：验证码回包，读出 ret 的 code；手机号不对时为 -1 */
	public static void handleRawData(WeiTuoPhoneNumVerify page, BinaryMessage message) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// The parser from createCodeParser receives this page, so whatever it extracts lands
			// on this page.
			factory.newSAXParser().parse(new ByteArrayInputStream(message.getData()), page.createCodeParser());
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure counts as "no code".
			page.returnCode = -1;
		}
		// requestCode resets returnCode to -1 before sending, so a reply without a usable code
		// reaches this branch. The countdown is then ended so the user can retry at once.
		if (page.returnCode == -1) {
			page.stopCountdown();
			page.showMessage("提示", "获取验证码失败，请检查手机号码");
		}
	}

	/** 下面几个由券商版本换成各自的帮手 */
	protected Handler createMessageHandler() {
		return new VerifyHandler(this);
	}

	protected DefaultHandler createCodeParser() {
		return new ConfirmCodeXmlHandler(this);
	}

	protected Runnable createCountdown() {
		return new CountdownRunnable2(this);
	}

	protected Runnable createClearFocus() {
		return new VerifyClearFocusRunnable(this);
	}

	protected DialogInterface.OnClickListener createDismissListener() {
		return new DialogDismissListener8(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		messageHandler = createMessageHandler();
		phoneInput = (EditText) findViewById(R.id.verify_phone);
		codeInput = (EditText) findViewById(R.id.verify_code);
		resendButton = (Button) findViewById(R.id.verify_get_code);
		verifyButton = (Button) findViewById(R.id.verify_ok);
		// Keeps the button's original text so stopCountdown can put it back.
		resendText = resendButton.getText().toString();
		resendButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Focus clearing is posted first, for both buttons.
		post(createClearFocus());
		if (v == resendButton) {
			String phone = phoneInput.getText().toString().trim();
			// Only the length is checked: exactly 11 characters after trimming, digits or not.
			if (phone.length() != 11) {
				showMessage("提示", "请输入正确的手机号码");
				return;
			}
			requestCode(phone);
		} else if (v == verifyButton) {
			String code = codeInput.getText().toString().trim();
			if ("".equals(code)) {
				showMessage("提示", "请输入验证码");
			} else if (returnCode < 0 || !String.valueOf(returnCode).equals(code)) {
				showMessage("提示", "验证码错误，请重新输入");
			} else {
				// On success the countdown stops and the resend button is usable again.
				stopCountdown();
				showMessage("提示", "手机号码验证成功");
			}
		}
	}

	private void requestCode(String phone) {
		// Clearing the old code first means an earlier code cannot pass for this request. It also
		// lets handleRawData treat an unset code as failure.
		returnCode = -1;
		if (instanceId == -1) {
			try {
				instanceId = RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
				// If registration fails, nothing is sent and the button stays enabled.
				return;
			}
		}
		AppContext.sendRequest(FRAME_AUTH, PAGE_AUTH, instanceId,
				"host=auth\r\nurl=verify?reqtype=wt_confirm_code&mobile=" + phone);
		// 倒数期间按钮不能点
		resendButton.setEnabled(false);
		// Each request restarts the full countdown.
		countdown = COUNTDOWN_SECONDS;
		countdownRunnable = createCountdown();
		// The first tick is posted immediately rather than after a delay.
		countdownHandler.post(countdownRunnable);
	}

	private void stopCountdown() {
		if (countdownRunnable != null) {
			countdownHandler.removeCallbacks(countdownRunnable);
			countdownRunnable = null;
		}
		// Zeroed even when no countdown was running, so the button text and state are reset in
		// every case.
		countdown = 0;
		resendButton.setText(resendText);
		resendButton.setEnabled(true);
	}

	private void showMessage(String title, String content) {
		// Dialogs use the view's context, so this must run on the UI thread; receive routes
		// replies through messageHandler.
		new AlertDialog.Builder(getContext()).setTitle(title == null || "".equals(title) ? "提示" : title)
				.setMessage(content).setPositiveButton(R.string.button_ok, createDismissListener()).show();
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof DataRecord) {
			// Message kinds 1 and 2 correspond to handleDataRecord and handleRawData; other
			// response types are ignored.
			messageHandler.sendMessage(messageHandler.obtainMessage(1, data));
		} else if (data instanceof BinaryMessage) {
			messageHandler.sendMessage(messageHandler.obtainMessage(2, data));
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Only a pending tick is removed; the button is left as it is.
		if (countdownRunnable != null) {
			countdownHandler.removeCallbacks(countdownRunnable);
		}
		RequestRegistry.unregister(this);
		// A later requestCode registers again.
		instanceId = -1;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
