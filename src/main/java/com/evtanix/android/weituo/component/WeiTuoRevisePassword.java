/*
 * Changes a password in four steps: collect the old password and the new one twice, check them
 * locally, confirm, then send a request whose page depends on state. onClick does the checks and
 * shows a confirm dialog; its OK, via ConfirmClick, posts RevisePasswordTask. sendRevise, reached
 * through the static doRevise, registers the view and sends both passwords. receive forwards text
 * replies to uiHandler so showResult runs on that handler's thread. lastOld and lastNew carry the
 * sent passwords from sendRevise to showResult's retry.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RevisePasswordCloseClickListener;
import com.evtanix.optimize.RevisePasswordDismissClickListener;
import com.evtanix.optimize.RevisePasswordFinishListener;
import com.evtanix.optimize.RevisePasswordResultListener;
import com.evtanix.optimize.RevisePasswordRetryTask;
import com.evtanix.optimize.RevisePasswordTask;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 修改密码：布局的 passwordTag 定类别(1 交易密码，2 通讯密码，3 资金密码，4 强制修改通讯密码)。填原密码、
 * 新密码两遍，确认后发 2604/1987(交易)、1988(通讯)、1989(资金)，原密码 36612、新密码 36613(同融资融券
 * 改密)。服务器回文字消息：3053 表示已修改(清空输入)，其他为失败。
 */
public class WeiTuoRevisePassword extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID_TRADE = 1987;
	public static final int PAGE_ID_COMMUNICATION = 1988;
	public static final int PAGE_ID_FUND = 1989;
	/** 文本回复：密码已修改 */
	private static final int TEXT_CHANGED = 3053;

	/** 密码类别，见类说明 */
	private int state;
	private EditText oldPasswordInput, newPasswordInput, repeatPasswordInput;

	/**
	 * The Handler is bound to the looper of the thread that built the view. receive sends it what
	 * 1 with the DataRecord.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showResult((DataRecord) msg.obj);
			}
		}
	};

	public WeiTuoRevisePassword(Context context) {
		super(context);
	}

	public WeiTuoRevisePassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads passwordTag, defaulting to 1. The one-argument constructor
		// leaves state at 0, which lastPage treats as the trade page.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RevisePassword);
		state = typedArray.getInt(ResourceIds.RevisePassword_passwordTag, 1);
		typedArray.recycle();
	}

	public static int getState(WeiTuoRevisePassword page) {
		return page.state;
	}

	/** 发出修改：原密码、新密码 */
	public static void doRevise(WeiTuoRevisePassword page, String oldPassword, String newPassword) {
		page.sendRevise(oldPassword, newPassword);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		oldPasswordInput = (EditText) findViewById(R.id.et_password_comm);
		newPasswordInput = (EditText) findViewById(R.id.et_reg_password);
		repeatPasswordInput = (EditText) findViewById(R.id.et_reg_password_config);
		((Button) findViewById(R.id.btn_ok)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All three fields are read on every click of btn_ok, the only view given this listener
		// here.
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String repeat = repeatPasswordInput.getText().toString();
		String title = getResources().getString(R.string.system_info);
		// Empty old or new passwords stop here. The repeat field is checked next, so an empty
		// repeat with a filled new password fails as a mismatch.
		if ("".equals(oldPassword) || "".equals(newPassword)) {
			showMessage(title, getResources().getString(R.string.alert_password_str));
			return;
		}
		// The comparison is exact, including case and spaces.
		if (!newPassword.equals(repeat)) {
			showMessage(title, "两次输入的新密码不一致");
			return;
		}
		// 先确认，确定后再发出
		Dialog dialog = DialogFactory.createConfirmDialog(getContext(), title, "确定修改密码吗？",
				getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
		// The passwords are captured now, so edits typed while the dialog is open are not sent.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new ConfirmClick(dialog, oldPassword, newPassword));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new RevisePasswordDismissClickListener(this, dialog));
		dialog.show();
	}

	/** 确认框的确定：关闭后交给 RevisePasswordTask 发出 */
	private class ConfirmClick implements View.OnClickListener {
		private final Dialog dialog;
		private final String oldPassword, newPassword;

		ConfirmClick(Dialog dialog, String oldPassword, String newPassword) {
			this.dialog = dialog;
			this.oldPassword = oldPassword;
			this.newPassword = newPassword;
		}

		@Override
		public void onClick(View v) {
			// The dialog is closed first, and sending happens later in the posted task.
			dialog.dismiss();
			post(new RevisePasswordTask(WeiTuoRevisePassword.this, oldPassword, newPassword));
		}
	}

	private int lastPage() {
		// Maps state to a page: 3 gives 1989, 2 and 4 give 1988, and anything else (1, 0 or an
		// unknown tag) gives 1987.
		switch (state) {
		case 3:
			return PAGE_ID_FUND;
		case 2:
		case 4:
			return PAGE_ID_COMMUNICATION;
		default:
			return PAGE_ID_TRADE;
		}
	}

	/**
	 * Passwords from the most recent sendRevise, resent by the retry button; null until the first
	 * send.
	 */
	private String lastOld, lastNew;

	private void sendRevise(String oldPassword, String newPassword) {
		lastOld = oldPassword;
		lastNew = newPassword;
		// The view registers again on every send; if register throws, the request goes out with id
		// -1.
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// Two controls joined with CRLF: 36612 carries the old password and 36613 the new one,
		// inserted as typed.
		AppContext.sendRequest(FRAME_ID, lastPage(), id, "ctrlcount=2\r\nctrlid_0=36612\r\nctrlvalue_0=" + oldPassword
				+ "\r\nctrlid_1=36613\r\nctrlvalue_1=" + newPassword);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof DataRecord) {
			uiHandler.sendMessage(Message.obtain(uiHandler, 1, data));
		}
	}

	/** 结果：成功清空输入；失败给"重试"，用上次的密码再发一次 */
	private void showResult(DataRecord record) {
		String title = record.getTitle() == null ? "" : record.getTitle();
		String content = record.getContent() == null ? "" : record.getContent();
		// Only code 3053 counts as success; every other code goes to the retry dialog.
		if (record.getCode() == TEXT_CHANGED) {
			oldPasswordInput.setText("");
			newPasswordInput.setText("");
			repeatPasswordInput.setText("");
			Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, content,
					getResources().getString(R.string.button_ok));
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new RevisePasswordCloseClickListener(this, dialog));
			dialog.setOnDismissListener(new RevisePasswordFinishListener(this));
			dialog.show();
			return;
		}
		final Dialog dialog = DialogFactory.createConfirmDialog(getContext(), title, content,
				getResources().getString(R.string.button_cancel), "重试");
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new RevisePasswordCloseClickListener(this, dialog));
		// lastOld and lastNew are copied now, so a later send cannot change what this dialog
		// resends.
		final String oldPassword = lastOld, newPassword = lastNew;
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				post(new RevisePasswordRetryTask(WeiTuoRevisePassword.this, oldPassword, newPassword));
			}
		});
		// Any dismissal, including after a retry, runs RevisePasswordResultListener.
		dialog.setOnDismissListener(new RevisePasswordResultListener(this));
		dialog.show();
	}

	/**
	 * Prompt with a single OK that closes through RevisePasswordCloseClickListener; it has no
	 * dismiss listener.
	 */
	private void showMessage(String title, String content) {
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, content,
				getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new RevisePasswordCloseClickListener(this, dialog));
		dialog.show();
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
		RequestRegistry.unregister(this);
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
