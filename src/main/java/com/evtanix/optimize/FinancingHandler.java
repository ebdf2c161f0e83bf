/*
 * Handles UI-thread messages for the financing screen, reading and writing all state through the
 * owner's static accessors. What 1 chooses the title and layouts by query mode and rebuilds the
 * list header. What 2 clears stock info and sends a query for the code in obj. What 3 puts a new
 * code into the stock-code input, and what 4 only re-enables querying.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class FinancingHandler extends Handler {

    final GuoJinRzrqFinancingMark owner;

    private FinancingHandler(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    public FinancingHandler(GuoJinRzrqFinancingMark owner, FinancingMarkTextWatcher2 watcher) {
        this(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Modes are tested in order, so a history query takes precedence over a contract
                // query; with neither mode, the default title is set only when the owner has no
                // title of its own.
                if (GuoJinRzrqFinancingMark.isHistoryFlowQuery(owner)) {
                    GuoJinRzrqFinancingMark.getTitleView(owner).setText("历史资金流水查询");
                    GuoJinRzrqFinancingMark.getDefaultLayout(owner).setVisibility(
                            View.GONE);
                    GuoJinRzrqFinancingMark.getHistoryLayout(owner)
                            .setVisibility(View.VISIBLE);
                } else if (GuoJinRzrqFinancingMark.isContractFlowQuery(owner)) {
                    GuoJinRzrqFinancingMark.getDefaultLayout(owner).setVisibility(
                            View.GONE);
                    GuoJinRzrqFinancingMark.getTitleView(owner).setText("实时合约流水");
                } else if (!GuoJinRzrqFinancingMark.hasOwnTitle(owner)) {
                    GuoJinRzrqFinancingMark.getTitleView(owner).setText("融券券源查询");
                }
                // Builds one flag per column name and sets each to -1, so the flags match the
                // names in length; for example, 5 names give {-1,-1,-1,-1,-1}.
                GuoJinRzrqFinancingMark.setColumnFlags(owner, new int[GuoJinRzrqFinancingMark.getColumnNames(owner).length]);
                for (int idx = 0; idx < GuoJinRzrqFinancingMark.getColumnNames(owner).length; idx++)
                    GuoJinRzrqFinancingMark.getColumnFlags(owner)[idx] = -1;
                // The model is set on the header first, then the titles and flags, and then the
                // header is installed on the list view.
                owner.header.setModel(owner.model);
                owner.header.setValues(GuoJinRzrqFinancingMark.getColumnNames(owner), GuoJinRzrqFinancingMark.getColumnFlags(owner));
                owner.listview.setListHeader(owner.header);
                break;
            case 2:
                GuoJinRzrqFinancingMark.clearStockInfo(owner);
                GuoJinRzrqFinancingMark.setCanQuery(owner, true);
                // Builds a newline-separated key=value request with three control id/value pairs;
                // only ctrlvalue_0 is filled, with the code from obj, which has to be a String.
                StringBuffer sb = new StringBuffer("reqctrl=5100\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=")
                        .append((String) msg.obj).append("\nctrlid_1=36694\nctrlvalue_1=")
                        .append("\nctrlid_2=36695\nctrlvalue_2=");
                // Addressed with the owner's frame id, page id and instance id.
                AppContext.sendRequest(GuoJinRzrqFinancingMark.FRAME_ID,
                        GuoJinRzrqFinancingMark.getPageId(owner),
                        owner.getInstanceId(), sb.toString());
                break;
            case 3:
                GuoJinRzrqFinancingMark.setCanQuery(owner, true);
                // Clearing and then setting the text means any text watcher on the input sees an
                // empty value first and then the new code; codeChanged is set just before the
                // second change.
                GuoJinRzrqFinancingMark.getStockCodeInput(owner).setText(null);
                GuoJinRzrqFinancingMark.getStockCodeInput(owner).clearFocus();
                if (GuoJinRzrqFinancingMark.getStockCodeInput(owner) != null) {
                    GuoJinRzrqFinancingMark.setCodeChanged(owner, true);
                    GuoJinRzrqFinancingMark.getStockCodeInput(owner).setText((String) msg.obj);
                }
                break;
            case 4:
                GuoJinRzrqFinancingMark.setCanQuery(owner, true);
                break;
            default:
                break;
        }
    }

}
