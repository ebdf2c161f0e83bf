/*
 * Shows a selected news item on the detail screen. It stores the NewsInfo2 from the runtime
 * parameter, then branches on the item's type. A pdf item loads from the base URL plus its annex;
 * any other item shows its title and time with an empty body and starts loading the body by rid.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.ZiXunDetailXINan;

public class ZiXunDetailLoadTask implements Runnable {
	final ZiXunDetailXINan owner;
	final RuntimeParam response;
	public ZiXunDetailLoadTask(ZiXunDetailXINan ziXunDetailXINan, RuntimeParam rumtimeparam) {
		this.owner = ziXunDetailXINan;
		this.response = rumtimeparam;
	}

	@Override
	public void run() {
		ZiXunDetailXINan.setMessageRequest(owner, (NewsInfo2) response.getValue());
		// The type check compares against the literal "pdf", so a null type falls into the text
		// branch.
		if("pdf".equals(ZiXunDetailXINan.getMessageRequest(owner).getType())){
			ZiXunDetailXINan.getMessageContent(owner).loadPDF(
				ZiXunDetailXINan.getMessageRequest(owner).getTitle(),
				FormatUtils.formatTime(ZiXunDetailXINan.getMessageRequest(owner).getCreateTime()),
				ExceptionHandler.baseUrl+ZiXunDetailXINan.getMessageRequest(owner).getAnnex());
		}else{
			// Title and time appear at once with an empty body, before the separate body request
			// runs.
			ZiXunDetailXINan.getMessageContent(owner).loadContent(
					ZiXunDetailXINan.getMessageRequest(owner).getTitle(),
					FormatUtils.formatTime(ZiXunDetailXINan.getMessageRequest(owner).getCreateTime()), 
					"");
			ZiXunDetailXINan.loadContent(owner,ZiXunDetailXINan.getMessageRequest(owner).getRid(), ZiXunDetailXINan.getContentLoader(owner));
		}
	}

}
