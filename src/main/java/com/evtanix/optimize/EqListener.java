package com.evtanix.optimize;

/**
 * 登录用户(UserInfo2)变化的监听者，用 UserInfo2.addEqListener 登记。
 */
public interface EqListener {

	void onNameChanged(String oldName, String newName);

	void onSidChanged(String oldSid, String newSid);

	/** 监听者需要的用户权限名，UserInfo2 检查权限时使用 */
	String getUserLicense();

	/** 为 true 时同一监听者可以重复登记 */
	boolean isMultiable();

	/** 用户信息加载完成 */
	default void onLoadUserInfoFinish() {
	}
}
