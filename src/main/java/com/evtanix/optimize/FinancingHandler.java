package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

/**
 * Handler for the financing screen: sets up the header, sends queries and resets the input.
 */
public class FinancingHandler extends Handler {

    final GuoJinRzrqFinancingMark owner;

    private FinancingHandler(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    /**
     * The watcher parameter is ignored; it only selects this public constructor.
     */
    public FinancingHandler(GuoJinRzrqFinancingMark owner, FinancingMarkTextWatcher2 watcher) {
        this(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The title and which views show depend on the query mode flags; if none match,
                // the existing title is kept.
                if (GuoJinRzrqFinancingMark.n(owner)) {
                    GuoJinRzrqFinancingMark.o(owner).setText("历史资金流水查询");
                    GuoJinRzrqFinancingMark.p(owner).setVisibility(
                            View.GONE);
                    GuoJinRzrqFinancingMark.q(owner)
                            .setVisibility(View.VISIBLE);
                } else if (GuoJinRzrqFinancingMark.r(owner)) {
                    GuoJinRzrqFinancingMark.p(owner).setVisibility(
                            View.GONE);
                    GuoJinRzrqFinancingMark.o(owner).setText("实时合约流水");
                } else if (!GuoJinRzrqFinancingMark.s(owner)) {
                    GuoJinRzrqFinancingMark.o(owner).setText("融券券源查询");
                }
                // One sort slot per column, all -1 so no column starts out sorted.
                GuoJinRzrqFinancingMark.a(owner, new int[GuoJinRzrqFinancingMark.m(owner).length]);
                for (int idx = 0; idx < GuoJinRzrqFinancingMark.m(owner).length; idx++)
                    GuoJinRzrqFinancingMark.t(owner)[idx] = -1;
                owner.header.setModel(owner.model);
                owner.header.setValues(GuoJinRzrqFinancingMark.m(owner), GuoJinRzrqFinancingMark.t(owner));
                owner.listview.setListHeader(owner.header);
                break;
            case 2:
                // Sends a query whose filter value is the string in msg.obj, with page number and
                // row count left empty.
                GuoJinRzrqFinancingMark.d(owner);
                GuoJinRzrqFinancingMark.c(owner, true);
                StringBuffer sb = new StringBuffer("reqctrl=5100\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=")
                        .append((String) msg.obj).append("\nctrlid_1=36694\nctrlvalue_1=")
                        .append("\nctrlid_2=36695\nctrlvalue_2=");
                AppContext.sendRequest(2604,
                        GuoJinRzrqFinancingMark.e(owner),
                        owner.getInstanceId(), sb.toString());
                break;
            case 3:
                GuoJinRzrqFinancingMark.c(owner, true);
                // The field is cleared before the new text is set; the flag is set before setText,
                // which may run the text watcher.
                GuoJinRzrqFinancingMark.a(owner).setText(null);
                GuoJinRzrqFinancingMark.a(owner).clearFocus();
                if (GuoJinRzrqFinancingMark.a(owner) != null) {
                    GuoJinRzrqFinancingMark.a(owner, true);
                    GuoJinRzrqFinancingMark.a(owner).setText((String) msg.obj);
                }
                break;
            case 4:
                // Only re-enables the query flag.
                GuoJinRzrqFinancingMark.c(owner, true);
                break;
            default:
                break;
        }
    }

}
