/*
 * Callback that is asked through requestClassic with a group id and an index.
 */
package com.evtanix.optimize;

public interface ClassicRequestListener {
    void requestClassic(int groupId, int index);
}
