/*
 * Reacts to messages for a RzrqFinancingMark by their what code. Code 1 sets the title and which
 * input rows show for the current kind of query, 2 sends a list request for the code in msg.obj, 3
 * refills the code field with the text in msg.obj, and 4 only enables queries again. Other codes
 * do nothing.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class MarkMessageHandler extends Handler {
	
    final RzrqFinancingMark mark;

    private MarkMessageHandler(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    public MarkMessageHandler(RzrqFinancingMark mark, FundCodeTextWatcher watcher)
	{
		this(mark);
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Capital flow is checked before contract flow, and only capital flow also shows
                // the date row. The default title is written only when the mark's title is not
                // fixed.
                if (RzrqFinancingMark.isCapitalFlowQuery(mark)) {
                    RzrqFinancingMark.getTitleView(mark).setText("资金流水查询");
                    RzrqFinancingMark.getCodeLayout(mark).setVisibility(View.GONE);
                    RzrqFinancingMark.getDateLayout(mark).setVisibility(View.VISIBLE);
                } else if (RzrqFinancingMark.isContractFlowQuery(mark)) {
                    RzrqFinancingMark.getCodeLayout(mark).setVisibility(View.GONE);
                    RzrqFinancingMark.getTitleView(mark).setText("实时合约流水");
                } else if (!RzrqFinancingMark.isTitleFixed(mark)) {
                    RzrqFinancingMark.getTitleView(mark).setText("融券券源查询");
                }
                break;
            case 2:
                RzrqFinancingMark.resetList(mark);
                RzrqFinancingMark.setQueryEnabled(mark, true);
                // msg.obj must be a String or null, since any other type fails the cast. The
                // request sends the code under 2102 and empty values for 36694 and 36695, as
                // newline-separated key=value pairs.
                StringBuffer param = new StringBuffer();
                param.append("reqctrl=5100\n");
                param.append("ctrlcount=5\n");
                param.append("ctrlid_0=2102\n");
                param.append("ctrlvalue_0=");
                param.append((String) msg.obj);
                param.append("\n");
                param.append("ctrlid_1=36694\n");
                param.append("ctrlvalue_1=");
                param.append("\n");
                param.append("ctrlid_2=36695\n");
                param.append("ctrlvalue_2=");
                AppContext.sendRequest(RzrqFinancingMark.FRAME_ID, RzrqFinancingMark.getPageId(mark), mark.getInstanceId(), param.toString());
                break;
            case 3:
                RzrqFinancingMark.setQueryEnabled(mark, true);
                // The field is emptied and loses focus first. The need-code-query flag is set
                // before the new code goes in, so anything reacting to that write already sees the
                // flag.
                RzrqFinancingMark.getCodeEdit(mark).setText(null);
                RzrqFinancingMark.getCodeEdit(mark).clearFocus();
                if (RzrqFinancingMark.getCodeEdit(mark) != null) {
                    RzrqFinancingMark.setNeedCodeQuery(mark, true);
                    RzrqFinancingMark.getCodeEdit(mark).setText((String) msg.obj);
                }
                break;
            case 4:
                RzrqFinancingMark.setQueryEnabled(mark, true);
                break;
            default:
                break;
        }
    }
}
