/*
 * Every link returns true, so the WebView never navigates on its own. Only a decoded url
 * containing the submit action with at least two '^' parts reaches the task.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.zheshang.MicroLoanVerification;

import java.net.URLDecoder;

/**
 * 验证问卷页的链接：action=verification_submit^答案 交给 VerificationTask 提交，其他链接不跳转。
 */
public class VerificationWebClient extends WebViewClient {
	final MicroLoanVerification page;

	public VerificationWebClient(MicroLoanVerification page, VerificationTask unused) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String decoded = URLDecoder.decode(url);
		// The answers are taken from params[1], the piece after the action when the decoded url is
		// split on '^'.
		String[] params = StringUtils.split(decoded, "^");
		if (decoded.contains("action=verification_submit") && params.length >= 2) {
			MicroLoanVerification.getTask(page).submit(params[1]);
		}
		return true;
	}
}
