package com.evtanix.optimize;

/**
 * Called with the current tab index and the clicked tab index.
 */
public interface OnTabSelectListener {
    void onTabSelected(int i, int i2);
}
