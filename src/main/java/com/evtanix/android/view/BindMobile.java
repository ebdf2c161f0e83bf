/*
 * Opens the mobile-binding page: a click on the bind button dispatches an app event carrying a
 * browser entity built from a title and URL read from string resources, then closes the hosting
 * dialog. Strings are read at construction and buttons are wired after inflation. setDialog must
 * supply the dialog for clicks to close it.
 */
package com.evtanix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 绑定手机界面
 * 
 */
public class BindMobile extends LinearLayout implements View.OnClickListener {

	/**
	 * 绑定手机url
	 */
	private String zoneUrl;

	/**
	 * 绑定手机按钮
	 */
	private Button bindButton;
	/**
	 * 取消按钮
	 */
	private Button cancelButton;

	/**
	 * 弹出dialog
	 */
	private Dialog dialog;

	/**
	 * 绑定手机标题
	 */
	private String bindTitle;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public BindMobile(Context context) {
		super(context);
		loadStrings(context, null);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public BindMobile(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadStrings(context, attrs);
	}

	/**
	 * 初始化url和标题
	 * 
	 * @param context
	 * @param attrs
	 */
	private void loadStrings(Context context, AttributeSet attrs) {
		// The attribute set is not read, so every instance opens the same resource-defined page.
		zoneUrl = context.getResources().getString(R.string.zone_url_bindMobile);
		bindTitle = context.getResources().getString(R.string.mobile_bind_title);
	}

	/**
	 * dialog加载完
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setFocusable(true);
		requestFocus();
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		bindButton = (Button) findViewById(R.id.btn_bind);
		bindButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		// The cancel button is optional in the layout, but the bind button must exist or setting
		// its listener fails.
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}
	}

	/**
	 * 绑定手机按钮点击
	 */
	@Override
	public void onClick(View v) {
		// Only the bind button creates the request; its runtime param carries the browser entity
		// for the bind page.
		if (v == bindButton) {

			// 产生一条绑定请求消息
			Request request = new RequestMessage(0, 2804);

			RuntimeParam param = new RuntimeParam(19, null);
			param.setValue(CommonBrowserLayout.createCommonBrowserEnity(bindTitle, zoneUrl));

			request.setParam(param);
			AppContext.dispatchEvent(request);
		}

		// Any click, bind or cancel, closes the dialog when one was set.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 设置绑定手机dialog
	 * 
	 * @param dialog
	 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
}
