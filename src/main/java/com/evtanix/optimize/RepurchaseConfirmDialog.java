/*
 * Runnable that builds and shows a confirmation dialog styled with WeituoConfirmDialog for a
 * KFSJJdqde screen. The first string fills the type label and the second fills the body text, and
 * both buttons only dismiss the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseConfirmDialog implements Runnable {

	final KFSJJdqde owner;
	final String title;
	final String content;

	public RepurchaseConfirmDialog(KFSJJdqde kFSJJdqde,
			String ctrlValue_0, String ctrlValue_1) {
		owner = kFSJJdqde;
		title = ctrlValue_0;
		content = ctrlValue_1;
	}

	@Override
	public void run() {
		final Dialog dialog = (new Dialog(owner.getContext(), R.style.WeituoConfirmDialog));
		// The layout must be set before the findViewById calls below; otherwise they return null
		// and the casts and setText calls that follow throw.
		dialog.setContentView(R.layout.component_repurchase_confirm);
		((TextView) dialog.findViewById(R.id.weituo_confirm_type))
				.setText(title);
		TextView txtView = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
		// Adds 3.4 pixels of extra line spacing and doubles the line height of the body text.
		txtView.setLineSpacing(3.4f, 2f);
		txtView.setText(content);
		Button btn = (Button)dialog.findViewById(R.id.dialog_button_cancle);
		btn.setOnClickListener(new DismissCancelListener(this, dialog));
		Button btn2 = (Button)dialog.findViewById(R.id.dialog_button_ok);
		btn2.setOnClickListener(new DismissOkListener(this, dialog));
		dialog.show();
	}
}
