/*
 * Handles clicks in a single-choice dialog. Tapping an item (a non-negative index) records it,
 * reports it to the owner through onItemChosen and closes the dialog. The negative button instead
 * shows a long toast saying nothing was chosen, and the positive button does nothing here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class ChoiceClickListener implements DialogInterface.OnClickListener
{
    final KFSJJxzxy owner;
    private int selectedIndex;

	/**
	 * which is the index that stays selected until an item is tapped.
	 */
	public ChoiceClickListener(KFSJJxzxy owner, int which)
	{   
	    this.owner = owner;
		this.selectedIndex = which;
	}
	@Override
    public void onClick(DialogInterface dialog, int which) {
    	
    	if(which >= 0){
    		selectedIndex = which;
    		KFSJJxzxy.onItemChosen(owner, selectedIndex);
        	dialog.dismiss();
    	}else{
    		if (which == DialogInterface.BUTTON_POSITIVE) {
    			
    		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
    			Toast.makeText(owner.getContext(), "你没有选择任何东西", Toast.LENGTH_LONG).show();
    			}
    		
    	}
	}

}
