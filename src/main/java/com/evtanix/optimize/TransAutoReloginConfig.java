/*
 * A bag of public login fields, filled by the constructor in the same order they are declared,
 * after the owning manager. Because the fields are public, other code can change them directly
 * after construction.
 */
package com.evtanix.optimize;

/**
 * 委托登录成功后保存的登录参数，TransAutoReloginManager 用它们自动重登和保活。
 */
public class TransAutoReloginConfig {

	/**
	 * The owning manager, fixed at construction.
	 */
	final TransAutoReloginManager manager;
	/** 资金账号 */
	public String account;
	/** 交易密码 */
	public String tradePassword;
	/** 通讯密码 */
	public String comPassword;
	/** 营业部序号 */
	public String yybIndex;
	/** 账号类型序号 */
	public String accountTypeIndex;
	/** 动态口令 */
	public String dynamicPassword;
	/** 登录附加信息 */
	public String loginInfo;
	/** 手机号，形如 "PHONE=..." */
	public String phone;
	/** 有验证码时为 "1" */
	public String authenticode;

	public TransAutoReloginConfig(TransAutoReloginManager manager, String account,
			String tradePassword, String comPassword, String yybIndex,
			String accountTypeIndex, String dynamicPassword, String loginInfo,
			String phone, String authenticode) {
		this.manager = manager;
		this.account = account;
		this.tradePassword = tradePassword;
		this.comPassword = comPassword;
		this.yybIndex = yybIndex;
		this.accountTypeIndex = accountTypeIndex;
		this.dynamicPassword = dynamicPassword;
		this.loginInfo = loginInfo;
		this.phone = phone;
		this.authenticode = authenticode;
	}
}
