/*
 * Runnable that builds and shows an alert dialog for an SmsRegister with the given title and
 * message. Its OK button and its cancel action are handled by listeners that receive this task, so
 * they reach the register through it. Run it on the UI thread, since it creates and shows a
 * dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.SmsRegister;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SmsRegisterAlertDialogTask implements Runnable {

	final SmsRegister register;
	final CharSequence title;
	final CharSequence message;

	public SmsRegisterAlertDialogTask(SmsRegister register,
			CharSequence title, CharSequence message) {
		this.register = register;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(register.getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		// The OK label comes from the button_ok string resource of the register's context.
		builder.setPositiveButton(register.getContext().getResources()
				.getString(R.string.button_ok),
				new SmsRegisterDialogClickListener(this));
		builder.setOnCancelListener(new SmsRegisterCancelListener(this));
		builder.create().show();
	}

}
