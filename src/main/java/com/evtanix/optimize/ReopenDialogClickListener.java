/*
 * Closes a dialog that ConfirmInputClickListener2 may have held open by clearing mShowing. The
 * flag is forced back to true first, so that the dismiss() call takes effect. Reflection failures
 * are swallowed, and the dialog then stays open.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

import java.lang.reflect.Field;

public class ReopenDialogClickListener implements DialogInterface.OnClickListener{

	final KFSJJkh page;

	public ReopenDialogClickListener(KFSJJkh page){
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try
        {
            Field field = dialog.getClass().getSuperclass()
            		.getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设置为true，使dismiss()能关闭对话框
            field.set(dialog, true);  
            dialog.dismiss();
        } catch (Exception e) {
        }
	}
}
