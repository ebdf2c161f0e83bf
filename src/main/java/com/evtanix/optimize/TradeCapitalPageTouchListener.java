/*
 * Touch listener that hides the page's hint view while a finger moves and shows it again when the
 * finger lifts. Down events leave the hint as it is. onTouch returns false, so the touched view
 * still receives and handles every event.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * 触摸监听器：移动时隐藏提示视图，抬起时重新显示
 */
public class TradeCapitalPageTouchListener implements View.OnTouchListener {

    final MyTradeCaptialPage tradeCapitalPage;

    public TradeCapitalPageTouchListener(MyTradeCaptialPage tradeCapitalPage) {
        this.tradeCapitalPage = tradeCapitalPage;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                MyTradeCaptialPage.getHintView(tradeCapitalPage).setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                MyTradeCaptialPage.getHintView(tradeCapitalPage).setVisibility(View.INVISIBLE);
                break;
        }
        return false;
    }

}
