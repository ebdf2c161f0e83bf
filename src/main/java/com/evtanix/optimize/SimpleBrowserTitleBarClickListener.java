/*
 * Click listener shared by two title-bar buttons and told apart by view id: title_bar_right1
 * reloads the browser list, title_bar_right2 opens the font-setting dialog, and any other id does
 * nothing.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.SimpleBrowserList;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SimpleBrowserTitleBarClickListener implements View.OnClickListener {

	final SimpleBrowserList list;

	public SimpleBrowserTitleBarClickListener(SimpleBrowserList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_right1) {
			SimpleBrowserList.reload(list);
		} else if (v.getId() == R.id.title_bar_right2) {
			AppContext.showFontSettingDialog(list, list.getContext());
		}
	}

}
