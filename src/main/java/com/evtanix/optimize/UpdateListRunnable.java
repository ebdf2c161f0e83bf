/*
 * Refreshes a CheckPreWarningListView from its alarmItems: it picks the adapter for the current
 * state, loads or clears that adapter's items, and updates the titles with the item count.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * UpdateListRunnable - 更新列表的任务
 */
class UpdateListRunnable implements Runnable {
    
    final CancelWarningCallback callback;
    
    UpdateListRunnable(CancelWarningCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        PreWarningAdapter preWarningAdapter = null;
        // State 1 selects the warning adapter and state 3 the warned adapter; no other state
        // assigns one.
        if (CheckPreWarningListView.getState(callback.listView) == 1) {
            preWarningAdapter = CheckPreWarningListView.getWarningAdapter(callback.listView);
        } else if (CheckPreWarningListView.getState(callback.listView) == 3) {
            preWarningAdapter = CheckPreWarningListView.getWarnedAdapter(callback.listView);
        }
        
        if (callback.listView.alarmItems == null || callback.listView.alarmItems.size() <= 0) {
            preWarningAdapter.clearItems();
        } else {
            preWarningAdapter.setItems(callback.listView.alarmItems);
        }
        
        // count stays 0 for a null or empty list; five items pass 5 to updateTitles.
        int count = 0;
        if (callback.listView.alarmItems != null && callback.listView.alarmItems.size() > 0) {
            count = Integer.valueOf(callback.listView.alarmItems.size()).intValue();
        }
        CheckPreWarningListView.updateTitles(callback.listView, count);
    }
}
