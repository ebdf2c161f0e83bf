/*
 * Liabilities handler that acts only on message code 7. When that message carries a QueryResponse,
 * it hides the empty view and passes the response to the liabilities object. Other codes and
 * payloads are dropped.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

public class LiabilitiesHandler3 extends Handler{
    
    final GuoJinRzrqLiabilities liabilities;
    
    public LiabilitiesHandler3(GuoJinRzrqLiabilities liabilities) {
        this.liabilities = liabilities;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // 查询结果返回
            case 7:
                // The instanceof check also rejects a null obj.
                if(message.obj instanceof QueryResponse){
                    GuoJinRzrqLiabilities.getEmptyView(liabilities).setVisibility(View.GONE);
                    GuoJinRzrqLiabilities.handleQueryResponse(liabilities, ((QueryResponse) message.obj));
                }
                break;
            default:
                break;
        }
    }
}
