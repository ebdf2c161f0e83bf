/*
 * Callback for when a drawer has closed; one method, no arguments.
 */
package com.evtanix.optimize;

public abstract interface DrawerClosedListener
{
  public abstract void onDrawerClosed();
}
