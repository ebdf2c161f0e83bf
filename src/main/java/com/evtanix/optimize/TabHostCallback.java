/*
 * Callback on the host activity, given a flag when back handling changes.
 */
package com.evtanix.optimize;

public abstract interface TabHostCallback
{
  public abstract void onBackChanged(boolean flag);
}
