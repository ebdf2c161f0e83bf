/*
 * Runnable that shows a toast with the no_record_return string, using the PledgePage's context and
 * resources. It passes 4000 as the duration argument.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.PledgePage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PledgePageEmptyToast
        implements Runnable {
    final PledgePage page;

    public PledgePageEmptyToast(PledgePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(this.page.getContext(), this.page.getResources().getString(R.string.no_record_return), 4000).show();
    }
}
