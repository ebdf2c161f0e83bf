/*
 * Watches the stock-code input and records the text as it was before each edit. It marks the code
 * as changed while fewer than six characters are present. It starts a query when the field is
 * emptied while the clear flag is set, or when exactly six characters are entered.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class FinancingMarkTextWatcher2 implements TextWatcher {

    final GuoJinRzrqFinancingMark owner;

    public FinancingMarkTextWatcher2(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        // Saves the pre-edit text on the owner.
        GuoJinRzrqFinancingMark.setLastText(owner, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (GuoJinRzrqFinancingMark.getStockCodeInput(owner).getText() == null) {
            return;
        }
        String input = GuoJinRzrqFinancingMark.getStockCodeInput(owner).getText()
                .toString();
        if (input.length() < 6) {
            GuoJinRzrqFinancingMark.setCodeChanged(owner, true);
        }
        // When the field is emptied while the clear flag is set, the flag is reset first so this
        // branch runs once per flag. Stock info is then cleared and a request is sent with
        // ctrlvalue_0 empty, ctrlvalue_1 set to pageNo 0 and ctrlvalue_2 set to 20.
        if (GuoJinRzrqFinancingMark.needsClear(owner)
                && input.length() == 0
                && GuoJinRzrqFinancingMark.isStockQueryEnabled(owner)) {
            GuoJinRzrqFinancingMark.setNeedsClear(owner, false);
            GuoJinRzrqFinancingMark.clearStockInfo(owner);
            GuoJinRzrqFinancingMark.setCanQuery(owner, true);
            final int pageNo = 0;
            StringBuffer sb = new StringBuffer("reqctrl=5100\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=")
                    .append("\nctrlid_1=36694\nctrlvalue_1=").append(pageNo)
                    .append("\nctrlid_2=36695\nctrlvalue_2=").append(20);
            AppContext.sendRequest(GuoJinRzrqFinancingMark.FRAME_ID,
                    GuoJinRzrqFinancingMark.getPageId(owner),
                    owner.getInstanceId(), sb.toString());
        } else if (input.length() == 6 && GuoJinRzrqFinancingMark.isStockQueryEnabled(owner)) {
            GuoJinRzrqFinancingMark.setCodeChanged(owner, false);
            GuoJinRzrqFinancingMark.setStockCode(owner, input);
            GuoJinRzrqFinancingMark.requestStockInfo(owner, input, 2);
        }
        // Moves the cursor to the end of the edited text.
        GuoJinRzrqFinancingMark.getStockCodeInput(owner).setSelection(s.length());
    }
}
