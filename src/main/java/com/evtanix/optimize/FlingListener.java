/*
 * Callback pair for when a fling starts and ends; the end reports direction.
 */
package com.evtanix.optimize;

public abstract interface FlingListener
{
  public abstract void onFlingEnded(boolean toRight);

  public abstract void onFlingStarted();
}
