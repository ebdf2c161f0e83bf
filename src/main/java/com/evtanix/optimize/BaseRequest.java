/*
 * Base for one-shot requests: the constructor registers the instance and stores the returned id,
 * which stays -1 if registration throws. Subclasses send in request(), and receive() forwards each
 * reply to the receiver together with this request.
 */
package com.evtanix.optimize;

/**
 * 一次性的数据请求任务：创建时在 RequestRegistry 中登记得到 instanceId，request() 发出请求，
 * 应答交给 setReceiver 设置的 DataReceiver2 (receiveData(应答, 本请求))。
 */
public abstract class BaseRequest implements DataReceiver {

	protected int instanceId = -1;

	protected DataReceiver2 receiver;

	public BaseRequest() {
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}

	public void setReceiver(DataReceiver2 receiver) {
		this.receiver = receiver;
	}

	public DataReceiver2 getReceiver() {
		return receiver;
	}

	public int getInstanceId() {
		return instanceId;
	}

	@Override
	public abstract void request();

	@Override
	public void receive(ResponseBase data) {
		// With no receiver set, the reply is dropped.
		if (receiver != null) {
			receiver.receiveData(data, this);
		}
	}
}
