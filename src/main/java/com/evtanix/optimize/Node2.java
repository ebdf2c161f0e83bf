/*
 * Base node decoded from one 32-bit flags word, plus an index that NodeReader assigns. getType
 * maps bits 20-25 of flags to a node type.
 */
package com.evtanix.optimize;

public class Node2 {
    /**
     * NodeReader.readNode sets this directly after its size check; otherwise it stays 0.
     */
    protected int index = 0;
    protected int flags;

    public Node2(int data) {
        this.flags = data;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        int type = 1;
        // For example, flags 0x01800000 masks to 25165824 and gives type 7, the only type whose
        // body NodeReader reads for a MenuNode. Both 0 and 32505856 give 3, and unmatched values
        // give 1.
        switch (flags & 0x3f00000) {
            case 0:
                type = 3;
                break;
            case 25165824:
                type = 7;
                break;
            case 26214400:
                type = 2;
                break;
            case 27262976:
                type = 4;
                break;
            case 32505856:
                type = 3;
                break;
            case 30408704:
                type = 8;
                break;
        }
        return type;
    }

    protected int getSize() {
        return 8;
    }

    public int getKind() {
        return 4000;
    }
}
