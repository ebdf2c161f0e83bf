/*
 * Callback interface with one parameterless onAction method, used to signal an action.
 */
package com.evtanix.optimize;

public interface ActionCallback2 {
    void onAction();
}
