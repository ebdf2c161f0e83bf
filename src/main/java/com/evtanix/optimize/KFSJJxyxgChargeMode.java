/*
 * Value object that exposes a single charge-mode label through getLabel.
 */
package com.evtanix.optimize;

public class KFSJJxyxgChargeMode {

	private String label;

	public String getLabel() {
		return label;
	}
}
