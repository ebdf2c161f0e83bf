/*
 * Outcome of one HTTP request: the reply bytes on success, or the request's tag on error or
 * timeout.
 */
package com.evtanix.optimize;

/**
 * HTTP 请求结果回调。tag 为发起请求时的标识，url 为请求地址。
 */
public interface HttpCallback {

	void onSuccess(byte[] data, String url);

	void onError(Object tag, String url);

	void onTimeout(Object tag, String url);
}
