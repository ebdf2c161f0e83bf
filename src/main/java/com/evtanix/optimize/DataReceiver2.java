package com.evtanix.optimize;

/**
 * 接收 BaseRequest 任务的应答，request 为发出该应答对应请求的任务。
 */
public interface DataReceiver2 {

	void receiveData(ResponseBase data, BaseRequest request);
}
