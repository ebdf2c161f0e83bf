/*
 * Stateless type with only a public no-argument constructor.
 */
package com.evtanix.optimize;

public class EmptyMarker {
	public EmptyMarker() {
	}
}
