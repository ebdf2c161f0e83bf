/*
 * Routes title-bar clicks by view id. The first right button deletes the account in the page's
 * account view and sends "2250.del_btn" through sendStockRequest. The second sends "2250.help_btn"
 * and dispatches request message (1, 2304). Any other id is ignored.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 标题栏按钮点击事件监听器
 */
public class TradeCapitalPageTitleClickListener implements
		View.OnClickListener {

	final MyTradeCaptialPage tradeCapitalPage;

	public TradeCapitalPageTitleClickListener(
			MyTradeCaptialPage tradeCapitalPage) {
		this.tradeCapitalPage = tradeCapitalPage;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_right1) {
			// 删除按钮
			MyTradeCaptialPage.getAccountView(tradeCapitalPage).deleteAccount();
			AppContext.sendStockRequest("2250.del_btn");
		} else if (v.getId() == R.id.title_bar_right2) {
			AppContext.sendStockRequest("2250.help_btn");
			// 帮助按钮
			RequestMessage request = new RequestMessage(1, 2304);
			AppContext.dispatchEvent(request);
		}
	}
}
