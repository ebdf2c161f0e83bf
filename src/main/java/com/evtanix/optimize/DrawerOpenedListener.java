/*
 * Callback for when a drawer has opened; one method, no arguments.
 */
package com.evtanix.optimize;

public abstract interface DrawerOpenedListener
{
  public abstract void onDrawerOpened();
}
