/*
 * Handles taps in a KFSJJxyxg single-choice dialog. Picking an item stores its index as the
 * owner's session number and closes the dialog. The negative button shows a long toast saying
 * nothing was chosen.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxyxg;

public class KFSJJxyxgChargeChoiceListener implements DialogInterface.OnClickListener {
	final KFSJJxyxg owner;
	private int choice;

	public KFSJJxyxgChargeChoiceListener(KFSJJxyxg owner, int choice) {
		this.owner = owner;
		this.choice = choice;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// List items report which as 0 or more, while the dialog button constants are negative, so
		// button taps fall through to the branches below.
		if(which>=0){
			choice = which;
			KFSJJxyxg.setSessionNo(owner, choice);
			dialog.dismiss();
		}else if(which==DialogInterface.BUTTON_POSITIVE){
			
		}else if(which==DialogInterface.BUTTON_NEGATIVE){
			Toast.makeText(owner.getContext(), "你没有选择任何东西", Toast.LENGTH_LONG).show();  
		}
	}

}
