package com.evtanix.optimize;

public class RiskInfoRequest extends BaseRequest {

	final RiskTestWebClient owner;
	private String code;
	private String name;
	private String level;

	public RiskInfoRequest(RiskTestWebClient riskTestWebClient) {
		owner = riskTestWebClient;
	}

	public void setParams(String str, String str2, String str3) {
		code = str;
		name = str2;
		level = str3;
	}

	public String buildBody() {
		StringBuffer pack2 = new StringBuffer();
		pack2.append("ctrlcount=4").append("\r\n").append("ctrlid_0=")
				.append(36801).append("\r\n").append("ctrlvalue_0=")
				.append(code).append("\r\n").append("ctrlid_1=").append(36803)
				.append("\r\n").append("ctrlvalue_1=").append(level).append("\r\n")
				.append("ctrlid_2=").append(36804).append("\r\n")
				.append("ctrlvalue_2=").append(0).append("\r\n")
				.append("ctrlid_3=").append(36802).append("\r\n")
				.append("ctrlvalue_3=").append(name);
		return pack2.toString();
	}

	@Override
	public void request() {
		AppContext.sendRequest(3022, 20225, getRequestId(), buildBody());
	}

	private int getRequestId() {
		int Id = -1;
		try {
			Id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return Id;
	}

	@Override
	public void receive(ResponseBase packet) {
		if (packet instanceof DataRecord) {
			String str=((DataRecord) packet).getContent();
			owner.riskTest.post(new ShowMessageRunnable(this,str));
		}
	}
}
