/*
 * Wraps HttpURLConnection for blocking requests that must run off the main thread, backed by
 * Android's HttpResponseCache. install and close manage that cache under the app cache directory;
 * requestStream opens a connection with default headers and timeouts and returns the stream,
 * connection and code; requestBytes reads that stream into an HttpResponse2 and disconnects.
 * Failures are reported as codes: -1 for an error while the network is up and -3 when
 * NetworkChecker reports no network. deleteErrorFile removes one URI's files from the same cache
 * directory.
 */
package com.evtanix.optimize;

import android.os.Looper;

import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

import junit.framework.Assert;

public class HttpUtil {
    /**
     * Any failure is logged and swallowed, so later requests simply run without a response cache.
     */
    public static void install() {
        String path = null;

        try {
            File file = HexinApplication.getInstance().getCacheDir();
            path = file.getAbsolutePath() + File.separator + "httpcache";
            // 5242880 bytes is 5 MiB, the cache's maximum size.
            android.net.http.HttpResponseCache.install(new File(path), 5242880L);
        } catch (Exception e) {
            Logger.error("HttpResponseCache", "HttpTools_install:Failed to set up com.integralblue.httpresponsecache.HttpResponseCache_install:path=" + path + ",e=" + e);
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no cache is installed; a failing close is only logged.
     */
    public static void close() {
        try {
            android.net.http.HttpResponseCache cache = android.net.http.HttpResponseCache.getInstalled();
            if(cache != null) {
                cache.close();
            }
        } catch (Exception e) {
            Logger.error("HttpResponseCache", "HttpTools_close:Failed to close:" + e);
            e.printStackTrace();
        }

    }

    /**
     * Called after each 200 response is opened; with no cache installed, getInstalled returns null
     * and the resulting exception is caught and logged here.
     */
    private static void flush() {
        try {
            android.net.http.HttpResponseCache cache = android.net.http.HttpResponseCache.getInstalled();
            cache.flush();
        } catch (Exception e) {
            Logger.error("HttpResponseCache", "HttpTools_flush:Failed to flush " + e);
            e.printStackTrace();
        }

    }

    /**
     * Returns null only for a null or empty url; otherwise a response whose statusCode comes from
     * requestStream and whose contentBytes is set only when a 200 body was read to the end.
     */
    public static HttpResponse2 requestBytes(String url, HashMap headers, boolean useGzip) {
        Object result = null;
        if(url != null && url.length() != 0) {
            HttpStreamResult httpStreamResult = requestStream(url, headers, useGzip);
            if(httpStreamResult != null) {
                int totalLength = 0;
                HttpResponse2 response = new HttpResponse2();
                response.statusCode = httpStreamResult.responseCode;
                HttpURLConnection urlConnection = httpStreamResult.connection;
                InputStream in = httpStreamResult.stream;
                if(in != null) {
                    ByteArrayOutputStream out = null;

                    try {
                        // Reads at most 1024 bytes per call; e.g. a 2500-byte body may arrive as
                        // 1024, 1024 and 452 before read returns -1.
                        byte[] buffer = new byte[1024];
                        out = new ByteArrayOutputStream();

                        int len;
                        while((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            totalLength += len;
                        }

                        out.flush();
                        if(out != null) {
                            response.contentBytes = out.toByteArray();
                        }

                        Logger.debug("HttpResponseCache", "HttpTools_getBytesMessage:mUrl=" + url + ",totalLength=" + totalLength + ", contentLength=" + (urlConnection != null?Integer.valueOf(urlConnection.getContentLength()):Integer.valueOf(-1)) + ",in=" + in + ",msg.contentBytes=" + (response.contentBytes != null?new String(response.contentBytes):null));
                    } catch (IOException ioException) {
                        // A read failure replaces the HTTP code with -3 when no network, else -1,
                        // and leaves contentBytes null.
                        response.statusCode = !NetworkChecker.isNetworkAvailable() ? -3 : -1;

                        Logger.error("HttpResponseCache", "HttpTools_getBytesMessage:IOException=" + ioException.getMessage());
                        ioException.printStackTrace();
                    } catch (Exception exception) {
                        response.statusCode = !NetworkChecker.isNetworkAvailable() ? -3 : -1;

                        Logger.error("HttpResponseCache", "HttpTools_getBytesMessage:Exception=" + exception.getMessage());
                        exception.printStackTrace();
                    } finally {
                        // Buffer, stream and then connection are released in this order whether or
                        // not the read succeeded.
                        if(out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if(in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if(urlConnection != null) {
                            urlConnection.disconnect();
                        }

                    }

                    // Returned from here whenever a stream existed, whether the read succeeded or
                    // not.
                    return response;
                }

                // No stream means a non-200 code or a failed connect; the connection, if one was
                // opened, is still released.
                if(urlConnection != null) {
                    urlConnection.disconnect();
                }

                result = response;
            }
        }

        return (HttpResponse2)result;
    }

    /**
     * The caller owns the returned stream and connection and must close and disconnect them, as
     * requestBytes does; null is returned only for a null or empty url.
     */
    public static HttpStreamResult requestStream(String urlString, HashMap headers, boolean useGzip) {
        Object result = null;
        // Stays -1 unless the request completes or a failure is seen with no network, which gives
        // -3.
        int responseCode = -1;
        Logger.debug("HttpResponseCache", "HttpTools_getStreamMessage:mUrl=" + urlString);
        if(urlString != null && urlString.length() != 0) {
            // On the main thread this throws junit's AssertionFailedError, an Error that none of
            // the catch blocks below handle.
            Assert.assertTrue(Looper.myLooper() != Looper.getMainLooper());
            InputStream in = null;
            HttpURLConnection httpConnection = null;

            try {
                // A malformed URL throws MalformedURLException, an IOException, so it lands in the
                // IOException catch.
                URL url = new URL(urlString.trim());
                httpConnection = (HttpURLConnection)url.openConnection();
                if(AppContext.isProxyEnabled()) {
                    String proxyHost = System.getProperty("http.proxyHost");
                    if(proxyHost != null) {
                        // Reopened through the proxy before the headers and timeouts below are
                        // set on it; the proxy port is always 80.
                        Proxy httpProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, 80));
                        httpConnection = (HttpURLConnection)url.openConnection(httpProxy);
                    }
                }
                httpConnection.setDoInput(true);
                boolean acceptEncodingFound = false;
                boolean userAgentFound = false;
                String header;
                // Keys and values are cast to String; null or empty names and values are skipped.
                // Accept-Encoding is matched ignoring case and only when useGzip is set,
                // User-Agent with exact case.
                if(headers != null) {
                    Iterator headerNames = headers.keySet().iterator();

                    while(headerNames.hasNext()) {
                        header = (String)headerNames.next();
                        if(header != null && header.length() != 0) {
                            String value = (String)headers.get(header);
                            if(value != null && value.length() != 0) {
                                if(useGzip && header.equalsIgnoreCase("Accept-Encoding")) {
                                    // indexOf != 0 means the value does not start with gzip, so
                                    // deflate becomes deflate,gzip while gzip, deflate is sent
                                    // unchanged.
                                    if(value.indexOf("gzip") != 0) {
                                        value = value + ",gzip";
                                    }

                                    acceptEncodingFound = true;
                                } else if(header.equals("User-Agent")) {
                                    userAgentFound = true;
                                }

                                httpConnection.addRequestProperty(header, value);
                            }
                        }
                    }
                }

                // With useGzip and no Accept-Encoding from the caller, exactly gzip is requested.
                if(useGzip && !acceptEncodingFound) {
                    httpConnection.addRequestProperty("Accept-Encoding", "gzip");
                }

                // A default User-Agent is added unless the caller supplied one spelled exactly
                // User-Agent.
                if(!userAgentFound) {
                    httpConnection.addRequestProperty("User-Agent", "platform=gphone&version=G037.08.11.1.32");
                }

                // 10 000 ms each for connecting and for reading.
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(10000);
                httpConnection.connect();
                int code = httpConnection.getResponseCode();
                // Only 200 opens the body; every other code comes back with a null stream.
                if(code == 200) {
                    in = httpConnection.getInputStream();
                    if(in != null) {
                        header = httpConnection.getContentEncoding();
                        Logger.info("HttpResponseCache", "HttpTools_getStreamMessage:responseAcceptEncoding=" + header);
                        // A body labelled gzip is unwrapped here, so readers get decoded bytes.
                        if("gzip".equals(header)) {
                            in = new java.util.zip.GZIPInputStream(in);
                        }

                        flush();
                    }
                }
                // the code is only reported once the whole request has succeeded
                responseCode = code;
            } catch (UnknownHostException e) {
                // No code was read yet, so the value stays -1 unless the network is down, which
                // gives -3; the two catches below follow the same rule.
                if(!NetworkChecker.isNetworkAvailable()) {
                    responseCode = -3;
                }

                Logger.error("HttpResponseCache", "HttpTools_getStreamMessage:UnknownHostException=" + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                if(!NetworkChecker.isNetworkAvailable()) {
                    responseCode = -3;
                }

                Logger.error("HttpResponseCache", "HttpTools_getStreamMessage:IOException=" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                if(!NetworkChecker.isNetworkAvailable()) {
                    responseCode = -3;
                }

                Logger.error("HttpResponseCache", "HttpTools_getStreamMessage:Exception=" + e.getMessage());
                e.printStackTrace();
            }

            // Built for every non-empty url, even after an exception; connection is null only when
            // opening it failed.
            result = new HttpStreamResult();
            ((HttpStreamResult)result).responseCode = responseCode;
            ((HttpStreamResult)result).stream = in;
            ((HttpStreamResult)result).connection = httpConnection;
            Logger.debug("HttpResponseCache", "HttpTools_getStreamMessage:responseCode=" + responseCode);
        }

        return (HttpStreamResult)result;
    }

    /**
     * Deletes the cached files named by the URI's key plus .0 and .1 from the httpcache directory
     * install uses; a null URI or empty key does nothing, and delete results are not checked.
     */
    public static void deleteErrorFile(URI uri) {
        if(uri != null) {
            String cacheKey = hashUri(uri);
            if(cacheKey != null && cacheKey.length() != 0) {
                File cacheDir = HexinApplication.getInstance().getCacheDir();
                String cachePath = cacheDir.getAbsolutePath() + File.separator + "httpcache" + File.separator;
                File file0 = new File(cachePath + cacheKey + ".0");
                File file1 = new File(cachePath + cacheKey + ".1");
                if(file0.exists()) {
                    file0.delete();
                    Logger.info("HttpResponseCache", "HttpTools_deleteErrorFile:" + cacheKey + ".0|" + uri + "删除成功");
                }

                if(file1.exists()) {
                    file1.delete();
                    Logger.info("HttpResponseCache", "HttpTools_deleteErrorFile:" + cacheKey + ".1|" + uri + "删除成功");
                }

            }
        }
    }

    /**
     * Key is the digest Md5Digest computes over the URI string's bytes in
     * CharsetConstants.KEY_CHARSET, written out by ByteStrings.toHexString.
     */
    private static String hashUri(URI uri) {
        Md5Digest hash = new Md5Digest();
        byte[] uriBytes = hash.digest(ByteStrings.toBytes(uri.toString(), CharsetConstants.KEY_CHARSET));
        return ByteStrings.toHexString(uriBytes, false);
    }
}
