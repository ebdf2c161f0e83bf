package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * Carries a selected text and index for the transaction view; TransactionHandler3 passes it on for
 * code 4. Access goes through static methods that take the holder.
 */
public class SearchStateHolder {

	private String selectedText;
	private int selectedIndex;

	final GuoJinTransactionNew transaction;

	public SearchStateHolder(GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
	}

	/**
	 * Like the text setter below, it returns the value it just assigned so a caller can use it
	 * inline.
	 */
	public static int setSelectedIndex(SearchStateHolder searchstateholder,
			int i) {
		return searchstateholder.selectedIndex = i;
	}

	public static String getSelectedText(SearchStateHolder searchstateholder) {
		return searchstateholder.selectedText;
	}

	public static String setSelectedText(SearchStateHolder searchstateholder,
			String s) {
		return searchstateholder.selectedText = s;
	}

	public static int getSelectedIndex(SearchStateHolder searchstateholder) {
		return searchstateholder.selectedIndex;
	}

}
