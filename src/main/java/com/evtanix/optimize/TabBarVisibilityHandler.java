/*
 * Hides or shows the app's tab bar on what 0 or 1 by changing the TabWidget's layout height, and
 * records the result with WeituoLogin.setHasHide; other message codes and a missing TabWidget
 * change nothing.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 设置交易窗口页签的显示及隐藏
 */
public final class TabBarVisibilityHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			TabWidget tabWidget = AppContext
				.getActivityHolder().getTabWidget();
    		ViewGroup.LayoutParams lp = tabWidget != null ? tabWidget.getLayoutParams() : null;
			// Only a bar with a height above 0 is collapsed, so a repeated hide message leaves the
			// bar and the hidden flag alone.
			if (tabWidget != null && lp.height > 0) {
				lp.height = 0;
				tabWidget.setLayoutParams(lp);
				WeituoLogin.setHasHide(true);
			}
			break;
		case 1:
			tabWidget = AppContext.getActivityHolder().getTabWidget();
			lp = tabWidget != null ? tabWidget.getLayoutParams() : null;
			// The bar is restored to the tabbar_height dimension only from a height of exactly 0,
			// so a repeated show message changes nothing.
			if (tabWidget != null && lp.height == 0) {				
				lp.height = AppContext.getActivityHolder().getActivity().getResources()
					.getDimensionPixelSize (R.dimen.tabbar_height);
				tabWidget.setLayoutParams(lp);	
				WeituoLogin.setHasHide(false);
			}
			break;
		default:
			break;
		}
	}
}
