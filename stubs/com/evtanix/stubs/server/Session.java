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
	/** Order the order page asked for and not yet confirmed: code, price, volume (OrderFunctions). */
	String[] pendingOrder;
	/** New-share subscription asked for and not yet confirmed: code, shares (OrderFunctions). */
	String[] pendingSubscription;
	/** Code the order page looked up last: its price edits ask what that code can buy (OrderFunctions). */
	String orderCode;
	/** Fund purchase asked for and not yet confirmed: fund code, amount (FundFunctions). */
	String[] pendingFundPurchase;
	/** A margin special request asked and not yet confirmed: kind, then its values (MarginSpecialFunctions). */
	String[] pendingMarginSpecial;
	/** HK-connect vote asked for and not yet confirmed: account, code, notice, proposal, agree, oppose, abstain (HkFunctions). */
	String[] pendingVote;
	/** session key handed out with the reserved security info (SafetyManagementSzylxx), needed to set it */
	String safetyKey;
}
