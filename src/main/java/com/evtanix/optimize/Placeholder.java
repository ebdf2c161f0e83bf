/*
 * Empty class with no fields, methods or behaviour of its own.
 */
package com.evtanix.optimize;

public class Placeholder {
	
}
