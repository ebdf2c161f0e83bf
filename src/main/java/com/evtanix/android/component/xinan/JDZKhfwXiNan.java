/*
 * Lists customer-service contacts in a ListView. Every foreground event clears serviceItems and
 * runs ContactListLoader on TaskExecutor to fill that public list. On message 1, updateServiceList
 * gives the adapter a copy. On message 0, onLoadFailed sets the static dialogMessage and posts
 * ShowDialogRunnable to show a dialog.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.CancelDialogListener;
import com.evtanix.optimize.CloseDialogListener;
import com.evtanix.optimize.ContactListLoader;
import com.evtanix.optimize.CustomerServiceHandler;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ServiceItemAdapter;
import com.evtanix.optimize.ShowDialogRunnable;
import com.evtanix.optimize.TaskExecutor;

import java.util.ArrayList;

/**
 * 金点子"客户服务"：从 web 接口(service/contacts)读取客服联系方式(名称、电话)列出；读取失败时提示。
 */
public class JDZKhfwXiNan extends LinearLayout implements PageLifecycleListener {

	/**
	 * Static and shared by every instance; read through getDialogMessage.
	 */
	private static String dialogMessage = "";

	/** ContactListLoader 读到的联系方式 */
	public final ArrayList serviceItems = new ArrayList();

	private ListView listView;
	private ServiceItemAdapter adapter;
	private final Handler handler = new CustomerServiceHandler(this);

	public JDZKhfwXiNan(Context context) {
		super(context);
	}

	public JDZKhfwXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		listView = new ListView(getContext());
		// Starts with null items until updateServiceList supplies a list.
		adapter = new ServiceItemAdapter(this, null);
		listView.setAdapter(adapter);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onForeground() {
		// Cleared before each load so a reload does not add to the old result; the adapter keeps
		// its last copy until a new one arrives.
		serviceItems.clear();
		TaskExecutor.getInstance().execute(new ContactListLoader(this, null));
	}

	/** 读取成功(消息 1) */
	public static void updateServiceList(JDZKhfwXiNan page) {
		// Passes a copy, so clearing serviceItems in the next onForeground does not change what
		// the list shows.
		page.adapter.setItems(new ArrayList(page.serviceItems));
	}

	/** 读取失败(消息 0) */
	public void onLoadFailed() {
		dialogMessage = "客服信息读取失败，请稍后再试！";
		// Posted so the dialog is shown on the UI thread.
		post(new ShowDialogRunnable(this));
	}

	public void showMsgDialog(String message, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new CloseDialogListener(this));
		// cancelable adds a second 取消 button next to 确定.
		if (cancelable) {
			builder.setNegativeButton("取消", new CancelDialogListener(this));
		}
		builder.show();
	}

	public static Handler getHandler(JDZKhfwXiNan page) {
		return page.handler;
	}

	public static String getDialogMessage() {
		return dialogMessage;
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
