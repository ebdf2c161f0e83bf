/*
 * Sends a risk record as a four-control body through AppContext.sendRequest, after registering
 * itself in RequestRegistry to get a request id. When a DataRecord reply arrives, its text is
 * posted to riskTest and shown in the owning client's error dialog.
 */
package com.evtanix.optimize;

public class RiskInfoRequest extends BaseRequest {

	final RiskTestWebClient owner;
	private String code;
	private String name;
	private String level;

	public RiskInfoRequest(RiskTestWebClient riskTestWebClient) {
		owner = riskTestWebClient;
	}

	public void setParams(String riskCode, String riskName, String riskLevel) {
		code = riskCode;
		name = riskName;
		level = riskLevel;
	}

	/**
	 * Lines are separated by CRLF. With code C, level L and name N the body reads ctrlcount=4,
	 * ctrlid_0=36801, ctrlvalue_0=C, ctrlid_1=36803, ctrlvalue_1=L, ctrlid_2=36804, ctrlvalue_2=0,
	 * ctrlid_3=36802, ctrlvalue_3=N; fields that were never set are written as null.
	 */
	public String buildBody() {
		StringBuffer body = new StringBuffer();
		body.append("ctrlcount=4").append("\r\n").append("ctrlid_0=")
				.append(36801).append("\r\n").append("ctrlvalue_0=")
				.append(code).append("\r\n").append("ctrlid_1=").append(36803)
				.append("\r\n").append("ctrlvalue_1=").append(level).append("\r\n")
				.append("ctrlid_2=").append(36804).append("\r\n")
				.append("ctrlvalue_2=").append(0).append("\r\n")
				.append("ctrlid_3=").append(36802).append("\r\n")
				.append("ctrlvalue_3=").append(name);
		return body.toString();
	}

	@Override
	public void request() {
		AppContext.sendRequest(3022, 20225, getRequestId(), buildBody());
	}

	/**
	 * If registration fails, the exception is logged and -1 is returned, so request() still sends,
	 * with id -1.
	 */
	private int getRequestId() {
		int requestId = -1;
		try {
			requestId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	@Override
	public void receive(ResponseBase packet) {
		// Replies of other types are ignored.
		if (packet instanceof DataRecord) {
			String message=((DataRecord) packet).getContent();
			owner.riskTest.post(new ShowMessageRunnable(this,message));
		}
	}
}
