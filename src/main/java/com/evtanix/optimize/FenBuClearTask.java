/*
 * Runnable that empties the page's pie-chart container and requests a redraw. It removes every
 * child view, and does nothing when the container is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

/**
 * 清空饼状图任务
 */
public class FenBuClearTask implements Runnable {

  final MyTradeCaptialZijinFenBu fenBuPage;

  public FenBuClearTask(MyTradeCaptialZijinFenBu fenBuPage) {
    this.fenBuPage = fenBuPage;
  }

  public void run() {
    if (MyTradeCaptialZijinFenBu.getPieLayout(fenBuPage) != null) {
      MyTradeCaptialZijinFenBu.getPieLayout(fenBuPage).removeAllViews();
      MyTradeCaptialZijinFenBu.getPieLayout(fenBuPage).postInvalidate();
    }
  }
}
