/*
 * Listener told of a new mode number and of visibility changes.
 */
package com.evtanix.optimize;

public abstract interface StateListener
{
  public abstract void setMode(int mode);
  public abstract void setVisible(boolean visible);
}
