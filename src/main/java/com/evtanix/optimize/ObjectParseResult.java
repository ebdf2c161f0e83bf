/*
 * Carries one ParsedObject as a parse result, alongside the inherited value table.
 */
package com.evtanix.optimize;

public class ObjectParseResult extends ParseResult2 {
	private ParsedObject payload;

	public ParsedObject getPayload() {
		return payload;
	}

	public void setPayload(ParsedObject payload) {
		this.payload = payload;
	}
}
