/*
 * Callback told when a load finishes, given the path that was loaded.
 */
package com.evtanix.optimize;

public abstract interface LoadListener
{
  public abstract void onLoadFinished(String path);
}
