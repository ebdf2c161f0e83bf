/*
 * Empty marker type; passing it selects SxzlFirstPageAdapter's public constructor.
 */
package com.evtanix.optimize;

public class ConstructorMarker {
}
