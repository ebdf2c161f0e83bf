/*
 * Builds and shows the repurchase confirmation dialog when run, filling its type and content text
 * from the constructor arguments. Cancel goes to DismissDialogClickListener2 and OK goes to
 * RepurchaseConfirmOkListener. Both hold this task and the same dialog, so OK reaches the page's
 * instance id through owner.page. run() creates views, so it must execute on the main thread.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseConfirmTask implements Runnable{
	
	final KFSJJjjzh page;
    final String typeText;
    final String contentText;
    
    public RepurchaseConfirmTask(KFSJJjjzh page
    		, String typeText
    		, String contentText) {
    	this.page = page;
    	this.typeText = typeText;
    	this.contentText = contentText;
    }
	
	@Override
	public void run() {
		Dialog confirmDialog = new Dialog(page.getContext(), R.style.WeituoConfirmDialog);
		confirmDialog.setContentView(R.layout.component_repurchase_confirm);
		TextView typeView = (TextView)confirmDialog.findViewById(R.id.weituo_confirm_type);
		typeView.setText(typeText);
		
		TextView contentView = (TextView)confirmDialog.findViewById(R.id.weituo_confirm_text);
		// Each line's height is doubled, and then 3.4 pixels are added.
		contentView.setLineSpacing(3.4f, 2.0f);
		contentView.setText(contentText);
		
		// cancel dismisses the dialog
		Button cancleButton = (Button)confirmDialog.findViewById(R.id.dialog_button_cancle);
		cancleButton.setOnClickListener(new DismissDialogClickListener2(this, confirmDialog));
		
		// ok submits the request
		Button okButton = (Button)confirmDialog.findViewById(R.id.dialog_button_ok);
		okButton.setOnClickListener(new RepurchaseConfirmOkListener(this, confirmDialog));
		//set it visible finally
		confirmDialog.show();
	}
}
