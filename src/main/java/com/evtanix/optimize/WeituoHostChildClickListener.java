/*
 * Routes a click on a child of the host's expandable menu by the clicked item's id. Some ids open
 * a page with a parameter, some re-read the account and send a server request, one logs out, and
 * the rest open the page with the same id. Every path returns true, so the list treats the click
 * as handled.
 */
package com.evtanix.optimize;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;
import com.evtanix.android.view.ListMenuItem;

//ListView子项点击监听类
public class WeituoHostChildClickListener
		implements
			ExpandableListView.OnChildClickListener{
	
	final WeituoHostHuaxin host;

	public WeituoHostChildClickListener(WeituoHostHuaxin aWeituoHost)
	{
		super();
		this.host = aWeituoHost;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
								int groupPosition, int childPosition, long id) {
		// Default request reused by the 2642/2643, logout and 3006/3008 branches.
		RequestMessage packet = new RequestMessage(0, 2602);
		int flowId = ((MenuItemData) WeituoHostHuaxin.getItemAdapter(host)
				.getChild(groupPosition, childPosition)).id;
		if ((flowId == 2642) || (flowId == 2643)) {
			RuntimeParam param = new RuntimeParam(5, flowId);
			packet.setTargetId(2642);
			packet.setParam(param);
			AppContext.dispatchEvent(packet);
			return true;
		} else if (flowId == 2647) {
			try {
				WeituoHostHuaxin.setReloginAccount(host, RequestRegistry
						.getAccount(host));
			} catch (RequestException e) {
				e.printStackTrace();
			}
			TradeConfig tc = UiDialogManager.getAppFrame()
					.getTradeConfig();
			// If flag A is unset, the host sends its request directly. With both A and B set, page
			// 2647 is requested. With A alone, a message with what=1 and obj=3051 goes to the
			// host's handler.
			if (!tc.isFlagA()) {
				WeituoHostHuaxin.triggerSendRequest(host);
			} else if (tc.isFlagB()) {
				packet = new RequestMessage(0, 2647);
				AppContext.dispatchEvent(packet);
			} else {
				Message msg = new Message();
				msg.obj = 3051;
				msg.what = 1;
				host.handler.sendMessage(msg);
			}
		} else if (flowId == 65001) { // 退出登录
			WeituoHostHuaxin.triggerReleaseBindings(host);
			boolean isFlagA = false;
			BaseFrame frame = UiDialogManager.getAppFrame();
			TradeConfig tc;
			// Flag A defaults to false when there is no frame or config, so logout then dispatches
			// the 2602 request without a parameter.
			if (frame != null && (tc = frame.getTradeConfig()) != null) {
				isFlagA = tc.isFlagA();
			}
			SharedPreferencesHelper
					.saveBoolean(host.getContext(),
							"is_restore_gj_zx_login",
							"_key_guojin_zx_autologin", false); // 重置自动登录状态
			UserInfoManager.getInstance().logout();
			if (isFlagA) {
				packet.setParam(new RuntimeParam(
						0, new Integer(2021)));
			}

			AppContext.dispatchEvent(packet);
		} else if (flowId == 3010) {
			try {
				WeituoHostHuaxin.setReloginAccount(host, RequestRegistry
						.getAccount(host));
			} catch (RequestException e) {
				e.printStackTrace();
			}
			// A stored value of 10000 requests page 3010 directly; any other value, including the
			// default 0, sends request 2983/20236 instead.
			int tag = AppContext.getConfigStore().getInt(
					"is_jhlc_competence_judge", 0);
			if (tag == 10000) {
				AppContext.dispatchEvent(new RequestMessage(0, flowId));
			} else {
				AppContext.sendRequest(2983, 20236, WeituoHostHuaxin.getCurrentIndex(host), "");
			}
		} else if (v instanceof ListMenuItem) {
			if (flowId == 2631 || flowId == 3200 || flowId == 3068) {
				try {
					WeituoHostHuaxin.setReloginAccount(host, RequestRegistry
							.getAccount(host));
					// Sent only if getAccount succeeds, since both calls share the try block.
					AppContext.sendRequest(2604, 2037, WeituoHostHuaxin.getCurrentIndex(host), "");
				} catch (RequestException e) {
					e.printStackTrace();
				}
			} else if (flowId == 3006 || flowId == 3008) {
				RuntimeParam param = new RuntimeParam(5, Integer.valueOf(flowId));
				packet.setParam(param);
				packet.setTargetId(3005);
				AppContext.dispatchEvent(packet);
			} else {
				AppContext.dispatchEvent(new RequestMessage(0, flowId));
			}
		}
		return true;
	}
}
