/*
 * Runnable that shows the list page's notice as a Toast; the text is read when run executes, not
 * when the task is built.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.zxqygz.zxgzListPage;

/**
 * 显示提示信息
 *
 */
public class ShowListMessageTask implements Runnable {

    final zxgzListPage page;

    public ShowListMessageTask(zxgzListPage c) {
        page = c;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(),
                zxgzListPage.getNotice(page),
                3000).show();
    }

}
