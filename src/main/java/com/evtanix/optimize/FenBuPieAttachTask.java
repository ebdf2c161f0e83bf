/*
 * Runnable that replaces whatever the page's pie container holds with the given PieView, sized to
 * fill the container in both directions, and then requests a redraw.
 */
package com.evtanix.optimize;

import android.widget.LinearLayout;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;
import com.evtanix.android.component.PieView;

/**
 * 显示饼状图任务
 */
public class FenBuPieAttachTask implements Runnable {

    final MyTradeCaptialZijinFenBu fenBuPage;
    final PieView pieView;

    public FenBuPieAttachTask(MyTradeCaptialZijinFenBu fenBuPage, PieView pieView) {
        this.fenBuPage = fenBuPage;
        this.pieView = pieView;
    }

    public void run() {
        // Because the container is cleared first, running the task again still leaves only this
        // PieView in the container.
        MyTradeCaptialZijinFenBu.getPieLayout(fenBuPage).removeAllViews();
        MyTradeCaptialZijinFenBu.getPieLayout(fenBuPage).addView(pieView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
        MyTradeCaptialZijinFenBu.getPieLayout(fenBuPage).postInvalidate();
    }
}
