/*
 * Runnable that makes the page's top hint layout INVISIBLE rather than GONE, so the layout keeps
 * its space. A null layout is skipped.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

/**
 * 隐藏提示布局任务
 */
public class FenBuHideTask implements Runnable {

  final MyTradeCaptialZijinFenBu fenBuPage;

  public FenBuHideTask(MyTradeCaptialZijinFenBu fenBuPage) {
    this.fenBuPage = fenBuPage;
  }

  public void run() {
    if (MyTradeCaptialZijinFenBu.getTopLayout(fenBuPage) != null) {
      MyTradeCaptialZijinFenBu.getTopLayout(fenBuPage).setVisibility(View.INVISIBLE);
    }
  }
}
