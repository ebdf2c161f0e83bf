package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

import java.lang.reflect.Field;

/**
 * Save button of the second form: copies every field with no empty check, then closes the dialog.
 */
public class XtlcKhSaveExtraListener implements DialogInterface.OnClickListener {
    final XtlcKh kh;

    public XtlcKhSaveExtraListener(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        XtlcKh.getAccountInfo().institutionName = XtlcKh.getInstitutionNameEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().businessLicenseNo = XtlcKh.getBusinessLicenseNoEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().orgCode = XtlcKh.getOrgCodeEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().registeredAddress = XtlcKh.getRegisteredAddressEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().postCode = XtlcKh.getPostCodeEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().contactPhone = XtlcKh.getContactPhoneEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().fax = XtlcKh.getFaxEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().email = XtlcKh.getEmailEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().legalPersonIdNumber = XtlcKh.getLegalPersonIdNumberEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().agentEmail = XtlcKh.getAgentEmailEdit(this.kh).getText().toString();
        XtlcKh.getAccountInfo().contactAddress = XtlcKh.getContactAddressEdit(this.kh).getText().toString();
        if(dialog != null) {
            try {
                // If onFormConfirmed throws, the flag is not reset and the dialog stays open.
                XtlcKh.onFormConfirmed(this.kh);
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
