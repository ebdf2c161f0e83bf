/*
 * Reads the clicked tab's tag as an index, then makes the page select that tab and show the page
 * at the same index.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.JDZWyjrXiNan;

/**
 *JDZWyjrXiNan页面tab点击监听器
 *
 */
public class WyjrTabClickListener implements View.OnClickListener{

	final JDZWyjrXiNan page;
	
	public WyjrTabClickListener(JDZWyjrXiNan page)
    {
        this.page = page;
    }
	
	@Override
	public void onClick(View view) {
		// The tag must be an Integer; a missing tag throws NullPointerException.
		int index = ((Integer)view.getTag()).intValue();
		JDZWyjrXiNan.selectTab(page, index);
		JDZWyjrXiNan.showPage(page, index);
	}

}
