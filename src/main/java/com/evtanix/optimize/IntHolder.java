/*
 * Wraps one public mutable int, initially 0, so it can be updated by reference.
 */
package com.evtanix.optimize;

public class IntHolder{
	
	public int value = 0;
}
