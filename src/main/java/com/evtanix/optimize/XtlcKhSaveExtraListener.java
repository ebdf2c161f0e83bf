/*
 * Save-button listener for an XtlcKh form dialog: it copies eleven edit fields into the object
 * returned by the static XtlcKh.getFormData, submits the form, and then closes the dialog through
 * the mShowing flag.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

import java.lang.reflect.Field;

public class XtlcKhSaveExtraListener implements DialogInterface.OnClickListener {
    final XtlcKh kh;

    public XtlcKhSaveExtraListener(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Fields are copied before the null check, so the text is stored even when dialog is null;
        // no field is validated, and each is stored exactly as typed.
        XtlcKh.getFormData().name = XtlcKh.getNameEt(this.kh).getText().toString();
        XtlcKh.getFormData().zjAccount = XtlcKh.getZjAccountEt(this.kh).getText().toString();
        XtlcKh.getFormData().certNumber = XtlcKh.getCertNumberEt(this.kh).getText().toString();
        XtlcKh.getFormData().jjAccount = XtlcKh.getJjAccountEt(this.kh).getText().toString();
        XtlcKh.getFormData().address = XtlcKh.getAddressEt(this.kh).getText().toString();
        XtlcKh.getFormData().postCode = XtlcKh.getPostCodeEt(this.kh).getText().toString();
        XtlcKh.getFormData().email = XtlcKh.getEmailEt(this.kh).getText().toString();
        XtlcKh.getFormData().mobile = XtlcKh.getMobilePhoneEt(this.kh).getText().toString();
        XtlcKh.getFormData().telephone = XtlcKh.getTelephoneEt(this.kh).getText().toString();
        XtlcKh.getFormData().workPhone = XtlcKh.getWorkPhoneEt(this.kh).getText().toString();
        XtlcKh.getFormData().homePhone = XtlcKh.getHomePhoneEt(this.kh).getText().toString();
        // With a null dialog nothing is submitted.
        if(dialog != null) {
            try {
                // If submitForm throws, the flag is not reset and the dialog stays open.
                XtlcKh.submitForm(this.kh);
                // Setting the private mShowing flag to true lets dismiss() close the dialog
                Field showingField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                showingField.setAccessible(true);
                showingField.set(dialog, Boolean.valueOf(true));
                dialog.dismiss();
            } catch (Exception e) {
                ;
            }
        }

    }
}
