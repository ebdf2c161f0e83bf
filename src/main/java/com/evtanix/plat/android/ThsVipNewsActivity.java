/*
 * Shows a themed screen with a title bar, a back button and an embedded browser that loads the
 * browser's own customer URL when created. The back button walks the browser history. It finishes
 * the activity instead when there is no browser or the current page is exactly the request-error
 * URL. The activity is registered as the browser's back-stack-clear listener and finishes in
 * close. onDestroy unregisters it and destroys the browser.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.ReloadCallback;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ThsVipNewsActivity extends Activity implements
		View.OnClickListener, ReloadCallback {

	/** 标题栏 */
	private View titleZone;


	/** 返回按钮 */
	private ImageView backButton;
	private TextView focusView;

	/** 用户页面网络请求页面容器 */
	private Browser browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView below, because Android
		// rejects window features once content has been added.
		final Window window = this.getWindow();
		// 去掉标题栏
		window.requestFeature(Window.FEATURE_NO_TITLE);
		int color = ThemeManager.getColorValue(this, R.color.global_bg);
		ColorDrawable background = new ColorDrawable(color);
		window.setBackgroundDrawable(background);

		setContentView(R.layout.page_vip_news);

		// 标题栏区域
		titleZone = this.findViewById(R.id.titlezone);
		// 设置标题背景
		titleZone.setBackgroundResource(ThemeManager.getDrawableResource(this,
				R.drawable.titlebar_vip_bg_img));


		// 返回按钮设置
		backButton = (ImageView) this.findViewById(R.id.backimg);
		backButton.setOnClickListener(this);
		// 设置返回按钮背景
		backButton.setBackgroundResource(ThemeManager.getDrawableResource(this,
				R.drawable.titlebar_item_bg));
		// 设置返回背景图标
		backButton.setImageBitmap(ThemeManager.getThemedBitmap(this, 0,
				R.drawable.titlebar_back_normal_img));

		// 获取用于抢占焦点的视图
		focusView = (TextView) this.findViewById(R.id.focus);

		// 加载网络url渲染内容
		browser = (Browser) this.findViewById(R.id.contentBrowser);
		// Registering here routes the ReloadCallback close call to this activity. onDestroy clears
		// the registration again.
		browser.setBackStackClearListener(this);

		// 按照规格加载相应的url内容
		String url = browser.getCustomerUrl();
		browser.loadCustomerUrl(url);
	}

	/**
	 * 重写生命周期方法，当activity处于用户前方时，获取焦点。
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 获取焦点
		focusView.setFocusable(true);
		// The focus view is made focusable and takes focus on every resume, not just on creation.
		focusView.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThemeManager.releaseResource(0);
		// The listener is cleared before the browser is destroyed. The field is then nulled, so a
		// later goBackOrFinish call finishes instead of touching it.
		if (browser != null) {
			browser.setBackStackClearListener(null);
			browser.destroy();
			browser = null;
		}
	}

	/**
	 * 回退至前一页面
	 */
	private void goBackOrFinish() {
		// The error check is a full string match against the browser's URL. A URL that only
		// contains the error URL still goes back one step.
		if (browser == null
				|| getResources().getString(R.string.webview_requesterror_url)
				.equals(browser.getUrl())) {
			this.finish();
		} else {
			browser.goBack();
		}

	}

	@Override
	public void onClick(View view) {
		goBackOrFinish();
	}

	/**
	 * 退出当前activity
	 */
	@Override
	public void close() {
		finish();
	}

}
