/*
 * Runnable that shows the price_warning_notice10 string in a CustomToast, taking both the context
 * and the resources from the callback's listView.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.YintaiSecurity.R;

class PriceWarningToast implements Runnable
{
    final CancelWarningCallback host;

    PriceWarningToast(CancelWarningCallback cancelWarningCallback)
    {
        this.host = cancelWarningCallback;
    }

    @Override
    public void run()
    {
        CustomToast.makeText(host.listView.getContext(), this.host.listView.getResources().getString(R.string.price_warning_notice10), 2000, 0).show();
    }
}
