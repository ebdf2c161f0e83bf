package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.XinguShengou;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Dispatches worker results to the subscription screen on the handler's thread. msg.what selects
 * the action and decides the expected type of msg.obj.
 */
public class ShengouMessageHandler
        extends Handler {
    final XinguShengou shengou;

    public ShengouMessageHandler(XinguShengou shengou) {
        this.shengou = shengou;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                XinguShengou.showAppointResult(this.shengou, (AppointDataResult) msg.obj);
                break;
            case 2:
                XinguShengou.showStockData(this.shengou, (DataRecord) msg.obj);
                break;
            case 3:
                // Clears the form before showing the message text in the message view and through
                // showMessage.
                this.shengou.clear(true);
                if (XinguShengou.getCodeEdit(this.shengou) != null) {
                    XinguShengou.getCodeEdit(this.shengou).setText((String) msg.obj);
                }
                XinguShengou.showMessage(this.shengou, (String) msg.obj);
                break;
            case 4:
                // msg.obj must be a ShengouStateHolder; any other type throws ClassCastException.
                XinguShengou.applyState(this.shengou, (ShengouStateHolder) msg.obj);
                break;
            case 5:
                // Toast shown for 4000 with flag 1, asking the user to log in first.
                CustomToast.makeText(this.shengou.getContext(),
                        this.shengou.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                break;
            case 6:
                // Unlike case 3, marks the screen as loading before clearing and showing the
                // message.
                XinguShengou.setLoading(this.shengou, true);
                this.shengou.clear(true);
                this.shengou.clearFocus();
                if (XinguShengou.getCodeEdit(this.shengou) != null) {
                    XinguShengou.getCodeEdit(this.shengou).setText((String) msg.obj);
                }
                this.shengou.clearFocus();
                XinguShengou.showMessage(this.shengou, (String) msg.obj);
                break;
            case 7:
                // Non-query payloads are ignored, but the search area visibility below is still
                // recalculated.
                if (msg.obj instanceof QueryResponse) {
                    XinguShengou.showQueryResult(this.shengou, (QueryResponse) msg.obj);
                }
                LinearLayout ll = (LinearLayout) this.shengou.findViewById(R.id.stock_search);
                // Hides the search results block when the adapter is empty.
                if (XinguShengou.getResultAdapter(this.shengou).getCount() <= 0) {
                    ll.setVisibility(View.GONE);
                } else {
                    ll.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                // Ends loading and clears the form without the full reset that clear(true)
                // performs.
                XinguShengou.setLoading(this.shengou, false);
                this.shengou.clear(false);
                XinguShengou.showMessage(this.shengou, (String) msg.obj);
                break;
            case 9:
                XinguShengou.showStockRecord(this.shengou, (DataRecord) msg.obj);
        }
    }
}
