/*
 * Login-page strip that offers to open or download one partner app described by string resources.
 * onPageFinishInflate loads those resources into static fields, sets jumpMode from whether the app
 * is installed, and messages JumpAppHandler. updateAppInfo labels the button and attaches a
 * JumpAppClickListener. The static getters, openApp and the button helpers let those outside
 * classes reach this state. Because the fields are static, every instance sees the values loaded
 * last.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DownloadRequest;
import com.evtanix.optimize.JumpAppClickListener;
import com.evtanix.optimize.JumpAppConfirmClickListener;
import com.evtanix.optimize.JumpAppHandler;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ViewCancelClickListener;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 委托登录页下方跳转合作券商APP的提示区，随登录页的生命周期显示、移除。
 */
public class JumpAppView extends LinearLayout {

	public JumpAppView(Context context) {
		super(context);
	}

	public JumpAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 合作APP的名称、包名、启动类、跳转目标类、下载地址(取自资源 appname、mpackagename、mclassname、classnameto、dapanjumpapp_download_url) */
	private static String appName, packageName, mainClassName, classNameTo, downloadUrl;
	/** 1 未安装(点了下载)，0 已安装(点了打开) */
	private static int jumpMode;

	/**
	 * Built with this view so its messages can act on it.
	 */
	private final JumpAppHandler handler = new JumpAppHandler(this);

	public static String getAppName() {
		return appName;
	}

	public static String getAppPackageName() {
		return packageName;
	}

	public static String getMainClassName() {
		return mainClassName;
	}

	public static String getClassNameTo() {
		return classNameTo;
	}

	public static String getDownloadUrl() {
		return downloadUrl;
	}

	public static int getJumpMode() {
		return jumpMode;
	}

	/** 打开合作APP，打不开时提示 */
	public static void openApp(JumpAppView view) {
		// launchApp returns false on every failure path, so one toast covers them all.
		if (!view.launchApp()) {
			Toast.makeText(view.getContext(), R.string.jump_application_error, Toast.LENGTH_SHORT).show();
		}
	}

	public static TextView getButtonText(JumpAppView view) {
		return (TextView) view.findViewById(R.id.jumpapp_button_text);
	}

	public static View getJumpButton(JumpAppView view) {
		return view.findViewById(R.id.jumpapp_button);
	}

	/**
	 * 页面布局完成：没有跳转项时不占位置；有则读出合作APP的信息，交给 handler(消息 0)显示
	 */
	public void onPageFinishInflate() {
		// A layout without children hides the strip and loads nothing, so the static fields keep
		// their earlier values.
		if (getChildCount() == 0) {
			setVisibility(View.GONE);
			return;
		}
		appName = getResources().getString(R.string.appname);
		packageName = getResources().getString(R.string.mpackagename);
		mainClassName = getResources().getString(R.string.mclassname);
		classNameTo = getResources().getString(R.string.classnameto);
		downloadUrl = getResources().getString(R.string.dapanjumpapp_download_url);
		// A version code of 0 is taken as not installed, which gives jumpMode 1 (download). Any
		// other code gives 0 (open).
		jumpMode = StringUtils.getAppVersionCode(packageName, mainClassName, getContext()) == 0 ? 1 : 0;
		// Sent only after the fields are set, so the handler sees this page's values.
		handler.sendEmptyMessage(0);
	}

	/** 显示合作APP的名称，按钮按是否已安装写"下载"或"打开" */
	public void updateAppInfo(String name, String pkg, String mainClass, String classTo, String url) {
		// The name view is optional and is skipped if the layout lacks it.
		TextView nameView = (TextView) findViewById(R.id.jumpapp_name);
		if (nameView != null) {
			nameView.setText(name);
		}
		View button = getJumpButton(this);
		if (button != null) {
			// The label is 下载 or 打开 followed by the given name. For example, jumpMode 1 with name
			// X gives 下载X.
			getButtonText(this).setText(jumpMode == 1 ? "下载" + name : "打开" + name);
			button.setClickable(true);
			// Each call attaches a new listener, replacing the previous one.
			button.setOnClickListener(new JumpAppClickListener(this));
		}
	}

	/** 下载合作APP：非 wifi 下先确认，wifi 下直接开始下载并锁住按钮 */
	public void startDownloadApk(String url) {
		DownloadRequest request = StringUtils.createDownloadRequest(url, appName,
				getResources().getString(R.string.mtitle_download), null);
		// When background download is not allowed, nothing starts until
		// JumpAppConfirmClickListener handles OK. Cancel goes to ViewCancelClickListener.
		if (!StringUtils.canDownloadInBackground(getContext())) {
			new AlertDialog.Builder(getContext()).setTitle(R.string.revise_notice)
					.setMessage(R.string.dialog_loading_message)
					.setPositiveButton(R.string.button_ok, new JumpAppConfirmClickListener(this, request))
					.setNegativeButton(R.string.button_cancel, new ViewCancelClickListener(this)).create().show();
		} else {
			AbstractUIManager uimanager = AppContext.getActivityHolder();
			// With no activity holder, nothing starts and the button stays clickable.
			if (uimanager != null) {
				StringUtils.startDownload(uimanager.getActivity(), request);
				// Disabled so another tap can't start a second download.
				getJumpButton(this).setClickable(false);
			}
		}
	}

	private boolean launchApp() {
		// Repeats the install check so that a removal since page load returns false here.
		if (StringUtils.getAppVersionCode(packageName, mainClassName, getContext()) == 0) {
			return false;
		}
		Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
		// The intent is null when the package has no launcher entry.
		if (intent == null) {
			return false;
		}
		// The extras carry a caller tag and classNameTo to the launched app.
		Bundle bundle = new Bundle();
		bundle.putString("actionFrom", "com.evtanix.plat.android");
		bundle.putString("classNameTo", classNameTo);
		intent.putExtras(bundle);
		try {
			// NEW_TASK lets startActivity work from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 页面回到前台：有跳转项时显示
	 */
	public void onForeground() {
		// After onRemove has cleared the children, the strip stays hidden on later returns.
		setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	public void onRemove() {
		// With no children left, both onForeground and onPageFinishInflate will hide the strip.
		removeAllViews();
	}
}
