/*
 * HTTP helper for the payment code. sendPost form-encodes a JSON string as a single requestData
 * field and returns the response body. downloadFile streams a URL into a file while posting
 * progress messages to a Handler, and the static getJsonStringFromUrl reads a UTF-8 body as a
 * string. The two instance methods first refresh the proxy field from the active network, so they
 * need the context-taking constructor; that constructor also installs a process-wide hostname
 * verifier. Failures are logged remotely and reported by the return value: null, false or an empty
 * string.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class NetworkManager {

    /**
     * Both timeouts are in milliseconds and apply to sendPost and downloadFile;
     * getJsonStringFromUrl takes its own connect timeout instead.
     */
    private int connectTimeout = 30000;
    Context context;
    private int readTimeout = 30000;
    Proxy proxy;

    public NetworkManager() {
        proxy = null;
    }

    public NetworkManager(Context callerContext) {
        proxy = null;
        context = callerContext;
        // Sets the default verifier for every HttpsURLConnection in the process, not just for this
        // instance's connections.
        installHostnameVerifier();
    }

    /**
     * Only a mobile connection (type 0) sets the proxy; on other networks the field is reset to
     * null so a value left by an earlier call is not reused.
     */
    private void updateProxy() {
        proxy = null;
        ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        if (networkinfo != null && networkinfo.isAvailable() && networkinfo.getType() == 0) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int proxyPort = android.net.Proxy.getDefaultPort();
            // With no default proxy host on the mobile network the field stays null and
            // connections go direct.
            if (proxyHost != null) {
                InetSocketAddress proxyAddress = new InetSocketAddress(proxyHost, proxyPort);
                proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, proxyAddress);
            }
        }
    }

    private void installHostnameVerifier() {
        HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
    }

    /**
     * @param jsonString:表述要提交的json格式的字符串参数
     * @param urlStr:对应的url
     * @return String 返回的json串
     * */
    public String sendPost(String jsonString, String urlStr) {
        // Refreshed on each request, since the active network may have changed since the last
        // call.
        updateProxy();
        String ret = null;

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("requestData", jsonString));
        HttpURLConnection conn = null;
        OutputStream out = null;
        try {

            // Example: jsonString {"a":1} is sent as the body requestData=%7B%22a%22%3A1%7D.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, "utf-8");
            URL url = new URL(urlStr);

            if (proxy != null) {
                conn = (HttpURLConnection) url.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoOutput(true);
            conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
            conn.connect();
            out = conn.getOutputStream();
            entity.writeTo(out);
            out.flush();
            InputStream in = conn.getInputStream();
            // The finally block still disconnects after this return; HttpResponseUtils.readString
            // turns the body into the result.
            return HttpResponseUtils.readString(in);
        } catch (IOException e) {
            Logger.errorRemote("AM_CHARGE", "NetWorkManager_SendAndWaitResponse:IOException=" + e.getMessage(), false);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return ret;
    }

    /**
     * @param urlStr:download地址
     * @param fileName:存储地址
     * @return boolean 下载是否成功
     * */
    public boolean downloadFile(Context callerContext, String urlStr, String fileName, Handler callback) {
        // Needs a Handler: message 5 carries the percent progress in arg1 after each chunk, and
        // message 6 carries fileName in obj once the stream ends.
        updateProxy();

        byte[] buffer = new byte[2048];
        File file = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlStr);
            if (null != proxy) {
                connection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoInput(true);
            connection.connect();
            InputStream is = connection.getInputStream();
            int totalLength = connection.getContentLength();
            int current = 0;
            int len = 0;
            file = new File(fileName);
            // FileOutputStream truncates an existing file, so an earlier download at this path is
            // overwritten.
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            while ((len = is.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
                // 计算当前进度
                current += len;
                Message msg = Message.obtain();
                msg.what = 5;
                // The float cast keeps the ratio from truncating to 0: 1024 bytes of 4096 gives
                // 0.25 * 100 = 25.
                msg.arg1 = (int) ((float) current / totalLength * 100);
                callback.sendMessage(msg);
            }
            // Sent only after the loop reaches end of stream; on IOException no message 6 is sent
            // and false is returned.
            Message msg = Message.obtain();
            msg.what = 6;
            msg.obj = fileName;
            callback.sendMessage(msg);
            outputStream.close();
            is.close();
            return true;
        } catch (IOException e) {
            Logger.errorRemote("AM_CHARGE", "NetWorkManager_urlDownloadToFile:IOException=" + e.getMessage(), false);
            return false;
        }
    }

    /**
     * JSON数据，取自Internet
     */
    public static String getJsonStringFromUrl(String urlStr, int connectionTimeout) {
        // Uses no proxy and sets no read timeout; connectionTimeout is in milliseconds.
        StringBuilder resultBuf = new StringBuilder();
        String result = null;
        HttpURLConnection urlConn = null;
        URL url;
        InputStream is = null;
        try {
            url = new URL(urlStr);
            urlConn = (HttpURLConnection)url.openConnection();
            urlConn.setConnectTimeout(connectionTimeout);
            urlConn.setDoInput(true);
            urlConn.connect();
            is = urlConn.getInputStream();
            int len = 0;
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            char[] chars = new char[1024];
            while ((len = reader.read(chars)) > 0) {
                // Decodes the stream as UTF-8 through one reader, so a multi-byte character split
                // across reads is decoded correctly.
                resultBuf.append(chars, 0, len);
            }
        } catch (MalformedURLException e) {
            Logger.errorRemote("AM_CHARGE", "NetWorkManager_getJSONStringFromUrl:MalformedURLException_" + e.getMessage(), false);
        } catch (IOException e) {
            Logger.errorRemote("AM_CHARGE", "NetWorkManager_getJSONStringFromUrl:IOException_" + e.getMessage(), false);
        } finally {
            // Closing errors are logged but not thrown, so the collected text is still returned.
            try {
                if (is != null) {
                    is.close();
                }

                if (urlConn != null) {
                    urlConn.disconnect();
                }
            } catch (Exception e) {
                Logger.errorRemote("AM_CHARGE", "NetWorkManager_getJSONStringFromUrl: CloseIO_" + e.getMessage(), false);
            }
        }
        // Never null: on any failure the caller gets whatever was read before it, often an empty
        // string, which UnionPayOrderTask treats as no data.
        result = resultBuf.toString();
        return result;
    }
}
