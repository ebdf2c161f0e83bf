/*
 * Plain holder for one item's expanded flag, height, index and top offset.
 */
package com.evtanix.optimize;

public class ItemState {
    public boolean expanded;
    public int height;
    public int index;
    public int top;
}
