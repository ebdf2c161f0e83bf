/*
 * Runnable that shows the owner's no_record_return string as a toast. Toast needs a thread with a
 * Looper, so it is run on such a thread, such as the UI thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ProductQueryEmptyToast implements Runnable {
    final JhlcProductQuery owner;

    public ProductQueryEmptyToast(JhlcProductQuery owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(owner.getContext(), owner.getResources().getString(R.string.no_record_return), 4000).show();
    }
}
