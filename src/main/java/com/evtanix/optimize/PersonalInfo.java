/*
 * A plain holder whose public fields are all null until they are assigned after construction; only
 * the page is fixed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.ModifyPersonalInfo;

/**
 * 客户资料(姓名、固定电话、地址、手机、邮箱)，查询应答里解析出来交给页面显示。
 */
public class PersonalInfo {
	final ModifyPersonalInfo page;
	public String name;
	public String tele;
	public String address;
	public String phone;
	public String mail;

	public PersonalInfo(ModifyPersonalInfo page) {
		this.page = page;
	}
}
