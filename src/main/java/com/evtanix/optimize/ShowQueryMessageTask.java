/*
 * Runnable that shows the query page's notice text as a Toast. It reads the notice from the page
 * when run executes.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

/**
 * 显示提示信息
 *
 */
public class ShowQueryMessageTask implements Runnable {

    final zxgzGPGPQuery query;

    public ShowQueryMessageTask(zxgzGPGPQuery c) {
        query = c;
    }

    @Override
    public void run() {
        Toast.makeText(query.getContext(),
                zxgzGPGPQuery.getNotice(query),
                4000).show();
    }

}
