/*
 * Mutable holder for two StringList references and a count. The count is stored on its own and is
 * not derived from the size of either list.
 */
package com.evtanix.optimize;

public class ListState {
    private StringList first;
    private StringList second;
    private int count;

    public StringList getFirst() {
        return first;
    }

    public void setFirst(StringList first) {
        this.first = first;
    }

    public StringList getSecond() {
        return second;
    }

    public void setSecond(StringList second) {
        this.second = second;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
