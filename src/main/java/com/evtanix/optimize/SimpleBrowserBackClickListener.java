/*
 * Click listener that opens the font-setting dialog for the browser list only when the clicked
 * view's id is title_bar_img; clicks on any other view are ignored.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.SimpleBrowserList;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SimpleBrowserBackClickListener implements View.OnClickListener {

	final SimpleBrowserList list;

	public SimpleBrowserBackClickListener(SimpleBrowserList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_img) {
			AppContext.showFontSettingDialog(list, list.getContext());
		}
	}

}
