/*
 * Builds and shows a confirmation dialog with a title and message for a RzrqJcCd page. Cancel only
 * closes it. OK sends the page's request through ConfirmDialogListener2 and then closes it. Each
 * listener gets this runnable to reach the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqJcCd;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseConfirmRunnable implements Runnable {
	
	final RzrqJcCd page;
	final String title;
	final String message;

	public RepurchaseConfirmRunnable(RzrqJcCd rzrqJcCd, String title2,
			String msg) {
		page=rzrqJcCd;
		title=title2;
		message=msg;
	}
	
	@Override
	public void run() {
		Dialog builder = new Dialog(this.page.getContext(),
				R.style.WeituoConfirmDialog);
		builder.setContentView(R.layout.component_repurchase_confirm);
		TextView informationTitle = (TextView) builder
				.findViewById(R.id.weituo_confirm_type);
		informationTitle.setText(this.title);
		TextView confirmText = (TextView) builder
				.findViewById(R.id.weituo_confirm_text);
		// Adds 3.4 px of extra spacing and doubles the line height of the message.
		confirmText.setLineSpacing(3.4f, 2.0f);
		confirmText.setText(this.message);
		Button cancel = (Button) builder.findViewById(R.id.dialog_button_cancle);
		cancel.setOnClickListener(new CancelDialogListener2(this,builder));
		Button ok = (Button) builder.findViewById(R.id.dialog_button_ok);
		ok.setOnClickListener(new ConfirmDialogListener2(this,builder));
		builder.show();
	}

}
