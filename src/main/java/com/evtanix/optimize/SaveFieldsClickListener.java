/*
 * Copies the eleven personal and contact fields from the page's edits into the shared account
 * info, then caches the form and closes the dialog. Closing goes through the private mShowing
 * flag, which is set to true by reflection, so the dialog closes even if mShowing had been cleared
 * to hold it open.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

import java.lang.reflect.Field;

public class SaveFieldsClickListener implements DialogInterface.OnClickListener{
	
	final KFSJJkh page;

	public SaveFieldsClickListener(KFSJJkh page){
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Fields are copied as typed, empty strings included, and nothing here is validated.
		KFSJJkh.getAccountInfo().name = KFSJJkh.getNameEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().capitalAccount = KFSJJkh.getZjAccountEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().certNumber = KFSJJkh.getCertNumberEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().fundAccount = KFSJJkh.getJjAccountEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().address = KFSJJkh.getAddressEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().email = KFSJJkh.getEmailEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().postCode = KFSJJkh.getPostCodeEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().mobilePhone = KFSJJkh.getMobilePhoneEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().telephone = KFSJJkh.getTelephoneEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().workPhone = KFSJJkh.getWorkPhoneEdit(page).getText().toString();
		KFSJJkh.getAccountInfo().homePhone = KFSJJkh.getHomePhoneEdit(page).getText().toString();
		// A null dialog still gets its fields copied, but the form cache is not written.
		if (dialog != null) {
			try
            {
				//设置对话框关闭后将输入字段的值缓存起来，避免丢失。
				KFSJJkh.saveFormCache(page);
                // If caching or the reflective lookup throws, the exception is ignored and the
                // dialog stays open.
                Field field = dialog.getClass().getSuperclass()
                		.getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, true);  
                dialog.dismiss();
            } catch (Exception e) {
            }
		}
	}
}
