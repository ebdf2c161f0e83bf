/*
 * Runnable that shows a toast with the no_record_return string, using the PePurChaseLiuShui view's
 * context and resources. It passes 4000 as the duration argument of Toast.makeText.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.PePurChaseLiuShui;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PePurChaseLiuShuiEmptyToast
        implements Runnable {
    final PePurChaseLiuShui pliu;

    public PePurChaseLiuShuiEmptyToast(PePurChaseLiuShui pliu) {
        this.pliu = pliu;
    }

    @Override
    public void run() {
        Toast.makeText(this.pliu.getContext(), this.pliu.getResources().getString(R.string.no_record_return), 4000).show();
    }
}
