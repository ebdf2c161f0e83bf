package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.reflect.Field;

/**
 * Save button of the first form: copies the fields into the account info and closes only when all
 * of them are filled.
 */
public class XtlcKhSaveListener implements DialogInterface.OnClickListener {
    final XtlcKh kh;

    public XtlcKhSaveListener(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Fields are stored before the check, so partly filled values stay in the account info
        // even when the dialog stays open.
        XtlcKh.getAccountInfo().legalPersonName = XtlcKh.getLegalPersonNameEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().agentName = XtlcKh.getAgentNameEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().agentPhone = XtlcKh.getAgentPhoneEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().agentIdNumber = XtlcKh.getAgentIdNumberEdit(this.kh).getText().toString();
        // The spinner position indexes codes, so it must be 0 or 1; accountType is therefore never
        // empty.
        XtlcKh.getAccountInfo().accountType = XtlcKh.getAccountTypeHolder().codes[XtlcKh.getAccountTypeSpinner(this.kh).getSelectedItemPosition()];
        if(dialog != null) {
            if(!"".equals(XtlcKh.getAccountInfo().legalPersonName) && !"".equals(XtlcKh.getAccountInfo().agentName) && !"".equals(XtlcKh.getAccountInfo().agentPhone) && !"".equals(XtlcKh.getAccountInfo().accountType) && !"".equals(XtlcKh.getAccountInfo().agentIdNumber)) {
                // If onFormConfirmed or the reflection throws, the method returns, so the dialog
                // stays and the extra dialog is not shown.
                try {
                    XtlcKh.onFormConfirmed(this.kh);
                    // Setting the private mShowing flag to true lets dismiss() close the dialog
                    Field showingField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    showingField.setAccessible(true);
                    showingField.set(dialog, Boolean.valueOf(true));
                    dialog.dismiss();
                    // The second form opens only after the first dialog has closed.
                    XtlcKh.showExtraInfoDialog(this.kh);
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

                // Only the first empty field, in this order, gets a toast.
                if("".equals(XtlcKh.getAccountInfo().legalPersonName)) {
                    CustomToast.makeText(this.kh.getContext(), this.kh.getResources().getString(R.string.jhlc_text_frxmnote), 2000, 0).show();
                } else if("".equals(XtlcKh.getAccountInfo().agentName)) {
                    CustomToast.makeText(this.kh.getContext(), this.kh.getResources().getString(R.string.jhlc_text_jbrxmnote), 2000, 0).show();
                } else if("".equals(XtlcKh.getAccountInfo().agentPhone)) {
                    CustomToast.makeText(this.kh.getContext(), this.kh.getResources().getString(R.string.jhlc_text_jbrsjnote), 2000, 0).show();
                } else if("".equals(XtlcKh.getAccountInfo().agentIdNumber)) {
                    CustomToast.makeText(this.kh.getContext(), this.kh.getResources().getString(R.string.jhlc_text_jbrzjhmnote), 2000, 0).show();
                }
            }
        }

    }
}
