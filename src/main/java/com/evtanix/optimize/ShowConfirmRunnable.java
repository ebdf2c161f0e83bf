/*
 * Builds and shows a prompt dialog with the given message. Its OK button (ConfirmOkListener4) and
 * cancel (ConfirmCancelListener5) both dispatch UiEvent(1). Unlike ShowAlertRunnable, closing it
 * either way notifies the rest of the app.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KfsjjKhAgreement;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowConfirmRunnable implements Runnable {
	
	final KfsjjKhAgreement agreement;
	private CharSequence message;
	
	public ShowConfirmRunnable(KfsjjKhAgreement agreement,CharSequence message){
		super();
		this.agreement = agreement;
		this.message = message;
	}
	
	public void run(){
		AlertDialog.Builder builder = new AlertDialog.Builder(agreement.getContext());
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton(agreement.getContext().getResources().getString(
				R.string.button_ok), new ConfirmOkListener4(this));
        builder.setOnCancelListener(new ConfirmCancelListener5(this));
        builder.create().show();
	}
}
