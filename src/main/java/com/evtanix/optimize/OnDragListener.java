/*
 * Callback reporting a drag from one index to another index.
 */
package com.evtanix.optimize;

public interface OnDragListener {
    void drag(int from, int to);
}
