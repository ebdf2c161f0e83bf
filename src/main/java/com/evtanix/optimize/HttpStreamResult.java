/*
 * Response code, open connection and body stream from HttpUtil.requestStream.
 */
package com.evtanix.optimize;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpStreamResult {
    public int responseCode;
    public HttpURLConnection connection;
    public InputStream stream;
}
