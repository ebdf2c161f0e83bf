// Stand-in for the broker's quote/trading server: what the server remembers per client connection.
package com.evtanix.stubs.server;

import java.util.HashMap;
import java.util.Map;

final class Session {
	/** Trading account logged in on this connection (null = not logged in). */
	Trading.Account account;
	/** Last instance id seen per frame id (binary requests carry none). */
	final Map<Integer, Integer> lastInstance = new HashMap<>();
	/** Instance ids per frame from the last pageList (who wants pushes). */
	final Map<Integer, String> pageLists = new HashMap<>();
	/** Securities -> bank transfer asked for and not yet confirmed: bank code, amount, bank password,
	 *  fund password (TransferFunctions). */
	String[] pendingTransfer;
	/** Contract number of the order a withdrawals row tap asked to cancel, not yet confirmed (TradeFunctions). */
	Integer pendingCancel;
}
