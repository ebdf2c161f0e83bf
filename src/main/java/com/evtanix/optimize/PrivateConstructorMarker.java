/*
 * Empty marker type, taken as an ignored extra argument by RzrqJcFirstPageAdapter's public
 * constructor.
 */
package com.evtanix.optimize;

public class PrivateConstructorMarker {
}
