/*
 * Table model filled from a KFSJJmx at construction: the titles become columnNames, the rows
 * become values, and sortIndex starts at 0.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJmx;

public class KFSJJmxSetupTask extends TableModel {

	final KFSJJmx jmx;
	
	public KFSJJmxSetupTask(KFSJJmx jmx){
		super(jmx);
		this.jmx = jmx;
		sortIndex = 0;
		columnNames = KFSJJmx.getTitles(jmx);
		values = KFSJJmx.getRows(jmx);
	}

}
