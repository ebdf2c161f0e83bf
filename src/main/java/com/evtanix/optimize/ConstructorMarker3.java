/*
 * Empty class used as an extra parameter type that selects MenuAdapter2's public constructor.
 */
package com.evtanix.optimize;

public class ConstructorMarker3 {
    public ConstructorMarker3() {
    }
}
