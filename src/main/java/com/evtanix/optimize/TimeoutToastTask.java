/*
 * Runs on the list's handler thread; it ends the list's refresh state and shows a fixed toast
 * message.
 */
package com.evtanix.optimize;

class TimeoutToastTask implements Runnable {
    final TimeoutTask task;

    TimeoutToastTask(TimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.list.onRefreshComplete();
        CustomToast.makeText(this.task.list.getContext(), "请求超时", 2000, 4).show();
    }
}
