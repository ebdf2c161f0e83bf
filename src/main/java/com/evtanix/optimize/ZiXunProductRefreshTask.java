/*
 * Calls notifyDataSetChanged on the page's pager adapter, so that the pager refreshes the pages it
 * shows.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.PagenaviZiXunProductXiNan;

public class ZiXunProductRefreshTask implements Runnable {
    final PagenaviZiXunProductXiNan page;
    public ZiXunProductRefreshTask(PagenaviZiXunProductXiNan page){
        this.page = page;
    }
    @Override
    public void run() {
        PagenaviZiXunProductXiNan.getPagerAdapter(page).notifyDataSetChanged();
    }
}
