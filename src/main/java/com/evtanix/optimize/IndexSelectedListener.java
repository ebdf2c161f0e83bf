/*
 * Callback that reports which index was selected.
 */
package com.evtanix.optimize;

public interface IndexSelectedListener
{
    public abstract void onIndexSelected(int index);
}
