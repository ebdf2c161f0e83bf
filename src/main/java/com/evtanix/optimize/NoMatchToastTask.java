/*
 * Runnable that shows a fixed message as a standard Toast on the query page's context. The message
 * says that no securities matched the query.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

/**
 * 没有符合条件的证券
 *
 */
public class NoMatchToastTask implements Runnable {

    final zxgzGPGPQuery query;

    public NoMatchToastTask(zxgzGPGPQuery q) {
        this.query = q;
    }

    @Override
    public void run() {
        Toast.makeText(query.getContext(),
                "没有查询到符合条件的证券!",
                3000).show();
    }

}
