/*
 * Main-thread handler for the query page's search messages. Both handled types close the stock
 * search view and then request 20 rows starting at row 0. The code comes from msg.obj, which is
 * cast to String, so the sender must put a String there.
 */
package com.evtanix.optimize;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

@SuppressLint("HandlerLeak") public class QueryMessageHandler extends Handler{

    final zxgzGPGPQuery query;

    public QueryMessageHandler(zxgzGPGPQuery q) {
        this.query = q;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Type 1 requests data without touching the input box or focus.
            case 1:
                zxgzGPGPQuery.toggleStockSearchOf(query, false, null);
                //请求搜索列表数据
                zxgzGPGPQuery.requestStockPageOf(query,
                        (String)(msg.obj),
                        0,
                        20);
                break;

            // Type 2 also clears focus. When the input box exists, it sets the search-shown flag
            // before writing the code into the box.
            case 2:
                zxgzGPGPQuery.toggleStockSearchOf(query, false, null);
                query.clearFocus();
                // Without an input box, the request below is still sent.
                if (zxgzGPGPQuery.getStockCodeInput(query)!= null) {
                    zxgzGPGPQuery.setStockSearchShown(query, true);
                    zxgzGPGPQuery.getStockCodeInput(query).setText((String)(msg.obj));
                }
                //请求搜索列表数据
                zxgzGPGPQuery.requestStockPageOf(query,
                        (String)(msg.obj),
                        0,
                        20);
                break;

            // Unknown message types are ignored.
            default:
                break;
        }
    }
}
