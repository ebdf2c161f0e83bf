/*
 * A linear layout page that, each time it comes to the foreground, reads a passport byte buffer,
 * takes an address from it and checks that address against a URL pattern. It reports through its
 * MessageHandler: an empty message 1 on success, or message 2 carrying the resource string for the
 * first step that failed. The buffer is read from the cache file first, and from
 * BackupPassportStore when the cache gives null. Static helpers expose the parsed URL and the web
 * view, and show a prompt dialog for a given instance.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.optimize.BackupPassportStore;
import com.evtanix.optimize.CacheFileUtils;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.MessageHandler;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZixunZhongxinSW extends LinearLayout implements PageLifecycleListener, ComponentContainer {

  private WebView webView;
  private String url;
  private MessageHandler handler;
  private Context context;
  private DeviceInfoBuilder primaryStore;
  private BackupPassportStore backupStore;
  private static String urlPattern = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

  public ZixunZhongxinSW(Context context) {
    super(context);
  }

  public ZixunZhongxinSW(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    initViews();
    super.onFinishInflate();
  }

  public int OnNotifyProcess(String message) {
    return 0;
  }

  @Override
  public void onBackground() {
  }

  @Override
  public void onForeground() {
    boolean errorFlag = false;
    String msgStr = "";
    // The checks run in order and stop at the first failure, so msgStr names only that failure.
    byte[] passportBuffer = readPassport();
    if (passportBuffer == null) {
      errorFlag = true;
      msgStr = context.getResources().getString(R.string.sw_passport_faild);
    } else {
      // The parsed address is kept in the field even when it later fails validation, and getUrl
      // returns it unchanged.
      this.url = parseUrl(passportBuffer);
      if (url == null) {
        errorFlag = true;
        msgStr = context.getResources().getString(R.string.sw_zixun_url_faild);
      } else {
        // matches() requires the whole address to fit the pattern, so a trailing space also fails.
        Pattern pattern = Pattern.compile(urlPattern);
        Matcher matcher = pattern.matcher(url);
        if (!matcher.matches()) {
          errorFlag = true;
          msgStr = context.getResources().getString(R.string.sw_zixun_url_error);
        }
      }
    }
    if (errorFlag) {
      Message msg = new Message();
      msg.what = 2;
      msg.obj = msgStr;
      handler.sendMessage(msg);
    } else {
      handler.sendEmptyMessage(1);
    }
  }

  @Override
  public void onRemove() {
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
  }

  private void initViews() {
    this.webView = (WebView) findViewById(R.id.view_browser);
    this.handler = new MessageHandler(this, null);
    this.context = getContext();
    this.primaryStore = new DeviceInfoBuilder(this.context);
    this.backupStore = new BackupPassportStore(this.context);
  }

  private String parseUrl(byte[] buffer) {
    String url = null;
    if (buffer != null) {
      // The bytes are decoded with the platform default charset.
      String bufferStr = new String(buffer);
      // Lines must end in CRLF. With bare LF the whole buffer is one line, so only a zx_addr label
      // at its very start is found.
      String[] urlLabelArray = bufferStr.split("\r\n");

      for (int i = 0; i < urlLabelArray.length; ++i) {
        String line = urlLabelArray[i];
        // Only the first "=" separates the label from the value; the value keeps any later "=".
        String[] labelArray = line.split("=", 2);
        if (labelArray != null && labelArray.length > 1) {
          if (labelArray[0].equals("zx_addr")) {
            String urlStr = labelArray[1];
            String[] urls = urlStr.split("\\|");
            url = urls[0];
            break;
          }
        }
      }
    }
    return url;
  }

  private byte[] readPassport() {
    byte[] buffer = null;
    buffer = readCachedPassport();
    // The backup is read only when the cache read returns null; an empty but non-null cached
    // buffer is used as it is.
    if (buffer == null) {
      buffer = readBackupPassport();
    }
    return buffer;
  }

  private byte[] readCachedPassport() {
    byte[] buffer = null;
    if (this.primaryStore == null) {
      this.primaryStore = new DeviceInfoBuilder(this.context);
    }
    buffer = CacheFileUtils.readCacheBytes(this.context, "passport.dat");
    return buffer;
  }

  private byte[] readBackupPassport() {
    byte[] buffer = null;
    // Creates the backup store on demand when initViews has not set it.
    if (this.backupStore == null) {
      this.backupStore = new BackupPassportStore(this.context);
    }
    buffer = this.backupStore.readFile("passport.dat");
    return buffer;
  }

  private void showDialog(String message) {
    String okMsg = getResources().getString(R.string.button_ok);
    String titleStr = "提示";
    // A null message is shown as an empty string, and the OK button gets a DialogOkListener built
    // with this page and the dialog.
    final Dialog dialog = DialogFactory.createPromptDialog(getContext(), titleStr, (message == null) ? "" : message.toString(), okMsg);
    Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
    okBtn.setOnClickListener(new DialogOkListener(this, dialog));
    dialog.show();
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

  public static String getUrl(ZixunZhongxinSW soure) {
    return soure.url;
  }

  public static void showMessage(ZixunZhongxinSW soure, String message) {
    soure.showDialog(message);
  }
  public static WebView getWebView(ZixunZhongxinSW soure) {
    return soure.webView;
  }
  @Override
  public void onPageFinishInflate() {
    
  }

}
