/*
 * Callback that receives the new index whenever an index changes.
 */
package com.evtanix.optimize;

public abstract interface IndexListener
{
  public abstract void onIndexChanged(int index);
}
