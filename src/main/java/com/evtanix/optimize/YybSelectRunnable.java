/*
 * Finishes a pass-type pick on a later pass. It resets the page-down arrow to the themed down
 * image, closes the word style popup and shows the chosen text in the word style view.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

class YybSelectRunnable implements Runnable {
    final YybItemTouchListener listener;
    
    YybSelectRunnable(YybItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        WeituoLogin.getPageDown1Image(listener.adapter.login).setImageResource(ThemeManager.getDrawableResource(listener.adapter.login.getContext(), R.drawable.jiaoyi_login_arrow_down));
        WeituoLogin.getWordStylePopup(listener.adapter.login).dismiss();
        WeituoLogin.getWordStyleView(listener.adapter.login).setText(listener.text);
    }
}
