/*
 * Routes title bar clicks by view id: title_bar_right1 goes to onRightOneClick, title_bar_right2
 * to onRightTwoClick, and any other id is ignored, so one instance can serve both buttons.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 标题被点击后的响应操作
 * 
 */
public class TitleBarClickListener implements View.OnClickListener {
    public TitleBarClickListener(XinSBTransaction s) {
        super();
        transaction = s;
    }

    final XinSBTransaction transaction;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_right1) {
            XinSBTransaction.onRightOneClick(transaction);
        }
        else
            if (v.getId() == R.id.title_bar_right2) {
                XinSBTransaction.onRightTwoClick(transaction);
            }
    }
}
