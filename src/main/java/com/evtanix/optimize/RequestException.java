/*
 * Thrown by RequestRegistry for a null receiver, an id outside 0..65535, or when no auto id is
 * free.
 */
package com.evtanix.optimize;

/**
 * 请求处理失败(实例id不可用、发送队列已满等)。不受检：有的调用方只捕获 NetworkException。
 */
public class RequestException extends RuntimeException {

	public RequestException(String message) {
		super(message);
	}
}
