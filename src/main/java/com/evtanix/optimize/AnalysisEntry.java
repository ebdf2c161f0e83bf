/*
 * Pairs a public label and integer value with the AnalysisMaster they belong to; all three are set
 * once in the constructor.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.AnalysisMaster;

public class AnalysisEntry {

	final AnalysisMaster master;
	
	public String label;
	public int value;
	
	public AnalysisEntry(final AnalysisMaster master, String mylabel, int myvalue) {
		this.master = master;
		this.label = mylabel;
		this.value = myvalue;
	}
}
