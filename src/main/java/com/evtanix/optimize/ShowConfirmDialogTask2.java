/*
 * Builds and shows a confirm dialog for a CNJJjjzh screen with the given title and message. Cancel
 * is wired to DismissClickListener3 and OK to ConfirmClickListener, which sends its request
 * through this task's owner; both close the dialog themselves.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowConfirmDialogTask2 implements Runnable {
	final CNJJjjzh owner;
	
	final String message;
	
	final String title;
	
	public ShowConfirmDialogTask2(final CNJJjjzh owner, final String title, final String message) {
		this.owner = owner;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run() {
		final Dialog dialog = new Dialog(this.owner.getContext(), R.style.WeituoConfirmDialog);
		dialog.setContentView(R.layout.component_repurchase_confirm);
		((TextView)dialog.findViewById(R.id.weituo_confirm_type)).setText(this.title);

		final TextView textview = (TextView)dialog.findViewById(R.id.weituo_confirm_text);
		// setLineSpacing takes extra pixels then a multiplier: 3.4 pixels added to twice the
		// normal line height.
		textview.setLineSpacing(3.4f, 2.0f);
		textview.setText(this.message);
		((Button)dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(new DismissClickListener3(this, dialog));
		((Button)dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(new ConfirmClickListener(this, dialog));
		dialog.show();
	}
}
