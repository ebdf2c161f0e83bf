/*
 * OK handler that closes its dialog even when mShowing was cleared to keep it open, by setting the
 * flag back to true through reflection before dismiss(). Any exception is ignored, and the dialog
 * is then not dismissed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

import java.lang.reflect.Field;

public class ShowDialogOkListener implements DialogInterface.OnClickListener{
	
	final KFSJJkh page;

	public ShowDialogOkListener(KFSJJkh page){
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
