package com.evtanix.optimize;

import java.util.Hashtable;

/**
 * Control-value reply (kind 3): ctrl id -> text value and attribute bits (0x8000000 hidden, low
 * byte = selected index of a list ctrl). status is the ctrl count, -1 for the empty 2605 reply.
 */
public class AppointDataResult extends ResponseBase {
	private final Hashtable values = new Hashtable();
	private final Hashtable attributes = new Hashtable();
	private int status;

	public AppointDataResult() {
		super();
	}

	void put(final int ctrlId, final int attr, final String value) {
		attributes.put(ctrlId, attr);
		if (value != null) {
			values.put(ctrlId, value);
		}
		status = attributes.size();
	}

	public String getValue(final int ctrlId) {
		return (String) values.get(ctrlId);
	}

	public int getInt(final int ctrlId) {
		Object attr = attributes.get(ctrlId);
		return attr == null ? 0 : ((Integer) attr).intValue();
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(final int status) {
		this.status = status;
	}
}
