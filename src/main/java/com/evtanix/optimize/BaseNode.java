/*
 * Holds a low/high integer pair that subclasses fill in, and reports the fixed kind code 3000.
 */
package com.evtanix.optimize;

public class BaseNode {
    protected int low=0;
    protected int high=0;
    public BaseNode() {

    }

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }

    public int getKind() {
        return 3000;
    }
}
