/*
 * Handles the loader's completion message on the handler's looper. For what 1 it refreshes the
 * city spinner's adapter and reselects the city the screen has marked as selected; other codes are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;

public class DepartmentListHandler extends Handler {
	
	final GuoJinMoreDepartmentList guoJinMoreDepartmentList;

	public DepartmentListHandler(GuoJinMoreDepartmentList guojinmoredepartmentlist) {
		guoJinMoreDepartmentList = guojinmoredepartmentlist;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 1:
			if (GuoJinMoreDepartmentList.getCityAdapter(guoJinMoreDepartmentList) != null)
				GuoJinMoreDepartmentList.getCityAdapter(guoJinMoreDepartmentList).notifyDataSetChanged();
			// The position cityIndexOf returns for the selected city is what setSelection applies
			// below.
			int firstCity = GuoJinMoreDepartmentList.cityIndexOf(guoJinMoreDepartmentList, GuoJinMoreDepartmentList.getSelectedCity(guoJinMoreDepartmentList));
			if (GuoJinMoreDepartmentList.getCitySpinner(guoJinMoreDepartmentList) != null)
				GuoJinMoreDepartmentList.getCitySpinner(guoJinMoreDepartmentList).setSelection(firstCity);
			break;
		}
	}
}
