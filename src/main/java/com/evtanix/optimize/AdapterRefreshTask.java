/*
 * Runnable that makes the personal page's list adapter redraw its rows by telling it that its data
 * changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.wjs.PersonalCerterWJS;

public class AdapterRefreshTask implements Runnable{
	final PersonalCerterWJS page;

	public AdapterRefreshTask(PersonalCerterWJS personalCerterWJS) {
		this.page = personalCerterWJS;
	}

	@Override
	public void run() {
		PersonalCerterWJS.getAdapter(page).notifyDataSetChanged();

	}

}
