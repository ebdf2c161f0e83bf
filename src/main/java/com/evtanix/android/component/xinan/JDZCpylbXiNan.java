/*
 * Shows one web page filling the view and loads it on each foreground event until a load has
 * finished. dismissProgressBar sets the loaded flag and hides the host's wait dialog; later
 * foreground events then skip the reload. setLoadFinished sets or clears the same flag from
 * outside.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.optimize.JdzCpylbWebViewClient;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;

/**
 * 金点子"产品服务一览表"：网页(券商 web 接口的 product/serviceList.html)，加载时显示等待框，
 * 加载完成后关闭；页内链接不跳转。页面加载完成前回到前台会重新加载。
 */
public class JDZCpylbXiNan extends LinearLayout implements PageLifecycleListener {

	private WebView webView;
	/**
	 * False until dismissProgressBar or setLoadFinished(true); while false, each onForeground
	 * loads the URL again.
	 */
	private boolean loadFinished;

	public JDZCpylbXiNan(Context context) {
		super(context);
	}

	public JDZCpylbXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		webView = new WebView(getContext());
		webView.setWebViewClient(new JdzCpylbWebViewClient(this, null));
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onForeground() {
		if (!loadFinished) {
			webView.loadUrl(ExceptionHandler.PRODUCT_SERVICE_LIST_URL);
		}
	}

	/** 网页加载完成：关闭等待框 */
	public void dismissProgressBar() {
		loadFinished = true;
		// The holder can be null, and then only the flag is set and no dialog is touched.
		AbstractUIManager host = AppContext.getActivityHolder();
		if (host != null) {
			host.hideWaitDialog();
		}
	}

	/**
	 * Returns its argument so the caller can use it inline; passing false makes the next
	 * onForeground reload.
	 */
	public static boolean setLoadFinished(JDZCpylbXiNan owner, boolean finished) {
		owner.loadFinished = finished;
		return finished;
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
