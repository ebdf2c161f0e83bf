/*
 * Callback that reports the CurveRequest chosen and its position.
 */
package com.evtanix.optimize;

public abstract interface SelectionCallback
{
    public abstract void onItemChosen(CurveRequest item, int position);
}
