/*
 * Watches YhlcRg's code input. When six characters are entered while needQuery is set, it sends a
 * lookup for that code and posts message 9 to the component's handler. Only afterTextChanged does
 * any work.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

public class YhlcRgTextWatcher implements TextWatcher
{
    final YhlcRg rg;

    public YhlcRgTextWatcher(YhlcRg rg)
    {
        this.rg = rg;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if (rg.codeInput.getText() != null)
        {
            String code = rg.codeInput.getText().toString();
            // Example: 1234 sets needQuery and clears the name. The sixth character sends the
            // query once and clears needQuery, so a later change that keeps six characters, or any
            // text longer than six, clears the name instead of sending again.
            if (code.length() < 6)
                rg.needQuery = true;
            if ((code.length() == 6) && (rg.needQuery))
            {
                rg.needQuery = false;
                String requestText = "reqtype=262144\nctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" + code;
                rg.prepareRequest();
                AppContext.sendRequest(YhlcRg.FRAME_ID, YhlcRg.getPageId(), rg.getInstanceId(), requestText);
                YhlcRg.getHandler(rg).sendEmptyMessage(9);
            } else
            {
                rg.nameView.setText("");
            }
        }
    }
}
