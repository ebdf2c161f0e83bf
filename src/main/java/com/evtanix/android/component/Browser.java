package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.evtanix.optimize.OnBackListener;

/**
 * 应用内浏览器控件。页面在前台时登记为返回键的第一处理者：有历史时返回上一页。
 */
public class Browser extends WebView implements OnBackListener {

	public Browser(Context context) {
		super(context);
	}

	public Browser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Browser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onBackAction() {
		if (canGoBack()) {
			goBack();
		}
	}
}
