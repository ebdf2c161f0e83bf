/*
 * Dispatches messages for a RzrqZxZjhq panel by their what code, casting message.obj to the type
 * each code expects. Codes 5 and 7 turn loading on and show a tip: 5 also fills the code view and
 * cached code from the string, while 7 resets state and blanks the name label if it is shown. Code
 * 8 clears the inputs and header titles. Codes 1, 6 and other unknown codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZjhqMessageHandler extends Handler {

    final RzrqZxZjhq owner;

    public ZjhqMessageHandler(RzrqZxZjhq owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
        case 2:
            RzrqZxZjhq.applyAppointResult(owner, (AppointDataResult) message.obj);
            break;
        case 3:
            RzrqZxZjhq.showStockData(owner, (DataRecord) message.obj);
            break;
        case 4:
            CustomToast.makeText(owner.getContext(), owner.getContext().getResources()
                    .getString(R.string.login_first), 4000, 1).show();
            break;
        case 5:
            RzrqZxZjhq.setLoading(owner, true);
            // The code view may be null; the tip and cached code are set regardless.
            if (RzrqZxZjhq.getCodeView(owner) != null) {
                RzrqZxZjhq.getCodeView(owner).setText((String)message.obj);
            }

            RzrqZxZjhq.showTip(owner, (String)message.obj);
            RzrqZxZjhq.setCachedCode(owner, (String)message.obj);

            break;
        case 7:
            if (RzrqZxZjhq.isNameLabelShown(owner)) {
                RzrqZxZjhq.getNameLabel(owner).setText("");
            }
            // State is reset before loading is turned on and the tip is shown.
            RzrqZxZjhq.resetState(owner);
            RzrqZxZjhq.setLoading(owner, true);

            RzrqZxZjhq.showTip(owner, (String)message.obj);
            break;
        case 8:
            // 清空所有输入
            RzrqZxZjhq.getCodeView(owner).setText("");
            RzrqZxZjhq.getNameInput(owner).setText("");
            RzrqZxZjhq.getNameLabel(owner).setText("证券名称");
            RzrqZxZjhq.getPriceView(owner).setText("");
            RzrqZxZjhq.getSecondChoiceView(owner).setText("");
            RzrqZxZjhq.setHeaderTitles(null);
            break;
        case 9:
            RzrqZxZjhq.applyQueryResponse(owner, (QueryResponse) message.obj);
            break;
        default:
            break;
        }
    }
}
