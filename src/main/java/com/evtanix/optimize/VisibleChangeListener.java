/*
 * Callback told with a boolean whenever visibility changes.
 */
package com.evtanix.optimize;

public abstract interface VisibleChangeListener
{
  public abstract void onVisibleChange(boolean visible);
}
