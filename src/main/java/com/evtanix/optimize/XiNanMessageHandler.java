/*
 * Handler for the news page. Message 100 stores the selected index from arg1 and replaces the
 * children of group arg2. A positive index uses the list in obj, any other index the adapter's
 * default list; the adapter is then refreshed. Message 4 removes the progress footer when any
 * footer is present, and message 6 shows the login_first toast. Every message then goes to the
 * base Handler.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZZXXINAN;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.List;

public class XiNanMessageHandler extends Handler {

	final JDZZXXINAN owner;
	
	public XiNanMessageHandler(JDZZXXINAN owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (Integer.valueOf(msg.what)) {
		case 100:
			int index = msg.arg1;
			JDZZXXINAN.setSelectedIndex(owner, index);
			int groupPosition = msg.arg2;
			if (JDZZXXINAN.getSelectedIndex(owner) > 0) {
				@SuppressWarnings("unchecked")
				List<NewsInfo2> childList = (List<NewsInfo2>) msg.obj;
				JDZZXXINAN.getChildItems(owner).set(groupPosition, childList);
				if (JDZZXXINAN.getAdapter(owner) != null) {
					JDZZXXINAN.getAdapter(owner).notifyDataSetChanged();
				}
			} else {
				JDZZXXINAN.getChildItems(owner).set(groupPosition, JDZZXXINAN.getAdapter(owner).getDefaultItems());
				if (JDZZXXINAN.getAdapter(owner) != null) {
					JDZZXXINAN.getAdapter(owner).notifyDataSetChanged();
				}
			}
			// The index also becomes the group's flag, so a non-positive index makes
			// ChildItemClickListener ignore clicks on that group's rows.
			JDZZXXINAN.getAdapter(owner).setGroupFlag(groupPosition, JDZZXXINAN.getSelectedIndex(owner));
			break;
		case 4:
			if (owner.getFooterViewsCount() > 0) {
				owner.removeFooterView(owner.progressBar);
				JDZZXXINAN.getAdapter(owner).notifyDataSetChanged();
			}
			break;
		case 6:
			CustomToast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}
