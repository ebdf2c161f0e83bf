/*
 * Handler that applies messages to the repayment panel, switching on msg.what. Most codes only
 * change views: switching to the stock repayment layout, passing data records on, prompting for
 * login, filling code and price, or clearing the form. Code 6 schedules a stock request, and code
 * 7 sends a lookup built from the code in obj.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券资金负债归还刷新显示界面操作的handler
 */
public class RzrqZjhkMessageHandler extends Handler {
    
    final RzrqZjhk panel;

    public RzrqZjhkMessageHandler(RzrqZjhk panel) {
        this.panel = panel;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Hides the cash repayment section and shows the stock and count fields under the
            // title 直接还券 (repay securities directly).
            RzrqZjhk.getCashRepayLayout(panel).setVisibility(View.GONE);
            RzrqZjhk.getStockLayout(panel).setVisibility(View.VISIBLE);
            RzrqZjhk.getStockCountLayout(panel).setVisibility(View.VISIBLE);
            RzrqZjhk.getTitleView(panel).setText("直接还券");
            break;
        case 2:
            // msg.obj must be a DataRecord here, and an AppointDataResult for code 3, or the
            // cast throws.
            RzrqZjhk.handleStockData(panel, (DataRecord) msg.obj);
            break;
        case 3:
            RzrqZjhk.handleAppointData(panel, (AppointDataResult) msg.obj);
            break;
        case 4:
            CustomToast.makeText(panel.getContext(),
                            panel.getContext().getResources().getString(R.string.login_first),
                            4000, Toast.LENGTH_LONG).show();
            break;
        case 5:
            RzrqZjhk.setStockCodeValid(panel, true);
            if (RzrqZjhk.getStockCodeEdit(panel) != null) {
                RzrqZjhk.getStockCodeEdit(panel).setText(null);
                RzrqZjhk.getStockCodeEdit(panel).clearFocus();
                RzrqZjhk.setNumValid(panel, true);
                String stockCode = (String) msg.obj;
                // obj must be a non-null "code" or "code:price" string. E.g. "600519:12.30" fills
                // code 600519 and price 12.30, while "600519" fills only the code; parts after the
                // second are ignored.
                String[] mp = stockCode.split(":");

                if (mp.length > 1 ) {
                    RzrqZjhk.getStockCodeEdit(panel).setText(mp[0]);
                    RzrqZjhk.getPriceEdit(panel).setText(mp[1]);
                } else if (mp.length == 1) {
                    RzrqZjhk.getStockCodeEdit(panel).setText(mp[0]);
                }
            }

            // A saved, non-empty reload price overrides any price taken from obj, then is cleared
            // so it applies only once.
            if(RzrqZjhk.getReloadPrice(panel) != null && !"".equals(RzrqZjhk.getReloadPrice(panel))){
                RzrqZjhk.getPriceEdit(panel).setText(RzrqZjhk.getReloadPrice(panel));
                RzrqZjhk.setReloadPrice(panel, null);
            }
            break;
        case 6:
            RzrqZjhk.scheduleStockRequest(panel);
            break;
        case 7:
            // While a reload is pending, the name and price are cleared before the new lookup, so
            // stale values do not show.
            if (RzrqZjhk.isReload(panel)) {
                RzrqZjhk.getStockNameView(panel).setText("");
                RzrqZjhk.getPriceEdit(panel).setText("");
            }
            RzrqZjhk.shouldReload(panel);
            RzrqZjhk.setStockCodeValid(panel, true);
            String stockCode1 = (String) msg.obj;

            // 请求股票代码对应的数据
            String pN = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + stockCode1;
            AppContext.sendRequest(
                    RzrqZjhk.FRAME_ID,
                    RzrqZjhk.PAGE_ID,
                    RzrqZjhk.getInstanceId(panel),
                    pN);
            break;
        case 8:
            // Clears every form field: code, count, name, price and the available amount.
            RzrqZjhk.getStockCodeEdit(panel).setText("");
            RzrqZjhk.getCountEdit(panel).setText("");
            RzrqZjhk.getStockNameView(panel).setText("");
            RzrqZjhk.getPriceEdit(panel).setText("");
            RzrqZjhk.getAvailableView(panel).setText("");
            break;
        default:
        	break;
        }
    }
}
