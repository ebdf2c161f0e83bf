package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * Watches the subscription code field. A six-character code sends one lookup request, and any
 * other state clears the name.
 */
public class YhlcRgTextWatcher implements TextWatcher
{
    final YhlcRg rg;

    public YhlcRgTextWatcher(YhlcRg rg)
    {
        this.rg = rg;
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public void afterTextChanged(Editable paramEditable)
    {
        if (rg.codeInput.getText() != null)
        {
            String s = rg.codeInput.getText().toString();
            if (s.length() < 6)
                rg.needQuery = true;
            // needQuery stops the same six-character text from being sent twice. Only shortening
            // the text below six re-arms it.
            if ((s.length() == 6) && (rg.needQuery))
            {
                rg.needQuery = false;
                String str = "reqtype=262144\nctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" + s;
                // prepareRequest is called before the send on every query.
                rg.prepareRequest();
                AppContext.sendRequest(3081, YhlcRg.getPageId(), rg.getInstanceId(), str);
                // Message 9 is posted after the request has been sent.
                YhlcRg.getHandler(rg).sendEmptyMessage(9);
            } else
            {
                // This branch also runs when the six-character code was already queried, so the
                // name is cleared in that case too.
                rg.nameView.setText("");
            }
        }
    }
}
