/*
 * My-experience-card page. onForeground sends message 0 to a WdtykHandler when UserInfoManager has
 * a user, and message 100 otherwise. showDetail (message 0) fills the adapter with a title row and
 * four detail rows from that user, and showErrorMessage (message 100) clears the list and posts a
 * notice. The apply button is wired to WdtykClickListener, and showMsgDialog with apply true
 * offers 申请 and 取消, otherwise a single 确定.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.WdtykClickListener;
import com.evtanix.optimize.WdtykConfirmClickListener;
import com.evtanix.optimize.WdtykDismissClickListener;
import com.evtanix.optimize.WdtykHandler;
import com.evtanix.optimize.WdtykListAdapter;
import com.evtanix.optimize.WdtykListItem;
import com.evtanix.optimize.WdtykShowMsgRunnable;

import java.util.ArrayList;

/**
 * 金点子"我的体验卡"：列出当前体验卡用户(UserInfoManager 保存的用户)的卡号、有效期和状态，已过期的
 * 状态标红；没有体验卡时提示，并可申请体验卡(5029)。
 */
public class JDZWdtykXiNan extends LinearLayout implements PageLifecycleListener {

	/** WdtykShowMsgRunnable 显示的提示 */
	public static String errorMessage = "";

	private ListView listView;
	private WdtykListAdapter adapter;
	private Button applyButton;
	private final Handler handler = new WdtykHandler(this);

	public JDZWdtykXiNan(Context context) {
		super(context);
	}

	public JDZWdtykXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		listView = new ListView(getContext());
		adapter = new WdtykListAdapter(this, null);
		listView.setAdapter(adapter);
		// Height 0 with weight 1 lets the list take the space left after the button's wrap-content
		// height, which keeps the button visible at the bottom.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		applyButton = new Button(getContext());
		applyButton.setText("申请体验卡");
		applyButton.setOnClickListener(new WdtykClickListener(this));
		addView(applyButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onForeground() {
		// The message is chosen at foreground time; a user who logs out before it is handled is
		// caught again by the check in showDetail.
		handler.sendEmptyMessage(UserInfoManager.getInstance().getUser() != null ? 0 : 100);
	}

	/** 显示体验卡信息(消息 0) */
	public void showDetail() {
		UserInfo user = UserInfoManager.getInstance().getUser();
		// Re-checks the user because the message is handled some time after it was sent.
		if (user == null) {
			showErrorMessage();
			return;
		}
		ArrayList items = new ArrayList();
		items.add(new WdtykListItem(this, "我的体验卡", null, 0));
		items.add(new WdtykListItem(this, "体验卡号", user.getNickname(), 1));
		items.add(new WdtykListItem(this, "开始日期", user.getCity(), 1));
		items.add(new WdtykListItem(this, "结束日期", user.getProvince(), 1));
		// "expired" 为 true 的卡已过期，状态标红(类型 3)
		items.add(new WdtykListItem(this, "状态", user.isVerified() ? "已过期" : "有效", user.isVerified() ? 3 : 1));
		adapter.setItems(items);
	}

	/** 没有体验卡(消息 100) */
	public void showErrorMessage() {
		errorMessage = "您还没有体验卡，可以申请体验卡。";
		// Cleared so that card rows from an earlier user are not left on screen.
		adapter.setItems(new ArrayList());
		// errorMessage is set before posting, because WdtykShowMsgRunnable shows the static field
		// when it runs.
		post(new WdtykShowMsgRunnable(this));
	}

	public void showMsgDialog(String message, boolean apply) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message);
		// Both branches dismiss through WdtykDismissClickListener; only the apply branch can go on
		// to WdtykConfirmClickListener.
		if (apply) {
			builder.setPositiveButton("申请", new WdtykConfirmClickListener(this));
			builder.setNegativeButton("取消", new WdtykDismissClickListener(this));
		} else {
			builder.setPositiveButton("确定", new WdtykDismissClickListener(this));
		}
		builder.show();
	}

	/** 申请体验卡的确认框：确定后打开体验卡申请页(5029) */
	public static void showConfirmDialog(JDZWdtykXiNan page, boolean unused) {
		// Always shows the apply variant of showMsgDialog.
		page.showMsgDialog("是否申请金点子体验卡？", true);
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
