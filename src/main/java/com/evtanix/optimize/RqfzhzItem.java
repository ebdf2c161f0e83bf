package com.evtanix.optimize;

/**
 * One row of the margin debt summary (RzrqRqfzhzQuery): four texts with their colours, shown in
 * result0 to result3 by RqfzhzResultAdapter.
 */
public class RqfzhzItem {
	public String text0;
	public String text1;
	public String text2;
	public String text3;
	public int color0;
	public int color1;
	public int color2;
	public int color3;
}
