/*
 * Result of StuffDecoder.decode: the message flags and type plus any decoded StuffRecord objects,
 * with records left null when none were set.
 */
package com.evtanix.optimize;

import java.util.Vector;

public class StuffResponse extends ResponseBase {

	protected int flags;
	protected int type;
	protected Vector records; // Array of StuffRecord objects

	public int getFlags() {
		return this.flags;
	}

	public int getType() {
		return this.type;
	}

	public int getRecordCount() {
		return (records != null) ? records.size() : 0;
	}

	/**
	 * Out-of-range indexes, including every index while records is null, return null.
	 */
	public StuffRecord getRecord(int index) {
		if (index < 0 || index >= getRecordCount())
			return null;

		return (StuffRecord)records.elementAt(index);
	}
}
