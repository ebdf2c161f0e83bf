package com.evtanix.optimize;

/**
 * 委托登录的账号类型：USER 为用户(通行证)登录，NONUSER 为非用户登录。序号即登录界面的视图序号。
 */
public enum AccountType {
	USER, NONUSER
}
