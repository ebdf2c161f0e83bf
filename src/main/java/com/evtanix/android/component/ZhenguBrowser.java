/*
 * A Browser web view that holds two strings, stockPrice and zhangdiefu, which its owner sets and
 * others read through static accessors. Once inflated, it resets the text size and picks its web
 * view client by platform level. On a payment success it reloads the index page named in
 * resources. Key presses whose default handling throws are swallowed.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.evtanix.optimize.BrowserPageClient;
import com.evtanix.optimize.PageBrowser;
import com.evtanix.optimize.ZhenguWebViewClient;

public class ZhenguBrowser extends Browser implements PageBrowser {
  private String stockPrice;
  private String zhangdiefu;

  /**
   * Static accessor on a given instance; it returns null until setstockPrice has been called on
   * that browser.
   */
  public static String getStockPrice(ZhenguBrowser browser) {
    return browser.stockPrice;
  }

  public static String getZhangdiefu(ZhenguBrowser browser) {
    return browser.zhangdiefu;
  }

  public void setstockPrice(String stockPrice) {
    this.stockPrice = stockPrice;
  }
  public void setZhangdiefu(String zhangdiefu) {
    this.zhangdiefu = zhangdiefu;
  }
  public ZhenguBrowser(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZhenguBrowser(Context context) {
    super(context);
  }

  public ZhenguBrowser(Context contest, AttributeSet attSet, int defStyle) {
    super(contest, attSet, defStyle);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // Forces normal text size on every inflate, whatever size was set before, and before the
    // client is attached. Both clients below are given this browser instance.
    getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    // Level 8 and above get BrowserPageClient, older levels ZhenguWebViewClient.
    if (Build.VERSION.SDK_INT >= 8) {
      setWebViewClient(new BrowserPageClient(this));
    } else {
      setWebViewClient(new ZhenguWebViewClient(this));
    }
  }

  /** 网页里支付成功：回到首页网页 */
  @Override
  public void notifyPaySuccess() {
    loadUrl(getResources().getString(com.evtanix.plat.android.YintaiSecurity.R.string.zone_url_index));
  }

  @Override
  public void destroy() {
    super.destroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    try {
      return super.onKeyDown(keyCode, event);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only when super.onKeyDown threw; the key is then reported as handled, so the
    // exception goes no further than the printed trace.
    return true;
  }

}
