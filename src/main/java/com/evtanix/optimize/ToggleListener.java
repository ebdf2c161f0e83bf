/*
 * Callback told the new boolean state each time something toggles.
 */
package com.evtanix.optimize;

public abstract interface ToggleListener
{
  public abstract void onToggle(boolean state);
}
