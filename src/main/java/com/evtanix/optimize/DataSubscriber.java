package com.evtanix.optimize;

/** A running data subscription of a page; cancel() ends it. */
public interface DataSubscriber {
	void cancel();
}
