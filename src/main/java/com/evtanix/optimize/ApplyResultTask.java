/*
 * Posted to the page by ApplySubmitTask; it ends the current user task, then shows the fixed
 * success text for a positive code or the server's message otherwise.
 */
package com.evtanix.optimize;

class ApplyResultTask implements Runnable {
    final ApplySubmitTask task;
    final int code;
    final String message;

    ApplyResultTask(ApplySubmitTask task, int code, String message) {
        this.task = task;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        UserInfoManager.getInstance().endTask();
        if (code > 0) {
            task.page.showMsgDialog("您的申请已经发送成功，申请通过后体验卡号和密码将发送到您的手机", true);
        } else {
            task.page.showMsgDialog(message, false);
        }
    }
}
