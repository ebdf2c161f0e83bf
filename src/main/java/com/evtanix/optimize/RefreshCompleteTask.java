/*
 * Final UI step of LoadDataTask: it ends the list's refresh state, hands the accumulated data to
 * the adapter and updates the empty view.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.XNJDZList;

class RefreshCompleteTask implements Runnable {

    final LoadDataTask task;

    RefreshCompleteTask(LoadDataTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.list.onRefreshComplete();
        XNJDZList.getAdapter(this.task.list).setData(XNJDZList.getDataList(this.task.list));
        XNJDZList.refreshEmptyView(this.task.list);
        // A totalCount of 0 forces the empty view visible, whatever refreshEmptyView decided.
        if (this.task.list.totalcount == 0) {
            XNJDZList.getEmptyView(this.task.list).setVisibility(View.VISIBLE);
        }
    }
}
