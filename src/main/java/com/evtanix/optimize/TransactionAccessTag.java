package com.evtanix.optimize;

/**
 * Marks the call of TransactionItemHolder's public constructor from Transaction; it carries
 * nothing, and Transaction passes null.
 */
public final class TransactionAccessTag {

	private TransactionAccessTag() {
	}
}
