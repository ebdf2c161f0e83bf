/*
 * Base entry with an integer key fixed at construction, plus text and a min/max pair set
 * afterwards. EntryItem2 overrides getKind, which returns 4004 here.
 */
package com.evtanix.optimize;

public class EntryNode {
    protected int key;
    protected String text;
    protected int max;
    /**
     * MenuNode.createChild stores the type value read from the stream here, and
     * MenuNode.getChildValue reads it back.
     */
    protected int min;

    public EntryNode(int key) {
        this.key = key;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setText(String text) {
        this.text = text;
    }
    public int getMin() {
        return min;
    }
    public int getMax() {
        return max;
    }
    public String getText() {
        return text;
    }

    public int getKind() {
        return 4004;
    }
}
