/*
 * Describes one file to download: its title, url, save path, id and a size value.
 */
package com.evtanix.optimize;

public class UpdateInfo {
	/**
	 * 需要下载的信息文件名
	 */
	private String title;
	/**
	 * 需要下载的信息文件
	 */
	private String url;
	/**
	 * 保存的文件
	 */
	private String savePath;
	/**
	 * 文件的id
	 */
	private int id;
	private int size;

	/**
	 * 设置文件的id大小
	 * 
	 */
	public void setIdAndSize(int id, String title) {
		// The id is kept only when positive, yet size adds the passed id either way. With "update"
		// (length 6), id 7 gives 13 and id -2 gives 4. A null title leaves size unchanged.
		if (id > 0)
			this.id = id;
		if (title != null)
			size = title.length() + id;
	}

	/**
	 * 获得文件的名称
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置文件的名称
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 设置文件的url地址
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获得文件的保存路径
	 * 
	 * @return
	 */
	public String getSavePath() {
		return savePath;
	}

	/**
	 * 设置文件的保存路径
	 * 
	 */
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public int getId() {
		return id;
	}

	public int getSize() {
		return size;
	}
}
