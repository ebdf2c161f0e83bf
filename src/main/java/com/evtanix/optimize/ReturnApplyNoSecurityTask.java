package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrReturnApply;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Shows the no-security-returned message in a dialog, with 0 as the dialog id argument.
 */
public class ReturnApplyNoSecurityTask implements Runnable {
    final RzrqZrtYyjrReturnApply apply;

    public ReturnApplyNoSecurityTask(RzrqZrtYyjrReturnApply instance) {
        this.apply = instance;
    }

    @Override
    public void run() {
        String s = apply.getResources().getString(R.string.no_security_return);
        apply.showMsgDialog(0, s);
    }
}
