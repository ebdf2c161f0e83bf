/*
 * Click listener for a message row of the expandable list. It checks the group's flag first.
 * Unless the group's url is in the owner's cached names, it then checks login and subscription. If
 * every check passes, it dispatches request 5023 with the clicked item as parameter 12.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.JDZZXXINAN;

class ChildItemClickListener implements View.OnClickListener {
	
	final NewsInfo group;
	final NewsInfo2 item;
	final int position;
	final XiNanExpandableAdapter adapter;
	
	ChildItemClickListener(XiNanExpandableAdapter adapter, int position, NewsInfo group, NewsInfo2 item) {
		this.adapter = adapter;
		this.position = position;
		this.group = group;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// A locked group ignores the click and shows no prompt. A flag of 0, which is what setData
		// leaves in every slot, locks the group.
		if (isItemLocked(position)) {
			return;
		} else if (!adapter.isInList(group.url)) {
			UserInfo user = UserInfoManager.getInstance().getUser();
			UserInfoManager.getInstance().getPermanentUser();
			UserInfoManager.getInstance().getNormalUser();
			ConfigInfo productInfo = UserInfoManager.getInstance().getProductInfo();
			if (user == null) {
				JDZZXXINAN.promptLogin(adapter.owner);
				return;
			}
			// Login has already been checked above. A missing product info or a null id list both
			// count as not subscribed.
			if (productInfo == null || productInfo.getProductIds() == null) {
				JDZZXXINAN.promptNotSubscribed(adapter.owner);
				return;
			}
			// The group's url must equal one of the product ids exactly. With no match, the user
			// is asked to refresh and nothing is dispatched.
			boolean inList = false;
			if (productInfo.getProductIds() != null) {
				String[] codes = productInfo.getProductIds();
				for (int i = 0; i < codes.length; i++) {
					if (codes[i].equals(group.url)) {
						inList = true;
						break;
					}
				}
			}
			if (!inList) {
				JDZZXXINAN.promptRefresh(adapter.owner);
				return;
			}
		}
		RequestMessage requestMessage = new RequestMessage(1, 5023);
		requestMessage.setParam(new RuntimeParam(12, item));
		AppContext.dispatchEvent(requestMessage);
	}

	// A group whose flag is not positive has no clickable items
	private boolean isItemLocked(int position) {
		return (adapter.groupFlags.length > adapter.groupFlags[position] && adapter.groupFlags[position] <= 0);
	}

}
