package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.MicroLoanVerification;

/**
 * Sends the answers of the verification page for the loan being applied for (2601/21521: ctrl 36676
 * the loan id, 36730 the answers) and hands the reply to the page.
 */
public class VerificationTask implements DataReceiver {
	final MicroLoanVerification page;

	public VerificationTask(MicroLoanVerification page, VerificationWebClient unused) {
		this.page = page;
	}

	public void submit(String answers) {
		MicroLoanInfo loan = MicroLoanVerification.getRuntimeData(page);
		StringBuilder text = new StringBuilder("ctrlcount=2\r\nctrlid_0=36676\r\nctrlvalue_0=")
				.append(loan == null ? "" : loan.getLoanId())
				.append("\r\nctrlid_1=36730\r\nctrlvalue_1=").append(answers);
		try {
			AppContext.sendRequest(2601, 21521, RequestRegistry.register(this), text.toString());
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receive(ResponseBase response) {
		if (response instanceof AppointDataResult) {
			page.handleCtrlDate((AppointDataResult) response);
		} else if (response instanceof DataRecord) {
			page.handleTextData((DataRecord) response);
		}
	}

	@Override
	public void request() {
	}

	/** 页面移除时注销，之后的应答不再送到页面 */
	public void release() {
		RequestRegistry.unregister(this);
	}
}
