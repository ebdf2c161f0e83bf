package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * The account check answer of an opening submit: the account code (36721), the decoded content
 * (36713) and the request body that was submitted.
 */
public class KaihuResult {
	final KFSJJkh page;
	public String accountCode;
	public String content;
	public String requestBody;

	public KaihuResult(KFSJJkh page) {
		this.page = page;
	}
}
