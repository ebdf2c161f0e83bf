/*
 * Single-method callback interface that hands its implementer one boolean "finished" flag.
 */
package com.evtanix.optimize;

public abstract interface AdLoadListener 
{
  public abstract void setFinishLoadADURL(boolean finished);
}
