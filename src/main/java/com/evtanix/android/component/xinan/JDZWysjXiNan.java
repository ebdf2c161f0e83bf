/*
 * Builds a vertical panel of a status text, a radio group of member levels and a submit button,
 * then runs an upgrade request through background tasks. onForeground loads the logged-in user and
 * queues a CommissionFetchTask; with no user it puts a prompt in errorMessage and sends message 0
 * to the WysjHandler instead. showDetail fills the group from MemberLevel and only then enables
 * the button, so a submit can't happen before the levels are listed. On submit the chosen code and
 * rate are kept in fields, and after the user confirms a SubmitInfoTask is queued; the static
 * getters take the panel as an argument and return its handler, account and chosen values.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.optimize.CommissionFetchTask;
import com.evtanix.optimize.DismissDialogListener3;
import com.evtanix.optimize.MemberLevel;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SubmitInfoTask;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.WysjConfirmListener;
import com.evtanix.optimize.WysjDismissListener;
import com.evtanix.optimize.WysjHandler;
import com.evtanix.optimize.WysjShowMsgRunnable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 金点子"我要升级"：显示金点子用户当前的服务产品和佣金率，从 web 接口(service/rate)读取各会员等级
 * (MemberLevel)的佣金率供选择，确认后提交升级申请(service/submit)。
 */
public class JDZWysjXiNan extends LinearLayout implements PageLifecycleListener, View.OnClickListener {

	/** WysjShowMsgRunnable 显示的提示 */
	public static String errorMessage = "";

	private TextView currentView;
	private RadioGroup levelGroup;
	private Button submitButton;
	private UserInfo accountInfo;
	private int newProduct;
	private double newCommission;
	private final Handler handler = new WysjHandler(this);

	public JDZWysjXiNan(Context context) {
		super(context);
	}

	public JDZWysjXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		currentView = new TextView(getContext());
		addView(currentView);
		levelGroup = new RadioGroup(getContext());
		addView(levelGroup);
		submitButton = new Button(getContext());
		submitButton.setText("申请升级");
		// Disabled until showDetail has run, so onClick never sees an empty group or a null
		// accountInfo.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	@Override
	public void onForeground() {
		// Reloaded each time the page comes to the foreground; showDetail reads this field, so it
		// has to be set here first.
		accountInfo = UserInfoManager.getInstance().getUser();
		if (accountInfo == null) {
			errorMessage = "请先登录金点子账户！";
			handler.sendEmptyMessage(0);
			return;
		}
		TaskExecutor.getInstance().execute(new CommissionFetchTask(this, null));
	}

	/** 各等级佣金率已读到(消息 1)：列出可选的等级 */
	public void showDetail() {
		// The address text is taken as the current product code; parse turns null or non-numeric
		// text into 0 before the label lookup, and the level value is shown as the current rate.
		currentView.setText("当前服务产品：" + MemberLevel.getLabelByCode(parse(accountInfo.getAddress()))
				+ "\n当前佣金率：" + accountInfo.getLevel());
		// Clearing first keeps a second call from adding every level twice.
		levelGroup.removeAllViews();
		for (MemberLevel level : MemberLevel.values()) {
			RadioButton button = new RadioButton(getContext());
			// Each button's id is its level code, so getCheckedRadioButtonId in onClick returns
			// the code directly.
			button.setId(level.code);
			button.setText(level.label + "  佣金率 " + level.rate);
			levelGroup.addView(button);
		}
		submitButton.setEnabled(true);
	}

	/** 读取或提交出错(消息 0)：提示 errorMessage */
	public void showErrorMessage() {
		// post queues the runnable on this view's message queue, so it runs on the UI thread.
		post(new WysjShowMsgRunnable(this));
	}

	public void showMsgDialog(String message, boolean done) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message);
		builder.setPositiveButton("确定", done ? new WysjConfirmListener(this) : new WysjDismissListener(this));
		builder.show();
	}

	@Override
	public void onClick(View v) {
		int code = levelGroup.getCheckedRadioButtonId();
		// NO_ID means no level is checked, so nothing is submitted.
		if (v != submitButton || code == View.NO_ID) {
			return;
		}
		// Kept in fields, readable through getNewProduct and getNewCommission, before the dialog
		// opens; cancelling leaves them as set.
		newProduct = code;
		newCommission = MemberLevel.getRateByCode(code);
		new AlertDialog.Builder(getContext()).setTitle("提示")
				.setMessage("确定申请升级为" + MemberLevel.getLabelByCode(code) + "(佣金率 " + newCommission + ")吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TaskExecutor.getInstance().execute(new SubmitInfoTask(JDZWysjXiNan.this, null));
					}
				}).setNegativeButton("取消", new DismissDialogListener3(this)).show();
	}

	/**
	 * Integer.parseInt throws NumberFormatException, a RuntimeException, for both null and
	 * non-numeric text, so either case yields 0.
	 */
	private static int parse(String s) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static Handler getHandler(JDZWysjXiNan owner) {
		return owner.handler;
	}

	public static UserInfo getAccountInfo(JDZWysjXiNan owner) {
		return owner.accountInfo;
	}

	public static int getNewProduct(JDZWysjXiNan owner) {
		return owner.newProduct;
	}

	public static double getNewCommission(JDZWysjXiNan owner) {
		return owner.newCommission;
	}

	/**
	 * Formats the current moment with the given SimpleDateFormat pattern in the default locale.
	 */
	public static String getDateString(JDZWysjXiNan owner, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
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
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
