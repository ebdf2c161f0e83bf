/*
 * Shows the submit outcome after ending the current user task. A positive code shows a fixed
 * confirmation with true; zero or a negative code shows the server's message with false.
 */
package com.evtanix.optimize;

class SubmitResultTask implements Runnable {

	final SubmitInfoTask task;
	final int code;
	final String message;

	SubmitResultTask(SubmitInfoTask task, int code, String message) {
			this.task = task;
			this.code = code;
			this.message = message;
	}

	@Override
	public void run() {
		UserInfoManager.getInstance().endTask();
		if(code > 0) {
			task.owner.showMsgDialog("您的申请书已提交审核，审核无误将于2个工作日内生效。", true);
		}else{
			task.owner.showMsgDialog(message, false);
		}
	}

}
