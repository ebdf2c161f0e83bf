/*
 * Builds and shows, when run, a styled confirmation dialog for a KFSJJxyxg. The type string fills
 * the header view and the content fills the body text. The cancel and OK buttons each get a
 * listener holding this task and the dialog, and both listeners only dismiss it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxyxg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class KFSJJxyxgConfirmDialog implements Runnable {

	final KFSJJxyxg owner;
	final String type;
	final String content;
	
	public KFSJJxyxgConfirmDialog(KFSJJxyxg owner, String type, String content){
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
		view.setLineSpacing(3.4f, 2.0f);
		view.setText(content);
		Button button = (Button) dialog.findViewById(R.id.dialog_button_cancle);
		// findViewById returns null if the layout lacks this id, and setOnClickListener would then
		// throw.
		button.setOnClickListener(new KFSJJxyxgConfirmCancelListener(this,dialog));
		button = (Button) dialog.findViewById(R.id.dialog_button_ok);
		button.setOnClickListener(new KFSJJxyxgConfirmOkListener(this,dialog));
		dialog.show(); 
	}

}
