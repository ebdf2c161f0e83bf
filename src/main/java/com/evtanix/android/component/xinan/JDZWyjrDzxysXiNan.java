/*
 * Join page with an electronic agreement. onForeground stores the current user and runs a
 * WyjrDzxysProductFetcher through UserInfoManager.beginTask on TaskExecutor, and on message 1
 * onProductsLoaded builds one radio button per MemberLevel and enables submit. onClick checks
 * selection and agreement, stores the chosen code and its rate in selectedProductId and
 * newCommission, and asks for confirmation. Confirming sends message 100; startSubmit then runs a
 * WyjrDzxysSubmitTask, and the static getters expose the stored values.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.optimize.MemberLevel;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.WyjrDzxysAgreeListener;
import com.evtanix.optimize.WyjrDzxysCancelListener;
import com.evtanix.optimize.WyjrDzxysConfirmListener;
import com.evtanix.optimize.WyjrDzxysDismissListener;
import com.evtanix.optimize.WyjrDzxysHandler;
import com.evtanix.optimize.WyjrDzxysProductFetcher;
import com.evtanix.optimize.WyjrDzxysShowMsgRunnable;
import com.evtanix.optimize.WyjrDzxysSubmitTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 金点子"我要加入"(电子协议书)：从 web 接口(product/info)读各服务产品的佣金率，用户选择产品、
 * 同意电子协议书后提交签约申请(service/submit)；提交成功后可打开"我的金点子"(5011)。
 */
public class JDZWyjrDzxysXiNan extends LinearLayout implements PageLifecycleListener, View.OnClickListener {

	/** WyjrDzxysShowMsgRunnable 显示的提示 */
	public static String errorMessage = "";

	private TextView accountView;
	private RadioGroup productGroup;
	private CheckBox agreeBox;
	private Button submitButton;
	private UserInfo accountInfo;
	/**
	 * Set only after every check in onClick passes; it is a MemberLevel code and also the radio
	 * button id.
	 */
	private int selectedProductId;
	/**
	 * Looked up for selectedProductId at the same moment, so the pair stays consistent.
	 */
	private double newCommission;
	private final WyjrDzxysHandler handler = new WyjrDzxysHandler(this);

	public JDZWyjrDzxysXiNan(Context context) {
		super(context);
	}

	public JDZWyjrDzxysXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Handler getHandler(JDZWyjrDzxysXiNan page) {
		return page.handler;
	}

	public static UserInfo getAccountInfo(JDZWyjrDzxysXiNan page) {
		return page.accountInfo;
	}

	public static int getSelectedProductId(JDZWyjrDzxysXiNan page) {
		return page.selectedProductId;
	}

	public static double getNewCommission(JDZWyjrDzxysXiNan page) {
		return page.newCommission;
	}

	public static String formatDate(JDZWyjrDzxysXiNan page, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** 产品佣金率已读到(消息 1)：列出可选的产品 */
	public static void onProductsLoaded(JDZWyjrDzxysXiNan page) {
		// Cleared first so a repeated load does not duplicate the options.
		page.productGroup.removeAllViews();
		for (MemberLevel level : MemberLevel.values()) {
			RadioButton button = new RadioButton(page.getContext());
			// Using the level code as the view id lets getCheckedRadioButtonId return the code
			// directly in onClick.
			button.setId(level.code);
			button.setText(level.label + "  佣金率 " + level.rate);
			page.productGroup.addView(button);
		}
		// Submit stays disabled until the options exist, since onFinishInflate turns it off.
		page.submitButton.setEnabled(true);
	}

	/** 用户确认后(消息 100)在后台提交申请 */
	public static void startSubmit(JDZWyjrDzxysXiNan page) {
		// Runs off the UI thread and reports back through the same handler.
		TaskExecutor.getInstance().execute(UserInfoManager.getInstance().beginTask(new WyjrDzxysSubmitTask(page, page.handler)));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		accountView = new TextView(getContext());
		addView(accountView);
		productGroup = new RadioGroup(getContext());
		addView(productGroup);
		agreeBox = new CheckBox(getContext());
		agreeBox.setText("我已阅读并同意《金点子服务电子协议书》");
		addView(agreeBox);
		submitButton = new Button(getContext());
		submitButton.setText("提交申请");
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	@Override
	public void onForeground() {
		accountInfo = UserInfoManager.getInstance().getUser();
		// Without a user no fetch is started, so submit stays disabled.
		if (accountInfo == null) {
			errorMessage = "请先登录金点子账户！";
			handler.sendEmptyMessage(0);
			return;
		}
		accountView.setText("客户号：" + accountInfo.getGender());
		TaskExecutor.getInstance().execute(UserInfoManager.getInstance().beginTask(new WyjrDzxysProductFetcher(this, handler)));
	}

	/** 出错(消息 0/101)：提示 errorMessage */
	public void showErrorMessage() {
		post(new WyjrDzxysShowMsgRunnable(this));
	}

	/** done 为真时确定后打开"我的金点子"(5011) */
	public void showMsgDialog(String message, boolean done) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message);
		builder.setPositiveButton("确定", done ? new WyjrDzxysConfirmListener(this) : new WyjrDzxysDismissListener(this));
		builder.show();
	}

	@Override
	public void onClick(View v) {
		// Read before the view check; NO_ID means no product is selected.
		int code = productGroup.getCheckedRadioButtonId();
		if (v != submitButton) {
			return;
		}
		// Checks run in order (selection, agreement, then confirmation), and each failure shows
		// its own dialog and stops.
		if (code == View.NO_ID) {
			showMsgDialog("请选择服务产品", false);
			return;
		}
		if (!agreeBox.isChecked()) {
			new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("请先阅读并同意电子协议书")
					.setPositiveButton("查看我的金点子", new WyjrDzxysAgreeListener(this))
					.setNegativeButton("取消", new WyjrDzxysCancelListener(this)).show();
			return;
		}
		selectedProductId = code;
		// e.g. choosing the button with id 2 stores code 2 and MemberLevel.getRateByCode(2), used
		// both in the confirmation text and by the submit.
		newCommission = MemberLevel.getRateByCode(code);
		new AlertDialog.Builder(getContext()).setTitle("提示")
				.setMessage("确定申请加入" + MemberLevel.getLabelByCode(code) + "(佣金率 " + newCommission + ")吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Submission does not start here; message 100 routes it through the
						// handler to startSubmit.
						handler.sendEmptyMessage(100);
					}
				}).setNegativeButton("取消", new WyjrDzxysCancelListener(this)).show();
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
