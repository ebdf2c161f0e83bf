/*
 * Plain data holder for a news entry: title, link URL, brief text and a content kind.
 */
package com.evtanix.optimize;

public class NewsInfo {
	String brief;
	public ItemKind content;
	public String url;
	public String title;
}
