/*
 * Callback reporting a drop from one index to another index.
 */
package com.evtanix.optimize;

public interface OnDropListener {
    void drop(int from, int to);
}
