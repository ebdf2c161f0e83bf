package com.evtanix.optimize;

/**
 * Selection callbacks: a change of three indices, and a change of id.
 */
public interface OnSelectionListener {
    void onSelectedChange(int i, int i2, int i3);

    void onSelectedIdChange(int i);
}
