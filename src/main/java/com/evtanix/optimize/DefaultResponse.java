/*
 * Fallback response type that the decoder uses when no other type applies.
 */
package com.evtanix.optimize;

final class DefaultResponse extends ResponseBase {

	DefaultResponse() {
		super();
	}
}
