/*
 * Posted by TrialApplySubmitTask with the server's code and message. A positive code shows the
 * activation-success text. Otherwise the dialog shows either the server message or a fixed failure
 * text.
 */
package com.evtanix.optimize;

class TrialApplyResultTask implements Runnable {
    final TrialApplySubmitTask task;
    final int code;
    final String message;

    TrialApplyResultTask(TrialApplySubmitTask task, int code, String message) {
        this.task = task;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (code > 0) {
            task.page
                    .showMsgDialog(
                            "您已成功激活体验卡，您可以免费体验一个月的金点子理财产品！",
                            true);
        } else if (message == null || "[]".equals(message)) {
            task.page.showMsgDialog("激活失败！", false);
        } else {
            task.page.showMsgDialog(message, false);
        }
    }
}
