/*
 * Holds an index and a code for a Transaction; access goes through static getters and setters, and
 * each setter returns the value it stored so it can be used inside an expression.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionItem {

	private int index;
	private String code;
	
	final Transaction transaction;
	
	public TransactionItem(final Transaction t) {
		this.transaction = t;
	}
	
	public static int getIndex(TransactionItem object) {
		return object.index;
	}

	public static int setIndex(TransactionItem object, int index) {
		object.index = index;
		return index;
	}

	public static String setCode(TransactionItem object, String code) {
		object.code = code;
		return code;
	}
	
	public static String getCode(TransactionItem object) {
		return object.code;
	}
}
