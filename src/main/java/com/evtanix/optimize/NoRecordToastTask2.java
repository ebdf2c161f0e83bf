/*
 * Runnable that shows the no_record_return string as a Toast for the withdrawals page. It reads
 * the text from the page's resources and the context from getContext.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.zxqygz.zxgzWithDrawals;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 没有查询到记录
 *
 */
public class NoRecordToastTask2 implements Runnable {

    final zxgzWithDrawals drawals;

    public NoRecordToastTask2(zxgzWithDrawals c) {
        drawals = c;
    }

    @Override
    public void run() {
        Toast.makeText(drawals.getContext(),
                drawals.getResources().getString(R.string.no_record_return),
                4000).show();
    }

}
