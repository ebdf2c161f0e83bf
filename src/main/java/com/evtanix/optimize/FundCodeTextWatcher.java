/*
 * Watches the fund code field of a RzrqFinancingMark and turns edits into list requests. Clearing
 * an active code filter asks again for the unfiltered list, and a complete six-character code asks
 * for that code's data. The text before each change is kept as the mark's last input, and the
 * cursor stays at the end.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class FundCodeTextWatcher implements TextWatcher {
	
    final RzrqFinancingMark mark;

    public FundCodeTextWatcher(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        RzrqFinancingMark.setLastInput(mark, charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The field's own text is read here rather than the editable argument, and a null text
        // skips all of this work.
        if (RzrqFinancingMark.getCodeEdit(mark).getText() != null) {
            String content = RzrqFinancingMark.getCodeEdit(mark).getText().toString();
            // Any code shorter than six characters sets the need-code-query flag. Example:
            // deleting a digit from 600519 leaves 60051, which sets the flag and sends no request.
            if (content.length() < 6) {
                RzrqFinancingMark.setNeedCodeQuery(mark, true);
            }
            // A request is sent only when an active filter is cleared and queries are enabled; an
            // empty field with no filter sends nothing.
            if (RzrqFinancingMark.hasCodeFilter(mark) && content.length() == 0 && RzrqFinancingMark.isQueryEnabled(mark)) {
                // code cleared: request the unfiltered list again
                RzrqFinancingMark.setHasCodeFilter(mark, false);
                RzrqFinancingMark.resetList(mark);
                RzrqFinancingMark.setQueryEnabled(mark, true);
                // The request is newline-separated key=value pairs: three controls, 2102 empty,
                // 36694 set to 0 and 36695 set to 20, with no newline after the last one.
                StringBuffer param = new StringBuffer();
                param.append("reqctrl=5100\n");
                param.append("ctrlcount=3\n");
                param.append("ctrlid_0=2102\n");
                param.append("ctrlvalue_0=");
                param.append("\n");
                param.append("ctrlid_1=36694\n");
                param.append("ctrlvalue_1=");
                param.append(0);
                param.append("\n");
                param.append("ctrlid_2=36695\n");
                param.append("ctrlvalue_2=");
                param.append(20);
                AppContext.sendRequest(RzrqFinancingMark.FRAME_ID, RzrqFinancingMark.getPageId(mark), mark.getInstanceId() ,param.toString());
            } else if (content.length() == 6 && RzrqFinancingMark.isQueryEnabled(mark)) {
                // a complete six-character code was entered
                RzrqFinancingMark.setNeedCodeQuery(mark, false);
                RzrqFinancingMark.setStockCode(mark, content);
                // The 2 is passed straight through to requestByCode.
                RzrqFinancingMark.requestByCode(mark, content, 2);
            }
            // Moves the cursor after the last character after every edit, including edits that
            // send no request.
            RzrqFinancingMark.getCodeEdit(mark).setSelection(editable.length());
        }
    }
}
