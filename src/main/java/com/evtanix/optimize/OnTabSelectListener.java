/*
 * Callback given the current tab and the clicked tab; TabClickListener calls it before focus
 * moves.
 */
package com.evtanix.optimize;

public interface OnTabSelectListener {
    void onTabSelected(int currentTab, int clickedTab);
}
