package com.evtanix.optimize;

import java.util.HashMap;
import java.util.Map;

/**
 * 券商 web 接口的一次请求：地址和参数(GET 查询串)。同一个任务可反复交给 RequestManager；
 * running 表示正在请求，forceRequest 为 true 时不使用上次缓存的应答。
 */
public class RequestTask2 {
	public final Object url;
	public final Map<String, String> params = new HashMap<String, String>();
	public volatile boolean running;
	public boolean forceRequest;

	public RequestTask2(Object url) {
		this.url = url;
	}
}
