/*
 * Callback with one no-argument method, called to report a push update.
 */
package com.evtanix.optimize;

public abstract interface PushUpdateListener
{
  public abstract void notityPushUpdate();
}
