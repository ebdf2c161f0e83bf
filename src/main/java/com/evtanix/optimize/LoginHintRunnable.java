/*
 * Shows a CustomToast with the login_first string from the owner's resources, passing 4000 and 1
 * as the remaining arguments; it has to run on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LoginHintRunnable implements Runnable {

    final GuoJinRzrqFinancingMark owner;

    public LoginHintRunnable(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CustomToast.makeText(
                owner.getContext(),
                owner.getContext().getResources()
                        .getString(R.string.login_first),
                4000, 1)
                .show();
    }
}
