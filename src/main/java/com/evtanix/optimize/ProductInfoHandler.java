/*
 * Handler that drives product lookups for a YhlcProductInfoQuery by message type, and ignores any
 * other what value. what=6 puts the code string from msg.obj into the code input, which fires the
 * input's TextWatcher. what=8 queries the product whose code is in msg.obj. Both first mark the
 * input ready. The two-argument constructor does not keep its watcher argument.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class ProductInfoHandler extends Handler
{
    final YhlcProductInfoQuery query;

    private ProductInfoHandler(YhlcProductInfoQuery query)
    {
        this.query = query;
    }

    public ProductInfoHandler(YhlcProductInfoQuery query, ProductInfoTextWatcher watcher)
    {
        this(query);
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 6:
                YhlcProductInfoQuery.setInputReady(query, true);
                YhlcProductInfoQuery.getCodeInput(query).setText(null);
                YhlcProductInfoQuery.getCodeInput(query).clearFocus();
                if (YhlcProductInfoQuery.getCodeInput(query) != null)
                {
                    YhlcProductInfoQuery.setNeedQuery(query, true);
                    YhlcProductInfoQuery.getCodeInput(query).setText((String) msg.obj);
                }
                break;
            case 8:
                YhlcProductInfoQuery.setInputReady(query, true);
                YhlcProductInfoQuery.queryProduct(query, (String) msg.obj);
                break;
            default:
                break;
        }
    }
}
