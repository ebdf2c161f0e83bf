/*
 * Base view node bound to a parsed Node2. bind creates a fresh selection list and, for a non-null
 * node, copies the node's index into low. getHigh reads from the node only when its kind is 4001
 * and returns -1 otherwise.
 */
package com.evtanix.optimize;

public class ViewNode extends BaseNode {
    protected StringList selection;
    protected Node2 node;

    public ViewNode() {
        super();
    }

    public void bind(Node2 node) {
        // The selection is reset on every bind, even when node is null.
        this.selection = new StringList();
        if (node != null) {
            this.low = node.getIndex();
            this.node = node;
        }
    }

    public void addSelection(int code) {
        // Codes of 0 or below are ignored, as is any call made before bind.
        if ((code > 0) && (selection != null)) {
            selection.addElement(Integer.valueOf(code));
        }
    }

    public int getSelectedValue() {
        int result = -1;
        if (selection != null) {
            // Returns the number of selections, not a selected code. It is -1 only before bind.
            result = selection.size();
        }
        return result;
    }

    @Override
    public int getHigh() {
        int result = -1;
        // The kind is checked before the cast to PageConfig.
        if ((node != null) && (node.getKind() == 4001)) {
            result = ((PageConfig) node).getHighValue();
        }
        return result;
    }

    @Override
    public int getKind() {
        return 3001;
    }
}
