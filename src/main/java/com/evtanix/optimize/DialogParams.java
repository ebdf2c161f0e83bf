/*
 * Mutable dialog settings: the strings start as empty strings rather than null, and checked starts
 * false.
 */
package com.evtanix.optimize;

public class DialogParams {
    public boolean checked=false;
    public String title="";
    public String content="";
    public String url="";
}
