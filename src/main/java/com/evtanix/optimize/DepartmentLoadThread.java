/*
 * Background thread that reads the cached department file into a fresh DepartmentStore and copies
 * its departments and region cities into the screen. When both are non-null it posts what 1 to the
 * screen's handler, the value DepartmentListHandler acts on by updating the city spinner.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;

public class DepartmentLoadThread extends Thread {
	
	final GuoJinMoreDepartmentList guoJinMoreDepartmentList;

	public DepartmentLoadThread(GuoJinMoreDepartmentList guojinmoredepartmentlist) {
		guoJinMoreDepartmentList = guojinmoredepartmentlist;
	}
	@Override
	public synchronized void run() {
		DepartmentStore store = new DepartmentStore();
		store.loadFromFile(guoJinMoreDepartmentList.getContext());
		GuoJinMoreDepartmentList.setDepartments(guoJinMoreDepartmentList, store.getDepartments());
		GuoJinMoreDepartmentList.setCities(guoJinMoreDepartmentList, store.getRegionCities());
		// A missing or empty file leaves both lists null, because setDepartments maps empty input
		// to null, so no message is sent.
		if ((GuoJinMoreDepartmentList.getDepartments(guoJinMoreDepartmentList) != null) && (GuoJinMoreDepartmentList.getCities(guoJinMoreDepartmentList) != null)) {
			Message msg = new Message();
			msg.what = 1;
			if (GuoJinMoreDepartmentList.getHandler(guoJinMoreDepartmentList) != null)
				GuoJinMoreDepartmentList.getHandler(guoJinMoreDepartmentList).sendMessage(msg);
		}
	}
}
