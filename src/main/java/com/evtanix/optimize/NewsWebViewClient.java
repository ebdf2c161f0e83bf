/*
 * Controls the navigator's news WebView. It shows a waiting dialog while pages load, hides the
 * navigation bar on some pages, and turns special links into native actions. Links without a
 * requestType marker go to the web view's custom loader. Links with one are split on '^' into
 * key=value parameters and dispatched by requestType: open a page or a stock view, start a stock
 * data request, fetch or open an attachment, or open a URL. All the state it reads or writes lives
 * on the shared navigator.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.qs.guojin.GJNewNavi;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;

public class NewsWebViewClient extends WebViewClient {
  final GJNewNavi navi;

  public NewsWebViewClient(GJNewNavi navi) {
    this.navi = navi;
  }

  /**
   * Each finished page dismisses both the progress bar and any waiting dialog that onPageStarted
   * showed.
   */
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    navi.dismissProgressBar();
    GJNewNavi.dismissWaitingDialog(navi);
    // The navigation view is hidden only when the current URL contains "10002" but not "content".
    // A null URL or any other URL keeps it visible.
    if ((GJNewNavi.getWebView(navi).getUrl() != null) && (GJNewNavi.getWebView(navi).getUrl().contains("10002")) && (!GJNewNavi.getWebView(navi).getUrl().contains("content")))
    {
      GJNewNavi.getNavigationView(navi).setVisibility(View.INVISIBLE);
    } else {
      GJNewNavi.getNavigationView(navi).setVisibility(View.VISIBLE);
    }
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Logger.debug("GJNewsNavi", "onPageStarted: url=" + url);
    super.onPageStarted(view, url, favicon);
    // The waiting dialog appears only for a visible web view, so loads in a hidden view run
    // without it. Any pending navigator state is cleared first.
    if (view.isShown()) {
      if (GJNewNavi.hasPendingState(navi)) {
        GJNewNavi.clearPendingState(navi);
      }
      String title = navi.getContext().getResources().getString(R.string.waiting_dialog_title);
      String notice = navi.getContext().getResources().getString(R.string.waiting_dialog_notice);
      GJNewNavi.showWaitingDialog(navi, GJNewNavi.getWebView(navi), title, notice);
    }
  }

  /**
   * Always returns true, so the WebView never loads a link by itself. A null or ordinary URL goes
   * to loadCustomerUrl, and a URL containing requestType is handled natively.
   */
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Logger.debug("GJNewsNavi", "shouldOverrideUrlLoading: url=" + url);
    if (GJNewNavi.getWebView(navi) != null) {
      GJNewNavi.getWebView(navi).requestFocusFromTouch();
    }
    if ((url == null) || (url.indexOf("requestType") < 0)) {
      GJNewNavi.getWebView(navi).loadCustomerUrl(url);
    } else {
      handleRequest(view, url);
    }
    return true;
  }

  public void onLoadResource(WebView view, String url) {
    Logger.debug("GJNewsNavi", "onLoadResource: url=" + url);
    super.onLoadResource(view, url);
  }

  private void handleRequest(WebView view, String url) {
    // This repeats the caller's check, so a null URL or one without requestType returns with
    // nothing done.
    if ((url == null) || (!url.contains("requestType"))) {
      return;
    }
    // Each value keeps -1 or null when its parameter is absent. The switch below uses only the
    // values its type needs.
    int requestId = -1;
    int type = -1;
    int pageId = -1;
    String code = null;
    String callback = null;
    String pageUrl = null;
    String kline = null;
    String requestParams = null;
    // Request parameters are separated by '^'
    String[] parameters = StringUtils.split(url, "^");
    // Keys are matched by prefix, in the order of this chain, so a parameter claimed by an earlier
    // test never reaches a later one. Example:
    // "x^requestType=0^requestParams=A|B^requestCallback=cb" yields type 0, params "A|B" and
    // callback "cb".
    for (String parameter : parameters) {
      // Both spellings of the key are accepted. The literal text "/r/n", made of slash characters
      // and not a line break, is removed from the value.
      if ((parameter.startsWith("requestParams")) || (parameter.startsWith("requestparams"))) {
        if (parameter.startsWith("requestParams"))
          requestParams = GJNewNavi.getParamValue(navi, "requestParams", parameter);
        else if (parameter.startsWith("requestparams")) {
          requestParams = GJNewNavi.getParamValue(navi, "requestparams", parameter);
        }

        if (requestParams.contains("/r/n")) {
          requestParams = requestParams.replace("/r/n", "");
        }
        Log.e("requestParams", requestParams);
      } else if (parameter.startsWith("requestCallback")) {
        callback = GJNewNavi.getParamValue(navi, "requestCallback", parameter);
      } else if (parameter.startsWith("requestType")) {
        // A non-numeric requestType leaves type at -1, which matches no case, so the link is
        // ignored.
        try {
          type = Integer.parseInt(GJNewNavi.getParamValue(navi, "requestType", parameter));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      } else if (parameter.startsWith("code")) {
        code = GJNewNavi.getParamValue(navi, "code", parameter);
      } else if (parameter.startsWith("url")) {
        pageUrl = GJNewNavi.getParamValue(navi, "url", parameter);
      } else if (parameter.startsWith("stocklist")) {
        GJNewNavi.getParamValue(navi, "stocklist", parameter);
      } else if (parameter.startsWith("kline")) {
        kline = GJNewNavi.getParamValue(navi, "kline", parameter);
      } else if (parameter.startsWith("requestId")) {
        if (parameter.contains("/r/n")) {
          parameter = parameter.replace("/r/n", "");
        }
        String requestIdStr = GJNewNavi.getParamValue(navi, "requestId", parameter);
        // An empty or missing requestId keeps -1.
        if ((requestIdStr != null) && (!"".equals(requestIdStr)))
          requestId = Integer.parseInt(requestIdStr);
      } else if (parameter.toLowerCase().startsWith("pageid")) {
        String pageIdStr = GJNewNavi.getParamValue(navi, "pageId", parameter);
        if ((pageIdStr != null) && (!"".equals(pageIdStr)))
          pageId = Integer.parseInt(pageIdStr);
      } else if (parameter.toLowerCase().startsWith("indexid")) {
        String indexidStr = GJNewNavi.getParamValue(navi, "indexid", parameter);
        if ((indexidStr != null) && (!"".equals(indexidStr)))
          Integer.parseInt(indexidStr);
      }
    }

    // Type 2 navigates, 0 requests stock data, 5 fetches or opens an attachment, and 7 opens a
    // URL. Any other type does nothing.
    switch (type) {
    case 2:
      // Page 2205 opens a stock view, passing the stock map's entry for the code parameter along
      // with the code. StockDataRequest fills that map. Any other page id goes to gotoPage with
      // the url parameter.
      if (pageId == 2205) {
        try {
          GJNewNavi.showStockPage(navi, (String)GJNewNavi.getStockMap(navi).get(code), code);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      } else {
        try {
          GJNewNavi.gotoPage(navi, pageId, pageUrl);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
      break;
    case 0:
      // A kline value of exactly "1" selects function 1247, which StockDataRequest fetches one
      // stock at a time. Anything else selects 1307, which is sent as one batch. The request is
      // stored on the navigator before it is sent.
      if ((kline != null) && (kline.equals("1")))
        GJNewNavi.setStockRequest(navi, new StockDataRequest(navi, 0, 1247, requestParams, callback, requestId));
      else {
        GJNewNavi.setStockRequest(navi, new StockDataRequest(navi, 0, 1307, requestParams, callback, requestId));
      }
      GJNewNavi.getStockRequest(navi).request();
      break;
    case 5:
      // Nothing happens without a url parameter or an SD card directory.
      if ((pageUrl == null) || ("".equals(pageUrl))) {
        return;
      }

      File root = StringUtils.getSdcardDir();
      if (root == null) {
        return;
      }
      // The local path is <sdcard>/AttachFiles/ followed by the last path segment of the url. For
      // example, url "/doc/a.pdf" gives <sdcard>/AttachFiles/a.pdf.
      GJNewNavi.setAttachmentPath(navi, root + File.separator + "AttachFiles" + File.separator);
      GJNewNavi.setAttachmentPath(navi, GJNewNavi.getAttachmentPath(navi) + pageUrl.substring(pageUrl.lastIndexOf('/') + 1));
      File attachmentFile = new File(GJNewNavi.getAttachmentPath(navi));
      // The file is downloaded only when it is missing, and an existing one is opened straight
      // away. The parent folder is created first so the downloader can write into it.
      if (!attachmentFile.exists()) {
        attachmentFile.getParentFile().mkdirs();

        // The remote address is the configured base address string followed by the url parameter
        // as given.
        String attachmentUrl = GJNewNavi.getActivityContext(navi).getResources().getString(R.string.guojin_news_httpaddr_test) + pageUrl;
        Logger.debug("GJNewsNavi", "attachmentUrl: " + attachmentUrl);
        GJNewNavi.downloadAttachment(navi, attachmentUrl, attachmentFile);
      } else {
        GJNewNavi.openAttachment(navi);
      }
      break;
    case 7:
      // Type 7 opens the same base address joined with the url parameter.
      GJNewNavi.openUrl(navi, GJNewNavi.getActivityContext(navi).getResources().getString(R.string.guojin_news_httpaddr_test) + pageUrl);

      break;
    }
  }
}
