/*
 * Save-button listener for an XtlcKh agent form: it copies four edit fields and the ID type code
 * picked in the spinner into the form data. It then either saves, closes the dialog and submits,
 * or keeps the dialog open and names the first missing field in a toast. Both paths toggle the
 * private mShowing flag by reflection.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.reflect.Field;

public class XtlcKhSaveListener implements DialogInterface.OnClickListener {
    final XtlcKh kh;

    public XtlcKhSaveListener(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        XtlcKh.getFormData().legalName = XtlcKh.getLegalNameEt(this.kh).getText().toString();
        XtlcKh.getFormData().agentName = XtlcKh.getAgentNameEt(this.kh).getText().toString();
        XtlcKh.getFormData().agentPhone = XtlcKh.getAgentPhoneEt(this.kh).getText().toString();
        XtlcKh.getFormData().agentIdNumber = XtlcKh.getAgentIdNumberEt(this.kh).getText().toString();
        // The spinner position indexes the card type codes array; e.g. position 2 stores codes[2],
        // so the spinner and that array must list the types in the same order.
        XtlcKh.getFormData().agentIdType = XtlcKh.getCardTypeList().codes[XtlcKh.getAgentIdTypeSpinner(this.kh).getSelectedItemPosition()];
        if(dialog != null) {
            // All five values, including the ID type code, must be non-empty before anything is
            // saved.
            if(!"".equals(XtlcKh.getFormData().legalName) && !"".equals(XtlcKh.getFormData().agentName) && !"".equals(XtlcKh.getFormData().agentPhone) && !"".equals(XtlcKh.getFormData().agentIdType) && !"".equals(XtlcKh.getFormData().agentIdNumber)) {
                try {
                    // Order matters: the form is saved before the dialog closes and submitted
                    // after; an exception anywhere returns early, leaving the dialog open if it
                    // came before dismiss.
                    XtlcKh.saveFormData(this.kh);
                    // Setting the private mShowing flag to true lets dismiss() close the dialog
                    Field showingField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    showingField.setAccessible(true);
                    showingField.set(dialog, Boolean.valueOf(true));
                    dialog.dismiss();
                    XtlcKh.submitForm(this.kh);
                } catch (Exception e) {
                    return;
                }
            } else {
                try {
                    // Setting mShowing to false makes dismiss() a no-op, so the dialog stays open
                    Field showingField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    showingField.setAccessible(true);
                    showingField.set(dialog, Boolean.valueOf(false));
                    dialog.dismiss();
                } catch (Exception e) {
                    ;
                }

                // Only the first empty field gets a toast, checked in the order legal name, agent
                // name, agent phone, agent ID number.
                if("".equals(XtlcKh.getFormData().legalName)) {
                    CustomToast.makeText(this.kh.getContext(), this.kh.getResources().getString(R.string.jhlc_text_frxmnote), 2000, 0).show();
                } else if("".equals(XtlcKh.getFormData().agentName)) {
                    CustomToast.makeText(this.kh.getContext(), this.kh.getResources().getString(R.string.jhlc_text_jbrxmnote), 2000, 0).show();
                } else if("".equals(XtlcKh.getFormData().agentPhone)) {
                    CustomToast.makeText(this.kh.getContext(), this.kh.getResources().getString(R.string.jhlc_text_jbrsjnote), 2000, 0).show();
                } else if("".equals(XtlcKh.getFormData().agentIdNumber)) {
                    CustomToast.makeText(this.kh.getContext(), this.kh.getResources().getString(R.string.jhlc_text_jbrzjhmnote), 2000, 0).show();
                }
            }
        }

    }
}
