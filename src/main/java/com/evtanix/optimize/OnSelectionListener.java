/*
 * Selection callback: one method receives a bar id, item id and index, and the other receives only
 * an item id.
 */
package com.evtanix.optimize;

public interface OnSelectionListener {
    void onSelectedChange(int barId, int itemId, int index);

    void onSelectedIdChange(int itemId);
}
