/*
 * Builds and shows, when run, a styled confirmation dialog for a KFSJJxzxy. The type text sits in
 * the header view and the content sits in the body. The cancel and OK buttons get KFSJJxzxy
 * listeners holding this task and the dialog, and both only dismiss it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;
import com.evtanix.plat.android.YintaiSecurity.R;

public class KFSJJxzxyConfirmDialog implements Runnable {

	final KFSJJxzxy owner;
	final String type;
	final String content;
	
	public KFSJJxzxyConfirmDialog(KFSJJxzxy owner, String type, String content){
		this.owner = owner;
		this.type = type;
		this.content = content;
	}
	
	@Override
	public void run() {
		Dialog dialog = new Dialog(owner.getContext(),R.style.WeituoConfirmDialog);  
		dialog.setContentView(R.layout.component_repurchase_confirm);
		((TextView)dialog.findViewById(R.id.weituo_confirm_type)).setText(type);
		TextView view = (TextView)dialog.findViewById(R.id.weituo_confirm_text);
		// With add 3.4 and mult 2.0, each body line is twice its normal height plus 3.4 pixels.
		view.setLineSpacing(3.4f, 2.0f);
		view.setText(content);
		Button button = (Button) dialog.findViewById(R.id.dialog_button_cancle);
		// findViewById returns null if the layout lacks this id, and setOnClickListener would then
		// throw.
		button.setOnClickListener(new KFSJJxzxyConfirmCancelListener(this,dialog));
		button = (Button) dialog.findViewById(R.id.dialog_button_ok);
		button.setOnClickListener(new KFSJJxzxyConfirmOkListener(this,dialog));
		dialog.show(); 
	}

}
