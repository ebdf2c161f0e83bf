/*
 * A mutable row model filled through setters from a query reply and read by the list adapter.
 * Selection is read through the static isSelected rather than an instance getter.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.MicroLoanPermissionOpen;

/**
 * 一项可申请的权限(小额贷权限列表的一行)：科目、权限名、开通状态、说明、开通日期、编号，以及用户的选择。
 */
public class PermissionItem {
	final MicroLoanPermissionOpen page;
	private String id;
	private String subjectId;
	private String permission;
	private String status;
	private String remark;
	private String openDate;
	/**
	 * Starts false. The adapter toggles it when a row is clicked and shows it as the row's check
	 * mark.
	 */
	private boolean selected;
	private boolean pending;

	public PermissionItem(MicroLoanPermissionOpen page) {
		this.page = page;
	}

	/**
	 * Reads the field directly, so a null item throws NullPointerException.
	 */
	public static boolean isSelected(PermissionItem item) {
		return item.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}
}
