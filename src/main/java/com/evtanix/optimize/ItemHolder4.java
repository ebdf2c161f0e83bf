/*
 * Pairs a position fixed at construction with a ClickHandler assigned later through setItem.
 */
package com.evtanix.optimize;

public class ItemHolder4 {
    private ClickHandler item;
    private int position;

    public ItemHolder4(int pos) {
        this.position=pos;
    }

    public void setItem(ClickHandler item) {
        this.item = item;
    }

    public int getPosition() {
        return position;
    }
}
