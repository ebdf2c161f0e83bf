/*
 * Dialog that shows a web page for the open-and-stop page, with the title and URL given in the
 * constructor. onCreate inflates the layout and sets the WebView up for zooming, a wide viewport,
 * overview fit, UTF-8 text and JavaScript. It then loads the URL and wires the back button to
 * WebViewBackClickListener, which tears the WebView down.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WebViewDialog extends Dialog {
    private Button backButton;
    final SxzlXinanOpenAndStop page;
    private TextView titleView;
    /**
     * Package-visible field; WebViewBackClickListener reads it to clear and destroy the view.
     */
    WebView webView;
    private String title = "";
    private String url = "";

    public WebViewDialog(SxzlXinanOpenAndStop page, Context context, int themeResId, String title, String url) {
        super(context, themeResId);
        this.page = page;
        this.title = title;
        this.url = url;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_webview_dialog);
        this.webView = ((WebView) findViewById(R.id.view_browser));
        WebSettings set = this.webView.getSettings();
        set.setSupportZoom(true);
        set.setDefaultTextEncodingName("utf-8");
        set.setBuiltInZoomControls(true);
        // Cached copies are used first.
        set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        set.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.loadUrl(this.url);

        this.titleView = ((TextView) findViewById(R.id.component_webview_title));
        this.backButton = ((Button) findViewById(R.id.btnBack));
        this.backButton.setOnClickListener(new WebViewBackClickListener(this));
    }
}
