/*
 * Click listener bound to one position: it opens the agreement view with the name and URL stored
 * at that index of the page's two parallel arrays.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class AgreementLinkClickListener implements View.OnClickListener {
    final int index;
    final SxzlXinanOpenAndStop page;

    public AgreementLinkClickListener(SxzlXinanOpenAndStop page, int index) {
        this.page = page;
        this.index = index;
    }

    public void onClick(View view) {
        this.page.showAgreementView(SxzlXinanOpenAndStop.getAgreementNames(this.page)[this.index], SxzlXinanOpenAndStop.getAgreementUrls(this.page)[this.index]);
    }
}
