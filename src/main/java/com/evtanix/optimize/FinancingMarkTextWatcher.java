/*
 * Watches the owner's stock-code input. Before each edit it saves the old text as the owner's last
 * text. After each edit it marks the code as changed while fewer than six characters are entered.
 * It then sends a cleared list request when the field was emptied and a clear is pending, or asks
 * for stock info once exactly six characters are present. Both requests need the owner's stock
 * query enabled, and the cursor is then moved to the end.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class FinancingMarkTextWatcher implements TextWatcher {
    final GuoJinRzrqFinancingMark owner;
    
    public FinancingMarkTextWatcher(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        GuoJinRzrqFinancingMark.setLastText(owner, s.toString());
    }

    public void afterTextChanged(Editable s) {
        if (GuoJinRzrqFinancingMark.getStockCodeInput(owner).getText() == null) {
            return;
        }

        String code = GuoJinRzrqFinancingMark.getStockCodeInput(owner).getText().toString();
        if (code.length() < 6) {
            GuoJinRzrqFinancingMark.setCodeChanged(owner, true);
        }

        // setNeedsClear(false) makes this branch run once per pending clear, so further edits that
        // leave the field empty send no more requests.
        if (GuoJinRzrqFinancingMark.needsClear(owner)
                && code.length() == 0
                && GuoJinRzrqFinancingMark.isStockQueryEnabled(owner)) {
            GuoJinRzrqFinancingMark.setNeedsClear(owner, false);
            GuoJinRzrqFinancingMark.clearStockInfo(owner);
            
            GuoJinRzrqFinancingMark.setCanQuery(owner, true);
            // The body is newline-separated key=value pairs for three controls; ctrlvalue_0 is
            // left empty, while the other two get 0 and 20.
            StringBuffer paramBuffer = new StringBuffer();
            paramBuffer.append("reqctrl=5100");
            paramBuffer.append("\nctrlcount=3");
            paramBuffer.append("\nctrlid_0=2102").append("\nctrlvalue_0=");
            paramBuffer.append("\nctrlid_1=36694").append("\nctrlvalue_1=").append(0);
            paramBuffer.append("\nctrlid_2=36695").append("\nctrlvalue_2=").append(20);
            
            AppContext.sendRequest(GuoJinRzrqFinancingMark.FRAME_ID, GuoJinRzrqFinancingMark.getPageId(owner), owner.getInstanceId(),
                    paramBuffer.toString());

        } else if (code.length() == 6
                && GuoJinRzrqFinancingMark.isStockQueryEnabled(owner)) { //输入6位代码时进行查询
            GuoJinRzrqFinancingMark.setCodeChanged(owner, false);
            GuoJinRzrqFinancingMark.setStockCode(owner, code);
            GuoJinRzrqFinancingMark.requestStockInfo(owner, code,2);
        }
        // s.length() is the length of the whole edited text, so the cursor lands after its last
        // character.
        GuoJinRzrqFinancingMark.getStockCodeInput(owner).setSelection(s.length());
    }
}
