/*
 * Plain holder for an app's name, version, url, description and md5 text. Every field can be set,
 * but only the description has a getter here.
 */
package com.evtanix.optimize;

public class AppInfo {
	private String name;
	private String version;
	private String url;
	private String desc;
	private String md5;

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return 返回 description。
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc
	 *            要设置的 description。
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

}
