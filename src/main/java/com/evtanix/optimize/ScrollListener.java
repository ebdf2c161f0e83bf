/*
 * Callback pair told when a scroll starts and when it ends.
 */
package com.evtanix.optimize;

public abstract interface ScrollListener
{
  public abstract void onScrollEnded();

  public abstract void onScrollStarted();
}
