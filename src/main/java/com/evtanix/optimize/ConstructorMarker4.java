/*
 * Empty marker type; GlobalMarketAdapter takes it as an otherwise unused constructor argument.
 */
package com.evtanix.optimize;

public class ConstructorMarker4 {
}
