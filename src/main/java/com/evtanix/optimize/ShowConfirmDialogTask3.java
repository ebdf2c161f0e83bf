/*
 * Runnable that builds and shows a confirm dialog for an hbJJjjsh panel: the title fills the type
 * text view and the body the detail view, the cancel button only closes the dialog, and the OK
 * button sends a request before closing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowConfirmDialogTask3 implements Runnable {
	
	final hbJJjjsh owner;
	
	final String title;
	
	final String text;
	
	public ShowConfirmDialogTask3(hbJJjjsh panel, String title,
			String text) {
		owner = panel;
		this.title = title;
		this.text = text;
	}
	
	@Override
	public void run() {
		// A new Dialog is created on each run, so running the task twice shows two dialogs.
		final Dialog dialog = new Dialog(owner.getContext(),
				R.style.WeituoConfirmDialog);
		dialog.setContentView(R.layout.component_repurchase_confirm);
		
		TextView typeView = (TextView) dialog
				.findViewById(R.id.weituo_confirm_type);
		typeView.setText(title);
		
		TextView detailView = (TextView) dialog
				.findViewById(R.id.weituo_confirm_text);
		// Arguments are (add, mult): 3.4 extra pixels on top of twice the normal line height.
		detailView.setLineSpacing(3.4f, 2);
		detailView.setText(text);
		
		Button closeBtn = (Button) dialog
				.findViewById(R.id.dialog_button_cancle);
		closeBtn.setOnClickListener(new DismissDialogClickListener(this, dialog));
		
		Button confirmBtn = (Button) dialog.findViewById(R.id.dialog_button_ok);
		confirmBtn.setOnClickListener(new LogDismissClickListener(this, dialog));
		
		dialog.show();
	}
}
