/*
 * Holds share content: four fields that start as empty strings and an items Vector that starts as
 * null.
 */
package com.evtanix.optimize;

import java.util.Vector;

public class ShareItem {
	public String title = "";
	public String url = "";
	public String summary = "";
	public String extra = "";
	public Vector items = null;
}
