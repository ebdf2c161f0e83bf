/*
 * Runnable that copies the page's update-time string into its time view. It acts only when the
 * view exists and the string is neither null nor empty, so a blank value never overwrites text
 * already shown.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

/**
 * 更新状态提示文字任务
 */
public class FenBuTextUpdater implements Runnable {

    final MyTradeCaptialZijinFenBu fenBuPage;

    public FenBuTextUpdater(MyTradeCaptialZijinFenBu fenBuPage) {
        this.fenBuPage = fenBuPage;
    }

    public void run() {
        if (MyTradeCaptialZijinFenBu.getUpdateTimeView(fenBuPage) != null
                && MyTradeCaptialZijinFenBu.getUpdateTime(fenBuPage) != null
                && !"".equals(MyTradeCaptialZijinFenBu.getUpdateTime(fenBuPage))) {
            MyTradeCaptialZijinFenBu.getUpdateTimeView(fenBuPage).setText(MyTradeCaptialZijinFenBu.getUpdateTime(fenBuPage));
        }
    }
}
