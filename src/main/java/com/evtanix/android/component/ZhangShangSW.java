/*
 * Reads a cached text file, takes the first address from its `zs_addr` line and hands it to
 * `ZhangShangHandler`: message 2 carries the address and message 1 follows it. The web view is
 * expected to open that address. `readPassport` prefers the cache copy and falls back to
 * `BackupPassportStore`. `parseUrl` turns the bytes into an address or null. When no address is
 * found, `onForeground` shows a prompt whose OK button is wired to a `ZhangShangDismissListener`.
 * Static accessors give other classes access to the private `url` and `webView`. Most lifecycle
 * and container callbacks are empty.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.optimize.BackupPassportStore;
import com.evtanix.optimize.CacheFileUtils;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ZhangShangDismissListener;
import com.evtanix.optimize.ZhangShangHandler;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 申万"掌上营业厅"：地址取自通行证文件(passport.dat)的 zs_addr 行(多个地址以 | 分隔时取第一个)，
 * 交给 ZhangShangHandler 保存(消息 2)后在网页视图中打开(消息 1)；取不到地址时弹框提示。
 */
public class ZhangShangSW extends LinearLayout implements PageLifecycleListener, ComponentContainer {

	/**
	 * Assigned in `onFinishInflate`. `onForeground` reaches it through the handler, so inflation
	 * must finish before the page comes to the foreground.
	 */
	private WebView webView;
	/**
	 * Read and written only through the static `getUrl`/`setUrl`; nothing in this class assigns it
	 * directly.
	 */
	private String url;
	private ZhangShangHandler handler;

	public ZhangShangSW(Context context) {
		super(context);
	}

	public ZhangShangSW(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		webView = (WebView) findViewById(R.id.view_browser);
		// Setting a plain `WebViewClient` makes links load inside this view instead of being
		// handed to another app.
		webView.setWebViewClient(new WebViewClient());
		// Created after the web view is found, so anything the handler does with `getWebView` sees
		// a non-null view.
		handler = new ZhangShangHandler(this, null);
	}

	@Override
	public void onForeground() {
		// Both a missing file and a file without a usable `zs_addr` line end in the same prompt.
		String address = parseUrl(readPassport());
		if (address == null || address.length() == 0) {
			showDialog(getResources().getString(R.string.sw_passport_faild));
			return;
		}
		// The address goes out first as message 2 and message 1 is queued after it on the same
		// handler, so the address is handed over before message 1 is processed.
		Message msg = handler.obtainMessage(2, address);
		handler.sendMessage(msg);
		handler.sendEmptyMessage(1);
	}

	private byte[] readPassport() {
		byte[] buffer = CacheFileUtils.readCacheBytes(getContext(), "passport.dat");
		// A null from the cache read means no cached copy, so the backup store is tried; if it
		// also returns null, `parseUrl` returns null.
		if (buffer == null) {
			buffer = new BackupPassportStore(getContext()).readFile("passport.dat");
		}
		return buffer;
	}

	private String parseUrl(byte[] buffer) {
		if (buffer == null) {
			return null;
		}
		// Decodes with the platform default charset and splits only on CRLF, so a file using bare
		// LF line endings is read as one line. The first matching line wins.
		for (String line : new String(buffer).split("\r\n")) {
			String[] label = line.split("=");
			// A line `zs_addr=` has an empty value that `split` drops, giving length 1, so that
			// line is skipped. A value containing '=' is cut at it: `zs_addr=a=b` gives `a`.
			if (label.length > 1 && label[0].equals("zs_addr")) {
				// `zs_addr=A|B` yields `A`. A value starting with '|' yields an empty string,
				// which `onForeground` treats as missing.
				return label[1].split("\\|")[0];
			}
		}
		return null;
	}

	private void showDialog(String message) {
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), "提示", message,
				getResources().getString(R.string.button_ok));
		// Requires the prompt layout from `DialogFactory` to contain `R.id.ok_btn`; the listener
		// receives this view and the dialog.
		Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new ZhangShangDismissListener(this, dialog));
		dialog.show();
	}

	public static String getUrl(ZhangShangSW owner) {
		return owner.url;
	}

	public static void setUrl(ZhangShangSW owner, String url) {
		owner.url = url;
	}

	public static WebView getWebView(ZhangShangSW owner) {
		return owner.webView;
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

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}
}
