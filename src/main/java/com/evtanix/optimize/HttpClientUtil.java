/*
 * Runs blocking Apache HttpClient requests and returns the body as a stream, byte array or UTF-8
 * string. Each getter calls executeRequest, which builds a GET with query parameters for
 * connectionType 1 or a URL-encoded form POST for 2. A non-200 status gives null rather than an
 * exception.
 */
package com.evtanix.optimize;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {

	public static InputStream getStream(String url,List params,int connectionType) throws IOException {
		InputStream is = null;
		// The caller must close the returned stream; null means the status was not 200.
		HttpEntity httpEntity = executeRequest(url, params, connectionType);
		if (httpEntity != null) {
			is = httpEntity.getContent();
		}
		return is;
	}
	
	/**
	 * 返回网络请求数据的字节数组
	 */
	public static byte[] getBytes(String url,List params,int connectionType) throws IOException {
		byte[] bytes = null;
		HttpEntity httpEntity = executeRequest(url, params, connectionType);
		if (httpEntity != null) {
			bytes = EntityUtils.toByteArray(httpEntity);
		}
		return bytes;
	}
	
	/**
	 * 返回网络请求数据的字符串
	 */
	public static String getString(String url,List params,int connectionType) throws IOException {
		String result = null;
		HttpEntity httpEntity = executeRequest(url, params, connectionType);
		if (httpEntity != null) {
			result = EntityUtils.toString(httpEntity, "utf-8");
		}
		return result;
	}
	
	/**
	 * 发起网络请求页面内容
	 */
	public static HttpEntity executeRequest(String url,List params,int connectionType) throws IOException {
		HttpEntity httpEntity = null;
		HttpUriRequest request = null; 
		// A new client is built on every call, with a connect timeout of 20 000 ms.
		DefaultHttpClient client = new DefaultHttpClient(); 
		//设置超时
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20 * 1000);
		switch(connectionType){
		case 1:
			StringBuilder str = new StringBuilder(url);
			//生成参数
			if(params != null && !params.isEmpty()){
				str.append('?');
				// Values are URL-encoded as UTF-8 but names are appended as given; e.g. pairs a=1
				// and b="x y" give url?a=1&b=x+y once the trailing '&' is removed.
				for(BasicNameValuePair item : (List<BasicNameValuePair>)params){
					str.append(item.getName()).append('=').append(URLEncoder.encode(String.valueOf(item.getValue()), "UTF-8")).append('&');
				}
				//去掉最后个‘&’
				str.deleteCharAt(str.length()-1);
			}
			request = new HttpGet(str.toString());
			break;
		case 2:
			request = new HttpPost(url); 
			if(params != null && !params.isEmpty()){
				// The same pairs become a UTF-8 form body; with no params the POST is sent with no
				// entity.
				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");
				((HttpPost) request).setEntity(formEntity);
			}
			break;			
		}
		HttpResponse response = client.execute(request);
		// Any other status, e.g. 404 or 302, leaves httpEntity null, so callers cannot tell it
		// from an empty body.
		if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
			httpEntity = response.getEntity();
		}
		return httpEntity;
	}
}
