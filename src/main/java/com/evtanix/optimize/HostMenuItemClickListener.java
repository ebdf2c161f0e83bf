/*
 * Routes a tap in the host's function menu by the tapped item's id, read from the host's menu
 * adapter at the clicked position. Ids 2642 and 2643 open page 2642 with the id as param key 5.
 * Ids 2647 and 3010 first register the host, then branch on login state or a stored competence
 * value. Id 65001 logs out, and other ids act only when the clicked view is a ListMenuItem. Each
 * branch ends by dispatching an event or sending a request; only some branches use the 2602
 * message built first.
 */
package com.evtanix.optimize;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.view.ListMenuItem;
import com.evtanix.android.weituo.component.WeituoHost;

public class HostMenuItemClickListener implements AdapterView.OnItemClickListener {

	final WeituoHost host;

	public HostMenuItemClickListener(WeituoHost host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		RequestMessage requestMsg = new RequestMessage(0, 2602);
		MenuItemData menuItem = (MenuItemData) WeituoHost.getMenuAdapter(host).getItem(position);
		int fctionId = menuItem.id;

		if (fctionId == 2642 || 
				fctionId == 2643) {
			RuntimeParam param = new RuntimeParam(5, fctionId);
			requestMsg.setPageId(2642);
			requestMsg.setParam(param);
			AppContext.dispatchEvent(requestMsg);
			return;
		}
		else if (2647 == fctionId) {

			try {
				// A registration failure is only logged, and execution continues with the instance
				// id the host already had.
				WeituoHost.setInstanceId(host, RequestRegistry.register(host));
			} catch (RequestException e) {
				e.printStackTrace();
			}

			TradeConfig manager = UiDialogManager.getAppFrame().getRuntimeDataManager();
			// Without flag A a login tip is shown. With flag A and a login, page 2647 opens;
			// otherwise the host handler gets what 1 to show the relogin dialog with account.
			if (!manager.isFlagA()) {
				WeituoHost.showLoginTip(host);
				return;
			}
			else {
				if (manager.isLoggedIn()) {
					RequestMessage message = new RequestMessage(0, 2647);
					AppContext.dispatchEvent(message);
					return;
				}
				else {
					Message msg = new Message();
					msg.obj = WeituoHost.RZRQ_RELOGIN_DIALOG_WITH_ACCOUNT;
					msg.what = 1;
					host.handler.sendMessage(msg);
					return;
				}
			}
		}

		else if (3010 == fctionId) {

			try {
				WeituoHost.setInstanceId(host, RequestRegistry.register(host));
			} catch (RequestException e) {
				e.printStackTrace();
			}

			// A value of 10000 dispatches page 3010 directly; any other stored value, including
			// the default 0, sends request 2983/20236 with an empty body instead.
			if (AppContext.getConfigStore().getInt("is_jhlc_competence_judge", 0) == 10000) {
				RequestMessage message = new RequestMessage(0, fctionId);
				AppContext.dispatchEvent(message);
			}
			else {
				AppContext.sendRequest(2983,20236,WeituoHost.getInstanceId(host), "");
			}
			return;
		}

		else if (65001 == fctionId) {
			WeituoHost.clearLoginInfo(host);
			boolean isAutoLogin = false;
			BaseFrame OAFrame = UiDialogManager.getAppFrame();
			if (OAFrame != null) {
				TradeConfig runtimeData = OAFrame.getRuntimeDataManager();
				if (runtimeData != null) {
					isAutoLogin = runtimeData.isFlagA();
				}
			}
			SharedPreferencesHelper.putBoolean(host.getContext(), "is_restore_gj_zx_login",
					"_key_guojin_zx_autologin", false);
			UserInfoManager.getInstance().logout();
			if (isAutoLogin) {
				requestMsg.setParam(new RuntimeParam(0, new Integer(2021)));
			}
			AppContext.dispatchEvent(requestMsg);
		}
		else if (view instanceof ListMenuItem) {
			if (fctionId == 3200 || 
					fctionId == 3068) {
				try {
					WeituoHost.setInstanceId(host, RequestRegistry.register(host));
					AppContext.sendRequest(2604,2037,WeituoHost.getInstanceId(host), "");
				} catch (RequestException e) {
					e.printStackTrace();
				}
			}
			else {
				if (fctionId == 3006 || fctionId == 3008) {
					RuntimeParam param = new RuntimeParam(5, Integer.valueOf(fctionId));
					requestMsg.setParam(param);
					requestMsg.setPageId(3005);
					AppContext.dispatchEvent(requestMsg);
				}
				else {
					RequestMessage message = new RequestMessage(0, fctionId);
					AppContext.dispatchEvent(message);
				}

			}

		}
	}

}
