package com.evtanix.optimize;

/**
 * A micro loan handed from page to page (RuntimeParam type 5): the loan id, the two values the
 * final signing step sends (ctrl 36760 and 36752) and whether its verification page was loaded.
 */
public class MicroLoanInfo {
	private final String loanId;
	private final String firstSignParam;
	private final String secondSignParam;
	private final boolean loaded;

	public MicroLoanInfo(String loanId, String firstSignParam, String secondSignParam, boolean loaded) {
		this.loanId = loanId;
		this.firstSignParam = firstSignParam;
		this.secondSignParam = secondSignParam;
		this.loaded = loaded;
	}

	public String getLoanId() {
		return loanId;
	}

	public String getFirstSignParam() {
		return firstSignParam;
	}

	public String getSecondSignParam() {
		return secondSignParam;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
