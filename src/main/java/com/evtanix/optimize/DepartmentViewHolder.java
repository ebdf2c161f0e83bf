/*
 * Holds a department row's branch name, service phone and address TextViews so
 * DepartmentListAdapter can fill recycled rows without lookups.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;

public class DepartmentViewHolder {
	
	final GuoJinMoreDepartmentList guoJinMoreDepartmentList;
	
	TextView branchName;
	
	TextView servicePhone;
	
	TextView address;

	DepartmentViewHolder(GuoJinMoreDepartmentList guojinmoredepartmentlist) {
		super();
		guoJinMoreDepartmentList = guojinmoredepartmentlist;
	}			
}
