/*
 * Enum of three title kinds, with no fields or behavior.
 */
package com.evtanix.optimize;

public enum TitleType {
	TITLENOR,TITLESP,INFO
}
