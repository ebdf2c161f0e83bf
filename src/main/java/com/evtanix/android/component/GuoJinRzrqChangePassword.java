/*
 * Backs a password-change form. A click on the confirm button reads the old, new and repeated
 * passwords. It then either hands PasswordHandler a numbered message for the first failed check or
 * sends the change request on the credit frame. Replies arrive in receive, which forwards only
 * DataRecord results to the same handler as message 1. showConfirmDialog and showAlert build the
 * dialogs, and the static getters give helper classes the inputs and the handler.
 * onPageFinishInflate must run before any click, since it wires the button and creates the
 * handler; onRemove drops the page from RequestRegistry.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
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
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PasswordConfirmListener;
import com.evtanix.optimize.PasswordDismissListener;
import com.evtanix.optimize.PasswordHandler;
import com.evtanix.optimize.PasswordNoopListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 国金融资融券修改密码: old password, new password twice; the change is sent on the credit frame
 * (2604/1980, ctrl 36612 old, 36613 new). A changed password asks the user to log in again (2602).
 */
public class GuoJinRzrqChangePassword extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		DataReceiver {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 1980;
	/** the password was changed: the user logs in again */
	public static final int TEXT_CHANGED = 3053;

	private EditText originPasswordInput, currentPasswordInput, repeatPasswordInput;
	private Button confirmButton;
	private PasswordHandler handler;

	public GuoJinRzrqChangePassword(Context context) {
		super(context);
	}

	public GuoJinRzrqChangePassword(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		originPasswordInput = (EditText) findViewById(R.id.gj_origin_password);
		currentPasswordInput = (EditText) findViewById(R.id.gj_current_password);
		repeatPasswordInput = (EditText) findViewById(R.id.gj_repeat_password);
		confirmButton = (Button) findViewById(R.id.gj_confirm);
		confirmButton.setOnClickListener(this);
		handler = new PasswordHandler(this, null);
	}

	@Override
	public void onClick(View v) {
		String origin = originPasswordInput.getText().toString();
		String current = currentPasswordInput.getText().toString();
		String repeat = repeatPasswordInput.getText().toString();
		// The checks run in this order and only the first failure is reported: with every field
		// empty only message 3 goes out. The equality check (message 6) is reached only when all
		// three fields are non-empty. String.equals compares exactly, so a difference in case or a
		// trailing space counts as a mismatch.
		if (origin.length() == 0) {
			handler.sendEmptyMessage(3);
		} else if (current.length() == 0) {
			handler.sendEmptyMessage(4);
		} else if (repeat.length() == 0) {
			handler.sendEmptyMessage(5);
		} else if (!current.equals(repeat)) {
			handler.sendEmptyMessage(6);
		} else {
			// The old and new passwords go as the values of ctrl 36612 and 36613 in a
			// newline-separated key=value body; the repeat field is only checked, never sent. The
			// instance id is fetched on every request and is -1 if registration fails.
			AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(),
					"ctrlcount=2\nctrlid_0=36612\nctrlvalue_0=" + origin + "\nctrlid_1=36613\nctrlvalue_1=" + current);
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void receive(ResponseBase data) {
		// Any other response type is dropped; a record is wrapped as message 1 with the record
		// itself in obj for the handler to process.
		if (data instanceof DataRecord) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = data;
			handler.sendMessage(msg);
		}
	}

	/** The server's answer; after a change the OK leads to the trading login. */
	public static void showConfirmDialog(GuoJinRzrqChangePassword page, DataRecord record) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext()).setTitle(record.getTitle())
				.setMessage(record.getContent());
		// Only code 3053 gets the listener that also receives the record; every other code gets a
		// listener built from the page alone. Both cases share the dismiss listener set below.
		if (record.getCode() == TEXT_CHANGED) {
			builder.setPositiveButton(R.string.button_ok, new PasswordConfirmListener(page, record));
		} else {
			builder.setPositiveButton(R.string.button_ok, new PasswordNoopListener(page));
		}
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new PasswordDismissListener(page));
		dialog.show();
	}

	public static void showAlert(GuoJinRzrqChangePassword page, String title, String message) {
		new AlertDialog.Builder(page.getContext()).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.button_ok, new PasswordNoopListener(page)).create().show();
	}

	public static EditText getOriginPasswordInput(GuoJinRzrqChangePassword page) {
		return page.originPasswordInput;
	}

	public static EditText getCurrentPasswordInput(GuoJinRzrqChangePassword page) {
		return page.currentPasswordInput;
	}

	public static EditText getRepeatPasswordInput(GuoJinRzrqChangePassword page) {
		return page.repeatPasswordInput;
	}

	public static Handler getHandler(GuoJinRzrqChangePassword page) {
		return page.handler;
	}

	/**
	 * Returns the registry's id for this page, or -1 after printing the stack trace when
	 * RequestRegistry.register throws.
	 */
	private int getInstanceId() {
		try {
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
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
