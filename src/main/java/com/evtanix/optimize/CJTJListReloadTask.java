/*
 * Runnable that, when run, rebuilds the given CJTJList's table through the static buildTableOf
 * hook.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CJTJList;

public class CJTJListReloadTask implements Runnable {
    final CJTJList list;

    public CJTJListReloadTask(CJTJList onwer){
        this.list = onwer;
    }

    @Override
    public void run() {
        CJTJList.buildTableOf(list);
    }
}
