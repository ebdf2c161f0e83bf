/*
 * Runnable that tells the history query component's list adapter its data changed, so the list
 * redraws on the thread that runs it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

public class HistoryQueryRefreshRunnable implements Runnable {
   final WeituoHistoryWeituoQueryCommon common;

   public HistoryQueryRefreshRunnable(WeituoHistoryWeituoQueryCommon queryCommon) {
      this.common = queryCommon;
   }

   public void run() {
      WeituoHistoryWeituoQueryCommon.getAdapter(this.common).notifyDataSetChanged();
   }
}
