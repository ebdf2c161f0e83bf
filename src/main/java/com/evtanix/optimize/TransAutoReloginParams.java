/*
 * Holds one set of account and login-path values as public fields. Strings start empty except
 * sourceType, which is "4", and the login-path fields, which start null. Equality and hashing use
 * only key, so two objects with the same key are equal whatever their other fields hold.
 */
package com.evtanix.optimize;

public class TransAutoReloginParams {
	public String user = "";
	public String name = "";
	public String account = "";
	public String password = "";
	public String token = "";
	public String deviceId = "";
	public String channel = "";
	public String version = "";
	public String ip = "";
	public String mobile = "";
	public String sourceType = "4";
	public String city = "";
	public String extraData = "";
	
	public boolean enabled;
	public boolean autoLogin = true;
	public String key = "";
	public String tag = "";
	public int retryCount = 0;
	
	public String subject="";
	public String remark="";

	// 仅登录时显示，不保存
	public String accountTypeName;
	public String yybName;

	// 营业部的登录路径，登录时以 menuId#nodeId#framePath#bizId# 发送
	public String menuId;
	public String nodeId;
	public String framePath;
	public String bizId;
	
	@Override
	public final String toString() {
		// For example, name "a", key "k" and tag "" give "a|k||"; null fields print as "null".
		String result = name + "|" + key + "|" + tag + "|";
		return  result;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null key hashes to 31, and equal keys give equal hashes, as equals requires.
		result = prime * result + ((key == null) ? 0: key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TransAutoReloginParams other = (TransAutoReloginParams) obj;
		// Two null keys count as equal; a null key and a non-null key do not.
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		return true;
	}

}
