/*
 * Mutable data holder for one recommended app. RecommendManager.handleStruct fills the id, title,
 * url, image URL and image name from a parsed row; the image name is the text after the URL's last
 * slash. loadBitmap later sets localPath to the image directory plus that image name.
 */
package com.evtanix.optimize;

public class RecommendAppInfo {
	private String id;
	private String title;
	private String url;
	private String imageUrl;
	private String imageName;
	private String localPath;

	public RecommendAppInfo() {

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
