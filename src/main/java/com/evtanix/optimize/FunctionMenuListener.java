/*
 * Acts on the function menu opened by StockListAdapter.showFunctionMenu. Item 0 shows device info.
 * Items 1 and 2 upload the log or K-line data to a URL made from a resource prefix plus platform,
 * app version and the user's name and id. Item 6 clears the K-line cache, and other indexes do
 * nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.plat.android.YintaiSecurity.R;

class FunctionMenuListener implements DialogInterface.OnClickListener {
	final StockListAdapter adapter;

	FunctionMenuListener(StockListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			adapter.showAppInfoDialog();
			break;
		case 1:
			StringBuffer sb1 = new StringBuffer();
			// Each level falls back to an empty string, so with no login info the URL ends in
			// username=&userid=.
			String userName1 = AppContext.getLoginInfo() == null ? "" : 
				AppContext.getLoginInfo().getUserName() == null ? "" : 
					AppContext.getLoginInfo().getUserName();
			String userId1 = AppContext.getLoginInfo() == null ? "" :
				AppContext.getLoginInfo().getUserId() == null ? "" :
					AppContext.getLoginInfo().getUserId();
			// Parameters follow the resource URL with no separator, so that resource value must
			// supply one.
			sb1.append(adapter.context.getResources().getString(R.string.upload_log_url));
			sb1.append("platform=gphone").append("&appver=").append("G037.08.11.1.32")
					.append("&username=").append(userName1)
					.append("&userid=").append(userId1);
			LogManager.getInstance().uploadLog(adapter.context, sb1.toString(), userName1);
			break;
		case 2:
			StringBuffer sb2 = new StringBuffer();
			String userName2 = AppContext.getLoginInfo() == null ? "" : 
				AppContext.getLoginInfo().getUserName() == null ? "" : 
					AppContext.getLoginInfo().getUserName();
			String userId2 = AppContext.getLoginInfo() == null ? "" :
				AppContext.getLoginInfo().getUserId() == null ? "" :
					AppContext.getLoginInfo().getUserId();
			sb2.append(adapter.context.getResources().getString(R.string.upload_log_url));
			sb2.append("platform=gphone").append("&appver=").append("G037.08.11.1.32")
					.append("&username=").append(userName2)
					.append("&userid=").append(userId2);
			LogManager.getInstance().uploadKline(adapter.context, sb2.toString(), userName2);
			break;
		case 6: // 清理K线历史
			LogManager.getInstance().clearKlineCache(adapter.context);
			break;
		default:
			break;
		}
	}
}
