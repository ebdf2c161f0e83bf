/*
 * Watches a KFSJJjjsg page's code field and sends one query when the code reaches exactly six
 * characters, clearing the amount field otherwise. A per-page need-query flag, raised whenever the
 * code is shorter than six, keeps the query from repeating while the text stays at six.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

public class CodeInputWatcher2 implements TextWatcher {
    final KFSJJjjsg page;

    public CodeInputWatcher2(KFSJJjjsg page) {
        this.page = page;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Reads the page's code view, not the Editable argument; null text skips everything,
        // including the amount clear.
        if (KFSJJjjsg.getCodeView(this.page).getText() != null) {
            String kfsjjCode = KFSJJjjsg.getCodeView(this.page).getText().toString();
            if (kfsjjCode.length() < 6) {
                KFSJJjjsg.setNeedQuery(this.page, true);
            }
            // Example: "00000" raises the flag and clears the amount; adding "1" gives "000001"
            // with the flag up, so the query goes out; a later six-character change finds the flag
            // down and only clears the amount, as does seven characters.
            if (kfsjjCode.length() != 6 || !KFSJJjjsg.isNeedQuery(this.page)) {
                KFSJJjjsg.getAmountView(this.page).setText("");
                return;
            }
            KFSJJjjsg.setNeedQuery(this.page, false);
            // The body is newline-separated key=value lines, the last one without a trailing
            // newline.
            StringBuilder params = new StringBuilder();
            params.append("reqtype=262144\n");
            params.append("ctrlcount=1\n");
            params.append("ctrlid_0=36676\n");
            params.append("ctrlvalue_0=" + kfsjjCode);
            KFSJJjjsg.prepareQuery(this.page);
            AppContext.sendRequest(KFSJJjjsg.FRAME_ID, KFSJJjjsg.PAGE_QUERY, KFSJJjjsg.getInstanceId(this.page), params.toString());
        }
    }
}
