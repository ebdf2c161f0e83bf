/*
 * Experience-application page. onForeground reads the current user from UserInfoManager and sends
 * message 0 (no user, with noticeMessage set) or message 1 (user present) to a TysqHandler, and
 * onDataLoaded (message 1) fills the info text and enables submit. Clicking submit disables the
 * button and runs a TysqSubmitTask on TaskExecutor, and showMsgDialog re-enables it only when a
 * user exists and the result is not final. noticeMessage is static, so all instances of this page
 * share it.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TysqCancelListener;
import com.evtanix.optimize.TysqConfirmListener;
import com.evtanix.optimize.TysqHandler;
import com.evtanix.optimize.TysqMsgDialogTask;
import com.evtanix.optimize.TysqSubmitTask;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 金点子"体验申请"：显示当前金点子用户(客户号、营业部)和要申请的产品，提交后经 web 接口(service/apply)
 * 登记申请；没有金点子用户时提示并不能提交。产品号由打开本页的参数给出(类型 5 的整数)。
 */
public class JDZTysqXinan extends LinearLayout implements PageLifecycleListener, View.OnClickListener {

	/**
	 * Static and shared across instances; it is written before message 0 is sent and read back
	 * through getNoticeMessage.
	 */
	private static String noticeMessage = "";

	private TextView infoView;
	private Button submitButton;
	private UserInfo userInfo;
	/**
	 * Stays 0 when no valid type-5 Integer parameter has arrived.
	 */
	private int productId;
	private final Handler handler = new TysqHandler(this);

	public JDZTysqXinan(Context context) {
		super(context);
	}

	public JDZTysqXinan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		infoView = new TextView(getContext());
		addView(infoView);
		submitButton = new Button(getContext());
		submitButton.setText("提交申请");
		// Disabled until onDataLoaded, so no submit can start before userInfo is known.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Any other type, or a non-Integer value, leaves productId unchanged, so an earlier value
		// carries over.
		if (param != null && param.getType() == 5 && param.getValue() instanceof Integer) {
			productId = ((Integer) param.getValue()).intValue();
		}
	}

	@Override
	public void onForeground() {
		// Re-read on every foreground so a login or logout since the last visit is picked up.
		userInfo = UserInfoManager.getInstance().getUser();
		if (userInfo == null) {
			noticeMessage = "请先登录金点子账户！";
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton && userInfo != null) {
			// Disabled before the task starts so repeated taps cannot submit twice while the
			// request runs.
			submitButton.setEnabled(false);
			TaskExecutor.getInstance().execute(new TysqSubmitTask(this, null));
		}
	}

	/** 数据就绪(消息 1)：显示用户与产品，允许提交 */
	public static void onDataLoaded(JDZTysqXinan owner) {
		owner.infoView.setText("客户号：" + owner.userInfo.getGender() + "\n营业部：" + owner.userInfo.getZipCode()
				+ "\n申请产品：" + owner.productId);
		owner.submitButton.setEnabled(true);
	}

	/** 提示 noticeMessage(消息 0) */
	public void showNotice() {
		post(new TysqMsgDialogTask(this));
	}

	public void showMsgDialog(String message, boolean done) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message);
		builder.setPositiveButton("确定", done ? new TysqConfirmListener(this) : new TysqCancelListener(this));
		builder.show();
		// A final result (done true) keeps the button off; otherwise it comes back on for a retry,
		// but only when a user is known.
		submitButton.setEnabled(userInfo != null && !done);
	}

	public static UserInfo getUserInfo(JDZTysqXinan owner) {
		return owner.userInfo;
	}

	public static int getProductId(JDZTysqXinan owner) {
		return owner.productId;
	}

	public static String formatDate(JDZTysqXinan owner, String pattern) {
		// Formats the current time with pattern, e.g. "yyyyMMdd" gives an eight-digit date.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String getNoticeMessage() {
		return noticeMessage;
	}

	public static void setNoticeMessage(String message) {
		noticeMessage = message;
	}

	public static Handler getHandler(JDZTysqXinan owner) {
		return owner.handler;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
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
