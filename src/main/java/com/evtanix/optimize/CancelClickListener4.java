/*
 * Click handler for a cancel button: it reports a cancel event through WeChatShare, then dismisses
 * the dialog that ChicangPk returns for the owning ChicangDialog.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.ChicangPk;

    class CancelClickListener4 implements View.OnClickListener {
        final ChicangDialog owner;

        CancelClickListener4(ChicangDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            WeChatShare.reportShareEvent("wx_cancel");
            ChicangPk.getDialog(owner.dialog).dismiss();
        }
    }
