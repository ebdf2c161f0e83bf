/*
 * Status code and fully read body from HttpUtil.requestBytes.
 */
package com.evtanix.optimize;

public class HttpResponse2 {
    public int statusCode;
    public byte[] contentBytes;
}
