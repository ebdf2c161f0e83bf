/*
 * Shows a no-matching-data message through the load task's mark when the frame reports a total of
 * -1 or 0, or has no rows.
 */
package com.evtanix.optimize;

class MarkNoDataMessageTask implements Runnable {
    final MarkDataLoadTask task;
 
    final MarkDataFrame model;

    MarkNoDataMessageTask(MarkDataLoadTask task, MarkDataFrame model) {
        this.task = task;
        this.model = model;
    }

    @Override
    public void run() {
        if (model.totalCount == -1 || model.totalCount == 0 || model.rowCount <= 0) {
            task.mark.showMsgDialog(0, "没有查询到符合条件的数据");
        }
    }
}
