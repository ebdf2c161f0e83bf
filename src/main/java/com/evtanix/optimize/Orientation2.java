/*
 * Two layout directions, vertical and horizontal, as plain enum constants.
 */
package com.evtanix.optimize;

public enum Orientation2 {
    VERTICAL, HORIZONTAL
}
