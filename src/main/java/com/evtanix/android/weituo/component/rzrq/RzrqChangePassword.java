/*
 * Changes a credit-account password after checking the three input fields locally. onClick
 * validates the input, sets changeState to 1, and sends the old and new passwords to page 1980 or
 * 1981 depending on rzrqType. The server's text reply comes back through receive and uiHandler and
 * is shown as a prompt dialog. That dialog's click and dismiss listeners get this page and the
 * reply code. The static getChangeState, getUiHandler and onChangeConfirmed methods let outside
 * classes reach the state, the handler and the return step. Message 2 on uiHandler resets the
 * state and clears the fields.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqPasswordClickListener;
import com.evtanix.optimize.RzrqPasswordDismissListener;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券修改密码：rzrqType 0 修改信用交易密码（布局 566），1 修改信用资金密码（布局 567）。
 * 修改成功（文本回复 3053）并确认后回到融资融券首页。
 */
public class RzrqChangePassword extends LinearLayout implements View.OnClickListener, PageLifecycleListener,
		ComponentContainer, DataReceiver {

	public static final int FRAME_ID = 2604;
	/** 修改交易密码、资金密码的页面号 */
	public static final int PAGE_ID_TRADE = 1980;
	public static final int PAGE_ID_FUND = 1981;
	/** 文本回复：密码已修改，需重新登录 */
	private static final int TEXT_CHANGED = 3053;

	/**
	 * Read from the layout attribute. The one-argument constructor leaves it at 0, so an instance
	 * built that way targets the trade password page.
	 */
	private int rzrqType;
	private EditText oldPasswordInput, newPasswordInput, repeatPasswordInput;
	private Button confirmButton;
	/** 0 空闲，1 已提交修改、等待确认 */
	private int changeState;

	/**
	 * Made with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * built the view. receive posts here so the dialogs are created on that thread.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 carries the DataRecord passed from receive.
				showResult((DataRecord) msg.obj);
				break;
			case 2:
				// 对话框关闭后清空输入
				changeState = 0;
				oldPasswordInput.setText("");
				newPasswordInput.setText("");
				repeatPasswordInput.setText("");
				break;
			}
		}
	};

	public RzrqChangePassword(Context context) {
		super(context);
	}

	public RzrqChangePassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads rzrqType from the layout, defaulting to 0 when the attribute is absent, and
		// recycles the TypedArray right away.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RzrqTransaction);
		rzrqType = typedArray.getInt(ResourceIds.RzrqTransaction_rzrqType, 0);
		typedArray.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		oldPasswordInput = (EditText) findViewById(R.id.et_password_comm);
		newPasswordInput = (EditText) findViewById(R.id.et_reg_password);
		repeatPasswordInput = (EditText) findViewById(R.id.et_reg_password_config);
		confirmButton = (Button) findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String repeat = repeatPasswordInput.getText().toString();
		String title = getResources().getString(R.string.system_info);
		// An empty old or new password stops here. An empty repeat with a non-empty new password
		// gets through this check and then fails the next one as a mismatch.
		if ("".equals(oldPassword) || "".equals(newPassword)) {
			showDialog(0, title, getResources().getString(R.string.alert_password_str));
			return;
		}
		if (!newPassword.equals(repeat)) {
			showDialog(0, title, "两次输入的新密码不一致");
			return;
		}
		// Set before the request goes out, so changeState reads 1 from this point on, whether or
		// not a reply arrives.
		changeState = 1;
		StringBuilder sb = new StringBuilder();
		// Builds two newline-separated control entries; ids 36612 and 36613 carry the old and new
		// password. For example, old "1" and new "2" give
		// "ctrlcount=2\nctrlid_0=36612\nctrlvalue_0=1\nctrlid_1=36613\nctrlvalue_1=2".
		sb.append("ctrlcount=2\nctrlid_0=36612\nctrlvalue_0=").append(oldPassword)
				.append("\nctrlid_1=36613\nctrlvalue_1=").append(newPassword);
		// rzrqType 1 selects the fund password page, and any other value selects the trade
		// password page.
		AppContext.sendRequest(FRAME_ID, rzrqType == 1 ? PAGE_ID_FUND : PAGE_ID_TRADE, getInstanceId(),
				sb.toString());
	}

	@Override
	public void receive(ResponseBase data) {
		// Replies that are not text records are ignored.
		if (data instanceof DataRecord) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = data;
			uiHandler.sendMessage(msg);
		}
	}

	private void showResult(DataRecord record) {
		showDialog(record.getCode(), record.getTitle(), record.getContent());
	}

	private void showDialog(int code, String title, String content) {
		// A null title or content is shown as an empty string.
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), title == null ? "" : title,
				content == null ? "" : content, getResources().getString(R.string.button_ok));
		Button ok = (Button) dialog.findViewById(R.id.ok_btn);
		// The code reaches the click listener: local validation errors pass 0, server replies pass
		// their own code.
		ok.setOnClickListener(new RzrqPasswordClickListener(this, code, dialog));
		// Every dialog, from validation or from the server, gets the same dismiss listener bound
		// to this page.
		dialog.setOnDismissListener(new RzrqPasswordDismissListener(this));
		dialog.show();
	}

	/** 修改成功并确认后回到融资融券首页 */
	private void backToLogin() {
		AppContext.dispatchEvent(new RequestMessage(0, 2647));
	}

	private int getInstanceId() {
		try {
			// Each submission registers this page again. On failure the request still goes out,
			// with id -1.
			return RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return -1;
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
		// Releases the registration made by the last submission.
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

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	/**
	 * These static methods let classes outside this one read changeState and uiHandler.
	 * onChangeConfirmed runs the private backToLogin.
	 */
	public static int getChangeState(RzrqChangePassword page) {
		return page.changeState;
	}

	public static Handler getUiHandler(RzrqChangePassword page) {
		return page.uiHandler;
	}

	public static void onChangeConfirmed(RzrqChangePassword page) {
		page.backToLogin();
	}
}
