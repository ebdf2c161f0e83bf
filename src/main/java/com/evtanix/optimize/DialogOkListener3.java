/*
 * Click handler for the exit dialog's confirm button. It sets the communication service's state to
 * 4 when a service instance exists, and dismisses the dialog when one is present. It then always
 * dispatches UiEvent(1) through AppContext.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.CommunicationService;

class DialogOkListener3 implements View.OnClickListener{

    final PageStackController outer;
    final Dialog dialog;
    DialogOkListener3( PageStackController outer, Dialog dialog ) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.setState(4);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        AppContext.dispatchEvent(new UiEvent(1));
    }

}
