/*
 * Runnable that makes the page's top hint layout visible and copies the page's current update-time
 * string into its time view. It acts only when the top layout is non-null.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

/**
 * 显示提示布局并更新提示文字任务
 */
public class FenBuShowTask implements Runnable {

  final MyTradeCaptialZijinFenBu fenBuPage;

  public FenBuShowTask(MyTradeCaptialZijinFenBu fenBuPage) {
    this.fenBuPage = fenBuPage;
  }

  public void run() {
    if (MyTradeCaptialZijinFenBu.getTopLayout(fenBuPage) != null) {
      MyTradeCaptialZijinFenBu.getTopLayout(fenBuPage).setVisibility(View.VISIBLE);
      MyTradeCaptialZijinFenBu.getUpdateTimeView(fenBuPage).setText(MyTradeCaptialZijinFenBu.getUpdateTime(fenBuPage));
    }
  }
}
