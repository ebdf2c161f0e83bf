/*
 * Empty class with no members; FirstPageAdapter's public constructor takes it as a parameter type.
 */
package com.evtanix.optimize;

public class AppointMarker {
}
