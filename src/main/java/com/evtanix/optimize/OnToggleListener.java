/*
 * Callback receiving one boolean through onToggle.
 */
package com.evtanix.optimize;

public interface OnToggleListener {
    void onToggle(boolean z);
}
