/*
 * Handler that turns numbered messages into updates on the page. Result objects go to the page's
 * own handlers, text messages clear the form and show a status, and code 7 shows or hides the
 * stock search panel. msg.obj must match the cast in each case, and codes outside 1 to 9 are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqXgsg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class XgsgMessageHandler extends Handler {
    final RzrqXgsg page;

    public XgsgMessageHandler(RzrqXgsg page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                RzrqXgsg.handleAppointDataResult(this.page, (AppointDataResult) msg.obj);
                break;
            case 2:
                RzrqXgsg.handleStockDataMessage(this.page, (DataRecord) msg.obj);
                break;
            case 3:
                // Code 3 clears the form with true, sets the status text when that view exists,
                // then shows the message.
                this.page.clear(true);
                if (RzrqXgsg.getStatusTextView(this.page) != null) {
                    RzrqXgsg.getStatusTextView(this.page).setText((String) msg.obj);
                }
                RzrqXgsg.showMessage(this.page, (String) msg.obj);
                break;
            case 4:
                RzrqXgsg.handleXgsgState(this.page, (XgsgState) msg.obj);
                break;
            case 5:
                // Shows a toast with the login-first string resource.
                CustomToast.makeText(this.page.getContext(),
                        this.page.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                break;
            case 6:
                // Code 6 marks a result with true, clears the form and focus, sets the status text
                // if present, and shows the message; code 8 marks false, clears with false and
                // only shows the message.
                RzrqXgsg.setResultFlag(this.page, true);
                this.page.clear(true);
                this.page.clearFocus();
                if (RzrqXgsg.getStatusTextView(this.page) != null) {
                    RzrqXgsg.getStatusTextView(this.page).setText((String) msg.obj);
                }
                this.page.clearFocus();
                RzrqXgsg.showMessage(this.page, (String) msg.obj);
                break;
            case 7:
                // Any other object is skipped, but the panel still updates from the adapter's
                // current count.
                if(msg.obj instanceof QueryResponse){
                    RzrqXgsg.handleQueryResponse(this.page,(QueryResponse)msg.obj);
                }
                LinearLayout stock_search = (LinearLayout) this.page.findViewById(R.id.stock_search);
                // The panel is visible only while the search adapter holds at least one entry.
                if(RzrqXgsg.getSearchAdapter(this.page).getCount()>0){
                    stock_search.setVisibility(ViewGroup.VISIBLE);
                }else{
                    stock_search.setVisibility(ViewGroup.GONE);
                }
                break;
            case 8:
                RzrqXgsg.setResultFlag(this.page, false);
                this.page.clear(false);
                RzrqXgsg.showMessage(this.page, (String) msg.obj);
                break;
            case 9:
                RzrqXgsg.handleSubmitMessage(this.page, (DataRecord) msg.obj);
                break;
            default:
                break;
        }
    }
}
