/*
 * Interface for objects that release what they hold when onCleanup is called.
 */
package com.evtanix.optimize;

public abstract interface Releasable
{
	public abstract void onCleanup();
}
