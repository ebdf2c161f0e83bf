/*
 * Callback for an item click, passed an int, a String and a boolean.
 */
package com.evtanix.optimize;

public interface OnItemClickListener {
    void onItemClick(int i, String str, boolean z);
}
