package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.qs.guojin.GJForgetPassword;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 忘记密码网页的加载回调：开始加载时弹出进度框，加载完成后取消
 */
public class ForgetPasswordWebViewClient extends WebViewClient {
    final GJForgetPassword page;

    public ForgetPasswordWebViewClient(GJForgetPassword page) {
        this.page = page;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view.isShown()) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("progressDialigTitle", GJForgetPassword.getHostContext(page).getResources().getString(R.string.waiting_dialog_title));
            data.putString("progressDialigBody", GJForgetPassword.getHostContext(page).getResources().getString(R.string.waiting_dialog_notice));
            msg.setData(data);
            msg.what = 13;
            page.handler.sendMessage(msg);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        page.cancelProgressbar();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
