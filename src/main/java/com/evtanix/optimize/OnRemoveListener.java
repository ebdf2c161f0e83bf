/*
 * Callback asked to remove an entry; FlingGestureListener passes it the drag source position.
 */
package com.evtanix.optimize;

public interface OnRemoveListener {
    void remove(int i);
}
