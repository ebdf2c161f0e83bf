/*
 * Empty type with no members; two constructors in this package accept it and ignore it.
 */
package com.evtanix.optimize;

public class AdapterMarker {

}
