/*
 * ClickHandler that also carries a position index, which is -1 until setIndex is called.
 */
package com.evtanix.optimize;

public class IndexedItem extends ClickHandler {
    private int index=-1;
    public IndexedItem(String code, String name) {
        super(code,name);
    }
    public IndexedItem(String code, String name, String extra) {
        super(code,name,extra);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
