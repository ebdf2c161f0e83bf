/*
 * Mutable data holder for one hot-recommend entry, with a getter and a setter for each of its
 * seven strings. Besides the identity and link fields it carries an image URL, introduction,
 * summary and local path. HotRecommendAdapter reads the title for every row. It shows the
 * introduction only when it is neither null nor empty, otherwise it clears that text.
 */
package com.evtanix.optimize;

public class HotRecommendItem {
	private String id;
	private String title;
	private String url;
	private String imageUrl;
	private String introduction;
	private String summary;
	private String localPath;

	public HotRecommendItem() {

	}
	public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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
	
	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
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
