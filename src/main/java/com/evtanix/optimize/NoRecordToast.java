/*
 * Runnable that shows the no_record_return string as a plain Toast, reading the string through the
 * query's resources and using the query's context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoRecordToast implements Runnable
{
    final YhlcProductInfoQuery query;

    public NoRecordToast(YhlcProductInfoQuery query)
    {
        this.query = query;
    }

    @Override
    public void run()
    {
        Toast.makeText(query.getContext(), query.getResources().getString(R.string.no_record_return), 4000).show();
    }
}
