/*
 * Handles taps in a KFSJJxzxy single-choice dialog. A picked index becomes the owner's fixed
 * selected index, and the matching fixedTypeItems entry is written into the fixed-type field
 * before the dialog closes. Cancel shows a long toast saying nothing was chosen.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class KFSJJxzxyFundChoiceListener implements DialogInterface.OnClickListener {

	final KFSJJxzxy owner;
	private int choice;

	public KFSJJxzxyFundChoiceListener(KFSJJxzxy owner, int choice) {
		this.owner = owner;
		this.choice = choice;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which>=0){
			choice = which;
			KFSJJxzxy.setFixedSelectedIndex(owner, choice);
			// which indexes fixedTypeItems directly, so it must be within that array's bounds.
			KFSJJxzxy.getFixedTypeEditText(owner).setText(owner.fixedTypeItems[which]);
			dialog.dismiss();
		}else if(which==DialogInterface.BUTTON_POSITIVE){
			
		}else if(which==DialogInterface.BUTTON_NEGATIVE){
			Toast.makeText(owner.getContext(), "你没有选择任何东西", Toast.LENGTH_LONG).show();  
		}
	}

}
