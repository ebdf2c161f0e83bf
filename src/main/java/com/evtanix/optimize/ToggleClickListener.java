/*
 * Click listener that hands each click to ComBehaviourDeclare.toggleDropdown for its owner and
 * keeps no state of its own.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclare;

public class ToggleClickListener implements View.OnClickListener {
	
	final ComBehaviourDeclare owner;
	
	public ToggleClickListener(ComBehaviourDeclare comBehaviourDeclare) {
		owner = comBehaviourDeclare;
	}
	
	@Override
	public void onClick(View v) {
		ComBehaviourDeclare.toggleDropdown(owner);
	}
}
