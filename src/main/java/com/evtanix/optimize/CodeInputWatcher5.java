package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

/**
 * Watches the code box and issues one product lookup per completed six-character code.
 */
public class CodeInputWatcher5 implements TextWatcher {
    final XtlcRg owner;

    public CodeInputWatcher5(XtlcRg rg) {
        this.owner = rg;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.owner.codeInput.getText() != null) {
            String codeText = this.owner.codeInput.getText().toString();
            // Dropping below six characters re-arms the lookup, so editing and retyping a code
            // queries again.
            if (codeText.length() < 6) {
                this.owner.htmlLoaded = true;
            }
            // A complete six-digit code triggers a single product lookup
            if (codeText.length() == 6 && this.owner.htmlLoaded) {
                // Cleared before sending, so the same six characters do not send a second request
                // until re-armed.
                this.owner.htmlLoaded = false;
                String param = "reqtype=262144\nctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" + codeText;
                this.owner.hideAllInputMethods();
                // Message 9 clears the form without a full reset. It is queued before the request
                // goes out, so the lookup's answer, queued after it, is not cleared by it.
                XtlcRg.getEventHandler(this.owner).sendEmptyMessage(9);
                AppContext.sendRequest(3193, XtlcRg.getSessionId(), this.owner.getComponentId(), param);
                return;
            }
            // Any incomplete or already-queried code blanks the product name.
            this.owner.productName.setText("");
        }
    }
}
