/*
 * A linear layout page that wraps one ZhenguBrowser, found by id once the page inflates. A runtime
 * parameter feeds it a URL plus two values, and the title config offers a button that opens text
 * size settings. onPageFinishInflate must run before parseRuntimeParam, loadURL or loadStrContent,
 * since they all use the browser field. onRemove clears the session cache, destroys the browser
 * and leaves the field null.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SettingClickListener;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZhenguBrowserList extends LinearLayout implements PageLifecycleListener,ComponentContainer {
  private ZhenguBrowser browser;

  public ZhenguBrowserList(Context context) {
    super(context);
  }

  public ZhenguBrowserList(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onPageFinishInflate() {
    super.onFinishInflate();
    // The cast assumes the view with this id is a ZhenguBrowser; if no such view exists, the field
    // stays null.
    browser = (ZhenguBrowser) findViewById(R.id.browserlist);
  }

  public int OnNotifyProcess(String message) {
    return 0;
  }

  @Override
  public void onBackground() {
  }

  @Override
  public void onForeground() {
  }

  @Override
  public void onRemove() {
    // The user session cache is cleared on every removal of this page, before the browser is
    // destroyed.
    AppContext.getUserSession().getCache().clear();
    browser.destroy();
    browser = null;
  }

  @Override
  public void onActivity() {
  }

  @Override
  public void lock() {
  }

  @Override
  public void unlock() {
  }

  @Override
  public void parseRuntimeParam(RuntimeParam param) {
    if (param == null)
      return;
    String arg = null;
    // Only parameter type 39 is handled; any other type is ignored. A value a&b&c gives the
    // browser stockPrice b and zhangdiefu c, then loads a. With fewer than three parts nothing
    // changes, and parts after the third are dropped.
    if (param.getType() == 39) {
      // value format: url&stockPrice&zhangdiefu
      arg = param.getValue().toString();
      String[] urlStrs = arg.split("&");
      if (urlStrs != null && urlStrs.length >= 3) {
        String url = urlStrs[0];
        String stock_price = urlStrs[1];
        String zhangdiefu = urlStrs[2];
        browser.setstockPrice(stock_price);
        browser.setZhangdiefu(zhangdiefu);
        loadURL(url);
      }
    }
  }

  public void loadURL(String url) {
    browser.loadUrl(url);
  }

  public void loadStrContent(String strJs) {
    // Shows the string itself as UTF-8 HTML instead of fetching a URL.
    browser.loadData(strJs, "text/html; charset=UTF-8", "UTF-8");
  }

  @Override
  public PageLayoutConfig getTitleStruct() {
    PageLayoutConfig config = new PageLayoutConfig();
    View view = ViewFactory.createImageButton(getContext(), R.drawable.textsize_setting_img);
    // The settings listener gets this container, and the button goes in the config's bottom slot.
    view.setOnClickListener(new SettingClickListener(this));
    config.setBottomView(view);
    return config;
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
